/*
 * Binds the number, name, date and money text views of one cart row, and sends clicks on the move
 * button to the holder's onMoveClick; unbind clears the four text fields. findRequiredView fails
 * when an id is missing from the row layout.
 */
package com.yj.xxwater.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class CarFragment$CarHolder$$ViewBinder<T extends CarFragment.CarHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.money, "field 'mMoney'");
    // The move button is bound only for its click, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.move, "method 'onMoveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNumber = null;
    target.mName = null;
    target.mDate = null;
    target.mMoney = null;
  }
}

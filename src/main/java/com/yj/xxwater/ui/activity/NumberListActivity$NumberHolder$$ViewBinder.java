/*
 * Ties a list row's number and desc text views to a NumberHolder and sends clicks on the row's
 * move button to onMoveClick.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class NumberListActivity$NumberHolder$$ViewBinder<T extends NumberListActivity.NumberHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    // No field keeps the move button; only its click handler is attached.
    view = finder.findRequiredView(source, R.id.move, "method 'onMoveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoveClick();
      }
    });
  }

  /**
   * This binder has no base binder, so unbind only clears the two text fields.
   */
  @Override public void unbind(T target) {
    target.mNumber = null;
    target.mDesc = null;
  }
}

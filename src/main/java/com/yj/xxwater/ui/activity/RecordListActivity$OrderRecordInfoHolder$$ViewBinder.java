/*
 * Fills the five views of a payment detail child row holder: bind looks up the required number,
 * number_text, name, date and amount views in the source and casts each into the matching field,
 * and unbind nulls all five. It implements ButterKnife.ViewBinder directly, with no parent binder
 * to call. A castView call fails at bind time when the layout's view does not match the field's
 * declared type.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class RecordListActivity$OrderRecordInfoHolder$$ViewBinder<T extends com.yj.xxwater.ui.activity.RecordListActivity.OrderRecordInfoHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.number_text, "field 'mNumberText'");
    target.mNumberText = finder.castView(view, R.id.number_text, "field 'mNumberText'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
  }

  @Override public void unbind(T target) {
    target.mNumber = null;
    target.mNumberText = null;
    target.mName = null;
    target.mDate = null;
    target.mAmount = null;
  }
}

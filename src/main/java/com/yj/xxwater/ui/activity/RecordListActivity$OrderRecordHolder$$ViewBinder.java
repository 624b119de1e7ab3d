/*
 * Fills the three views of a payment-record group row holder: bind finds the required order,
 * amounts and action views in the source and casts them into mOrder, mAmounts and mAction, and
 * unbind nulls them. It implements ButterKnife.ViewBinder directly, with no parent binder to call.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class RecordListActivity$OrderRecordHolder$$ViewBinder<T extends com.yj.xxwater.ui.activity.RecordListActivity.OrderRecordHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order, "field 'mOrder'");
    target.mOrder = finder.castView(view, R.id.order, "field 'mOrder'");
    view = finder.findRequiredView(source, R.id.amounts, "field 'mAmounts'");
    target.mAmounts = finder.castView(view, R.id.amounts, "field 'mAmounts'");
    view = finder.findRequiredView(source, R.id.action, "field 'mAction'");
    target.mAction = finder.castView(view, R.id.action, "field 'mAction'");
  }

  @Override public void unbind(T target) {
    target.mOrder = null;
    target.mAmounts = null;
    target.mAction = null;
  }
}

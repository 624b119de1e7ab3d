/*
 * Wires CostActivity's views after the base binder has bound its own. It looks up the phone field,
 * the amount radio group, the three amount buttons and the pay button, and casts each into the
 * matching target field. It also attaches debounced click listeners that call onPayClick and
 * onBack. findRequiredView throws when an id is missing from the layout, so a renamed layout id
 * breaks binding at runtime. unbind clears the same six fields; the click listeners stay on their
 * views.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class CostActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.CostActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'"), R.id.phone, "field 'mPhone'");
    target.mRg = finder.castView((View) finder.findRequiredView(source, R.id.rg1, "field 'mRg'"), R.id.rg1, "field 'mRg'");
    target.mThirty = finder.castView((View) finder.findRequiredView(source, R.id.money_thirty, "field 'mThirty'"), R.id.money_thirty, "field 'mThirty'");
    target.mFifty = finder.castView((View) finder.findRequiredView(source, R.id.money_fifty, "field 'mFifty'"), R.id.money_fifty, "field 'mFifty'");
    target.mHundred = finder.castView((View) finder.findRequiredView(source, R.id.money_hundred, "field 'mHundred'"), R.id.money_hundred, "field 'mHundred'");
    // The pay view is both a bound field and a click target, so it is looked up once and reused
    // for the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onPayClick'");
    target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPayClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhone = null;
    target.mRg = null;
    target.mThirty = null;
    target.mFifty = null;
    target.mHundred = null;
    target.mPay = null;
  }
}

/*
 * Binds CarFragment's list, logo, total and pay views from the inflated layout, and routes pay
 * clicks to onPayClick; unbind nulls the same four fields. findRequiredView fails when an id is
 * missing from the layout.
 */
package com.yj.xxwater.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class CarFragment$$ViewBinder<T extends CarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.total, "field 'mTotal'");
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onPayClick'");
    target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
    // The debouncing listener ignores a rapid second click, so one tap sends one pay request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in BaseFragment.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mLogo = null;
    target.mTotal = null;
    target.mPay = null;
  }
}

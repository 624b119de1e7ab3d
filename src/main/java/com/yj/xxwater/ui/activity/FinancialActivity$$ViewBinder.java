/*
 * Binds the required webView into FinancialActivity.mWebView. The back view is optional: if the
 * layout lacks it, nothing is attached. If present, its debounced clicks call onBackPressed, so it
 * walks web history like the hardware key. unbind clears mWebView only.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class FinancialActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.FinancialActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    view = finder.findOptionalView(source, R.id.back, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPressed();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
  }
}

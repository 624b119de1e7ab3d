/*
 * Connects AppraiseActivity's layout to its fields. The parent binder runs first, then the web
 * view is looked up and stored, and the back view gets a debounced click handler. Unbinding clears
 * the web view reference after the parent unbinds.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.AppWebView;

public class AppraiseActivity$$ViewBinder<T extends AppraiseActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id, so every layout used here must contain
    // the web view.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    // The parent binder has already put an onBackPressed listener on this view, and setting a
    // listener here replaces it, so a tap calls back() instead.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
  }
}

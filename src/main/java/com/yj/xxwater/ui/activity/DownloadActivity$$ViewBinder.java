/*
 * Binds the required webView into DownloadActivity.mWebView after the base binder runs, and clears
 * it on unbind so the activity keeps no view reference.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class DownloadActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.DownloadActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
  }
}

/*
 * Binds the required webView and title views into HelpForSomethingActivity and sends debounced
 * clicks on back to its back method. unbind clears both fields; the back listener stays on its
 * view.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class HelpForSomethingActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.HelpForSomethingActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    target.mWebtitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mWebtitle'"), R.id.title, "field 'mWebtitle'");
    view = (View) finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
    target.mWebtitle = null;
  }
}

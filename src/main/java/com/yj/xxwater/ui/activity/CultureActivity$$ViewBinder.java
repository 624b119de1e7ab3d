/*
 * Binds CultureActivity's three click targets after the base binder runs: pro_lib calls
 * onProLibClick, chao_xing calls onChaoXingClick and back calls back. Each is a required view, so
 * a layout without one of these ids throws during binding. The activity has no bound fields, so
 * unbind only delegates to the base binder.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class CultureActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.CultureActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.pro_lib, "method 'onProLibClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onProLibClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.chao_xing, "method 'onChaoXingClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onChaoXingClick();
      }
    });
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

  }
}

/*
 * Connects four views of PublicServiceActivity to its click methods. After the base binder runs,
 * bind finds the back, travel, water and cost views, each required, and gives each a
 * DebouncingOnClickListener that calls the matching target method. No field is stored on the
 * target, so unbind only delegates to the base binder.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class PublicServiceActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.PublicServiceActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The single view variable is reused for each lookup; each listener captures target, not view,
    // so reassigning it is harmless.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.travel, "method 'travelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.travelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.water, "method 'onWaterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWaterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cost, "method 'onCostClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCostClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}

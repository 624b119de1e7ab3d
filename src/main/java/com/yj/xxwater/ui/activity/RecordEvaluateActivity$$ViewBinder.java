/*
 * Hooks RecordEvaluateActivity's back, water, hospital and phone views to its click methods once
 * the base binder has run. Each view is looked up as required, so a layout missing any of these
 * ids fails at bind time rather than on click, and each gets a DebouncingOnClickListener. No
 * fields are assigned, so unbind has nothing of its own to clear.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class RecordEvaluateActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.RecordEvaluateActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.water, "method 'waterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.waterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hospital, "method 'hospitalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hospitalClick();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "method 'phoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phoneClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}

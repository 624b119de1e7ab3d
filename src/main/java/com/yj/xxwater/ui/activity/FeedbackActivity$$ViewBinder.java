/*
 * Binds the required content field into FeedbackActivity.mContent and routes debounced clicks on
 * save to onSaveClick. unbind clears mContent but leaves the listener on the save view.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class FeedbackActivity$$ViewBinder<T extends com.yj.xxwater.ui.activity.FeedbackActivity> extends com.yj.xxwater.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
    view = (View) finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContent = null;
  }
}

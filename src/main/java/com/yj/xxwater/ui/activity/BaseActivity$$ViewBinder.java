/*
 * Base binder that each screen's binder calls first. If the layout has a back view, a debounced
 * click on it calls onBackPressed; otherwise nothing is bound.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of throwing, so layouts without a back view are
    // allowed.
    view = finder.findOptionalView(source, R.id.back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBackPressed();
          }
        });
    }
  }

  /**
   * Nothing is cleared here because bind assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}

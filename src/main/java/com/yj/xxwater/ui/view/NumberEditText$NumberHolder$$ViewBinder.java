/*
 * Finds the number and description text views in a row view and assigns them to NumberHolder;
 * unbind sets both back to null.
 */
package com.yj.xxwater.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yj.xxwater.R;

public class NumberEditText$NumberHolder$$ViewBinder<T extends NumberEditText.NumberHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a row layout missing R.id.number or R.id.desc throws when a
    // holder is bound.
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.<TextView>castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.<TextView>castView(view, R.id.desc, "field 'mDesc'");
  }

  @Override public void unbind(T target) {
    target.mNumber = null;
    target.mDesc = null;
  }
}

/*
 * Lets BaseActivity's binder bind its views first, then ties NumberAddActivity's number and desc
 * fields and its save button, whose clicks call onSaveClick; unbind clears the two field
 * references.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class NumberAddActivity$$ViewBinder<T extends NumberAddActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    // The save button gets only a click handler and no field.
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap leads
    // to one onSaveClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // The base class's fields are cleared first, then this class's own two.
    super.unbind(target);

    target.mNumber = null;
    target.mDesc = null;
  }
}

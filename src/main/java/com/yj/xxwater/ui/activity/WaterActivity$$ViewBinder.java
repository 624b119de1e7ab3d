/*
 * Binds the views and listeners of WaterActivity on top of the base binder. The number field is
 * stored, gets a debouncing click listener for onNumberClick, and gets a text watcher for
 * onNumberTextChanged. The logo and list views are stored as fields, while the add and query views
 * only get click listeners. Unbinding clears the three stored fields after the base unbind.
 */
package com.yj.xxwater.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;
import com.yj.xxwater.ui.view.NumberEditText;

public class WaterActivity$$ViewBinder<T extends WaterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One view is used as a field, a click target and a text-change source, so the description
    // lists all three members for the error message.
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber', method 'onNumberClick', and method 'onNumberTextChanged'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNumberClick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNumberTextChanged();
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    // The add and query views are not kept in fields; they are only wired to their handlers.
    view = finder.findRequiredView(source, R.id.add, "method 'onAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.query, "method 'onQueryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQueryClick();
      }
    });
  }

  /**
   * Only the fields are nulled here. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mNumber = null;
    target.mLogo = null;
    target.mList = null;
  }
}

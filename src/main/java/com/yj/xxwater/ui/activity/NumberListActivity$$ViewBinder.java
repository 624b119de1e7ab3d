/*
 * Lets BaseActivity's binder run first, then ties NumberListActivity's logo and list fields.
 * Clicks on the logo call onLogoClick and clicks on the add button call onAddClick; unbind clears
 * both fields.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class NumberListActivity$$ViewBinder<T extends NumberListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The logo is both a field and a click target, so it is looked up once and used for both.
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'onLogoClick'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    // The add button is looked up only to attach its click handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.add, "method 'onAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLogo = null;
    target.mList = null;
  }
}

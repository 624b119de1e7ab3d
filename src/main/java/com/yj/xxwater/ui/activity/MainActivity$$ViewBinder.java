/*
 * Binds the main screen's pager and three navigation check boxes onto the target and connects each
 * one to its handler. The pager's page-selected callback forwards the new index to onPageChange.
 * Clicks on home, car and user go through debouncing listeners to the navigation handlers, while
 * scroll progress and scroll state callbacks are ignored. unbind releases all four view references
 * after the superclass unbind.
 */
package com.yj.xxwater.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager' and method 'onPageChange'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageChange(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.navHome, "field 'mNavHome' and method 'onNavQueryClick'");
    target.mNavHome = finder.castView(view, R.id.navHome, "field 'mNavHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavQueryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navCar, "field 'mNavCar' and method 'onNavCardClick'");
    target.mNavCar = finder.castView(view, R.id.navCar, "field 'mNavCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavCardClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navUser, "field 'mNavUser' and method 'onNavUserClick'");
    target.mNavUser = finder.castView(view, R.id.navUser, "field 'mNavUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavUserClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPager = null;
    target.mNavHome = null;
    target.mNavCar = null;
    target.mNavUser = null;
  }
}

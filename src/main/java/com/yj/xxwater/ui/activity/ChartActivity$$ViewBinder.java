/*
 * Binds ChartActivity's chart and logo after the base binder. A debounced click on the logo calls
 * onLogoClick, and unbinding clears both fields after the parent unbinds.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.yj.xxwater.R;

public class ChartActivity$$ViewBinder<T extends ChartActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Running the base bind first sets up the shared back-view listener; this binder leaves the
    // back id alone.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
    // The logo is required and serves as both a field and a click target; findRequiredView throws
    // if the layout lacks it.
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'onLogoClick'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLogoClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mChart = null;
    target.mLogo = null;
  }
}

/*
 * Wires four clickable views of the hop list screen to the activity's handlers once the layout is
 * inflated. bind looks up each view by id and fails with the quoted description if it is missing,
 * then attaches a debouncing listener that calls the matching method on the target. The superclass
 * binding runs first, so inherited views are wired before these. unbind has no fields of its own
 * to clear and only defers to the superclass.
 */
package com.yj.xxwater.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class HopListActivity$$ViewBinder<T extends HopListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.town_hospital, "method 'onTownClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTownClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hop, "method 'onHopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHopClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hop_cloud, "method 'onHopCloudClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHopCloudClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}

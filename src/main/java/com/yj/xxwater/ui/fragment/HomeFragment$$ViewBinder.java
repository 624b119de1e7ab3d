/*
 * Wires HomeFragment's views after inflation. It looks up the slider and nine clickable views in
 * the source view, stores the slider in the target's field, and attaches click listeners that
 * forward to the matching handler methods. unbind clears only the slider field.
 */
package com.yj.xxwater.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.yj.xxwater.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted description
    // names the missing member in that error, so a layout change that drops R.id.slider fails here
    // at bind time.
    view = finder.findRequiredView(source, R.id.slider, "field 'mSlider'");
    // castView checks that the found view really is a SliderLayout before it is assigned, so a
    // wrong widget type in the layout also fails here rather than later.
    target.mSlider = finder.<SliderLayout>castView(view, R.id.slider, "field 'mSlider'");
    view = finder.findRequiredView(source, R.id.help, "method 'onHelpClick'");
    // ButterKnife's debouncing listener ignores clicks that arrive before the current one has been
    // handled, so a quick double tap does not open two screens or show the dialog twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHelpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.repair, "method 'onRepairClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRepairClick();
        }
      });
    view = finder.findRequiredView(source, R.id.book, "method 'onBookClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.public_service, "method 'onPublicServiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPublicServiceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.help_service, "method 'onHelpServiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHelpServiceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.financial, "method 'onFinancialClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFinancialClick();
        }
      });
    view = finder.findRequiredView(source, R.id.violation, "method 'onViolationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViolationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.culture, "method 'onCultureClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCultureClick();
        }
      });
    view = finder.findRequiredView(source, R.id.order, "method 'onOrderClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrderClick();
        }
      });
  }

  /**
   * Only the field is released; the click listeners stay on the views, which keep the target
   * reachable until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.mSlider = null;
  }
}

/*
 * Binds the login screen. The id card and password fields are stored on the target, and each gets
 * a TextWatcher whose onTextChanged calls the matching handler. The login and register views get
 * debouncing click listeners. Only onTextChanged forwards; the before and after callbacks stay
 * empty because the target declares one handler per field. unbind clears both field references
 * after the superclass unbind.
 */
package com.yj.xxwater.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yj.xxwater.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.idcard, "field 'mIdcard' and method 'onIdcardTextChanged'");
    target.mIdcard = finder.castView(view, R.id.idcard, "field 'mIdcard'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdcardTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd' and method 'onPwdTextChanged'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reg, "method 'onRegClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mIdcard = null;
    target.mPwd = null;
  }
}

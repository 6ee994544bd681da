/*
 * Connects ResetPasswordActivity's phone, code and two password fields and its code button to the
 * activity, and sends bt_verify clicks to verifyCode. bt_verify is looked up only to attach its
 * listener, so it has no field, and unbind clears just the five stored references.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'");
    target.btnGetVerifyCode = finder.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_reset_password, "field 'etResetPassword'");
    target.etResetPassword = finder.castView(view, R.id.et_reset_password, "field 'etResetPassword'");
    view = finder.findRequiredView(source, R.id.et_reset_passwords, "field 'etResetPasswords'");
    target.etResetPasswords = finder.castView(view, R.id.et_reset_passwords, "field 'etResetPasswords'");
    // This description names only the method, because no field receives bt_verify.
    view = finder.findRequiredView(source, R.id.bt_verify, "method 'verifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.verifyCode(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnGetVerifyCode = null;
    target.etVerifyCode = null;
    target.etResetPassword = null;
    target.etResetPasswords = null;
  }
}

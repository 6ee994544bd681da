/*
 * Binds the phone field, the countdown code button and the code field of
 * OtherRegisterAdditionalActivity, and sends debounced clicks on bt_verify to verifyPhone. Each
 * lookup is required, so bind fails if the layout lacks one of these ids. unbind clears only the
 * three fields.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.custom.TimeButton;

public class OtherRegisterAdditionalActivity$$ViewBinder<T extends com.torravia.zanzan.activity.usercenter.OtherRegisterAdditionalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'");
    // The cast expects the custom TimeButton class, so the element at this id must be that type or
    // castView fails.
    target.btnGetVerifyCode = (TimeButton) finder.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = (EditText) finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.bt_verify, "method 'verifyPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.verifyPhone(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnGetVerifyCode = null;
    target.etVerifyCode = null;
  }
}

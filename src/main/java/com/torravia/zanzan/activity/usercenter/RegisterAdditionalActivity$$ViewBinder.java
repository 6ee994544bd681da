/*
 * Connects the views of RegisterAdditionalActivity's layout to that activity's fields and routes
 * clicks on three of them to its handler methods. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the target. For bt_verify, iv_avater and
 * btn_regist_finish it also attaches a click listener that calls back into the target. unbind
 * clears the stored fields so the activity no longer holds the views.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class RegisterAdditionalActivity$$ViewBinder<T extends RegisterAdditionalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so a layout without any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.et_verify_sms, "field 'etVerifySms'");
    target.etVerifySms = finder.castView(view, R.id.et_verify_sms, "field 'etVerifySms'");
    view = finder.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'");
    target.btnGetVerifyCode = finder.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'");
    // The local view is reused, so the listener set below goes onto bt_verify, the same view just
    // stored in btVerify.
    view = finder.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'verifyPhone'");
    target.btVerify = finder.castView(view, R.id.bt_verify, "field 'btVerify'");
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous one's dispatch has finished, so a double tap does not start two verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.verifyPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'llVerify'");
    target.llVerify = finder.castView(view, R.id.ll_verify, "field 'llVerify'");
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater' and method 'additionalAvater'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    // additionalAvater takes no argument, so the clicked view passed as p0 is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.additionalAvater();
      }
    });
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rg_gender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.btn_regist_finish, "field 'btnRegistFinish' and method 'additional'");
    target.btnRegistFinish = finder.castView(view, R.id.btn_regist_finish, "field 'btnRegistFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.additional(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_additional, "field 'llAdditional'");
    target.llAdditional = finder.castView(view, R.id.ll_additional, "field 'llAdditional'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etVerifySms = null;
    target.btnGetVerifyCode = null;
    target.btVerify = null;
    target.llVerify = null;
    target.ivAvater = null;
    target.etNickname = null;
    target.rgGender = null;
    target.btnRegistFinish = null;
    target.llAdditional = null;
    target.llRoot = null;
  }
}

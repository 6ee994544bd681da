/*
 * Binds eight views of RegisterActivity's layout to its fields and attaches a debounced click
 * listener that calls agreement when the agreement text is tapped. Every lookup is required, so a
 * missing id fails bind with the quoted field description. unbind nulls all eight fields, and the
 * listener stays on the view. No listener for nextOnClick is bound here.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class RegisterActivity$$ViewBinder<T extends com.torravia.zanzan.activity.usercenter.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_regist_username, "field 'etRegistUsername'");
    target.etRegistUsername = (EditText) finder.castView(view, R.id.et_regist_username, "field 'etRegistUsername'");
    view = finder.findRequiredView(source, R.id.et_regist_pwd, "field 'etRegistPwd'");
    target.etRegistPwd = (EditText) finder.castView(view, R.id.et_regist_pwd, "field 'etRegistPwd'");
    view = finder.findRequiredView(source, R.id.et_invite, "field 'etInvite'");
    target.etInvite = (EditText) finder.castView(view, R.id.et_invite, "field 'etInvite'");
    view = finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack'");
    // The element at tv_title_back must be an ImageView, or castView fails.
    target.tvTitleBack = (ImageView) finder.castView(view, R.id.tv_title_back, "field 'tvTitleBack'");
    view = finder.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack'");
    target.rlTitleBack = (RelativeLayout) finder.castView(view, R.id.rl_title_back, "field 'rlTitleBack'");
    view = finder.findRequiredView(source, R.id.et_re_regist_pwd, "field 'etReRegistPwd'");
    target.etReRegistPwd = (EditText) finder.castView(view, R.id.et_re_regist_pwd, "field 'etReRegistPwd'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = (CheckBox) finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    // One lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'agreement'");
    target.tvAgreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    // The listener is attached after the cast, so a type mismatch fails before any click handling
    // is installed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.agreement(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etRegistUsername = null;
    target.etRegistPwd = null;
    target.etInvite = null;
    target.tvTitleBack = null;
    target.rlTitleBack = null;
    target.etReRegistPwd = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
  }
}

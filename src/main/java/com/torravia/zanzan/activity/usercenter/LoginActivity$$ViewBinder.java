/*
 * Connects the login layout's twelve views to LoginActivity's fields and routes clicks on the
 * agreement text to its agreement method. bind finds each id in source, casts the view to the
 * field's type and stores it. unbind nulls the twelve fields.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every lookup is required: a missing id throws with the quoted field description, so the
        // layout must contain all twelve ids.
        view = finder.findRequiredView(source, R.id.login_progress, "field 'loginProgress'");
        target.loginProgress = finder.castView(view, R.id.login_progress, "field 'loginProgress'");
        view = finder.findRequiredView(source, R.id.act_user_name, "field 'actUserName'");
        target.actUserName = finder.castView(view, R.id.act_user_name, "field 'actUserName'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
        target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
        view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
        target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
        view = finder.findRequiredView(source, R.id.bt_login_weixin, "field 'btLoginWeixin'");
        target.btLoginWeixin = finder.castView(view, R.id.bt_login_weixin, "field 'btLoginWeixin'");
        view = finder.findRequiredView(source, R.id.email_login_form, "field 'emailLoginForm'");
        target.emailLoginForm = finder.castView(view, R.id.email_login_form, "field 'emailLoginForm'");
        view = finder.findRequiredView(source, R.id.login_form, "field 'loginForm'");
        target.loginForm = finder.castView(view, R.id.login_form, "field 'loginForm'");
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view = finder.findRequiredView(source, R.id.bt_login_qq, "field 'btLoginQq'");
        target.btLoginQq = finder.castView(view, R.id.bt_login_qq, "field 'btLoginQq'");
        view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
        target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
        // The description names both the field and the method because this one view serves both,
        // so a missing tv_agreement reports both uses.
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'agreement'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after a handled click, so a quick double tap opens the agreement page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                // Passes the clicked view through, so agreement receives the tv_agreement view
                // itself.
                target.agreement(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the click listener set in bind stays on the view and still
        // refers to target.
        target.loginProgress = null;
        target.actUserName = null;
        target.etPassword = null;
        target.tvForgetPassword = null;
        target.btLogin = null;
        target.btLoginWeixin = null;
        target.emailLoginForm = null;
        target.loginForm = null;
        target.tvRegister = null;
        target.btLoginQq = null;
        target.cbAgreement = null;
        target.tvAgreement = null;
    }
}

/*
 * Resets a password by phone number in two steps. Typing exactly 11 characters into the phone
 * field enables the countdown code button, whose callback reads the fields, calls resetPwdSms with
 * the number and moves focus to the code field. The confirm button re-reads the trimmed fields,
 * checks them in order, shows a wait dialog and calls resetPwd with the code and new password.
 * Both calls report to one shared callback, which either closes the page or stops the countdown.
 * Separately, size notifications from the root layout shift the form and hide or show the title.
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.costomview.ScreenLinearLayout;
import com.torravia.zanzan.activity.custom.TimeButton;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 找回密码页面
 *
 */
@TargetApi(16)
public class FindbackPwd extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener, ScreenLinearLayout.OnSizeChangedListenner {

    private ImageButton mImageButton;
    private EditText et_findback_pwd;// 输入账号
    private EditText et_verify_code;
    private TimeButton btn_getVerifyCode2;
    private EditText et_new_pwd;// 输入新密码
    private Button btn_findback_pwd_config;
    private TextView tv_title;
    /**
     * number, verifyCode and newPwd hold trimmed copies of the three fields. They are stale until
     * getInputValue runs, so both request paths call it first.
     */
    private String number;
    private String verifyCode;
    private String newPwd;
    private WaitProgressDialog dialog;
    private ScreenLinearLayout ll_findback_pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findback_pwd);
        // The dialog is created before initView wires any button, because the shared callback
        // dismisses it and must never find it null.
        dialog = new WaitProgressDialog(this);
        initView();
    }

    private void initView() {
        initTopView();
        et_findback_pwd = (EditText) findViewById(R.id.et_findback_pwd);
        // This watcher is what enables or disables the code button as the phone number is typed.
        et_findback_pwd.addTextChangedListener(new EditTextPhone());
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        btn_getVerifyCode2 = (TimeButton) findViewById(R.id.btn_getVerifyCode2);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        btn_findback_pwd_config = (Button) findViewById(R.id.btn_findback_pwd_config);
        // 设置点击回调，发送获取验证码请求；
        btn_getVerifyCode2.OnClickCallBack(new SuccessCallback() {
            @Override
            public void success(Object o) {
                // All three fields are read here, though only number is passed to the code
                // request.
                getInputValue();
                UserModel.getInstance().resetPwdSms(number, callback);
                et_verify_code.requestFocus();
            }
        });
        // One onClick handles both the confirm button and the title back button, switching on the
        // view id.
        btn_findback_pwd_config.setOnClickListener(this);
        et_findback_pwd.setOnFocusChangeListener(this);
        et_verify_code.setOnFocusChangeListener(this);
        et_new_pwd.setOnFocusChangeListener(this);
        ll_findback_pwd = (ScreenLinearLayout) findViewById(R.id.ll_findback_pwd);
        // The activity listens for the root layout's size changes and receives them in
        // onSizeChange.
        ll_findback_pwd.setOnSizeChangedListenner(this);
    }

    private void initTopView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        tv_title.setTextSize(20);
        tv_title.setText("找回密码");
        // The back button in the title bar shares the activity's onClick and simply finishes the
        // page.
        mImageButton = (ImageButton) findViewById(R.id.common_title_back_ib);
        mImageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The switch has no default branch, so clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.common_title_back_ib:
                finish();
                break;
            case R.id.btn_findback_pwd_config:
                getInputValue();
                // Checks run in field order and stop at the first failure, focusing that field.
                // Lengths are of trimmed text: phone exactly 11, code exactly 6, password 6 to 12.
                // For example "12345" fails and "123456789012" passes.
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入手机号");
                    et_findback_pwd.requestFocus();
                    return;
                } else if (number.length() != 11) {
                    showToast("手机号位数不正确");
                    et_findback_pwd.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    et_verify_code.requestFocus();
                    return;
                } else if (verifyCode.length() != 6) {
                    showToast("请输入6位验证码");
                    et_verify_code.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    showToast("密码不能为空");
                    et_new_pwd.requestFocus();
                    return;
                } else if (newPwd.length() < 6 || newPwd.length() > 12) {
                    showToast("密码应为6-12位");
                    et_new_pwd.requestFocus();
                    return;
                }
                // The dialog is shown only after every check passes, so a failed check leaves
                // nothing open to dismiss.
                dialog.setMessage("正在修改密码");
                dialog.show();
                // 调用云服务，修改密码请求。
                UserModel.getInstance().resetPwd(verifyCode, newPwd, callback);
                break;
        }
    }

    /**
     * trim drops leading and trailing whitespace, so " 13800000000 " passes the 11-character
     * check. The text watcher, by contrast, counts the raw length.
     */
    private void getInputValue() {
        number = et_findback_pwd.getText().toString().trim();
        verifyCode = et_verify_code.getText().toString().trim();
        newPwd = et_new_pwd.getText().toString().trim();
    }

    /**
     * Shared by the code request and the reset request. A null result closes the page; any other
     * value stops the code countdown and leaves the page open. dismiss() runs on both paths,
     * including the code request, where the dialog was never shown.
     */
    private SuccessCallback callback = new SuccessCallback() {

        @Override
        public void success(Object o) {
            dialog.dismiss();
            if (o == null) {
                finish();
                // finish() returns normally, so the toast on the next line still runs while the
                // page is closing.
                showToast("密码修改成功");
            } else if (o != null) {
                // A non-null result leaves all fields as typed so the user can retry, and the
                // button is stopped so it can be used again.
                btn_getVerifyCode2.stop();
                return;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The destroy event is passed to the countdown button before the base class tears down the
        // activity.
        btn_getVerifyCode2.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field's hint is hidden while it has focus and restored when focus leaves.
        switch (v.getId()) {
            case R.id.et_findback_pwd:
                if (hasFocus) {
                    et_findback_pwd.setHint("");
                } else {
                    et_findback_pwd.setHint("请输入手机号");
                }
                break;
            case R.id.et_verify_code:
                if (hasFocus) {
                    et_verify_code.setHint("");
                } else {
                    et_verify_code.setHint("验证码");
                }
                break;
            case R.id.et_new_pwd:
                if (hasFocus) {
                    et_new_pwd.setHint("");
                } else {
                    et_new_pwd.setHint("设置新密码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * As a non-static inner class, the watcher reaches btn_getVerifyCode2 through the enclosing
     * activity.
     */
    class EditTextPhone implements TextWatcher {

        /**
         * beforeTextChanged and onTextChanged are empty, because only the final text after each
         * edit is checked.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the code button only at exactly 11 characters, counted before trimming.
            if (s.length() == 11) {
                // For example, 10 characters disables the button, 11 enables it, and 12 disables
                // it again, so pasting extra characters turns it back off.
                btn_getVerifyCode2.setCanTouth(true);
            } else {
                btn_getVerifyCode2.setCanTouth(false);
            }
        }
    }

    @Override
    public void onSizeChange(boolean showing, int w, int h) {
        // Only the showing flag is used; w and h are ignored, and the padding value is a fixed
        // pixel amount that does not scale with screen density.
        if (showing) {
            // A negative top padding lifts the form 120 px and hides the title while showing is
            // true. Both are restored otherwise.
            ll_findback_pwd.setPadding(0, -120, 0, 0);
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            ll_findback_pwd.setPadding(0, 0, 0, 0);
            tv_title.setVisibility(View.VISIBLE);
        }

    }
}

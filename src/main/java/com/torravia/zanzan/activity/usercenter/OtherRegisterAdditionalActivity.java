/*
 * Finishes a third-party sign-in by verifying a phone number. Tapping the countdown button saves
 * the typed number on the current cloud user, and on success a "sent" toast is shown. Tapping
 * verify passes the typed code to UserModel.verifyPhone, and on result code 1 it calls
 * MetaioUtil.startAR. The countdown is stopped when the number is rejected or the save fails, and
 * again in onDestroy. The activity adds itself to ActivityManage.activities in onCreate.
 */
package com.torravia.zanzan.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.custom.TimeButton;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.MetaioUtil;
import com.torravia.zanzan.utils.StatusBarCompat;

/**
 * 第三方登录完善信息，验证手机号
 */
public class OtherRegisterAdditionalActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_getVerifyCode)
    TimeButton btnGetVerifyCode;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;

    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_register_additional);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);

        setTitle("注册");
        userModel = new UserModel();
        initVerify();
    }

    //利用AVOSCloud验证手机
    private void initVerify() {
        btnGetVerifyCode.OnClickCallBack(new CallBack() {
            @Override
            public void callBack(int code) {
                super.callBack(code);
                final String phoneNum = etPhone.getText().toString().trim();
                // Accepts any non-empty number of at least 10 characters. A 9-character entry is
                // rejected here and stops the button's countdown.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 10) {
                    setUserMobilePhone(phoneNum);
                } else {
                    showToast("手机号码有误");
                    btnGetVerifyCode.stop();
                }
            }
        });
    }

    private void setUserMobilePhone(String phoneNum) {
        AVUser avUser = AVUser.getCurrentUser();
        avUser.setMobilePhoneNumber(phoneNum);
        showWait();
        // The save completes through a callback. dismissWait is called in both branches, so the
        // wait dialog closes whether the save succeeds or fails.
        avUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    dismissWait();
                    AppShow.showToast("发送成功");
                } else {
                    btnGetVerifyCode.stop();
                    dismissWait();
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }


    @OnClick(R.id.bt_verify)
    public void verifyPhone(View view) {
        String code = etVerifyCode.getText().toString().trim();
        // Codes shorter than 3 characters are rejected locally, with no call to the model.
        if (code.length() < 3) {
            AppShow.showToast("验证码有误...");
        } else {
            showWait();
            userModel.verifyPhone(code, new CallBack() {
                @Override
                public void callBack(int code) {
                    super.callBack(code);
                    dismissWait();
                    // Any code other than 1 only dismisses the wait dialog, and no message is
                    // shown here.
                    if (code == 1) {
                        //启动Metaio
                        MetaioUtil.startAR(OtherRegisterAdditionalActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnGetVerifyCode.stop();
    }
}

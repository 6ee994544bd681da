/*
 * Registers a new account from a phone-number username, a password entered twice and an invite
 * code that is not checked. nextOnClick first requires the agreement checkbox. initView then
 * validates the fields and builds the request map, or returns null after toasting the first
 * failure. UserModel.register receives the map, and on result code 1 this screen opens
 * RegisterAdditionalActivity and finishes. Tapping the agreement text opens a web page in
 * PublicWebActivity.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_regist_username)
    EditText etRegistUsername;
    @Bind(R.id.et_regist_pwd)
    EditText etRegistPwd;
    @Bind(R.id.et_invite)
    EditText etInvite;
    @Bind(R.id.tv_title_back)
    ImageView tvTitleBack;
    @Bind(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @Bind(R.id.et_re_regist_pwd)
    EditText etReRegistPwd;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    private UserModel userModel = new UserModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);

        setTitle("注册");
    }

    /**
     * Checks run in order: a username of at least 10 characters, a password of at least 4, then a
     * matching confirmation. For example, "abc" as the password stops at the length check, and the
     * method returns null.
     */
    private HashMap<String, String> initView() {
        HashMap<String, String> params = null;
        String userName = etRegistUsername.getText().toString().trim();
        String password = etRegistPwd.getText().toString().trim();
        String invite = etInvite.getText().toString().trim();

        if (userName.length() < 10) {
            AppShow.showToast("手机号有误");
        } else if (password.length() < 4) {
            AppShow.showToast("密码太短");
        } else if (!password.equals(etReRegistPwd.getText().toString().trim())) {
            AppShow.showToast("两次密码输入不一致");
        } else {
            params = new HashMap<>();
            params.put("userName", userName);
            params.put("password", password);
            // The username doubles as the phone number, so both keys carry the same value. The
            // invite code is sent even when it is empty.
            params.put("phoneNum", userName);
            params.put("inviteCode", invite);
        }

        return params;
    }

    public void nextOnClick(View v){
        if (!cbAgreement.isChecked()) {
            showToast("请同意用户协议");
        } else {
            Map<String, String> params = initView();
            if (params != null) {
                showWait();
                userModel.register(RegisterActivity.this, params, new CallBack() {
                    @Override
                    public void callBack(int code) {
                        super.callBack(code);
                        dismissWait();
                        // On any other code only the wait dialog is dismissed, and the screen
                        // stays open.
                        if (code == 1) {
                            startActivity(new Intent(RegisterActivity.this, RegisterAdditionalActivity.class));
                            finish();
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.tv_agreement)
    public void agreement(View view){
        Intent intent = new Intent(this, PublicWebActivity.class);
        // The agreement page address is fixed here rather than read from configuration.
        intent.putExtra("URL","http://www.app-host.example:9093/LiuYanFeiYu/user_agreement.html");
        startActivity(intent);
    }
}

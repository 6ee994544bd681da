/*
 * Runs the login screen. Account-and-password login is checked locally, then sent through
 * UserModel. WEIXIN, QQ and SINA authorization goes through UMShareAPI, and its result is handed
 * to UserModel.otherLogin. A static field remembers the live instance so another screen can close
 * it with finishActivity. Password login saves the entered name and password to SharedPreferences
 * on success and prefills them next time. Both paths call MetaioUtil.startAR on success, except
 * that a third-party user without a verified phone is sent to OtherRegisterAdditionalActivity.
 */
package com.torravia.zanzan.activity.usercenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.MetaioUtil;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_progress)      ProgressBar loginProgress;
    @Bind(R.id.act_user_name)       AutoCompleteTextView actUserName;
    @Bind(R.id.et_password)         EditText etPassword;
    @Bind(R.id.tv_forget_password)  TextView tvForgetPassword;
    @Bind(R.id.bt_login)             Button btLogin;
    @Bind(R.id.bt_login_weixin)     ImageView btLoginWeixin;
    @Bind(R.id.email_login_form)    LinearLayout emailLoginForm;
    @Bind(R.id.login_form)          ScrollView loginForm;
    @Bind(R.id.tv_register)         TextView tvRegister;
    @Bind(R.id.bt_login_qq)         ImageView btLoginQq;
    @Bind(R.id.cb_agreement)        CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)        TextView tvAgreement;

    /**
     * Shared by password and third-party login, and also used to register the installation after a
     * password login.
     */
    private UserModel userModel = new UserModel();
    /**
     * Set in onCreate, so the authorization methods and onActivityResult depend on onCreate having
     * run.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Points at the most recently created instance until finishActivity runs or that instance's
     * onDestroy clears it.
     */
    private static LoginActivity loginActivity;//正在运行的登录界面

    /**
     * 关闭正在运行的登录界面（注册完成后调用）
     */
    public static void finishActivity() {
        // Does nothing when no login screen is recorded. Nulling after finish stops a second call
        // from finishing the same instance again.
        if (loginActivity != null) {
            loginActivity.finish();
            loginActivity = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);//隐藏标题 ，放在setContentView()之前
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));//改变状态栏的颜色
        ButterKnife.bind(this);
        ActivityManage.activities.add(this);
        // A newer login screen replaces any earlier one here, so finishActivity closes only the
        // most recent.
        loginActivity = this;
        setTitle("登录");
        mShareAPI = UMShareAPI.get(this);
        DisplayTools.init(getWindowManager());
        //从SharedPreferences中获取上次登录的用户名和密码
        String password = SPUtils.getStringValue(this, "USER_PASSWORD", "");
        String userName = SPUtils.getStringValue(this, "USER_NAME", "");
        // Prefills only when both saved values are non-empty; a saved name without a password
        // leaves both fields blank.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)) {
            actUserName.setText(userName);
            etPassword.setText(password);
        }


    }

    /**
     * 尝试使用用户名和密码登录
     */
    private void attemptLogin() {

        // Clearing old errors first lets a field that is now valid lose its message from the
        // previous attempt.
        actUserName.setError(null);
        etPassword.setError(null);

        String userName = actUserName.getText().toString();
        String password = etPassword.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Both fields are checked even if the first fails, so both can show errors. Focus goes to
        // the last failure, which is the password when both fail. A 3-character name such as "abc"
        // fails; 4 characters pass.
        if (TextUtils.isEmpty(userName) || userName.length() < 4) {//用户名为空或者少于4
            actUserName.setError("用户名有误");
            focusView = actUserName;
            cancel = true;
        }
        if (TextUtils.isEmpty(password) || password.length() < 4) {//密码为空或者少于4
            etPassword.setError("密码有误");
            focusView = etPassword;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because each failing branch sets both.
        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            // userName and password are captured by the callback, so the values saved are those
            // from the moment of submitting, not later edits.
            userModel.login(this, userName, password, new CallBack() {
                @Override
                public void callBack(int error) {
                    showProgress(false);
                    // Only 1 counts as success; other values just hide the progress with no
                    // message here.
                    if (error == 1) {
                        SPUtils.putStringValue(LoginActivity.this, "USER_NAME", userName);
                        SPUtils.putStringValue(LoginActivity.this, "USER_PASSWORD", password);
                        userModel.registerInstalation();
                        MetaioUtil.startAR(LoginActivity.this);
                    }
                }
            });
        }
    }
    public void viewClick(View v) {

        Intent intent;
        // Login needs the agreement box ticked; otherwise no validation or request runs.
        switch (v.getId()) {
            case R.id.bt_login:
                //判断是否同意协议
                if (cbAgreement.isChecked()) {
                    attemptLogin();
                } else {
                    showToast("请同意用户协议");
                }

                break;
            case R.id.tv_forget_password:
                intent = new Intent(this, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 微信授权
     * @param view
     */
    public void weixin(View view) {
        // The wait indicator shown here is dismissed only in umAuthListener: after otherLogin
        // answers, on error, or on cancel.
        showWait();
        mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * qq授权
     *
     * @param view
     */
    public void qq(View view) {
        showWait();
        mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * 微博授权
     *
     * @param view
     */
    public void sina(View view) {
        showWait();
        mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * 查看协议
     */
    @OnClick(R.id.tv_agreement)
    public void agreement(View view){
        // Opens PublicWebActivity with the agreement page's address under the "URL" extra.
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("URL", "http://appsite.example:9093/LiuYanFeiYu/user_agreement.html");
        startActivity(intent);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 授权数据含有令牌，不写入日志
            LogUtils.i("platform:" + platform + "<==>action" + action);
            // Code 1 from otherLogin is treated as success, and the current AVUser is read
            // straight after.
            userModel.otherLogin(LoginActivity.this, mShareAPI, data, platform, new CallBack() {
                @Override
                public void callBack(int code) {
                    super.callBack(code);
                    dismissWait();
                    if (code == 1) {

                        AVUser avUser = AVUser.getCurrentUser();
                        // Users with a verified phone go on to AR; others are sent to add a phone,
                        // and this screen stays open behind them.
                        if (avUser.isMobilePhoneVerified()) {//已绑定手机号码
                            AppShow.showToast("登录成功");
                            MetaioUtil.startAR(LoginActivity.this);
                        } else {
                            startActivity(new Intent(LoginActivity.this, OtherRegisterAdditionalActivity.class));
                        }
                    } else {
                        AppShow.showToast("登录失败");
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            // After logging, clears the wait indicator so the screen is usable again.
            LogUtils.i("platform:" + platform + "<==>action" + action + "<==>Throwable:" + throwable);
            dismissWait();
            AppShow.showToast("登录授权错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.i("platform:" + platform + "<==>action" + action);
            dismissWait();
            AppShow.showToast("登录授权取消");
        }
    };



    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The platform's short animation duration, in milliseconds, is used for both fades.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at the start and again when the fade ends, so the end state
            // matches show whichever way the alpha runs.
            loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            loginForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // The spinner runs opposite to the form: visible and fading toward alpha 1 when show
            // is true.
            loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            loginProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            // Older versions switch visibility at once, with no fade.
            loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so destroying an older instance does not
        // drop a newer live one.
        if (loginActivity == this) {
            loginActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult-->requestCode:" + requestCode + "--resultCode:" + resultCode + "--data:" + data);
        // Forwards every result to mShareAPI, which the third-party authorizations use to report
        // back to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Resets a password by SMS code. The user enters a phone number, and the timer button's click
 * calls the cloud function appInitResetPassword to send a code. The user then types the code and
 * the new password twice. verifyCode checks these locally before calling
 * AVUser.resetPasswordBySmsCodeInBackground and closes the screen on success. A code has to be
 * requested before verifyCode can pass on the server.
 */
package com.torravia.zanzan.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.custom.TimeButton;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.StatusBarCompat;

import java.util.HashMap;

/**
 * 设置密码
 */
public class ResetPasswordActivity extends BaseActivity {

	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.btn_getVerifyCode)
	TimeButton btnGetVerifyCode;
	@Bind(R.id.et_verify_code)
	EditText etVerifyCode;
	@Bind(R.id.et_reset_password)
	EditText etResetPassword;
	@Bind(R.id.et_reset_passwords)
	EditText etResetPasswords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
		ButterKnife.bind(this);
		ActivityManage.activities.add(this);
		setTitle("找回密码");

		// Installs the callback the timer button runs when clicked; nothing is sent until the user
		// taps it.
		initVerify();
	}

	/**
	 * 初始化init
	 */
	private void initVerify() {
		btnGetVerifyCode.OnClickCallBack(new CallBack() {
			@Override
			public void callBack(int code) {
				super.callBack(code);
				String phoneNum = etPhone.getText().toString().trim();
				// Numbers that are empty or shorter than ten characters after trimming are
				// rejected and the button is stopped; for example "138123" (6 characters) never
				// reaches the server.
				if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 10) {
					showToast("手机号码有误");
					btnGetVerifyCode.stop();
				} else {
					sendMobileSnsPhone(phoneNum);
				}
			}
		});
	}

	/**
	 * 初始化登录密码
	 * @param mobile
	 */
	private void sendMobileSnsPhone(String mobile) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phoneNum", mobile);
		showWait();
		// On an error the button is stopped so a new code can be requested, and the error is shown
		// through Leancloud.showError.
		AVCloud.callFunctionInBackground("appInitResetPassword", params, new FunctionCallback<String>() {
			@Override
			public void done(String object, AVException e) {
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


	/**
	 * 验证录入
	 * @param view
	 */
	@OnClick(R.id.bt_verify)
	public void verifyCode(View view) {
		// The button is stopped at the start of every attempt, even when the checks below then
		// fail.
		btnGetVerifyCode.stop();
		final String verifyCode = etVerifyCode.getText().toString().trim();
		final String resetPassword = etResetPassword.getText().toString().trim();
		final String resetPasswords = etResetPasswords.getText().toString().trim();

		// Only the first failing check is reported: code of at least 3 characters, password and
		// confirmation of at least 5 each, then equality; for example "abcd" fails the password
		// check.
		if (verifyCode.length() < 3) {
			showToast("验证码有误");
		} else if (resetPassword.length() < 5) {
			showToast("密码有误");
		} else if (resetPasswords.length() < 5) {
			showToast("确认密码有误");
		} else if (!resetPasswords.equals(resetPassword)) {
			showToast("两次密码输入不一致");
		} else {
			showWait();
			AVUser.resetPasswordBySmsCodeInBackground(verifyCode, resetPasswords, new UpdatePasswordCallback() {
				@Override
				public void done(final AVException e) {
					// runOnUiThread moves the dialog and toast calls onto the main thread, or runs
					// them at once if the callback is already there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissWait();
							if (e == null) {
								showToast("修改完成");
								finish();
							} else {
								e.printStackTrace();
								Leancloud.showError(e);
							}
						}
					});
				}
			});
		}
	}
}

/*
 * Lets a logged-in user change their password. onCreate builds the views first and then checks
 * AVUser.getCurrentUser(), closing with a toast when nobody is logged in. The submit button runs
 * its checks in a fixed order. The first failure shows a toast and focuses that field, except a
 * mismatch, which shakes the confirmation field. When every check passes, a wait dialog opens and
 * UserModel.modifyOldPwd is called with the shared callback. That callback closes the dialog and
 * finishes the screen on success. Focus changes clear a field's hint while it is focused and put
 * the hint back when focus leaves.
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 修改密码
 * */
@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ModifyPwd extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private RelativeLayout main_title;
	private ImageButton common_title_back_ib;
	private TextView common_title_content_tv;
	private Button btn_regist_next;
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_new_repwd;
	private WaitProgressDialog dialog;

	/**
	 * Expects the result to be an Integer. Code 1 means success and closes the screen, and any
	 * other code keeps it open so the user can retry. It dismisses the dialog field, which is
	 * assigned just before modifyOldPwd is called.
	 */
	private SuccessCallback callback = new SuccessCallback() {

		@Override
		public void success(Object result) {
			dialog.dismiss();
			int code = (Integer) result;
			if (code == 1) {
				showToast("密码修改成功");
				finish();
			} else {
				showToast("密码修改失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initView();
		// The login check runs after initView, so the views exist even when the screen closes at
		// once. finish() only asks for closing and does not end onCreate early.
		judgeLoingUser();
	}

	// 判断是否为登陆用户
	private void judgeLoingUser() {
		AVUser currentUser = AVUser.getCurrentUser();
		if (currentUser == null) {
			showToast("请先登录");
			finish();
		}
	}

	private void initView() {
		initTopView();
		btn_regist_next = (Button) findViewById(R.id.btn_regist_next);
		btn_regist_next.setOnClickListener(this);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_repwd = (EditText) findViewById(R.id.et_new_repwd);
		et_old_pwd.setOnFocusChangeListener(this);
		et_new_pwd.setOnFocusChangeListener(this);
		et_new_repwd.setOnFocusChangeListener(this);
	}

	private void initTopView() {
		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
		common_title_content_tv.setTextColor(Color.parseColor("#ffffff"));
		common_title_content_tv.setTextSize(20f);
		common_title_content_tv.setText("修改密码");
		main_title = (RelativeLayout) findViewById(R.id.main_title);

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			this.finish();
			break;
		case R.id.btn_regist_next:
			// All three inputs are trimmed first, so length checks count characters without
			// leading or trailing spaces: " abc12 " counts as 5 and is rejected.
			String oldpwd = et_old_pwd.getText().toString().trim();
			String newpwd = et_new_pwd.getText().toString().trim();
			String renewpwd = et_new_repwd.getText().toString().trim();
			if (!StringUtils.stringIsLegal(oldpwd)) {
				showToast("请输入原密码");
				et_old_pwd.requestFocus();
			} else if (TextUtils.isEmpty(newpwd)) {
				showToast("请输入新密码");
				et_new_pwd.requestFocus();
			} else if (newpwd.length() < 6 || newpwd.length() > 12) {
				showToast("新密码长度应为6-12位");
				et_new_pwd.requestFocus();
			} else if (TextUtils.isEmpty(renewpwd)) {
				showToast("请输入确认密码");
				et_new_repwd.requestFocus();
			} else if (renewpwd.length() < 6 || renewpwd.length() > 12) {
				showToast("确认密码长度应为6-12位");
				et_new_repwd.requestFocus();
			} else if (!renewpwd.equals(newpwd)) {
				Animation shake = AnimationUtils.loadAnimation(ModifyPwd.this,
						R.anim.edittext_shake);
				et_new_repwd.startAnimation(shake);
				showToast("两次密码输入不相同");
			} else {
				dialog = new WaitProgressDialog(ModifyPwd.this);
				dialog.setMessage("正在修改密码");
				dialog.show();
				// renewpwd is sent as the new password; it equals newpwd at this point because of
				// the check above.
				UserModel.getInstance().modifyOldPwd(oldpwd, renewpwd, callback);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean flag) {
		switch (v.getId()) {
		case R.id.et_old_pwd:
			if (flag) {
				et_old_pwd.setHint("");
			} else {
				et_old_pwd.setHint("请输入原密码");
			}
			break;
		case R.id.et_new_pwd:
			if (flag) {
				et_new_pwd.setHint("");
			} else {
				et_new_pwd.setHint("请输入6-12位字母或数字密码");
			}
			break;
		case R.id.et_new_repwd:
			if (flag) {
				et_new_repwd.setHint("");
			} else {
				et_new_repwd.setHint("请输入确认密码");
			}
			break;
		}
	}
}

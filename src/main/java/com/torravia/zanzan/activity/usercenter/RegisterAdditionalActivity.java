/*
 * Runs the second registration step for an already signed-in user: it confirms the phone by SMS
 * code and then collects gender, nickname and avatar before saving them to the user. onCreate
 * sends the first code at once; verifyPhone checks the code, logs in locally and swaps the verify
 * panel for the profile panel. The avatar comes back from the photo picker in onActivityResult and
 * is kept in avatarUser. additional validates the form, and updata uploads the avatar and a
 * thumbnail, saves the user off the main thread, then starts the AR screen.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.custom.TimeButton;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.MetaioUtil;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.torravia.zanzan.utils.image.BitmapTools;
import com.torravia.zanzan.utils.image.ImageTools;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RegisterAdditionalActivity extends BaseActivity {

	@Bind(R.id.et_verify_sms)
	EditText etVerifySms;
	@Bind(R.id.btn_getVerifyCode)
	TimeButton btnGetVerifyCode;
	@Bind(R.id.bt_verify)
	Button btVerify;
	@Bind(R.id.ll_verify)
	LinearLayout llVerify;
	@Bind(R.id.iv_avater)
	ImageView ivAvater;
	@Bind(R.id.et_nickname)
	EditText etNickname;
	@Bind(R.id.rg_gender)
	RadioGroup rgGender;
	@Bind(R.id.btn_regist_finish)
	Button btnRegistFinish;
	@Bind(R.id.ll_additional)
	LinearLayout llAdditional;
	@Bind(R.id.ll_root)
	LinearLayout llRoot;

	/**
	 * Created in onCreate before initVerify, because the callbacks installed there and in
	 * verifyPhone use it.
	 */
	private UserModel userModel;
	/**
	 * Stays null until the picker returns a path; additional will not upload while it is null.
	 */
	private Uri avatarUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_additional);
		ButterKnife.bind(this);
		StatusBarCompat.compat(this,getResources().getColor(R.color.colorPrimaryDark));
		ActivityManage.activities.add(this);
		setTitle("注册");

		userModel = new UserModel();
		initVerify();
		// Runs the button's click at once so the first SMS code is requested as soon as the screen
		// opens; initVerify must come first so the click callback is already installed.
		btnGetVerifyCode.callOnClick();
	}

	/**
	 * 初始化init
	 */
	private void initVerify() {
		btnGetVerifyCode.OnClickCallBack(new CallBack() {
			@Override
			public void callBack(int code) {
				super.callBack(code);
				// The code goes to the phone number stored on the current AVUser, so this step
				// needs a signed-in user.
				AVUser duser = AVUser.getCurrentUser();
				showWait();
				userModel.sendSmsPhone(duser.getMobilePhoneNumber(),
						new CallBack() {
							@Override
							public void callBack(int code) {
								super.callBack(code);
								dismissWait();
								// A result of 1 means the SMS was sent; any other result calls
								// stop() on the button so the user can ask again.
								if (code == 1) {
									AppShow.showToast("发送成功");
								} else {
									btnGetVerifyCode.stop();
								}
							}
						});
			}
		});
	}
	/**
	 * 验证手机号码
	 * @param view
	 */
	@OnClick(R.id.bt_verify)
	public void verifyPhone(View view) {
		String code = etVerifySms.getText().toString().trim();
		// Codes shorter than three characters after trimming are rejected without a server call;
		// for example "12" only shows a toast.
		if (code.length() < 3) {
			AppShow.showToast("验证码有误...");
		} else {
			showWait();
			// Verifying the code and logging in locally run as a chain, and the wait dialog is
			// closed on every path: on verify failure below and on either login result inside.
			userModel.verifyPhone(code, new CallBack() {
				@Override
				public void callBack(int code) {
					super.callBack(code);
					if (code == 1) {
						userModel.localhostLogin(RegisterAdditionalActivity.this, new CallBack() {
							@Override
							public void callBack(int code) {
								super.callBack(code);
								dismissWait();
								if (code == 1) {
									// Only a successful local login swaps the panels; if login
									// fails the verify panel stays visible.
									llVerify.setVisibility(View.GONE);
									llAdditional.setVisibility(View.VISIBLE);
									btnGetVerifyCode.stop();
								}
							}
						});
					} else {
						dismissWait();
					}
				}
			});
		}
	}

	@OnClick(R.id.iv_avater)
	public void additionalAvater() {
		// The crop output is a PNG with quality setting 2 and a maximum bitmap size of 800.
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);
		options.setCompressionQuality(2);
		options.setMaxBitmapSize(800);
		// Single-pick, square-cropped picking with the camera allowed and the result limited to
		// 200 by 200; the chosen path comes back through onActivityResult.
		new PickConfig.Builder(this)
				.isneedcamera(true)
				.spanCount(3)//一行的图片数量
				.actionBarcolor(R.color.colorPrimary)//actionbar颜色
				.statusBarcolor(R.color.colorPrimary)//statusbar颜色
				.maxPickSize(256)
				.withMaxResultSize(200, 200)
				.isneedcrop(true)
				.setUropOptions(options)// cropoptions
				.isSqureCrop(true)
				.pickMode(PickConfig.MODE_SINGLE_PICK)
				.build();
	}

	/**
	 * 完成注册的操作(sex,nickname avater)
	 * @param view
	 */
	@OnClick(R.id.btn_regist_finish)
	public void additional(View view) {
		AVOUser user = AVUser.getCurrentUser(AVOUser.class);
		if (user == null) {
			AppShow.showToast("用户数据异常");
			return;
		}
		// Any checked button other than rb_man sets sex 2, and so does nothing checked, since
		// getCheckedRadioButtonId then returns -1.
		if (R.id.rb_man == rgGender.getCheckedRadioButtonId()) {
			user.setSex(1);
		}else{
			user.setSex(2);
		}
		// Sex is set on the local user object before this check, so an empty nickname leaves that
		// change unsaved.
		String nickname = etNickname.getText().toString().trim();
		if(TextUtils.isEmpty(nickname)){
			AppShow.showToast("快设置一个昵称了..");
			return;
		}else{
			user.setNickName(nickname);
		}

		// The checks run in order (user, nickname, avatar), and only when all of them pass does
		// the upload start.
		if(avatarUser == null){
			LogUtils.e("用户头像获取失败");
			showToast("还需要一个头像哦");
			return;
		}
		updata(user);
	}
	/**
	 * The background step returns the caught exception instead of throwing it, so null means
	 * success and onPostExecute can report the error on the main thread.
	 */
	private void updata(final AVOUser user){
		new AsyncTask<Void, Void, Exception>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showWait();
			}

			@Override
			protected Exception doInBackground(Void... params) {
				try {
					// avatarUser was parsed from a plain file path, so getPath gives back that
					// path.
					File file = new File(avatarUser.getPath());
					AVFile avater= AVFile.withFile(user.getUsername(),file);
					if(avater!=null){
						user.setAvater(avater);
						// A 50 by 50 thumbnail is made from the same image file and stored next to
						// the full avatar.
						Bitmap bm = new ImageTools().stabilizationBitmap(file, 50, 50);
						AVFile thumbnail = BitmapTools.Bitmap2AVFile(bm);
						user.setThumbnail(thumbnail);
						// save() blocks until done, which is why it runs in doInBackground.
						user.save();
					}
					return null;
				} catch (AVException e) {
					e.printStackTrace();
					return e;
				} catch (IOException e) {
					e.printStackTrace();
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception e) {
				super.onPostExecute(e);
				dismissWait();
				// An IOException closes the wait dialog and shows a message.
				if(e == null){
					// On success the activity closes and then starts the AR screen through
					// MetaioUtil.
					finish();
					MetaioUtil.startAR(RegisterAdditionalActivity.this);
				}else if(e instanceof AVException){
					((AVException) e).printStackTrace();
					Leancloud.showError((AVException) e);
				}else{
					showToast("头像上传失败");
				}
			}
		}.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the code button's timer when the activity is destroyed.
		btnGetVerifyCode.stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10607: request code of the photo picker
		if (resultCode == RESULT_OK && requestCode == 10607) {
			ArrayList paths = data.getStringArrayListExtra("data");
			// In single-pick mode only the first path is used; an empty list shows a toast and
			// leaves avatarUser unchanged.
			if (paths.isEmpty()) {
				showToast("获取照片失败");
			} else {
				avatarUser = Uri.parse(((String) paths.get(0)));
				if (avatarUser != null) {
					ivAvater.setImageURI(avatarUser);
				} else {
					showToast("获取用户头像异常");
				}
			}
		}
	}

}

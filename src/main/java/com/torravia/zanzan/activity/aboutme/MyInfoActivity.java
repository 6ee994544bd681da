/*
 * Shows and edits the current user's profile: avatar, nickname, gender, number, a link to password
 * change, and the shipping address. onCreate builds the views and wires the nickname and gender
 * dialogs. It then fills the fields from AVUser.getCurrentUser(). One onClick switch keyed by view
 * id handles the screen's rows and also the buttons inside the gender dialog. A new avatar comes
 * from the camera or the album and goes to a crop intent. The cropped image comes back through
 * onActivityResult into getImageToView, which uploads it through UserModel. Address edits return
 * from ConfirmAddressActivity in a Bundle stored under "add".
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.MainActivity;
import com.torravia.zanzan.activity.costomview.MyInfoNicknameDialog;
import com.torravia.zanzan.activity.costomview.RoundImageViewByXfermode;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.model.UserModel;
import com.torravia.zanzan.model.ValueCallBack;
import com.torravia.zanzan.utils.PhotoUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

/**
 * 个人信息界面
 */
@SuppressLint("NewApi")
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static and public, so it is shared across instances; the code here only resets it to false
	 * after the address screen returns.
	 */
	public static boolean addressChaged = false;// 收货地址是否被修改

	// 修改昵称
	private RelativeLayout my_info_item_nickname;
	// 拍照相关
	private RelativeLayout my_info_item_icon;
	private RoundImageViewByXfermode iv_icon;
	// 修改性别
	private RelativeLayout my_info_item_gender;
	// 修改密码
	private RelativeLayout rl_changepwd;
	// 标题部分
	private ImageButton common_title_back;
	private TextView common_title_content;
	// 用户昵称
	private TextView tv2_nickname;
	// 用户性别
	private TextView tv2_gender;
	// 用户攒攒号
	private TextView tv_zanzanhao;
	/**
	 * Text shown in the number field when no user is logged in.
	 */
	private String zanzan_number = "未填写";

	// 性别按钮相关
	private Dialog sexDialog;
	private TextView man;
	private TextView woman;
	private TextView serect;
	private Button btn_sex_cancle;
	private WaitProgressDialog wProgressDialog;

	// 地址标签跳转
	private final static int REQUST_CODE = 3;

	// 照相后保存照片名称
	private static final String SAVE_AVATORNAME = "avater.png";

	// sd卡临时保存截取的照片-注意命名唯一性
	private static final String photoPath = Environment
			.getExternalStorageDirectory() + "/zanzan/cache/";
	// 查询出来的收货地址信息
	private TextView add_city;
	private TextView add_dist;
	private TextView add_street;
	private TextView add_zipcode;

	/**
	 * onActivityResult treats code 0 as a picked image whose Uri is in data, code 1 as a camera
	 * shot read from the file, and code 2 as the crop output.
	 */
	private final static int PHOTOZOOM = 0;
	private final static int PHOTOTAKE = 1;
	private final static int RESULT_REQUEST_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		isLogin();// 判断是否为登陆用户
		initView();
		initCallback();
		// Created before any upload can start, since getImageToView shows and dismisses this
		// shared dialog.
		wProgressDialog = new WaitProgressDialog(this);
		getCurrentUserInfo();
	}

	private void initView() {
		tv_zanzanhao = (TextView) findViewById(R.id.tv_zanzanhao);
		// With a user present, the label reads "攒攒号:" followed by the stored zanzan_number value.
		AVUser currentUser = AVUser.getCurrentUser();
		if (currentUser == null) {
			tv_zanzanhao.setText(zanzan_number);
		} else {
			String number = AVUser.getCurrentUser().getString("zanzan_number");
			tv_zanzanhao.setText("攒攒号:" + number);
		}
		common_title_back = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back.setOnClickListener(this);
		my_info_item_icon = (RelativeLayout) findViewById(R.id.my_info_item_icon);
		my_info_item_icon.setOnClickListener(this);
		rl_changepwd = (RelativeLayout) findViewById(R.id.rl_changepwd);
		rl_changepwd.setOnClickListener(this);
		my_info_item_nickname = (RelativeLayout) findViewById(R.id.my_info_item_nickname);
		my_info_item_nickname.setOnClickListener(this);
		my_info_item_gender = (RelativeLayout) findViewById(R.id.my_info_item_gender);
		my_info_item_gender.setOnClickListener(this);
		tv2_nickname = (TextView) findViewById(R.id.tv2_nickname);
		tv2_gender = (TextView) findViewById(R.id.tv2_gender);
		common_title_content = (TextView) findViewById(R.id.common_title_content_tv);
		common_title_content.setText(R.string.my_info);
		iv_icon = (RoundImageViewByXfermode) findViewById(R.id.iv_icon);
		iv_icon.setOnClickListener(this);
		findViewById(R.id.my_info_item_address).setOnClickListener(this);
		add_city = (TextView) findViewById(R.id.add_city);
		add_dist = (TextView) findViewById(R.id.add_dist);
		add_street = (TextView) findViewById(R.id.add_street);
		add_zipcode = (TextView) findViewById(R.id.add_zipcode);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			this.finish();
			break;
		case R.id.iv_icon:
			showOptionsDialog();
			break;
		case R.id.my_info_item_nickname:
			// The selection index uses the trimmed label length, which places the cursor after
			// the inserted text.
			nicknameDialog.show();
			// The dialog is filled with the current label right after show(), so editing starts
			// from the displayed nickname.
			nicknameDialog.setText(tv2_nickname.getText().toString().trim());
			nicknameDialog.setSelection(tv2_nickname.getText().toString()
					.trim().length());
			break;
		case R.id.my_info_item_gender:
			sexDialog.show();
			break;
		case R.id.rl_changepwd:
			goActivity(ModifyPwd.class);
			break;
		case R.id.my_info_item_address:
			// The result comes back in onActivityResult under REQUST_CODE, where the address
			// labels are refreshed.
			startActivityForResult(new Intent(this, ConfirmAddressActivity.class), REQUST_CODE);
			break;
		// 修改性别
		case R.id.man:
			// The label changes right away with the save call, without waiting for any result; the
			// same holds for the other two gender choices.
			UserModel.saveGender("男");
			tv2_gender.setText("男");
			sexDialog.dismiss();
			break;
		case R.id.woman:
			UserModel.saveGender("女");
			tv2_gender.setText("女");
			sexDialog.dismiss();
			break;
		case R.id.serect:
			UserModel.saveGender("保密");
			tv2_gender.setText("保密");
			sexDialog.dismiss();
			break;
		case R.id.btn_sex_cancle:
			sexDialog.dismiss();
			break;
		}
	}

	private MyInfoNicknameDialog nicknameDialog;

	/**
	 * nicknameDialog and sexDialog stay null until this runs; onCreate calls it right after
	 * initView, before any row can be tapped.
	 */
	private void initCallback() {
		nicknameDialog = new MyInfoNicknameDialog(this);
		nicknameDialog.setConfirmCallback(nicknameConfirmBack);
		nicknameDialog.setCancelCallback(nicknameCancelBack);
		sexDialog = new Dialog(MyInfoActivity.this, R.style.dialog);
		sexDialog.setContentView(R.layout.dialog_sex_dailog);
		man = (TextView) sexDialog.findViewById(R.id.man);
		woman = (TextView) sexDialog.findViewById(R.id.woman);
		serect = (TextView) sexDialog.findViewById(R.id.serect);
		btn_sex_cancle = (Button) sexDialog.findViewById(R.id.btn_sex_cancle);
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
		serect.setOnClickListener(this);
		btn_sex_cancle.setOnClickListener(this);
	}

	/**
	 * 昵称修改回调
	 */
	MyInfoNicknameDialog.NicknameConfirmCallback nicknameConfirmBack = new MyInfoNicknameDialog.NicknameConfirmCallback() {

		@Override
		public void confirm(String value) {
			// An empty value leaves the label and the saved nickname unchanged, but the dialog is
			// still cleared and closed.
			if (!TextUtils.isEmpty(value)) {
				tv2_nickname.setText(value);
				UserModel.saveNickName(value);
			}
			nicknameDialog.setNullText();
			nicknameDialog.dismiss();
		}
	};
	MyInfoNicknameDialog.NicknameCancelCallback nicknameCancelBack = new MyInfoNicknameDialog.NicknameCancelCallback() {

		@Override
		public void cancel() {
			nicknameDialog.setNullText();
			nicknameDialog.dismiss();
		}
	};

	// 头像来源选项
	private String[] items = new String[] { "拍照", "选择本地图片", "取消" };

	private void showOptionsDialog() {
		new AlertDialog.Builder(this).setItems(items, click).show();
	}

	private DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// 拍照
			case 0:
				PhotoUtils.photoGraph(MyInfoActivity.this, photoPath,
						SAVE_AVATORNAME);
				break;
			// 本地图册
			case 1:
				PhotoUtils.albums(MyInfoActivity.this);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity.RESULT_CANCELED is 0, so a cancelled camera, album, crop or address screen is
		// ignored here, while super is still called below.
		if (resultCode != 0) {
			switch (requestCode) {
			case PHOTOZOOM:
				// 压缩照片
				startPhotoZoom(data.getData());
				break;
			case PHOTOTAKE:
				// 压缩照片
				startPhotoZoom(Uri.fromFile(new File(photoPath, SAVE_AVATORNAME)));
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			case REQUST_CODE:
				// Relies on the address screen returning a Bundle under "add" with a boolean
				// "addressChaged" and four address strings; the labels are updated only when that
				// flag is true.
				if (data.getBundleExtra("add").getBoolean("addressChaged")) {
					String add_city1 = data.getBundleExtra("add").getString(
							"add_city");
					String add_dist1 = data.getBundleExtra("add").getString(
							"add_dist");
					String add_street1 = data.getBundleExtra("add").getString(
							"add_street");
					String add_zipcode1 = data.getBundleExtra("add").getString(
							"add_zipcode");
					add_city.setText(add_city1);
					add_dist.setText(add_dist1);
					add_street.setText(add_street1);
					add_zipcode.setText(add_zipcode1);
				}
				addressChaged = false;
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 裁剪图片方法实现
	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop (aspect 1:1) scaled to 300 by 300. With return-data set to true,
		// the bitmap comes back in the result extras under "data", where getImageToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	// 保存裁剪之后的图片数据
	private void getImageToView(final Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The cropped bitmap is turned into bytes and sent for upload while the wait dialog is
			// shown.
			Bitmap photo = extras.getParcelable("data");
			byte[] bytes = PhotoUtils.Bitmap2Bytes(photo);
			wProgressDialog.setMessage("正在努力修改中..");
			wProgressDialog.show();
			UserModel.saveIcon2Leancloud(bytes, new ValueCallBack() {

				@Override
				public void ValueCallBack(Object result) {
					// Code 1 means the upload worked: the avatar is reloaded for the current user
					// and MainActivity.iconChanged is set to true. Any other code only closes the
					// dialog.
					int code = (Integer) result;
					wProgressDialog.dismiss();
					if (code == 1) {
						UserModel.getInstance().setUserIcon(
								AVUser.getCurrentUser(), iv_icon);
						MainActivity.iconChanged = true;
					}
				}
			});

		}
	}

	/**
	 * 查询当前用户信息并显示 1.查询头像 2.查询昵称 3.查询性别
	 */
	public void getCurrentUserInfo() {
		AVUser currentUser = AVUser.getCurrentUser();
		if (currentUser != null) {
			// 查询头像
			UserModel.getInstance().setUserIcon(currentUser, iv_icon);

			// 查询昵称
			String nick_name = currentUser.getString("nick_name");
			if (!TextUtils.isEmpty(nick_name)) {
				tv2_nickname.setText(nick_name);
			} else {
				UserModel.getInstance().getNikeNameFromLeancloud(tv2_nickname);
			}
			// 查询性别
			int gender = AVUser.getCurrentUser().getInt("gender");
			if (gender == 0) {
				tv2_gender.setText("保密");
			} else if (gender == 1) {
				tv2_gender.setText("男");
			} else if (gender == 2) {
				tv2_gender.setText("女");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen and returns true, so the event is consumed and not passed
		// on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

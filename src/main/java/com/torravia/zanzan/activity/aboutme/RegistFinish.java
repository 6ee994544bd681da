/*
 * Collects the last registration details (an avatar, a nickname and a gender) and submits them.
 * Tapping the avatar area opens a popup that offers the camera or the album. onActivityResult
 * sends either image path to ClipActivity and, when the clipped path comes back, stores it in
 * temppath and shows the image. registFinish will not submit until temppath and the nickname pass
 * StringUtils.stringIsLegal; it then passes them, with the gender code, to UserModel.saveRegist.
 * Both the title back button and the hardware back key return to RegistActivity.
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.MainActivity;
import com.torravia.zanzan.activity.RegistActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.clip.ClipActivity;
import com.torravia.zanzan.model.UserModel;
import com.torravia.zanzan.utils.PhotoUtils;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

@SuppressLint("ResourceAsColor") @TargetApi(16)
public class RegistFinish extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Re-read from the edit text on each submit attempt.
	 */
	private String nickname;
	// 样式变量
	private TextView tv_title;
	private EditText et_nickname;
	private RadioGroup mRadioGroup;
	private RelativeLayout rl_avater;
	private ImageView iv_avatar;
	private ImageView iv_avater_pic;
	private Button btn_regist_finish;
	/**
	 * Decoded from the clipped image each time a clip result arrives, and recycled in onDestroy.
	 */
	private Bitmap avaterBitmap;

	/**
	 * Gender codes passed to saveRegist: MAN when rb_gender_man is checked, WOMAN for any other
	 * checked button.
	 */
	public static int MAN = 1;
	public static int WOMAN = 2;

	private PopupWindow popWindow;
	private LayoutInflater layoutInflater;
	private TextView photograph;
	private TextView albums;
	private LinearLayout cancel;
	/**
	 * photoSavePath plus photoSaveName is the file path handed to the camera helper, and later to
	 * ClipActivity after a PHOTOTAKE result.
	 */
	private String photoSavePath;// 保存到SD卡路径
	private String photoSaveName;// 图片名
	
	private ImageView common_title_back_ib;
	/**
	 * Request codes matched in onActivityResult: 0 is an album pick, 1 a camera shot and 2 a clip
	 * result; 3 falls to the default branch there.
	 */
	public static final int PHOTOZOOM = 0; // 相册
	public static final int PHOTOTAKE = 1; // 相机
	public static final int IMAGE_COMPLETE = 2; // 结果
	public static final int CROPREQCODE = 3;// 缩放
	/**
	 * path is the uncropped source image; temppath is the clipped image path, and it is what
	 * registFinish checks and passes on.
	 */
	private String path;
	private String temppath;

	private WaitProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_finish);
		initView();
		initData();
		// Created after the views are set up, and reused by every registFinish call.
		dialog = new WaitProgressDialog(this);
	}

	/**
	 * Checks the first child of the gender group, so a gender is selected by default.
	 */
	private void initData() {
		// 给一个默认选项
		RadioButton rb = (RadioButton) mRadioGroup.getChildAt(0);
		rb.setChecked(true);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册完成");
		common_title_back_ib = (ImageView) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		rl_avater = (RelativeLayout) findViewById(R.id.rl_avater);
		rl_avater.setOnClickListener(this);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		iv_avater_pic = (ImageView) findViewById(R.id.iv_avater_pic);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_gender);
		btn_regist_finish = (Button) findViewById(R.id.btn_regist_finish);
		btn_regist_finish.setOnClickListener(this);

		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Cache directory on external storage, created up front so the camera helper has a place
		// to write the shot.
		photoSavePath = Environment.getExternalStorageDirectory() + "/zanzan/cache/";
		PhotoUtils.createDir(photoSavePath);// 创建图片存放的文件夹
		photoSaveName = "zanzan_avater.png";

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			goActivityAndFinish(RegistActivity.class);
			break;

		case R.id.rl_avater:
			showPopupWindow(rl_avater);
			break;

		case R.id.btn_regist_finish:

			registFinish();

			break;

		}
	}

	private void registFinish() {

		// Validation runs avatar first, then nickname; each failure shows a toast and returns
		// before the wait dialog appears.
		nickname = et_nickname.getText().toString();

		if (!StringUtils.stringIsLegal(temppath)) {
			showToast("亲，头像还没有设置...");
			return;
		}

		if (!StringUtils.stringIsLegal(nickname)) {
			showToast("亲，还要有昵称的啦...");
			return;
		}

		int sex;
		if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_gender_man) {
			sex = MAN;
		} else {
			sex = WOMAN;
		}

		dialog.setMessage("正在完成注册");
		dialog.show();

		// The callback receives an Integer. Only 1 moves on to MainActivity and closes
		// LoginActivity through its static finishActivity; any other value just hides the dialog
		// and leaves the user here to retry.
		UserModel.getInstance().saveRegist(temppath, nickname, sex, new SuccessCallback() {

			@Override
			public void success(Object data) {

				int i = (Integer) data;
				dialog.dismiss();
				if (i == 1) {
					goActivityAndFinish(MainActivity.class);

					LoginActivity.finishActivity();
				}
			}
		});

	}

	/**
	 * The popup is inflated on first use and then reused. The -1 by -1 size is MATCH_PARENT in
	 * both directions, and true makes it focusable.
	 */
	private void showPopupWindow(RelativeLayout parent) {
		if (popWindow == null) {
			View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
			popWindow = new PopupWindow(view, -1, -1, true);
			initPop(view);
		}
		// 控制弹出动画
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		// 设置PopupWindow可获得焦点
		popWindow.setFocusable(true);
		// 设置PopupWindow可触摸补丁区
		popWindow.setOutsideTouchable(true);
		// PopupWindow reacts to outside touches only when it has a background, so an empty
		// BitmapDrawable is set.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	public void initPop(View view) {
		photograph = (TextView) view.findViewById(R.id.photograph);
		albums = (TextView) view.findViewById(R.id.albums);
		cancel = (LinearLayout) view.findViewById(R.id.cancel);
		TextView delete = (TextView) view.findViewById(R.id.delete);
		// The delete entry of the popup layout is hidden on this screen, leaving camera, album and
		// cancel.
		delete.setVisibility(View.GONE);

		photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				NBSEventTrace.onClickEvent(clicked);
				// Each option dismisses the popup before launching, so it is gone when the user
				// comes back.
				popWindow.dismiss();
				PhotoUtils.photoGraph(RegistFinish.this,photoSavePath,photoSaveName);
			}
		});

		albums.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				NBSEventTrace.onClickEvent(clicked);
				popWindow.dismiss();
				PhotoUtils.albums(RegistFinish.this);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				NBSEventTrace.onClickEvent(clicked);
				popWindow.dismiss();
			}
		});

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is reached only on that
		// path when no early return fires.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// 从相册选取照片
			case PHOTOZOOM:
				if (data != null) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };

					@SuppressWarnings("deprecation")
					Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
					int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst())
						return;
					String img_path = actualimagecursor.getString(actual_image_column_index);

					path = img_path;

					Intent intent_alblum = new Intent(RegistFinish.this, ClipActivity.class);
					intent_alblum.putExtra("path", path);
					startActivityForResult(intent_alblum, IMAGE_COMPLETE);

				}

				else
					return;
				break;

			// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
			case PHOTOTAKE:
				// The intent data is not read here. The image is taken from the same photoSavePath
				// plus photoSaveName that was given to PhotoUtils.photoGraph.
				path = photoSavePath + photoSaveName;
				Uri uri = Uri.fromFile(new File(path));
				Intent intent_photo = new Intent(RegistFinish.this, ClipActivity.class);
				intent_photo.putExtra("path", path);
				startActivityForResult(intent_photo, IMAGE_COMPLETE);

				break;


			// 收到了剪辑完成的图片数据，将图片显示在界面上
			case IMAGE_COMPLETE:
				// Overwritten by every clip result, even when the extra is absent, so registFinish
				// always checks the latest one.
				temppath = data.getStringExtra("path");
				System.out.println("path----" + temppath);

				if (StringUtils.stringIsLegal(temppath)) {
					avaterBitmap = PhotoUtils.getLoacalBitmap(temppath);
					iv_avatar.setImageBitmap(avaterBitmap);
					iv_avater_pic.setVisibility(View.GONE);
				}

				break;

			default:
				break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			goActivityAndFinish(RegistActivity.class);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		
		// Frees the avatar's pixel memory; the isRecycled check stops a second recycle.
		if (avaterBitmap != null && !avaterBitmap.isRecycled()) {
			avaterBitmap.recycle();
		}
		super.onDestroy();
	}

	
}

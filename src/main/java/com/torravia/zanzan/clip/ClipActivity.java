/*
 * Loads the image named by the "path" extra into the crop view, shrunk by a power of two so it
 * stays at least as wide as the screen. If the extra is missing or the file cannot be decoded, a
 * toast is shown and the activity finishes. Otherwise the confirm button goes to
 * ClipConfirmListener, which gets this activity, and the image button just finishes.
 */
package com.torravia.zanzan.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 头像裁剪界面：显示"path"指定的图片，确定后由ClipConfirmListener保存裁剪结果并返回其路径"path"
 */
public class ClipActivity extends BaseActivity {

	/** 裁剪区域 */
	ClipImageLayout mClipImageLayout;
	/** 保存头像时的等待框 */
	WaitProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip);
		setTitle("裁剪头像");
		loadingDialog = new WaitProgressDialog(this);
		loadingDialog.setMessage("正在保存头像");
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

		// A null path and an unreadable file both give null here. The early return keeps listeners
		// off an activity that is already finishing.
		Bitmap bitmap = loadBitmap(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			showToast("图片加载失败");
			finish();
			return;
		}
		mClipImageLayout.setImageBitmap(bitmap);

		findViewById(R.id.btn_clip_confirm).setOnClickListener(new ClipConfirmListener(this));
		getImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				finish();
			}
		});
	}

	/**
	 * 按屏幕宽度缩小后读入图片
	 */
	private Bitmap loadBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int sampleSize = 1;
		// The sample size doubles while halving again would still leave the image at least
		// screen-wide. For example, width 4000 on a 1080 screen gives 4000/2=2000 ≥ 1080, so 2,
		// then 4000/4=1000 < 1080 stops the loop, and the image decodes 2000 wide. A width of 0 or
		// less skips the loop.
		while (options.outWidth / (sampleSize * 2) >= screenWidth) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}

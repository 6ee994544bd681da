/*
 * Bottom share panel. The constructor builds a full-width popup around a grid of platforms.
 * Callers set the content with a public setMessge overload before showing it, and tapping a cell
 * posts that content through the supplied UMSocialService to the matching platform, then closes
 * the panel. The text and media are stored in the controller, not in this class, so they must be
 * set before a tap.
 */
package com.torravia.zanzan.activity.costomview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torravia.zanzan.R;
import com.torravia.zanzan.adapter.ShareAdapter;
import com.torravia.zanzan.entity.ShareEnitity;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 底部分享面板（旧版友盟UMSocialService）：先setMessge设置分享内容，点平台后分享出去
 */
public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	/**
	 * Used to inflate the layout, build UMImage media, post the share and show the result toast.
	 */
	private Activity activity;
	private UMSocialService mController;
	/**
	 * true 分享完成后提示结果
	 */
	private boolean showResult;

	public SharePopupWindow(Activity activity, UMSocialService mController, boolean showResult) {
		super(activity);
		this.activity = activity;
		this.mController = mController;
		this.showResult = showResult;
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setFocusable(true);
		// Focusable and outside-touchable, together with the background drawable set next, let a
		// tap outside the panel or the back key close it.
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		View contentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
		GridView gridview = (GridView) contentView.findViewById(R.id.share_gridview);
		gridview.setAdapter(new ShareAdapter(activity));
		gridview.setOnItemClickListener(this);
		setContentView(contentView);
	}

	/**
	 * 分享的图片、文字和链接
	 */
	public void setMessge(Bitmap pic, String text, String url) {
		// The private overload runs first because it clears the media; setting the image
		// afterwards keeps that reset from wiping it. A null image leaves a text-only share.
		setMessge(text, url);
		if (pic != null) {
			mController.setShareMedia(new UMImage(activity, pic));
		}
	}

	/**
	 * 分享的图片地址、文字和链接
	 */
	public void setMessge(String picUrl, String text, String url) {
		setMessge(text, url);
		if (picUrl != null) {
			mController.setShareMedia(new UMImage(activity, picUrl));
		}
	}

	private void setMessge(String text, String url) {
		// The link is appended after one space, e.g. text "hi" and url "u" give "hi u"; a null url
		// shares the text alone.
		mController.setShareContent(url == null ? text : text + " " + url);
		mController.setShareMedia(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置和ShareEnitity.getShareEnititys()的顺序一致
		SHARE_MEDIA platform = ShareEnitity.getShareEnititys().get(position).getsHARE_MEDIA();
		// The post completes later; the listener below only logs and optionally shows a toast.
		mController.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				LogUtils.i("开始分享...");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status) {
				LogUtils.i("分享结束:" + platform + " " + status);
				if (showResult) {
					// Only status 200 counts as success; any other status code shows the failure
					// text.
					Toast.makeText(activity, status == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The panel closes as soon as the post starts, without waiting for the result.
		dismiss();
	}
}

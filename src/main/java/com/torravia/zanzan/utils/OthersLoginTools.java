/*
 * Signs a user in through QQ, WeChat or Sina Weibo using the Umeng social SDK, then logs into
 * LeanCloud with the resulting credentials. otherLogin runs OAuth, fetches the platform profile,
 * and on success passes the OAuth bundle and the profile to leancloud. leancloud logs in with auth
 * data, stores the nickname and avatar, and creates the app's own user number. The SuccessCallback
 * is the single result channel: it receives the object from createZanzanNumber on success and null
 * on each error, cancel or rejected-data path.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class OthersLoginTools {

	/**
	 * Activity that hosts the OAuth and profile requests and shows the toasts.
	 */
	private Activity activity;

	public OthersLoginTools(Activity mactivity) {
		this.activity = mactivity;
	}

	/**
	 * 会调用第三方并登录
	 * 
	 * @param platform
	 *            其他登陆平台
	 */
	public void otherLogin(final UMSocialService mController, final SuccessCallback sc, final SHARE_MEDIA platform) {

		mController.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
				LogUtils.i("start");
				AppShow.showToast(activity, "授权开始...");

			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {

				AppShow.showToast(activity, "授权失败:e="+e.getErrorCode());
				e.printStackTrace();
				if(sc!=null)sc.success(null);
			}

			@Override
			public void onComplete(final Bundle value, final SHARE_MEDIA platform) {
				final String uid = value.getString("uid");
				LogUtils.i("登录结果:" + value.keySet());
				// The profile is fetched only after OAuth completes. The uid is captured from the
				// OAuth bundle because the profile callback needs it to decide whether to
				// continue.
				mController.getPlatformInfo(activity, platform, new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
						LogUtils.i("获取平台数据开始...");
					}

					@Override
					public void onComplete(int status, final Map<String, Object> info) {

						// Continuing needs a 200 status, a non-null profile map and a non-empty
						// uid. Otherwise the caller receives null.
						if (status == 200 && info != null) {
							if (!TextUtils.isEmpty(uid)) {

								leancloud(sc, value, platform, info);

							} else {
								Toast.makeText(activity, "授权失败...", Toast.LENGTH_SHORT).show();
								sc.success(null);
							}

						} else {
							LogUtils.d("TestData 发生错误：" + status);
							AppShow.showToast(activity, "发生错误：" + status);
							sc.success(null);
						}

					}
				});

			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				LogUtils.w("onCancel");
				AppShow.showToast(activity, "授权结束-->onCancel()" + platform.getReqCode());
				if(sc!=null)sc.success(null);
			}

		});

	}

	private void leancloud(final SuccessCallback sc, Bundle value, final SHARE_MEDIA platform, final Map<String, Object> info) {
		LogUtils.i("value:" + value.keySet());
		String access_token = value.getString("access_token");
		/** 有的是access_key */
		if (!StringUtils.stringIsLegal(access_token)) {
			access_token = value.getString("access_key");
		}
		String openId = value.getString("uid");
		final String expires_at = "2020-07-22T07:16:15.314Z";
		LogUtils.i("accessToken present:" + StringUtils.stringIsLegal(access_token));
		LogUtils.i("openId:" + openId);

		String platformName;

		// Maps the Umeng platform to the platform name LeanCloud expects in auth data. Any
		// platform other than QQ or WeChat is sent as weibo.
		if (SHARE_MEDIA.QQ.equals(platform)) {
			platformName = "qq";
		} else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
			platformName = "weixin";
		} else if (SHARE_MEDIA.SINA.equals(platform)) {
			platformName = "weibo";
		} else {
			LogUtils.w("登陆类型未知，默认为微博登陆...");
			platformName = "weibo";
		}

		final AVUser.AVThirdPartyUserAuth userAuth = new AVUser.AVThirdPartyUserAuth(access_token, expires_at, platformName, openId);
		final LogInCallback<AVUser> loginCallback = new LogInCallback<AVUser>() {
			@Override
			public void done(AVUser user, AVException e) {
				if (e == null && user != null) {
					LogUtils.i("登录成功 -->user:" + user.toString() + "\ninfo=" + info);
					String zanzanName, titlePic;

					// Each platform names its profile fields differently. QQ uses screen_name,
					// Sina uses nickname, and every other platform uses nickname plus headimgurl
					// for the avatar. Either value is null when its key is absent.
					if (SHARE_MEDIA.QQ.equals(platform)) {
						zanzanName = (String) info.get("screen_name");
						titlePic = (String) info.get("profile_image_url");
					} else if (SHARE_MEDIA.SINA.equals(platform)) {
						zanzanName = (String) info.get("nickname");
						titlePic = (String) info.get("profile_image_url");
					} else {
						zanzanName = (String) info.get("nickname");
						titlePic = (String) info.get("headimgurl");
					}
					// The name and avatar are written first, then the user number is created. The
					// caller's callback fires only when that second step reports back.
					UserModel.getInstance().createUserTitlePic(zanzanName, titlePic);
					/** 并写入赞赞号 */
					UserModel.getInstance().createZanzanNumber(new SuccessCallback() {

						@Override
						public void success(Object object) {
							sc.success(object);
						}
					});

				} else {
					AppShow.showToast(activity, "授权成功-->LeanCloud登录失败..");
					e.printStackTrace();
					sc.success(null);
				}
			}
		};

		AVUser.loginWithAuthData(userAuth, loginCallback);
	}
}

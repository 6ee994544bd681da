/*
 * Loads message-board entries from LeanCloud on a background task and turns each one into a
 * MessageBoardEntity for the caller. getNearMessage first checks for external storage. Without it,
 * the caller's SuccessCallback gets null at once. Otherwise an AsyncTask sets up the AutoNavi
 * location services and reads the device position. It then queries the message class, keeps the
 * objects that InitMapUtils.searchObjectInDistance returns for that position, and maps them into
 * entities. The resulting list goes to the same callback in onPostExecute.
 */
package com.torravia.plugin.near.model;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.torravia.plugin.near.tools.AVUtils;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.DistanceTools;
import com.torravia.zanzan.utils.image.ImageCache;
import com.torravia.plugin.near.tools.InitMapUtils;
import com.torravia.plugin.near.tools.SDCardHelper;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.metaio.sdk.MetaioDebug;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 定义所有类型消息的Model。
 */
public class MessageBoardModel {

	ImageCache imageCache = new ImageCache();

	/**
	 * 获得附近的消息。
	 */
	public void getNearMessage(final Context context, final SuccessCallback sc) {
		// Without external storage no task is started, and the toast and the null result both run
		// on the caller's thread.
		if (!SDCardHelper.hasSDCard()) {
			AppShow.showToast(context, "请插入SD卡");
			sc.success(null);
		} else {

			AsyncTask<SuccessCallback, Void, List<MessageBoardEntity>> task = new AsyncTask<SuccessCallback, Void, List<MessageBoardEntity>>() {
				@Override
				protected List<MessageBoardEntity> doInBackground(
						SuccessCallback... params) {
					List<MessageBoardEntity> nearMetaDatas = new ArrayList<MessageBoardEntity>();
					// 初始化高德LBS的服务。
					InitMapUtils initMapUtils = new InitMapUtils();
					initMapUtils.initLocationManager(context);
					initMapUtils.initLBSAutoNavi(context);
					// 获取我的经纬度坐标
					AMapLocation alocation = initMapUtils.getAlocation();
					// The location is read only after both init calls; llp is the centre point
					// handed to the distance search below.
					LatLonPoint llp = new LatLonPoint(
							alocation.getLatitude(), alocation.getLongitude());
					initMapUtils.init_AutoNavi_Search();
					// 华为和三星机型不返回数据
					if (android.os.Build.MODEL.contains("HUAWEI")
							|| android.os.Build.MODEL.contains("SAMSUNG")) {
						// On these device models the task yields null, so onPostExecute passes
						// null to the callback, the same value as the no-SD-card path.
						return null;
					}

					// 获得LeanCloud上面的所有消息数据。
					List<AVObject> messages = AVUtils.qeuryClassInfo(
							AVUtils.MESSAGEBOARD, true);
					// Only the objects returned here become entities; a null or empty result gives
					// an empty list rather than null.
					List<AVObject> objectsInDistance = InitMapUtils
							.searchObjectInDistance(messages, llp);
					if (objectsInDistance != null && !objectsInDistance.isEmpty()) {
						for (AVObject object : objectsInDistance) {
							// 1.封装用户数据
							MessageBoardEntity mbe = new MessageBoardEntity();
							// The user pointer supplies the owner id, and setIsCreated compares it
							// with the signed-in user's id.
							AVUser temUser = (AVUser) object.get("user");
							mbe.setUserID((String) temUser.getObjectId());
							mbe.setEntityID(object.getObjectId());
							mbe.setIsCreated(temUser.getObjectId(), AVUser.getCurrentUser().getObjectId());
							// 留言的位置，类型1为居留留言
							mbe.setLatitude(object.getDouble("latitude"));
							mbe.setLongitude(object.getDouble("longitude"));
							// Type 1 marks a resident message; IGeometryTools draws type 1 with
							// draNearLeaveMessage and any other type as a business card.
							mbe.setMessageType(1);

							// - 获得用户的头像路径。
							File sendUserPhto;
							// The field is cast to File and wrapped with Uri.fromFile; a missing
							// value leaves the Uri null, which the drawing code skips.
							if ((sendUserPhto = (File) object.get("responder")) != null) {
								mbe.setSendUserImage(Uri
										.fromFile(sendUserPhto));
							} else {
								mbe.setSendUserImage(null);
							}

							// - 返回用户发送的留言
							String message = (String) object.get("message");
							// A missing or empty message falls back to a fixed placeholder title,
							// so the title set here is never null or empty.
							if (message != null && !message.equals("")) {
								mbe.setTitle(message);
							} else {
								mbe.setTitle("噢哇...我竟然没有留言？");
							}
							// Distance runs from the device position to the message's stored
							// coordinates.
							mbe.setDistance(DistanceTools.getDistance(alocation.getLatitude(),
									alocation.getLongitude(), object.getDouble("latitude"), object.getDouble("longitude")));
							// - 封装留言的图片，如果没有则为空。
							File temImagePath;
							if ((temImagePath = (File) object.get("image")) != null) {
								MetaioDebug.log("Thumb FilePath:"
										+ temImagePath);
								mbe.setMessgeImage(Uri.fromFile(temImagePath));
							} else {
								mbe.setMessgeImage(null);
							}
							nearMetaDatas.add(mbe);
						}
					}
					return nearMetaDatas;
				}

				@Override
				protected void onPostExecute(List<MessageBoardEntity> result) {
					// Runs on the main thread with the list from doInBackground, or null from the
					// device-model branch.
					sc.success(result);
				}

			};
			SuccessCallback[] callbacks = { sc };
			// sc is passed as the task parameter, but doInBackground reads sc from the enclosing
			// scope, not from params.
			NBSAsyncTaskInstrumentation.execute(task, callbacks);

		}
	}
}

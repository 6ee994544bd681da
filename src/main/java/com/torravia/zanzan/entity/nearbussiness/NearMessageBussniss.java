/*
 * Turns nearby-place entries into camera-facing image billboards in the metaio AR scene. Callers
 * fill the static list nearMessageBussniss, then call updateNearMassgeLeave. On the surface's
 * event queue, that method unloads every loaded geometry, clears App.NM and the radar, builds one
 * geometry per entry and empties the list. Each geometry's image comes from draNearBussniss, which
 * inflates a layout, picks an icon by subclass and caches the rendered PNG under an MD5 file name.
 */
package com.torravia.zanzan.entity.nearbussiness;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.NearMessage;
import com.torravia.plugin.near.tools.Constant;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.MD5;
import com.torravia.zanzan.utils.image.ImageTools;
import com.metaio.sdk.MetaioDebug;
import com.metaio.sdk.MetaioSurfaceView;
import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IGeometryVector;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.metaio.sdk.jni.IRadar;
import com.metaio.sdk.jni.LLACoordinate;
import com.metaio.sdk.jni.Vector3d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class NearMessageBussniss implements NearMessage,
		Serializable {

	abstract public String getTitle();

	abstract public void setTitle(String title);

	abstract public String getPhone();

	abstract public void setPhone(String phone);


	abstract public int getDistance();

	abstract public void setDistance(int distance);
	
	abstract public String getPoiID();

	abstract public void setPoiID(String poiID);
	/**
	 * 当前显示广告信息
	 */
	public static List<NearMessageBussniss> nearMessageBussniss = new ArrayList<NearMessageBussniss>();

	/**
	 * 更新当前点离开的所有的广告的点
	 */
	public static void updateNearMassgeLeave(final MetaioSurfaceView mSurfaceView, final IMetaioSDKAndroid metaioSDK,
			final IRadar mRadar) {
		// With a null surface view nothing is queued, and the list keeps its entries for the next
		// call.
		if (mSurfaceView != null) {
			// Runs later on the surface's event queue, so the list is read when the runnable
			// executes, not when this method returns.
			mSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					
					// Every loaded geometry is unloaded, not only those built from an earlier
					// batch of this list.
					IGeometryVector GV = metaioSDK.getLoadedGeometries();
					for (int i = 0; i < GV.size(); i++) {
						IGeometry iGeometry = GV.get(i);
						metaioSDK.unloadGeometry(iGeometry);
					}
					App.NM.clear();

					if (mRadar != null) {
						mRadar.removeAll();
					}

					// Geometries are keyed in App.NM by entity id, so two entries with the same id
					// leave only the later one in the map.
					for (int i = 0; i < nearMessageBussniss.size(); i++) {
						NearMessageBussniss nearMessageUserLeave = nearMessageBussniss
								.get(i);
						IGeometry iGeometry = createNearMassgeIGeometry(
								metaioSDK, nearMessageUserLeave);
						if (iGeometry != null) {
							App.NM.put(iGeometry.getName(),
									nearMessageUserLeave);
							if (mRadar != null) {
								mRadar.add(iGeometry);
							}
						} else {
							LogUtils.e("iGeometry is " + iGeometry);
						}
					}
					// The list is emptied after use, so a second call with nothing added clears
					// the scene and shows no billboards.
					nearMessageBussniss.clear();
				}

			});
		}
	}

	/**
	 * 根据广告信息创建IGeometry
	 */
	public static IGeometry createNearMassgeIGeometry(
			IMetaioSDKAndroid metaioSDK,
			NearMessageBussniss nearMessageUserLeave) {

		IGeometry geometry = null;

		// A null path means the image could not be drawn or saved; the method then logs and
		// returns null.
		String path = draNearBussniss(nearMessageUserLeave);
		if (path != null) {
			geometry = metaioSDK.createGeometryFromImage(path);
			if (geometry == null) {
				return null;
			}

			// 随机位置高度
			float translationX = 0;
			float translationY = 0;
			// Z lies in [0, 100000) and takes a random sign.
			float translationZ = (float) (Math.random() * 100000);
			
			// Example: random values 0.3 then 0.7 give Z = 30000, kept positive; 0.3 then 0.2 give
			// Z = -30000.
			if (Math.random() < 0.5) {
				translationZ *= -1;
			}
			// 设置真实经纬度
			LLACoordinate LLACoordinate = new LLACoordinate(nearMessageUserLeave
					.getLocationPoint().getLatitude(), nearMessageUserLeave
					.getLocationPoint().getLongitude(), 0, 0);
			Vector3d translation = new Vector3d(translationX, translationY,
					translationZ);
			geometry.setTranslationLLA(LLACoordinate);
			geometry.setLLALimitsEnabled(true);
			// The name set here is what updateNearMassgeLeave uses as the App.NM key.
			geometry.setName(nearMessageUserLeave.getENTITY_ID());
			geometry.setBillboardModeEnabled(true);
			geometry.setTranslation(translation);
			geometry.setScale(100);

		} else {
			MetaioDebug.log(Log.ERROR, "Missing files for POI geometry");
		}

		return geometry;
	}

	/**
	 * 根据不同的广告创建
	 */
	private static String draNearBussniss(NearMessageBussniss mbe) {
		String path = null;
		try {

			// Every text drawn on the image keys the cache, so a new distance or phone is redrawn.
			final String picName = MD5.getMD5(mbe.getENTITY_ID()
					+ mbe.getTitle() + mbe.getDistance() + mbe.getPhone());
			// The concatenated path matches the File built on the next line only if
			// APP_SDCARD_PATH_AR ends with a separator.
			path = Constant.APP_SDCARD_PATH_AR + picName;
			File file = new File(Constant.APP_SDCARD_PATH_AR, picName);
			// A cached file of 0 or 1 byte counts as missing and is drawn again.
			if (file.exists() && file.length() > 1) {
				LogUtils.i("该图片已经存在了-->PATH:" + path);
			} else {
				LogUtils.i("该图片不存在绘制开始-->PATH:" + path);

				LayoutInflater inflater = LayoutInflater.from(App.context);
				View view = inflater.inflate(R.layout.view_near_bussniss, null);

				ImageView type_pic = (ImageView) view.findViewById(R.id.type_pic);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView distance = (TextView) view.findViewById(R.id.tv_distance);
				TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
				//设置类型图片
				if(mbe instanceof NearMessageFood){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[3]);
				}else if(mbe instanceof NearMessageGoods){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[7]);
				}else if(mbe instanceof NearMessageScenery){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[4]);
				}else if(mbe instanceof NearMessageTraffic){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[0]);
				}else if(mbe instanceof NearMessageStores){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[1]);
				}else if(mbe instanceof NearMessageWC){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[2]);
				}else if(mbe instanceof NearMessageHospital){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[5]);
				}else if(mbe instanceof NearMessageFallow){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[6]);
				}else if(mbe instanceof NearMessageBank){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[8]);
				}else if(mbe instanceof NearMessageHome){
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[9]);
				}else {
					type_pic.setImageResource(Constant.BUSSNISS_MESSAGE_TYPES[10]);
				}

				tv_name.setText(mbe.getTitle());
				distance.setText("距离:"+mbe.getDistance()+"米");
				// A null or empty phone leaves tv_phone with whatever text the layout gives it.
				if(!TextUtils.isEmpty(mbe.getPhone())){
					tv_phone.setText("电话:"+mbe.getPhone());
				}
		
				// The view is rendered at the display width reported by DisplayTools.
				int textureWidth = DisplayTools.getInstance().getDisplayWidth();
				Bitmap billboard = new ImageTools().getViewBitmap(view,
						textureWidth);
				FileOutputStream outHJA = null;
				// The finally block closes the stream and recycles the bitmap even if writing
				// fails; the failure then reaches the outer catch.
				try {
					outHJA = new FileOutputStream(path);

					billboard.compress(Bitmap.CompressFormat.PNG, 90, outHJA);
					outHJA.write(0);
				} finally {
					if (outHJA != null) {
						outHJA.close();
					}
					if (!billboard.isRecycled()) {
						billboard.recycle();
					}
				}
				LogUtils.i("Texture file is saved to " + path);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return path;

	}



}

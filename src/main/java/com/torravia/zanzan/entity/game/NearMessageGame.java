/*
 * Represents a nearby game as an AR billboard and rebuilds the AR scene from a shared static list
 * of games. updataGameGeometry queues a task through queueEvent that unloads every loaded
 * geometry, clears the radar and App.NM, and then passes each listed game to createPOIGeometry.
 * That method calls createNearMessageGames, which reuses a cached PNG named after the entity ID or
 * draws one from a background resource, the game's source image and its name. It then builds a
 * billboard geometry from that PNG, placed at the game's latitude and longitude. Only games that
 * yield a geometry go into the radar and App.NM.
 */
package com.torravia.zanzan.entity.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.avos.avoscloud.AVGeoPoint;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.NearMessage;
import com.torravia.plugin.near.tools.Constant;
import com.torravia.zanzan.utils.LogUtils;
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
import java.io.IOException;
import java.util.Vector;

public class NearMessageGame implements NearMessage {
	/**
	 * Public, static and shared; the queued task reads it by index, and Vector synchronizes each
	 * size and get call separately, not the loop as a whole.
	 */
	public static Vector<NearMessageGame> nearMessageMessageGames = new Vector<NearMessageGame>();
	private String id;
	private Uri arPicUri;
	private AVGeoPoint avGeoPoint;

	/** 文字颜色 */
	private static int textColor = 0;

	/**
	 * Resolves the colour only on the first construction, while textColor is still 0;
	 * createNearMessageGames later finds it set and skips its own lookup.
	 */
	public NearMessageGame() {
		if (textColor == 0) {
			textColor = App.context.getResources().getColor(R.color.black);
		}
	}

	@Override
	public String getENTITY_ID() {
		return id;
	}

	@Override
	public void setENTITY_ID(String eNTITY_ID) {
		id = eNTITY_ID;
	}

	@Override
	public void setLocationPoint(AVGeoPoint avGeoPoint) {
		this.avGeoPoint = avGeoPoint;
	}

	@Override
	public AVGeoPoint getLocationPoint() {
		return avGeoPoint;
	}

	public Uri getArPicUri() {
		return arPicUri;
	}

	public void setArPicUri(Uri arPicUri) {
		this.arPicUri = arPicUri;
	}

	private String messageGameName;
	private String loadingGameUrl;

	public String getMessageGameName() {
		return messageGameName;
	}

	public void setMessageGameName(String messageGameName) {
		this.messageGameName = messageGameName;
	}

	public String getLoadingGameUrl() {
		return loadingGameUrl;
	}

	public void setLoadingGameUrl(String loadingGameUrl) {
		this.loadingGameUrl = loadingGameUrl;
	}

	/**
	 * 用附近的游戏列表重建AR Geometry和雷达点。
	 */
	public static void updataGameGeometry(MetaioSurfaceView mSurfaceView,
			final IMetaioSDKAndroid metaioSDK, final IRadar mRadar) {
		// If any argument is null, nothing is queued and the scene keeps its current geometries
		// and radar points.
		if (mSurfaceView != null && metaioSDK != null && mRadar != null) {
			// 执行更新
			mSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					// 移除所有加载的Geometry
					IGeometryVector GV = metaioSDK.getLoadedGeometries();
					for (int i = 0; i < GV.size(); i++) {
						IGeometry iGeometry = GV.get(i);
						metaioSDK.unloadGeometry(iGeometry);
					}
					if (mRadar == null) {
						LogUtils.e("mRadar==" + mRadar);
						return;
					} else {
						// 移除所有雷达点
						App.NM.clear();
						mRadar.removeAll();

						for (int i = 0; i < nearMessageMessageGames.size(); i++) {
							NearMessageGame nearMessageGame = nearMessageMessageGames
									.get(i);
							// 创建Geometry
							IGeometry iGeometry = createPOIGeometry(metaioSDK,
									nearMessageGame);
							// A game whose billboard cannot be produced gives a null geometry and
							// is left off both the radar and App.NM.
							if (iGeometry != null) {
								mRadar.add(iGeometry);
								App.NM.put(nearMessageGame.getENTITY_ID(),
										nearMessageGame);
							}
						}
						LogUtils.i("显示数据正在切换结束...");
					}

				}
			});
		}
	}

	/**
	 * 创建Game AR。
	 */
	public static NearMessageGame createNearMessageGames(
			NearMessageGame nearMessageGame) {
		// The cache is keyed only by entity ID, so while a file longer than one byte exists, a
		// changed name or source image is not redrawn.
		File file = new File(Constant.APP_SDCARD_PATH_AR,
				nearMessageGame.getENTITY_ID());
		if (file.exists() && file.length() > 1) {
			// 已有本地缓存图片
			nearMessageGame.setArPicUri(Uri.parse(file.getPath()));
		} else {
			if (textColor == 0) {
				textColor = App.context.getResources().getColor(R.color.white);
			}
			Bitmap mBackgroundImage = BitmapFactory.decodeResource(
					App.context.getResources(), R.drawable.game_info);
			// Resource bitmaps decode as immutable, so a mutable ARGB_8888 copy is needed before a
			// Canvas can draw on it.
			Bitmap billboard = mBackgroundImage.copy(Bitmap.Config.ARGB_8888,
					true);
			int height = billboard.getHeight();

			int w = 30;

			Paint mPaint = new Paint();
			Canvas canvas = new Canvas(billboard);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(60);
			mPaint.setTypeface(Typeface.DEFAULT);
			mPaint.setTextAlign(Align.CENTER);
			try {
				// Rendering needs arPicUri to already hold the source image; without it and
				// without a cached file, the game becomes null.
				if (nearMessageGame.getArPicUri() != null) {

					Bitmap bp = MediaStore.Images.Media.getBitmap(
							App.context.getContentResolver(),
							nearMessageGame.getArPicUri());
					Bitmap resizeBitmap = ImageTools.zoom(bp, height / 2);
					// Layout uses integer division on the background height h. For h = 300 and w =
					// 30, the zoomed image is drawn at (130, 130) and the name at x = 280, y =
					// 200.
					canvas.drawBitmap(resizeBitmap, w + height / 3,
							height / 3 + w, mPaint);

					String text = nearMessageGame.getMessageGameName();
					Paint paintText = new Paint();
					Rect bounds = new Rect();
					paintText.getTextBounds(text, 0, text.length(), bounds);
					paintText.setColor(Color.WHITE);// 画笔设置白色
					paintText.setTextSize(60);// 画笔字体大小
					Typeface font = Typeface.create("宋体",
							android.graphics.Typeface.BOLD);
					paintText.setTypeface(font);
					paintText.setTextAlign(Align.LEFT);

					canvas.drawText(text, height - height / 6 + w, height / 3 * 2,
							paintText);

					// 将创建好的AR Bitmap写入本地硬件SDCard
					FileOutputStream out = new FileOutputStream(file);
					// PNG is lossless, so the quality value 90 has no effect.
					billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.close();

					nearMessageGame.setArPicUri(Uri.fromFile(file));
					// 释放Bitmap
					if (!mBackgroundImage.isRecycled()) {
						mBackgroundImage.recycle();
					}
					if (!billboard.isRecycled()) {
						billboard.recycle();
					}
					if (!resizeBitmap.isRecycled()) {
						resizeBitmap.recycle();
					}
				} else {
					nearMessageGame = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				nearMessageGame = null;
			}
		}

		return nearMessageGame;
	}

	/**
	 * Creates a POI geometry
	 * 
	 * @param game
	 *            the game
	 * @return the IGeometry
	 */
	private static IGeometry createPOIGeometry(IMetaioSDKAndroid metaioSDK,
			NearMessageGame game) {
		NearMessageGame nearMessageGame = createNearMessageGames(game);

		IGeometry geometry = null;
		if (nearMessageGame != null) {
			if (nearMessageGame.getArPicUri() != null) {
				final String top = nearMessageGame.getArPicUri().getPath();
				if (top != null) {
					// Value in [0,100000), negated when its whole part is odd.
					float ele = (float) (Math.random() * 100000);
					if (((int) ele) % 2 == 0) {
					} else {
						ele = -ele;
					}

					// From here on the game's location point must be non-null, since its latitude
					// and longitude are read without a check.
					geometry = metaioSDK.createGeometryFromImage(top);
					if (geometry == null) {
						MetaioDebug.log(Log.ERROR,
								"Could not create POI geometry from " + top);
						return null;
					}
					// set the geometry coordinate system to LLA
					geometry.setTranslationLLA(new LLACoordinate(game
							.getLocationPoint().getLatitude(), game
							.getLocationPoint().getLongitude(), 0, 0));
					/**
					 * Make sure the geometry's translation is always within the
					 * specified LLA limits, so when it would leave the render
					 * range, it is set to be exactly rendered at the edge of
					 * the range.
					 */

					geometry.setLLALimitsEnabled(true);

					// The name matches the key used for App.NM, so a geometry can be traced back
					// to its game by entity ID.
					geometry.setName(game.getENTITY_ID());
					// Shifts the billboard along z by the random ele, so games at identical
					// coordinates very likely get different offsets.
					geometry.setTranslation(new Vector3d(0.0f, 0.0f, ele));
					geometry.setBillboardModeEnabled(true);// 设置广告板（仅X,Y）
					geometry.setScale(100f);

				} else {
					MetaioDebug.log(Log.ERROR,
							"Missing files for POI geometry");
				}
			} else {
				LogUtils.e("nearMessageGame or nearMessageGame.getArPicUri() is null.");
			}
		} else {
			LogUtils.e("nearMessageGame or nearMessageGame.getArPicUri() is null.");
		}

		return geometry;
	}

}

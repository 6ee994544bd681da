/*
 * Renders message-board entities into PNG texture files under APP_SDCARD_PATH and returns their
 * path. A file with the same name is reused instead of redrawn. getAnnotationImageForTitle chooses
 * the style by message type. Type 1 is drawn on a copy of a scaled background with an optional
 * message image, a sender avatar and the title. Any other type is inflated from a layout and
 * rendered to a bitmap. File names are MD5 hashes of entity fields, so changed fields produce a
 * new file. The constructor needs DisplayTools initialised, and errors yield null instead of a
 * path.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravia.plugin.near.R;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.torravia.zanzan.utils.ImageUtils;
import com.torravia.zanzan.utils.MD5;
import com.lidroid.xutils.util.LogUtils;
import com.metaio.sdk.MetaioDebug;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileOutputStream;

/**
 * IGeometry的工具类。</BR>
 * 
 */
public class IGeometryTools {

	private Context context;
	private Bitmap mBackgroundImage;
	// 消息的类型图标。
	private int[] messageTypes = { R.drawable.message_icon_goods_bottom,
			R.drawable.message_icon_food_bottom,
			R.drawable.message_icon_z_bottom, R.drawable.message_icon_j_bottom,
			R.drawable.message_icon_f_bottom };
	// 留言字体颜色
	private int textColor;

	public IGeometryTools(Context context) {
		this.context = context;
		this.mBackgroundImage = NBSBitmapFactoryInstrumentation.decodeResource(
				context.getResources(), R.drawable.metaio_board_back);
		int displayWidth = DisplayTools.getInstance().getDisplayWidth();
		// zoom receives half and a fifth of the screen width, for example 540 and 216 on a 1080 px
		// wide screen.
		this.mBackgroundImage = ImageUtils.zoom(mBackgroundImage,
				displayWidth / 2, displayWidth / 5);
		this.textColor = context.getResources().getColor(
				(R.color.black));
	}

	Rect src = new Rect();
	Rect dst = new Rect();

	/**
	 * 通过传递留言的参数获得背景的图片。
	 * 
	 * @param mbe
	 * @return 图片路径
	 */
	public String getAnnotationImageForTitle(MessageBoardEntity mbe) {

		// 通过留言的类型来划分(1为居留留言，其他为商家信息)
		if (mbe.getMessageType() == 1) {
			return draNearLeaveMessage(mbe);
		} else {
			return draNearBussniss(mbe);
		}

	}

	/** 绘制展示图片的覆盖物 */
	private String draNearBussniss(MessageBoardEntity mbe) {
		String texturepath = "";
		Bitmap billboard = null;

		try {
			// 设置文件名
			String picName = MD5.getMD5(mbe.getEntityID() + mbe.getTitle() + mbe.getDistance() + mbe.getPhone());
			
			// Business textures carry no .png extension, and their hash covers id, title, distance
			// and phone, so a changed distance creates a new file.
			texturepath = Constant.APP_SDCARD_PATH +  picName;
			File file = new File(Constant.APP_SDCARD_PATH, picName);
			// An existing file is returned as is, without redrawing.
			if(!file.exists()) {
				LogUtils.i("该图片绘制开始...");
				int type = mbe.getMessageType();
				View view = LayoutInflater.from(context).inflate(
						R.layout.view_near_bussniss, null);
				ImageView type_pic = (ImageView) view
						.findViewById(R.id.type_pic);
				// 根据消息的类别设置类型图标。
				switch (type) {
				// Types 2 to 5 map to the first four messageTypes icons; any other type uses the
				// fifth.
				case 2:
					type_pic.setImageResource(messageTypes[0]);
					break;
				case 3:
					type_pic.setImageResource(messageTypes[1]);
					break;
				case 4:
					type_pic.setImageResource(messageTypes[2]);
					break;
				case 5:
					type_pic.setImageResource(messageTypes[3]);
					break;
				default:
					type_pic.setImageResource(messageTypes[4]);
					break;
				}

				// 设置消息名称。
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_name.setText(mbe.getTitle());

				// 设置消息距离。
				TextView distance = (TextView) view
						.findViewById(R.id.tv_distance);
				distance.setText("距离:" + mbe.getDistance() + "米");

				// 设置消息发布者的电话。
				TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
				tv_phone.setText("电话:" + mbe.getPhone());

				// 获得展示图的大小
				LogUtils.i("图片宽度:with="
						+ DisplayTools.getInstance().getDisplayWidth());
				// Rendered width is half the screen width, 540 on a 1080 px screen.
				int with = DisplayTools.getInstance().getDisplayWidth() / 2;
				LogUtils.i("图片宽度:with=" + with);
				billboard = new ImageUtils().getViewBitmap(view, with);

				try {
					// 保存纹理图片
					FileOutputStream out = new FileOutputStream(texturepath);
					// PNG is lossless, so the quality value 90 has no effect on the output.
					billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.close();

					MetaioDebug.log("Texture file is saved to " + texturepath);
				} catch (Exception e) {
					MetaioDebug.log("Failed to save texture file");
					e.printStackTrace();
					// The isRecycled check guards this recycle; the finally block still runs after
					// this return.
					if (!billboard.isRecycled()) {
						billboard.recycle();
					}
					return null;
				}
			}else{
				LogUtils.i("该图片已经存在了-->PATH:"+texturepath);
			}
		} catch (Exception e) {
			MetaioDebug.log("Error creating annotation texture: "
					+ e.getMessage());
			MetaioDebug.printStackTrace(3, e);
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit, including the existing-file path, where billboard is still null.
			if (billboard != null) {
				billboard.recycle();
			}
		}
		return texturepath;
	}

	/** 绘制留言的覆盖物 */
	private String draNearLeaveMessage(MessageBoardEntity mbe) {
		String texturepath = "";
		Bitmap billboard = null;

		try {
			// 设置文件名
			String picName = MD5.getMD5(mbe.getEntityID() + mbe.getTitle())+ ".png";
			
			// Concatenation here and File(parent, name) below name the same file because
			// APP_SDCARD_PATH ends with a separator.
			texturepath = Constant.APP_SDCARD_PATH + picName;
			File file = new File(Constant.APP_SDCARD_PATH, picName);
			if(!file.exists()) {
				
				/****************************以下为留言的样式信息**********************************/
				// 设置消息内容的信息。
				Paint mPaint = new Paint();

				// - 设置背景的照片
				billboard = mBackgroundImage.copy(Bitmap.Config.ARGB_8888, true);
				// The copy is mutable ARGB_8888, so the Canvas can draw on it while
				// mBackgroundImage stays untouched for later calls.
				int w = billboard.getWidth();
				int h = billboard.getHeight();
				// A 5 px inset used for the images and the text.
				int border = 5;

				Canvas canvas = new Canvas(billboard);
				Bitmap resizeBitmap = null;

				// - 设置留言内容的字体样式,字体颜色设置为白色。
				mPaint.setColor(Color.WHITE);
				mPaint.setTextSize(24);
				mPaint.setTypeface(Typeface.DEFAULT);
				mPaint.setTextAlign(Paint.Align.CENTER);

				// - 留言的主体信息组件。
				String text;

				// - 1.将留言的图片绘制上去。
				if (mbe.getMassgeImage() != null) {
					Bitmap bp = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
							mbe.getMassgeImage());
					// If the message image cannot be loaded, FolderUtils.deleteFolderFile is
					// called on the app folder and null is returned.
					if (bp == null) {
						new FolderUtils().deleteFolderFile(Constant.APP_SDCARD_PATH,false);
						return null;
					}
					// zoom receives h minus both borders, 206 for h = 216. Drawing starts at x = w
					// - h, 324 for w = 540, placing the image at the right edge.
					resizeBitmap = ImageUtils.zoom(bp, h - (border * 2));
					int left = w - h ;
					canvas.drawBitmap(resizeBitmap, left,
							border, mPaint);
				}
				
				// - 2.将发送用户的头像绘制到Canvas中。
				if (mbe.getSendUserImage() != null) {
					Bitmap bp = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
							mbe.getSendUserImage());
					// The avatar gets half the height, 108 for h = 216, and sits at the top-left
					// border.
					resizeBitmap = ImageUtils.zoom(bp, h / 2);
					canvas.drawBitmap(resizeBitmap, border, border, mPaint);
				}
				
				// - 3.将这句话写入。
				text = mbe.getTitle().trim();

				Rect bounds = new Rect();
				mPaint.getTextBounds(text, 0, text.length(), bounds);
				mPaint.setColor(textColor);
				// With CENTER alignment, x is the text midpoint, so half the text width plus
				// border puts the left edge at the border. The baseline lies below mid-height by
				// the text height plus the border.
				canvas.drawText(text, bounds.width() / 2 + border, h / 2
						+ bounds.height() + border, mPaint);

				try {
					// 保存纹理图片
					FileOutputStream out = new FileOutputStream(texturepath);
					billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.close();
					MetaioDebug.log("Texture file is saved to "
							+ texturepath);

					// Returning here still runs finally, which recycles billboard after the file
					// is written.
					return texturepath;
				} catch (Exception e) {
					MetaioDebug.log("Failed to save texture file");
					e.printStackTrace();
					if (!billboard.isRecycled()) {
						billboard.recycle();
					}
					if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
						resizeBitmap.recycle();
					}

					return null;
				}
			}else{
				LogUtils.i("该图片已经存在了-->PATH:"+texturepath);
			}
		} catch (Exception e) {
			MetaioDebug.log("Error creating annotation texture: "
					+ e.getMessage());
			MetaioDebug.printStackTrace(3, e);
			e.printStackTrace();
			return null;
		} finally {
			if (billboard != null) {
				billboard.recycle();
			}
		}
		// Reached only when the file already existed.
		return texturepath;
	}
}

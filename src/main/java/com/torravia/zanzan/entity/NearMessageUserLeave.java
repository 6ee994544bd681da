/*
 * Builds AR billboard textures for nearby messages and places them as geometries in the metaio AR
 * scene. updateNearMassgeLeave defers a task through the surface view's queueEvent. That task
 * unloads every loaded geometry, clears App.NM and the radar, turns each entry of the static list
 * nearMessageUserLeaves into a geometry through createNearMassgeIGeometry, and then empties the
 * list. createNearMassgeIGeometry calls draNearMessage, which picks one of two layouts. Both
 * layouts render a PNG named by the MD5 of ENTITY_ID under Constant.APP_SDCARD_PATH_AR and return
 * its path, or null on failure. The list must be filled before the queued task runs, because the
 * task reads it only then and clears it afterwards.
 */
package com.torravia.zanzan.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.plugin.near.tools.Constant;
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
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class NearMessageUserLeave implements NearMessageLeave {
    private String title;
    private AVGeoPoint avGeoPoint;
    /**
     * Used as the geometry name, as the key in App.NM and as the MD5 input for the texture file
     * name, so two messages with the same id share one cached PNG.
     */
    public String ENTITY_ID;
    /**
     * Decoded asset backgrounds shared across calls of draNearLeaveMessage. Drawing happens on
     * copies, so these stay unchanged, and they are decoded again only when null or recycled.
     */
    private static Bitmap NearLeaveBack;
    private static Bitmap NearLeaveBackAnonymous;
    private String sendUserNickName;
    private String message;
    private String messagTitle;
    private List<String> messgeImages;
    private AVQuery<AVOArMessageComment> replyQuery;
    private AVUser sendUser;
    private Date createdDate;
    private int distance;
    private boolean isAnonymous;
    private String goToUrl;
    private int messageType;
    /**
     * Shared work list, drained by the task queued in updateNearMassgeLeave; entries are read
     * there by index and the list is cleared once the loop ends.
     */
    public static Vector<NearMessageUserLeave> nearMessageUserLeaves = new Vector<>();
    private Uri sendUserImage;
    /**
     * Whether this is null decides which layout draNearMessage renders.
     */
    private Uri messgeImage;

    public NearMessageUserLeave() {}

    public NearMessageUserLeave(String title, AVGeoPoint avGeoPoint, String ENTITY_ID) {
        this.title = title;
        this.avGeoPoint = avGeoPoint;
        this.ENTITY_ID = ENTITY_ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setLocationPoint(AVGeoPoint avGeoPoint) {
        this.avGeoPoint = avGeoPoint;
    }

    @Override
    public AVGeoPoint getLocationPoint() {
        return avGeoPoint;
    }

    @Override
    public Uri getSendUserImage() {
        return sendUserImage;
    }

    @Override
    public void setSendUserImage(Uri sendUserImage) {
        this.sendUserImage = sendUserImage;
    }

    @Override
    public Uri getMassgeImage() {
        return messgeImage;
    }

    @Override
    public void setMessgeImage(Uri messgeImage) {
        this.messgeImage = messgeImage;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String getENTITY_ID() {
        return ENTITY_ID;
    }

    @Override
    public void setENTITY_ID(String ENTITY_ID) {
        this.ENTITY_ID = ENTITY_ID;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessagTitle() {
        return messagTitle;
    }

    public void setMessagTitle(String messagTitle) {
        this.messagTitle = messagTitle;
    }

    public List<String> getMessgeImages() {
        return messgeImages;
    }

    public void setMessgeImages(List<String> messgeImages) {
        this.messgeImages = messgeImages;
    }

    public AVQuery getReplyQuery() {
        return replyQuery;
    }

    public void setReplyQuery(AVQuery<AVOArMessageComment> replyQuery) {
        this.replyQuery = replyQuery;
    }

    public AVUser getSendUser() {
        return sendUser;
    }

    public void setSendUser(AVUser sendUser) {
        this.sendUser = sendUser;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getGoToUrl() {
        return goToUrl;
    }

    public void setGoToUrl(String goToUrl) {
        this.goToUrl = goToUrl;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * A null message image selects the default layout, and any other value selects the business
     * layout; either way the result is the saved PNG path, or null if rendering or saving failed.
     */
    public static String draNearMessage(final NearMessageUserLeave mbe) {
        return mbe.getMassgeImage() == null ? draNearLeaveMessage(mbe) : draNearBusenissMessage(mbe);
    }

    /**
     * 绘制默认图形
     */
    private static String draNearLeaveMessage(final NearMessageUserLeave mbe) {
        Bitmap billboard = null;//绘制的图形bitmap
        Bitmap resizeBitmap = null;//处理过得bipmap
        try {
            // An existing file is returned untouched, so later changes to the title, avatar or
            // anonymity of a message with the same ENTITY_ID do not show until that file is
            // removed.
            final String picName = MD5.getMD5(mbe.getENTITY_ID());
            File file = new File(Constant.APP_SDCARD_PATH_AR, picName);
            if (file.exists()) {
                return file.getPath();
            }
            LogUtils.i("draNearLeaveMessage===============附近留言背景图片创建...");
            Paint mPaint = new Paint();
            // Anonymous senders use a separate background asset, cached in its own static field.
            if (mbe.isAnonymous()) {
                //匿名用户
                if (NearLeaveBackAnonymous == null || NearLeaveBackAnonymous.isRecycled()) {
                    NearLeaveBackAnonymous = null;
                    InputStream is = App.context.getAssets().open("message_info_anonymous.png");
                    NearLeaveBackAnonymous = BitmapFactory.decodeStream(is);
                    is.close();
                    LogUtils.i("附近留言背景图片创建...");
                }
                // Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is drawn on; the
                // cached original is left as is and the copy is recycled in the outer finally.
                billboard = NearLeaveBackAnonymous.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                //登录用户
                if (NearLeaveBack == null || NearLeaveBack.isRecycled()) {
                    NearLeaveBack = null;
                    InputStream is = App.context.getAssets().open("message_info.png");
                    NearLeaveBack = BitmapFactory.decodeStream(is);
                    is.close();
                    LogUtils.i("附近留言背景图片创建...");
                }

                billboard = NearLeaveBack.copy(Bitmap.Config.ARGB_8888, true);
            }

            // All positions derive from the background size: avatar drawn at (margin, margin),
            // text starting at x = h + h/2 + 10 and wrapped at w - h - h/2 - 10, so it ends at w.
            // Example w=600, h=200: text starts at x=310 with width 290, and 310 + 290 = 600.
            int w = billboard.getWidth();
            int h = billboard.getHeight();
            LogUtils.i("背景图片：w=" + w + "<>h=" + h);
            int margin = 5;

            Canvas c = new Canvas(billboard);
            //定义字颜色
            mPaint.setColor(Color.WHITE);
            // 采用默认字体
            mPaint.setTypeface(Typeface.DEFAULT);
            // 自定义居中模式
            mPaint.setTextAlign(Paint.Align.CENTER);
            //绘制头像
            if (mbe.getSendUserImage() != null) {
                Bitmap bp = MediaStore.Images.Media.getBitmap(App.context.getContentResolver(), mbe.getSendUserImage());
                // The avatar is scaled with h - margin (195 for h=200); a null result returns null
                // before any file is written, and the finally still recycles billboard.
                resizeBitmap = ImageTools.zoom(bp, h - margin);
                if (resizeBitmap == null) {
                    return null;
                }
                resizeBitmap = ImageTools.toRoundBitmap(resizeBitmap);
                c.drawBitmap(resizeBitmap, margin, margin, mPaint);
            }


            // A non-empty title wins; only when it is empty is the message body drawn instead, and
            // with both empty the plain background with any avatar is saved.
            String text = mbe.getMessagTitle();
            if (!TextUtils.isEmpty(text)) {
                TextPaint paintText = new TextPaint();
                paintText.setTextSize(35);//画字大小
                paintText.setColor(Color.WHITE);//画字颜色
                // 开启抗锯齿,使画的字很好看不会走样
                paintText.setAntiAlias(true);

                // Left-aligned, line spacing multiplier 1 with no extra spacing and padding
                // included; lines wrap inside the computed width and draw from the translated
                // origin.
                StaticLayout layout = new StaticLayout(text, paintText, w - h - (h / 2) - 10,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                c.save();
                c.translate(h / 2 + h + 10, 10);//字的位置
                layout.draw(c);
                c.restore();
            } else if (!TextUtils.isEmpty(mbe.getMessage())) {
                text = mbe.getMessage();
                // Bodies longer than 20 characters keep only their first 19 (substring(0, 19)); a
                // 25-character body keeps characters 0–18, while a body of exactly 20 is kept
                // whole.
                if (text.length() > 20) {
                    text = text.substring(0, 19);
                }
                TextPaint paintText = new TextPaint();
                paintText.setTextSize(35);//画字大小
                paintText.setColor(Color.WHITE);//画字颜色
                // 开启抗锯齿,使画的字很好看不会走样
                paintText.setAntiAlias(true);

                StaticLayout layout = new StaticLayout(text, paintText, w - h - (h / 2) - 10,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                c.save();
                c.translate(h / 2 + h + 10, 10);//字的位置
                layout.draw(c);
                c.restore();
            }
            // A save failure logs, recycles the avatar and falls through to return null; the outer
            // finally recycles billboard on every path, including after a successful write, since
            // the pixels are already in the file.
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 90 has no effect here.
                    billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
                } finally {
                    out.close();
                }
                MetaioDebug.log("Texture file is saved to " + file.getPath());

                return file.getPath();
            } catch (Exception e) {
                MetaioDebug.log("Failed to save texture file");
                e.printStackTrace();
                if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                    resizeBitmap.recycle();
                }
            }
        } catch (Exception e) {
            MetaioDebug.log("Error creating annotation texture: " + e.getMessage());
            MetaioDebug.printStackTrace(3, e);
            e.printStackTrace();
        } finally {
            if (billboard != null) {
                billboard.recycle();
            }
        }

        return null;
    }

    /**
     * 绘制商家图形
     */
    private static String draNearBusenissMessage(final NearMessageUserLeave mbe) {
        Bitmap billboard = null;//绘制的图形bitmap
        Bitmap resizeBitmap = null;//处理过得bipmap
        try {
            final String picName = MD5.getMD5(mbe.getENTITY_ID());
            File file = new File(Constant.APP_SDCARD_PATH_AR, picName);
            if (file.exists()) {
                return file.getPath();
            }
            LogUtils.i("draNearLeaveMessage===============附近留言背景图片创建...");
            Paint mPaint = new Paint();
            // This background is decoded from assets on every call and is not cached like the
            // default-layout ones.
            InputStream is = App.context.getAssets().open("message_business_background.png");
            billboard = BitmapFactory.decodeStream(is);
            is.close();


            // The mutable copy replaces the decoded reference so the canvas can draw on it; the
            // copy is what the finally recycles.
            billboard = billboard.copy(Bitmap.Config.ARGB_8888, true);

            int w = billboard.getWidth();
            int h = billboard.getHeight();
            LogUtils.i("背景图片：w=" + w + "<>h=" + h);
            // Positions in this layout are fixed pixels, not derived from the background size:
            // avatar at (10,10), nickname at (100,25) wrapped at 500, message image at (0,100),
            // body at (10,710) wrapped at 580.
            int margin = 10;

            Canvas c = new Canvas(billboard);
            //定义字颜色
            mPaint.setColor(Color.WHITE);
            // 采用默认字体
            mPaint.setTypeface(Typeface.DEFAULT);
            // 自定义居中模式
            mPaint.setTextAlign(Paint.Align.CENTER);
            //绘制头像
            LogUtils.i("即将绘制用户头像...");
            if (mbe.getSendUserImage() != null) {
                Bitmap bp = MediaStore.Images.Media.getBitmap(App.context.getContentResolver(), mbe.getSendUserImage());
                // The avatar is scaled with a fixed 80 here, unlike the height-based size in the
                // default layout.
                resizeBitmap = ImageTools.zoom(bp, 80f);
                if (resizeBitmap == null) {
                    return null;
                }
                resizeBitmap = ImageTools.toRoundBitmap(resizeBitmap);
                c.drawBitmap(resizeBitmap, margin, margin, mPaint);
                LogUtils.i("绘制用户头像结束...");
            }


            String text = mbe.getSendUserNickName();
            LogUtils.i("即将绘制用户昵称...text:" + text);
            if (!TextUtils.isEmpty(text)) {
                TextPaint paintText = new TextPaint();
                paintText.setTextSize(35);//画字大小
                // Black text, unlike the white text of the default layout, to suit this
                // background.
                paintText.setColor(Color.BLACK);//画字颜色
                // 开启抗锯齿,使画的字很好看不会走样
                paintText.setAntiAlias(true);

                StaticLayout layout = new StaticLayout(text, paintText, 500,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                c.save();
                c.translate(100, 25);//字的位置
                layout.draw(c);
                c.restore();
            }

            LogUtils.i("即将绘制留言图片信息...");
            if (mbe.getMassgeImage() != null) {
                Bitmap bp = MediaStore.Images.Media.getBitmap(App.context.getContentResolver(), mbe.getMassgeImage());
                // resizeBitmap is reassigned to the message image, so a save failure recycles only
                // this bitmap and not the earlier avatar.
                resizeBitmap = ImageTools.zoom(bp, 600f);
                if (resizeBitmap == null) {
                    return null;
                }
                c.drawBitmap(resizeBitmap, 0f, 100f, mPaint);
                LogUtils.i("绘制留言图片信息结束...");
            }

            text = mbe.getMessage();
            LogUtils.i("即将绘制留言内容信息..." + text);
            // Unlike the default layout, the body is not truncated; StaticLayout wraps it over as
            // many lines as it needs below y=710.
            if (!TextUtils.isEmpty(text)) {
                TextPaint paintText = new TextPaint();
                paintText.setTextSize(35);//画字大小
                paintText.setColor(Color.BLACK);//画字颜色
                // 开启抗锯齿,使画的字很好看不会走样
                paintText.setAntiAlias(true);

                StaticLayout layout = new StaticLayout(text, paintText, 580,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                c.save();
                c.translate(margin, 710f);//字的位置
                layout.draw(c);
                c.restore();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
                } finally {
                    out.close();
                }
                MetaioDebug.log("Texture file is saved to " + file.getPath());

                return file.getPath();
            } catch (Exception e) {
                MetaioDebug.log("Failed to save texture file");
                e.printStackTrace();
                if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                    resizeBitmap.recycle();
                }
            }
        } catch (Exception e) {
            MetaioDebug.log("Error creating annotation texture: " + e.getMessage());
            MetaioDebug.printStackTrace(3, e);
            e.printStackTrace();
        } finally {
            // Unlike the default layout, this checks isRecycled before recycling.
            if (billboard != null && !billboard.isRecycled()) {
                billboard.recycle();
            }
        }

        return null;
    }

    /**
     * 更新附近的留言信息
     */
    public static void updateNearMassgeLeave(final MetaioSurfaceView mSurfaceView, final IMetaioSDKAndroid metaioSDK, final IRadar mRadar) {
        // With a null surface view nothing happens: the list, App.NM and the radar keep their
        // contents.
        if (mSurfaceView != null) {
            mSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Every geometry the SDK has loaded is unloaded, not only message billboards,
                    // before the scene is rebuilt from the list.
                    IGeometryVector GV = metaioSDK.getLoadedGeometries();
                    int i = 0;
                    for (i = 0; i < GV.size(); i++) {
                        IGeometry iGeometry = GV.get(i);
                        metaioSDK.unloadGeometry(iGeometry);
                    }
                    // App.NM is rebuilt from scratch and gets only the messages whose geometry was
                    // created, keyed by ENTITY_ID like the geometry name.
                    App.NM.clear();
                    if(mRadar!=null) {
                        mRadar.removeAll();
                    }
                    for (i = 0; i < nearMessageUserLeaves.size(); i++) {
                        NearMessageUserLeave nearMessageUserLeave = nearMessageUserLeaves.get(i);
                        IGeometry iGeometry = createNearMassgeIGeometry(metaioSDK, nearMessageUserLeave);
                        if (iGeometry != null) {
                            if (mRadar != null) {
                                mRadar.add(iGeometry);
                            }
                            App.NM.put(nearMessageUserLeave.getENTITY_ID(), nearMessageUserLeave);
                        }
                    }
                    // Clearing after the loop also drops entries whose geometry failed, so they
                    // are not retried on the next update.
                    nearMessageUserLeaves.clear();
                }
            });

        }
    }

    public static IGeometry createNearMassgeIGeometry(IMetaioSDKAndroid metaioSDK, NearMessageUserLeave nearMessageUserLeave) {
        IGeometry iGeometry = null;
        // The returned path is either the rendered PNG or null when drawing or saving failed.
        final String archiveDir = draNearMessage(nearMessageUserLeave);

        if (archiveDir != null) {
            iGeometry = metaioSDK.createGeometryFromImage(archiveDir);
            if (iGeometry == null) {
                return null;
            }
            // Naming the geometry with ENTITY_ID gives it the same key as its App.NM entry.
            iGeometry.setName(nearMessageUserLeave.getENTITY_ID());

            // Random offset in [0, 10000) per axis, negated when its whole part is odd.
            float vx = (float) (Math.random() * 10000.0d);
            // Example: vx = 3.7 has whole part 3, which is odd, so it becomes -3.7, while 4.2
            // stays positive; each axis therefore ends in (-10000, 10000).
            if (((int) vx) % 2 != 0) {
                vx = -1 * vx;
            }

            LogUtils.i("NAME:" + nearMessageUserLeave.getMessagTitle() + "<>" + vx);
            float vy = (float) (Math.random() * 10000.0d);
            if (((int) vy) % 2 != 0) {
                vy = -1 * vy;
            }

            // The height is fixed at 1.0, and only x and z get the random offset.
            iGeometry.setTranslation(new Vector3d((float) vx, 1.0f, (float) vy));
            // The message location must be set, since its latitude and longitude are read
            // directly; the other two coordinate values are 0.
            iGeometry.setTranslationLLA(new LLACoordinate(nearMessageUserLeave.getLocationPoint().getLatitude(), nearMessageUserLeave.getLocationPoint().getLongitude(), 0.0, 0.0));
            // The remaining calls turn on LLA limits and billboard mode and set a uniform scale of
            // 100.
            iGeometry.setLLALimitsEnabled(true);
            iGeometry.setBillboardModeEnabled(true);
            iGeometry.setScale(100f);
        } else {
            // Without a texture path no geometry is made, and null is returned so the caller skips
            // this message.
            MetaioDebug.log(Log.ERROR, "Missing files for POI geometry");

        }
        return iGeometry;
    }

}

/*
 * Base class for nearby business points shown in the camera view, plus the code that turns them
 * into billboards. Callers add points to the static list. updateNearMassgeLeave then works on the
 * surface view's render thread: for each point's id it unloads any geometry already loaded, builds
 * a new one, records it in App.NM and App.NM_IGOMETRY, adds it to the radar and finally empties
 * the list. Each billboard image is a layout drawn to a PNG in the AR cache folder and is reused
 * while a file with the same content hash exists. Subclasses supply the title, phone, distance and
 * POI accessors.
 */
package com.torravia.zanzan.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.utils.LogUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.plugin.near.tools.Constant;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.MD5;
import com.torravia.zanzan.utils.image.ImageTools;
import com.metaio.sdk.MetaioDebug;
import com.metaio.sdk.MetaioSurfaceView;
import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.metaio.sdk.jni.IRadar;
import com.metaio.sdk.jni.LLACoordinate;
import com.metaio.sdk.jni.Vector3d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 附近业务
 * 实现附近业务的接口
 */
public abstract class NearMessageBussniss implements NearMessage, Serializable {

    /**
     * Pending points waiting to be placed. The list is shared by all callers and emptied after
     * each queued update runs.
     */
    public static List<NearMessageBussniss> nearMessageBussniss = new ArrayList<>();
    /**
     * One icon per business kind, indexed by the instanceof checks in draNearBussniss: 0 goods, 1
     * food, 2 assistant, 3 traffic, 4 scenery.
     */
    private static int[] messageTypes = new int[]{
            R.drawable.message_icon_goods_bottom,
            R.drawable.message_icon_food_bottom,
            R.drawable.message_icon_z_bottom,
            R.drawable.message_icon_j_bottom,
            R.drawable.message_icon_f_bottom,
    };

    public static void updateNearMassgeLeave(MetaioSurfaceView mSurfaceView, final IMetaioSDKAndroid metaioSDK, final IRadar mRadar) {
        // With no surface view nothing is queued, and the pending list keeps its entries for a
        // later call.
        if (mSurfaceView != null) {
            // queueEvent runs the work on the surface view's render thread, where the SDK geometry
            // calls are made.
            mSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // All old geometry is removed before any new geometry is made, so a point
                    // listed again replaces its billboard instead of adding a second one under the
                    // same id.
                    for (final NearMessageBussniss nearMessageUserLeave : nearMessageBussniss) {
                        //查询已经存在GEMOMTRY
                        IGeometry iGeometrie = App.NM_IGOMETRY.get(nearMessageUserLeave.getENTITY_ID());
                        if (iGeometrie != null) {//如果以存在，移除
                            metaioSDK.unloadGeometry(iGeometrie);
                            mRadar.remove(iGeometrie);
                            App.NM.remove(nearMessageUserLeave.getENTITY_ID());
                            App.NM_IGOMETRY.remove(nearMessageUserLeave.getENTITY_ID());
                        }
                    }
                    for (NearMessageBussniss nearMessageUserLeave : nearMessageBussniss) {
                        IGeometry iGeometry = createNearMassgeIGeometry(metaioSDK, nearMessageUserLeave);
                        // A point whose image or geometry could not be made is skipped and is not
                        // tracked.
                        if (iGeometry != null) {
                            // The geometry name is the point's ENTITY_ID, so both maps are keyed
                            // by entity id, which matches the lookups in the removal loop.
                            App.NM.put(iGeometry.getName(), nearMessageUserLeave);
                            App.NM_IGOMETRY.put(iGeometry.getName(), iGeometry);
                            mRadar.add(iGeometry);
                        }
                    }
                    // The list is emptied inside the queued task after both loops, so it is
                    // cleared only once the render thread has handled it.
                    nearMessageBussniss.clear();
                }
            });

        }
    }

    /***
     * 创建一个NearMassgeIGeometry
     *
     * @param metaioSDK
     * @param nearMessageUserLeave
     * @return
     */
    public static IGeometry createNearMassgeIGeometry(IMetaioSDKAndroid metaioSDK, NearMessageBussniss nearMessageUserLeave) {
        String path = draNearBussniss(nearMessageUserLeave);
        IGeometry mTmpGeo;
        // A null path means the image could not be drawn or saved; the error is logged and null is
        // returned.
        if (path != null) {
            mTmpGeo = metaioSDK.createGeometryFromImage(path);
            if (mTmpGeo == null) {
                return null;
            }
            // Random z offset in [0, 100000), negated when its whole part is odd: 12345.6 gives
            // -12345.6, while 4000.7 stays 4000.7.
            float ele = (float) (Math.random() * 100000);
            if (((int) ele) % 2 != 0) {
                ele = ele * (-1);
            }
            // Pins the geometry at the point's latitude and longitude with the two remaining
            // values 0. getLocationPoint must not be null here.
            mTmpGeo.setTranslationLLA(new LLACoordinate(
                    nearMessageUserLeave.getLocationPoint().getLatitude(),
                    nearMessageUserLeave.getLocationPoint().getLongitude(),
                    0, 0));
            mTmpGeo.setLLALimitsEnabled(true);
            mTmpGeo.setName(nearMessageUserLeave.getENTITY_ID());
            mTmpGeo.setBillboardModeEnabled(true);
            // The random z offset from above is applied as a local translation, billboard mode
            // keeps the image facing the camera, and the scale is 100.
            mTmpGeo.setTranslation(new Vector3d(0, 0, ele));
            mTmpGeo.setScale(100f);
        } else {
            mTmpGeo = null;
            MetaioDebug.log(Log.ERROR, "Missing files for POI geometry");
        }
        return mTmpGeo;
    }

    /***
     * 创建图片
     *
     * @param mbe
     * @return
     */
    private static String draNearBussniss(NearMessageBussniss mbe) {
        try {
            // The cache file is named by MD5 of ENTITY_ID + title + distance + phone. An existing
            // file longer than 1 byte is reused without re-rendering.
            String picName = MD5.getMD5(mbe.getENTITY_ID() + mbe.getTitle() + mbe.getDistance() + mbe.getPhone());
            // String concatenation turns a null title or phone into the text null inside the hash,
            // so setting a phone later gives a new file name.
            String texturepath = Constant.APP_SDCARD_PATH_AR + picName;
            File file = new File(Constant.APP_SDCARD_PATH_AR, picName);
            if (!file.exists() || file.length() <= 1) {
                LayoutInflater inflater = LayoutInflater.from(App.context);
                View view = inflater.inflate(R.layout.view_near_bussniss, null);
                ImageView type_pic = (ImageView) view.findViewById(R.id.type_pic);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView distance = (TextView) view.findViewById(R.id.tv_distance);
                TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                // Only these five subclasses get an icon; any other subclass keeps the layout's
                // default image.
                if (mbe instanceof NearMessageFood) {
                    type_pic.setImageResource(messageTypes[1]);
                } else if (mbe instanceof NearMessageGoods) {
                    type_pic.setImageResource(messageTypes[0]);
                } else if (mbe instanceof NearMessageScenery) {
                    type_pic.setImageResource(messageTypes[4]);
                } else if (mbe instanceof NearMessageTraffic) {
                    type_pic.setImageResource(messageTypes[3]);
                } else if (mbe instanceof NearMessageAssistant) {
                    type_pic.setImageResource(messageTypes[2]);
                }
                tv_name.setText(mbe.getTitle());
                // Distance is shown as whole metres, so a distance of 350 reads 距离:350米.
                distance.setText("距离:" + mbe.getDistance() + "米");
                // An empty or null phone leaves tv_phone with its layout text.
                if (!TextUtils.isEmpty(mbe.getPhone())) {
                    tv_phone.setText("电话:" + mbe.getPhone());
                }
                //图片宽度取屏幕宽度的一半
                int width = (int) (DisplayTools.getInstance().getDisplayWidth() / 2);
                Bitmap billboard = new ImageTools().getViewBitmap(view, width);
                FileOutputStream out = new FileOutputStream(texturepath);
                // PNG is lossless, so the quality value of 90 has no effect.
                billboard.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();

                LogUtils.i("Texture file is saved to " + texturepath);

                // The bitmap is recycled right after writing, since only the file path is used
                // afterwards.
                if (!billboard.isRecycled()) {
                    billboard.recycle();
                }
            }
            return texturepath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The subclass accessors declared below feed the cache hash and the billboard text.
     */
    public abstract int getDistance();

    public abstract String getPhone();

    public abstract String getPoiID();

    public abstract String getTitle();

    public abstract void setDistance(int distance);

    public abstract void setPhone(String phone);

    public abstract void setPoiID(String poiID);

    public abstract void setTitle(String title);
}

/*
 * Finds the AVOPlace nearest to the device's location, looks up the game bundles linked to that
 * place, and turns each into a NearMessageGame appended to the shared static list
 * NearMessageGame.nearMessageMessageGames. nearBusStationGame runs its queries, plus one
 * synchronous cloud call per bundle, in an AsyncTask and then reports code 1 or 0 from
 * onPostExecute; the games themselves are read from the static list, not passed to the callback.
 * The constructor only makes sure the AR storage directory exists, and the static method does not
 * need an instance.
 */
package com.torravia.zanzan.models;

import android.os.AsyncTask;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVRelation;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.entity.AVOPlace;
import com.torravia.zanzan.entity.game.AVOGameBundle;
import com.torravia.zanzan.entity.game.NearMessageGame;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.Constant;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class GameBundleModel {

    /**
     * Creates the directory at Constant.APP_SDCARD_PATH_AR, with any missing parents, when it does
     * not exist; the result of mkdirs is not checked.
     */
    public GameBundleModel(){
        //检测AR存放的目录是否已经存在，不存在就创建
        File fd = new File(Constant.APP_SDCARD_PATH_AR);
        if (!fd.exists()){
            fd.mkdirs();
        }
    }


    public static void nearBusStationGame(final CallBack callBack){
        final AMapLocation aLocation = MapLocationManager.getInstance().getLocation();
        // Without a location, the method shows a toast, reports code 0 to callBack and returns.
        if (aLocation ==null){
            AppShow.showToast("获取位置信息失败");
            callBack.callBack(0);
            return;
        }
        new AsyncTask<Void, Void, AVException>(){

            @Override
            protected AVException doInBackground(Void... param) {
                AVException avException = null;

                try {
                    // 创建经纬度点
                    AVGeoPoint avGeoPoint = new AVGeoPoint(aLocation.getLatitude(), aLocation.getLongitude());
                    AVQuery<AVOPlace> placeQuery = AVQuery.getQuery(AVOPlace.class);
                    // whereNear orders results by distance, so the first place found is the
                    // nearest, and it is the only one used below.
                    placeQuery.whereNear("latLng", avGeoPoint);
                    List<AVOPlace> avoPlaces = placeQuery.find();
                    if(avoPlaces == null || avoPlaces.isEmpty()){
                        LogUtils.e("附近没有公交站");
                        // Returning null here counts as success: the callback gets code 1 although
                        // no game was added.
                        return null;
                    }
                    LogUtils.i("avoPlaces.get(0)-ID:"+avoPlaces.get(0).getObjectId());
                    // 查询包含这个地点的游戏包  --> 也需要反查询
                    AVQuery<AVOGameBundle> gameBundleQuery = AVRelation.reverseQuery("GameBundle", "place" , avoPlaces.get(0));
                    List<AVOGameBundle> avoGameBundles = gameBundleQuery.find();
                    // 准备callCloudFun参数
                    HashMap<String, String> params = new HashMap<String, String>();
                    // 查询是否有当前登录用户
                    AVUser user = AVUser.getCurrentUser();
                    if (user != null) {
                        // The uid entry is set once and shared by every cloud call in the loop; it
                        // is left out when nobody is logged in.
                        params.put("uid", user.getObjectId());
                    }
                    // 放进任务列表 --- NearMessageGame
                    // 获取任务包
                    LogUtils.i("任务包查询结束:" + avoGameBundles.size());
                    for (int i = 0; i < avoGameBundles.size(); i++) {
                        // 将内容加载到特定的文件夹并且创建实例
                        NearMessageGame nearMessageGame = new NearMessageGame();
                        // 设置ID
                        nearMessageGame.setENTITY_ID(avoGameBundles.get(i).getObjectId());
                        // 地点实例
                        nearMessageGame.setLocationPoint(avoPlaces.get(0).getAVGeoPoint());
                        // 云调用地址
                        params.put("gid", avoGameBundles.get(i).getObjectId());
                        // callFunction blocks until the cloud function returns; an AVException
                        // here stops the loop, leaving the games already added in the static list
                        // while the callback gets code 0.
                        String loadingGameUrl = AVCloud.callFunction("appGetNearBusStationGame", params);
                        nearMessageGame.setLoadingGameUrl(loadingGameUrl);
                        // 设置名字
                        nearMessageGame.setMessageGameName(avoGameBundles.get(i).getName());
                        LogUtils.i("正在封装任务包:" + nearMessageGame.getMessageGameName());
                        // 处理图片
                        try {
                            // 设置AR图片
                            nearMessageGame.setArPicUri(avoGameBundles.get(i).getArPicUri());
                            // createNearMessageGames may return null or throw IOException; either
                            // way only this bundle is skipped and the loop goes on.
                            nearMessageGame = NearMessageGame.createNearMessageGames(nearMessageGame);
                            // 任务包创建
                            if (nearMessageGame != null) {
                                // The list is only appended to and never cleared here, so repeated
                                // calls add entries again.
                                NearMessageGame.nearMessageMessageGames.add(nearMessageGame);
                            } else {
                                LogUtils.e("创建游戏包AR图片异常");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (AVException e) {
                    avException = e;
                    e.printStackTrace();
                }
                return avException;
            }

            @Override
            protected void onPostExecute(AVException avException) {
                super.onPostExecute(avException);
                // Runs on the main thread; only an AVException from the background step makes the
                // result code 0.
                if(avException == null){
                    callBack.callBack(1);
                } else {
                    avException.printStackTrace();
                    Leancloud.showError(avException);
                    callBack.callBack(0);
                }

            }
        }.execute();
    }


}

/*
 * Loads app-wide settings and lookup lists from LeanCloud off the main thread. getSystemParam
 * calls a cloud function, copies the result into an AVOSystemParams, writes selected values
 * through SPUtils and caches the banner image, then calls getSystemDefaultImage on the same
 * background thread. getAvatar and getMessageTag each run one query in an AsyncTask and report
 * through CallBack on the main thread, with code 1 for success and 0 for failure.
 */
package com.torravia.zanzan.models;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUtils;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.UserDefaultData;
import com.torravia.zanzan.entity.armessage.AVOAvatar;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.entity.systemparam.AVOSystemParams;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.Constant;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.image.ImageCache;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class AppSystemModel {

    /**
     * Each instance makes sure the AR directory exists, creating any missing parent directories
     * too.
     */
    public AppSystemModel(){
        //创建AR目录
        File file=new File(Constant.APP_SDCARD_PATH_AR);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Returns at once and reports nothing to the caller; later readers get the values from SPUtils
     * and UserDefaultData.
     */
    public void getSystemParam(){
        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Log.i("TAG","获取系统参数开始...");
                    // Uses the blocking form of callFunction, so this call must stay inside
                    // doInBackground; no parameters are sent, and the result is cast to a
                    // column-to-value map.
                    final Object object = AVCloud.callFunction("get_system_params",null);
                    Map<String,Object> result=(Map<String,Object>)object;
                    Log.i("TAG","获取系统参数结束...result:"+result);
                    // A null result returns from doInBackground directly, so neither the caching
                    // below nor getSystemDefaultImage runs in that case.
                    if(result==null){
                        return null;
                    }else{
                        // An unsaved object used only as a typed view, so the getters can read the
                        // copied map entries by column name.
                        AVOSystemParams systemParams = new AVOSystemParams();
                        AVUtils.copyPropertiesFromMapToAVObject(result, systemParams);

                        //缓存数据
                        SPUtils.putBooleanValue(App.context, "IS_TASK_ACTIVITY",systemParams.isTaskActivity());
                        SPUtils.putStringValue(App.context, "TASK_ACTIVITY_URL", systemParams.getTaskActivityUrl());

                        //任务参数保存
                        SPUtils.putIntValue(App.context, "TASK_MESSAGE_EXPIRE_DAY", systemParams.getMessageExpireDay());
                        SPUtils.putFloatValue(App.context, "TASK_MESSAGE_RADUS", systemParams.getMessageRadus());
                        SPUtils.putIntValue(App.context, "TASK_MESSAGE_GET_QTY", systemParams.getMessageGetQty());
                        //占领地规则参数
                        SPUtils.putFloatValue(App.context, "TASK_LAND_RADUS", systemParams.getMessageRadus());

                        SPUtils.putStringValue(App.context, "URL_BILLBOARD_MESSAGE_RULE",systemParams.getBillBoardTaskUrl());
                        SPUtils.putStringValue(App.context,"URL_LAND_RULE", systemParams.getLandTaskUrl());

                        //缓存banner头像
                        try {
                            Log.i("TAG","解析系统参数结束...activity_button_image:"+systemParams.getActivityButtonImage());
                            // Only a non-null URI is saved, and only its path. An IOException from
                            // ImageCache is printed, and the remaining caching still runs.
                            Uri uri=new ImageCache().getImageURI(systemParams.getActivityButtonImage());
                            if(uri!=null) {
                                SPUtils.putStringValue(App.context, "TOP_BANNER_IMAGE_URI", uri.getPath());
                            }
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                        Log.i("TAG","解析系统参数结束...activity_button_image:"+systemParams.getActivityGoToUrl());
                        //缓存banner点击链接
                        SPUtils.putStringValue(App.context, "TOP_BANNER_GO_TO",systemParams.getActivityGoToUrl());



                        Log.i("TAG", "解析系统参数结束...systemParams:" + systemParams);
                    }
                }catch(AVException exception){
                    exception.printStackTrace();
                }
                // Reached after a parsed result or after an AVException. It runs on this
                // background thread, which the blocking query in defaultUserImageQuery needs.
                getSystemDefaultImage();
                return null;
            }
        }.execute();
    }

    /**
     * Queries the server when UserDefaultData holds no avatar URI, or holds one whose file is gone
     * from disk; otherwise it only logs. The query blocks, so call this off the main thread.
     */
    public void getSystemDefaultImage(){

        if(UserDefaultData.DEFAULT_USER_ICO_URI==null){
            defaultUserImageQuery();
        }else{
            File file=new File(UserDefaultData.DEFAULT_USER_ICO_URI.getPath());
            if(!file.exists()) {
                LogUtils.w("默认头像没有存在:"+file.getPath());
                defaultUserImageQuery();

            }else{
                LogUtils.i("默认头像已经存在:"+file.getPath());
            }
        }

    }
    /**
     * Stores the first SystemParams row's default image URL, and the local URI ImageCache gives
     * for it, in the static UserDefaultData fields. If there are no rows, it only logs. If an
     * exception comes from ImageCache, the URL is already updated while the URI keeps its old
     * value.
     */
    private void defaultUserImageQuery(){
        try {
            //查询服务端数据保存到本地
            AVQuery<AVOSystemParams> query = AVQuery.getQuery(AVOSystemParams.class);
            List<AVOSystemParams> list = query.find();
            if (!list.isEmpty()) {
                UserDefaultData.DEFAULT_USER_ICO_URL = list.get(0).getDefaultUserImage();
                UserDefaultData.DEFAULT_USER_ICO_URI = new ImageCache().getImageURI(UserDefaultData.DEFAULT_USER_ICO_URL);
                LogUtils.i("查询到的默认头像Url" + UserDefaultData.DEFAULT_USER_ICO_URI);
            } else {
                LogUtils.w("服务端数据设置异常");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    //查询虚拟头像
    public void getAvatar(final CallBack callBack){
        new AsyncTask<Void,Void,AVException>(){

            // Kept as a field so onPostExecute can hand the list to the callback; the task's own
            // result is the caught exception, null on success.
            List<AVOAvatar> avoAvatars=null;
            @Override
            protected AVException doInBackground(Void... params) {
                AVException Exception=null;
                try {
                    AVQuery<AVOAvatar> avQuery = AVQuery.getQuery(AVOAvatar.class);
                    avoAvatars= avQuery.find();
                    // A null list from find becomes an AVException with code 1, so it takes the
                    // same failure path as a query error.
                    if(avoAvatars==null){
                        throw new AVException(1,"查询匿名者列表失败");
                    }
                    //校正image的uri
                    for(int i=0;i<avoAvatars.size();i++){
                        // An avatar is removed when its image gives no local URI, either through a
                        // null result or an IOException. The i-- rechecks the index the next item
                        // shifted into: with three items, removing index 1 moves the third item to
                        // index 1, and i-- then i++ visits index 1 again.
                        try {
                            Uri uri=new ImageCache().getImageURI(avoAvatars.get(i).getAvatarImageUrl());
                            if(uri==null){
                               avoAvatars.remove(i);
                               i--;
                            }else{
                                avoAvatars.get(i).setAvatarImageUri(uri);
                            }
                        }catch (IOException e){
                            e.printStackTrace();
                            avoAvatars.remove(i);
                            i--;
                        }
                    }

                }catch(AVException e){
                    Exception=e;
                    e.printStackTrace();
                }


                return Exception;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                if(e==null){
                    callBack.callBack(1,avoAvatars);
                }else{
                    // On failure the callback still gets the list field as it stands, with code 0;
                    // that list is null when find threw or returned null.
                    callBack.callBack(0,avoAvatars);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        }.execute();
    }

    //获取消息标签
    public void getMessageTag(final CallBack callBack){
        new AsyncTask<Void,Void,AVException>(){

            List<AVOTag> list;

            @Override
            protected AVException doInBackground(Void... params) {
                AVException Exception=null;
                try {
                    AVQuery<AVOTag> avQuery = AVQuery.getQuery(AVOTag.class);
                    // Only tags whose opened column is true are fetched.
                    avQuery.whereEqualTo("opened",true);
                    list = avQuery.find();

                }catch(AVException e){
                    Exception=e;
                    e.printStackTrace();
                }
                return Exception;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                // Success needs no exception and a non-null list; otherwise the callback gets code
                // 0 and null. In that case showError receives e, which is null when find returned
                // null without throwing.
                if(e==null&&list!=null){
                    callBack.callBack(1,list);
                }else{
                    if(e!=null)e.printStackTrace();
                    Leancloud.showError(e);
                    callBack.callBack(0,null);
                }
            }
        }.execute();
    }
}

/*
 * Sends and reads the app's location-based messages through the LeanCloud SDK. It fetches nearby
 * approved messages into the shared static list NearMessageUserLeave.nearMessageUserLeaves, posts
 * billboard and "fly" messages together with their pictures, land links and tags, and records
 * reports, replies, likes, dislikes and shares. Most methods run blocking SDK calls inside an
 * AsyncTask's doInBackground and return the caught exception. onPostExecute then reports 1 or 0 to
 * the CallBack on the UI thread and shows the error. Sending and replying call checkWord first, so
 * flagged text aborts before anything is saved. haveLand stores the nearby land in App.land, and
 * sendBillBoardMessage later attaches it.
 */
package com.torravia.zanzan.models;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVRelation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.NearMessageUserLeave;
import com.torravia.zanzan.entity.PhotoAlbum;
import com.torravia.zanzan.entity.UserDefaultData;
import com.torravia.zanzan.entity.armessage.AVOARMessageDisLikes;
import com.torravia.zanzan.entity.armessage.AVOARMessageLikes;
import com.torravia.zanzan.entity.armessage.AVOARMessageOnBillBoard;
import com.torravia.zanzan.entity.armessage.AVOARMessagePic;
import com.torravia.zanzan.entity.armessage.AVOARMessageProsecute;
import com.torravia.zanzan.entity.armessage.AVOARMessageShares;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.entity.armessage.AVOArMessageTag;
import com.torravia.zanzan.entity.armessage.AVOAvatar;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.entity.armessage.FlyMessageEntity;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.MD5;
import com.torravia.plugin.near.tools.SDCardHelper;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.image.ImageCache;
import com.torravia.plugin.near.map.JZLocationConverter;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 留言
 */
public class MessageBoardModel {
    /**
     * Tag for the one plain android.util.Log call, in sendFlyMessage; every other log line goes
     * through LogUtils.
     */
    private static final String TAG = "MessageBoardModel";
    /**
     * Per-instance cache. getNearMessage passes avatar and title-image URLs through it to get the
     * Uri values stored on each entry.
     */
    private ImageCache imageCache = new ImageCache();
    /**
     * Appends matching messages to the static NearMessageUserLeave list and reports 1 with no
     * payload, so callers read that list. The list is not cleared here, so entries from earlier
     * calls remain.
     */
    public void getNearMessage(final CallBack callBack) {

        // Without an SD card, no query runs. The toast and callBack(0) happen synchronously,
        // before this method returns.
        if (SDCardHelper.hasSDCard()) {
            new AsyncTask<Void, Void, Exception>() {
                @Override
                protected Exception doInBackground(Void... params) {
                    Exception e=null;
                    try {
                        // The three tuning values come from SPUtils with defaults of 30 messages,
                        // 2 km and 10 days. The radius is in kilometres despite the variable name.
                        int limit= SPUtils.getIntValue(App.context,"TASK_MESSAGE_GET_QTY", 30);//获取的数量
                        float radians=SPUtils.getFloatValue(App.context,"TASK_MESSAGE_RADUS",2);//循环的范围取半径
                        long expired =SPUtils.getIntValue(App.context,"TASK_MESSAGE_EXPIRE_DAY", 10);//超过该天数的不去查询
                        LogUtils.i("获取留言开始：limit->" + limit + "<>radians->" + radians + "<>expired->" + expired + "");
                        // Turns the day count into a millisecond cutoff. `expired` is a long, so
                        // the product is computed in long arithmetic. Example: 10 days gives 10 ×
                        // 86,400,000 = 864,000,000 ms before now.
                        expired = System.currentTimeMillis() - 1000 * expired * 60 * 60 * 24;
                        AVQuery<AVOArMessage> query = AVObject.getQuery(AVOArMessage.class);//创建查询对象
                        // Including the pointer fields fetches the sender and avatar objects in
                        // the same request, so the loop below can read them without extra queries.
                        query.include("sender"); //代表relation的类
                        query.include("sender_with_avatar"); //代表替身的类
                        query.whereGreaterThanOrEqualTo("createdAt", new Date(expired));//创建时间大于某个时间
                        query.setLimit(limit);
                        AMapLocation aMapLocation=MapLocationManager.getInstance().getLocation();
                        // A missing fix is raised as AVException code 1. It then travels the
                        // normal failure path through onPostExecute, which calls callBack(0) and
                        // shows the error.
                        if (null==aMapLocation){
                            throw new AVException(1,"获取位置信息失败");
                        }
                        // Only messages whose IsDisplayed flag is true are returned.
                        query.whereEqualTo("IsDisplayed",true);//已审核
                        AVGeoPoint geoPoint =new AVGeoPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                        // The radius argument is in kilometres and centred on the current AMap
                        // fix.
                        query.whereWithinKilometers("message_geo", geoPoint, radians);
                        LogUtils.i("查询附近留言开始...."+aMapLocation.getAddress());
                        // Blocking network call, allowed here only because it runs on the
                        // AsyncTask's worker thread.
                        List<AVOArMessage> mbs = query.find();
                        LogUtils.i("查询附近留言开始....SIZE:" + mbs.size());
                        // An empty result counts as failure: it throws code 1, so the caller gets
                        // 0 rather than 1 with nothing added.
                        if (mbs == null || mbs.isEmpty()) {
                            LogUtils.e("List<AVOArMessage> mbs=null");
                            throw new AVException(1,"附近留言为空");
                        }
                        for (int i = 0; i < mbs.size(); i++) {
                            // A message that is not in avatar mode but has no sender object is
                            // skipped rather than failing the whole batch.
                            if (!mbs.get(i).getIsAvatarMode() && mbs.get(i).getSendUser() == null) {
                                LogUtils.e("该发布者可能已经被服务器删除,现在跳过.....");
                                continue;
                            }
                            String sendUserTitle = null;
                            // Avatar-mode messages show the avatar's image instead of the real
                            // sender's. If the avatar pointer did not resolve, the item is
                            // skipped.
                            if(mbs.get(i).getIsAvatarMode()){
                                AVOAvatar avoAvatar= mbs.get(i).getSenderWithAvatar();
                                if (avoAvatar==null){
                                    LogUtils.e("获取替身头像失败...");
                                    continue;
                                }else {
                                    sendUserTitle =avoAvatar.getAvatarImageUrl();
                                }
                            }else {
                                sendUserTitle = mbs.get(i).getSendUser().getAvaterUrl();
                            }
                            Uri sendUserImage = null;
                            // An empty avatar URL falls back to
                            // UserDefaultData.DEFAULT_USER_ICO_URI.
                            if (TextUtils.isEmpty(sendUserTitle)) {
                                LogUtils.w("该用户没有头像....");
                                AppSystemModel appSystemModel =new AppSystemModel();
                                appSystemModel.getSystemDefaultImage();
                                sendUserImage = UserDefaultData.DEFAULT_USER_ICO_URI;
                            } else {
                                // The URL is turned into a Uri through the instance cache.
                                sendUserImage = imageCache.getImageURI(sendUserTitle);
                            }
                            Uri messgeImage = null;
                            String titileImage = mbs.get(i).getTitleImageUrl();
                            if (!TextUtils.isEmpty(titileImage)) {
                                // messgeImage stays null when the message has no title image. The
                                // entry is still added, just without a picture.
                                messgeImage = imageCache.getImageURI(titileImage);
                            }
                            AVGeoPoint agp = mbs.get(i).getLocationPoint();
                            String message_title = mbs.get(i).getMessagTitle();
                            // The stored point is passed through gcj02ToWgs84, the same conversion
                            // the map POI searches apply, so these entries hold converted
                            // coordinates.
                            JZLocationConverter.LatLng location =JZLocationConverter.gcj02ToWgs84(new JZLocationConverter.LatLng(agp.getLatitude(), agp.getLongitude()));
                            LogUtils.i("正在解析AVOMessageBoard表数据...解析到：" + i);
                            // An entry is built only when an avatar Uri was obtained; otherwise
                            // the message is dropped silently.
                            if (sendUserImage != null) {
                                NearMessageUserLeave nearMessageUserLeave = new NearMessageUserLeave();
                                // The anonymous flag is the message's avatar-mode flag.
                                nearMessageUserLeave.setIsAnonymous(mbs.get(i).getIsAvatarMode());//是否是匿名留言
                                nearMessageUserLeave.setLocationPoint(new AVGeoPoint(location.getLatitude(), location.getLongitude()));
                                nearMessageUserLeave.setSendUserImage(sendUserImage);
                                nearMessageUserLeave.setMessgeImage(messgeImage);
                                nearMessageUserLeave.setMessage(mbs.get(i).getMessage());
                                nearMessageUserLeave.setMessagTitle(message_title);
                                nearMessageUserLeave.setSendUserNickName(mbs.get(i).getSendUserNickName());
                                // ENTITY_ID holds the LeanCloud objectId of the message.
                                nearMessageUserLeave.setENTITY_ID(mbs.get(i).getObjectId());
                                nearMessageUserLeave.setSendUser(mbs.get(i).getSendUser());
                                Date date = mbs.get(i).getCreatedAt();
                                nearMessageUserLeave.setCreatedDate(date);
                                nearMessageUserLeave.setGoToUrl(mbs.get(i).getGoToUrl());
                                nearMessageUserLeave.setMessageType(mbs.get(i).getMessageType());
                                // Writes to a static list from the worker thread. Readers on other
                                // threads see entries appear while the loop runs.
                                NearMessageUserLeave.nearMessageUserLeaves.add(nearMessageUserLeave);
                            }
                        }
                    } catch (AVException e1) {
                        e = e1;
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e = e1;
                        e1.printStackTrace();
                    }
                    return e;
                }

                @Override
                protected void onPostExecute(Exception e) {
                    super.onPostExecute(e);
                    // A null exception is the only success signal. It also covers a run where
                    // every message was skipped and nothing was added.
                    if (null==e) {
                        callBack.callBack(1);
                    } else {
                        callBack.callBack(0);
                        // Only AVException is shown through Leancloud.showError. Other exceptions
                        // just produce callBack(0).
                        if (e instanceof AVException)
                        Leancloud.showError((AVException) e);
                    }
                }
            }.execute();

        } else {
            AppShow.showToast("请插入SD卡");
            callBack.callBack(0);
        }
    }

    /**
     * 获取飞己留言
     * @param page
     * @param mapLocation
     * @param avoTag
     * @param sort_time
     * @param callBack
     */
    public static void getNearMessageToList(int page,AMapLocation mapLocation,AVOTag avoTag,int sort_time,final CallBack callBack)
    {
        // mapLocation is dereferenced at once, so the caller must pass a non-null fix. The page
        // number goes to the cloud function unchanged.
        Map<String,Object> params1=new HashMap<>();
        params1.put("latitude",mapLocation.getLatitude());
        params1.put("longitude", mapLocation.getLongitude());
        params1.put("page",page);
        // A tag switches the request to themed messages: message_type 2, the tag's objectId and
        // the sort choice. sendFlyMessage marks tagged messages with the same type 2.
        if (avoTag!=null){
            params1.put("message_type",2);
            params1.put("theme_id",avoTag.getObjectId());
            params1.put("sort_type",sort_time);
        }
        // The cloud function's result is converted with toString() and parsed as a JSON array of
        // FlyMessageEntity. Success delivers the parsed list as the payload.
        AVCloud.callFunctionInBackground("app_near_fly_message",  params1, new FunctionCallback<Object>() {
                @Override
                public void done(Object o, AVException e) {
                    if (null==e){
                        if (null!=o) {
                            String result=o.toString();
                            LogUtils.i("result:"+result);
                            // An empty string result reports 0 with a null payload, the same as a
                            // null result.
                            if(!TextUtils.isEmpty(result)){
                                List<FlyMessageEntity> entities= JSON.parseArray(result, FlyMessageEntity.class);
                                callBack.callBack(1, entities);
                                LogUtils.i("entities:"+entities);
                            }else {
                                callBack.callBack(0, null);
                            }
                        }else {
                            LogUtils.i("result:"+o);
                            callBack.callBack(0, null);
                        }
                    }else {
                        e.printStackTrace();
                        Leancloud.showError(e);
                        callBack.callBack(0, null);
                    }
                }
            });
        }
    /**
     * 发送大牌档留言消息
     * @param avoArMessage
     * @param avoBillBoard
     * @param changePhotoEntities
     * @param callBack
     */
    public static void sendBillBoardMessage(final AVOArMessage avoArMessage, final AVOBillBoard avoBillBoard, final List<PhotoAlbum> changePhotoEntities, final CallBack callBack){
        // The steps run in a fixed order: word check, picture saves, message save, schedule
        // relation, join object, then a second message save. Each save is its own request, so an
        // exception partway leaves the earlier saves in place.
        new AsyncTask<Void, Double, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                Exception e = null;
                try {
                    // Title and body are checked as one string. A flagged or unreachable check
                    // throws here, before any picture is uploaded.
                    checkWord(avoArMessage.getMessagTitle()+avoArMessage.getMessage());
                    List<AVOARMessagePic> fileList = new LinkedList<AVOARMessagePic>();
                    for (int i = 0; i < changePhotoEntities.size(); i++) {
                        AVOARMessagePic avoarMessagePic=new AVOARMessagePic();
                        avoarMessagePic.setPicture(changePhotoEntities.get(i).getPhotoFile());
                        // Each picture object is saved before it is added to the list, so the
                        // "pics" array refers to saved objects.
                        avoarMessagePic.save();
                        fileList.add(avoarMessagePic);
                        LogUtils.i("保存图片:" + i);
                        // If several photos are flagged isMain, the later one overwrites the title
                        // image. Example: photos 0 and 2 both main → photo 2 wins.
                        if (changePhotoEntities.get(i).isMain){//如果是主图
                            LogUtils.i("正在保存主图...");
                            avoArMessage.setTitleImage(changePhotoEntities.get(i).getPhotoFile());
                            LogUtils.i("保存主图结束...");
                        }
                    }
                    AVGeoPoint avGeoPoint=  avoBillBoard.getPlace();
                    // The message is placed at the billboard's stored point, not at the device
                    // location.
                    avoArMessage.setLocationPoint(avGeoPoint);
                    avoArMessage.setGeoDesc(avoBillBoard.getBillBoardName());//大牌档与地理位置名字相同
                    avoArMessage.setSendUser(AVUser.getCurrentUser());
                    avoArMessage.addAll("pics", fileList);
                    avoArMessage.setPicCount(fileList.size());
                    avoArMessage.save();
                    // The caller's photo list is emptied only after the message has saved. A
                    // failure before this line leaves it intact for another attempt.
                    changePhotoEntities.clear();//清空已上传的图片集合
                    LogUtils.i("添加大牌档期开始...");
                    AVOBillBoardSchedule avoBillBoardSchedule=avoBillBoard.getAvoBillBoardSchedule();
                    // The message is added to the schedule's relation. It only persists because
                    // the schedule is saved on the next line.
                    AVRelation<AVOArMessage> arMessageAVRelation= avoBillBoardSchedule.getArMessageRelation();
                    arMessageAVRelation.add(avoArMessage);
                    avoBillBoardSchedule.save();
                    LogUtils.i("添加到当前大牌...");
                    // A separate join object links message and schedule. It is created after the
                    // schedule save so both ends already exist on the server.
                    AVOARMessageOnBillBoard billBoard=new AVOARMessageOnBillBoard();
                    billBoard.setMessage(avoArMessage);
                    billBoard.setBillBoard(avoBillBoardSchedule);
                    billBoard.setPPID(avoBillBoardSchedule.getAvobbsmbp());
                    billBoard.save();
                    LogUtils.i("留言添加到大牌完成:"+avoBillBoardSchedule.getObjectId());
                    // App.land is set by haveLand when a land lies near the device. When it is
                    // null, no land is attached.
                    if (App.land!=null) {
                        avoArMessage.setAtLand(App.land);
                    }
                    avoArMessage.setIsBillboardMessage(true);
                    // Second save, needed because the land and the billboard flag are set after
                    // the first save.
                    avoArMessage.save();
                } catch (Exception e1) {
                    e=e1;
                    e1.printStackTrace();
                }
              return e;
            }


            @Override
            protected void onProgressUpdate(Double... values) {
                super.onProgressUpdate(values);
                LogUtils.i("Progress:"+values[0].floatValue());
            }

            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);
                if (e == null) {
                    callBack.callBack(1);
                } else {
                    callBack.callBack(0);
                    // AVException goes through Leancloud.showError, anything else (for example an
                    // IOException from checkWord) becomes a toast with its message.
                    if (e instanceof AVException)
                        Leancloud.showError((AVException) e);
                    else {
                        AppShow.showToast("发生异常:"+e.getMessage());
                    }
                }
            }
        }.execute();
    }
    /**
     * substituteIs selects avatar mode. avoTag, when non-null, makes the message themed.
     * isLandLeave forces a new land instead of reusing a nearby one.
     */
    public static void sendFlyMessage(final AVOArMessage avoArMessage, final boolean substituteIs, final AVOAvatar avoAvatar, final List<PhotoAlbum> changePhotoEntities, final AVOTag avoTag,final boolean isLandLeave,final CallBack callBack){
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                Exception e = null;
                try {
                    checkWord(avoArMessage.getMessagTitle()+avoArMessage.getMessage());
                    List<AVOARMessagePic> fileList = new LinkedList<AVOARMessagePic>();
                    for (int i = 0; i < changePhotoEntities.size(); i++) {
                        AVOARMessagePic avoarMessagePic=new AVOARMessagePic();
                        avoarMessagePic.setPicture(changePhotoEntities.get(i).getPhotoFile());
                        avoarMessagePic.save();
                        fileList.add(avoarMessagePic);
                        LogUtils.i("保存图片:" + i);
                    }
                    // The first photo becomes the title image; isMain is not consulted here,
                    // unlike the billboard path.
                    if (!changePhotoEntities.isEmpty()) {
                        avoArMessage.setTitleImage(changePhotoEntities.get(0).getPhotoFile());
                    }
                    // In avatar mode, setSendUser is not called. The current user's id is
                    // encrypted by the "aesEncrypt" cloud function, encrypted again locally with a
                    // fixed key, and stored as the encrypted sender.
                    if (substituteIs) {//使用替身
                        Map<String, String> value = new HashMap<String, String>();
                        value.put("data", AVUser.getCurrentUser().getObjectId());
                        String aesValue = AVCloud.<String>callFunction("aesEncrypt", value);
                        LogUtils.i("服务端加密结束:" + aesValue);
                        String locationAesValue = MD5.encrypttoStr(aesValue, "qazwsx");//本地加密
                        // An empty local result aborts the send with code 1. Its message is a
                        // JSON-shaped string, which Leancloud.showError receives.
                        if (TextUtils.isEmpty(locationAesValue)) {
                            throw new AVException(1, "{\"error\":\"操作异常,请您重试\"}");
                        } else {
                            LogUtils.i("本地加密结束:" + locationAesValue);
                            avoArMessage.setEncryptedSender(locationAesValue);
                        }
                        LogUtils.i("本地解密开始:" + locationAesValue);
                        String locationAesValue1 = new String(MD5.decrypt(locationAesValue, "qazwsx"), "utf-8");
                        LogUtils.i("本地解密结束:" + locationAesValue1);
                        avoArMessage.setIsAvatarMode(substituteIs);
                        avoArMessage.setSenderWithAvatar(avoAvatar);
                    } else {
                        avoArMessage.setSendUser(AVUser.getCurrentUser());
                    }
                    // Type 2 marks a themed message, the value getNearMessageToList sends as
                    // message_type when filtering by tag.
                    if (null != avoTag) {//有标签
                        avoArMessage.setMessageType(2);
                        avoArMessage.setMessageTag(avoTag);
                    }
                    LogUtils.i("save AVOArMessage...");
                    avoArMessage.addAll("pics", fileList);
                    avoArMessage.setPicCount(fileList.size());
                    // A non-empty geoDesc means the user attached a place name. Only then is a
                    // land linked; otherwise the message has no land.
                    if (!TextUtils.isEmpty(avoArMessage.getGeoDesc())) {//说明已经打上了地理标签
                        AVOUserLand land = new AVOUserLand();
                        land.setLandName(avoArMessage.getGeoDesc());
                        land.setLocation(avoArMessage.getLocationPoint());
                        land.setUser(AVUser.getCurrentUser());
                        // Land mode always creates and saves a new land at the message's point,
                        // even if another already exists nearby.
                        if (isLandLeave){ //如果是地标模式,直接创建地标
                            LogUtils.i("create AVOUserLand...");
                            land.save();
                            avoArMessage.setAtLand(land);
                        }else {
                            //查看周围是否有地标
                            float landRadius=SPUtils.getFloatValue(App.context,"TASK_LAND_RADUS",0.5f);//默认500米
                            UserLandModel landModel = new UserLandModel();
                            // When lands are found, the first one returned is reused and the
                            // unsaved `land` object is discarded. A new land is saved only when
                            // none is found.
                            List<AVOUserLand> landList= landModel.aroundLand(avoArMessage.getLocationPoint(), landRadius);
                            Log.i(TAG, "doInBackground: "+landList.size());
                            if (null!=landList&&landList.size()>0){
                                LogUtils.i("save AVOUserLand...");
                                avoArMessage.setAtLand(landList.get(0));
                            }else{
                                LogUtils.i("create AVOUserLand...");
                                land.save();
                                avoArMessage.setAtLand(land);
                            }
                        }
                    }
                    // The message is saved before the tag join object is built, so the join points
                    // at a saved message.
                    avoArMessage.save();
                    if (avoTag != null) {//创建留言标签对象
                        LogUtils.i("save AVOArMessageTag...");
                        AVOArMessageTag avoArMessageTag = new AVOArMessageTag();
                        avoArMessageTag.setArMessage(avoArMessage);
                        avoArMessageTag.setTagId(avoTag);
                        avoArMessageTag.save();
                    }
                    // The photo list is cleared only after every save has succeeded.
                    changePhotoEntities.clear();//清空已上传的图片集合
                } catch (Exception e1) {
                    e=e1;
                    e1.printStackTrace();
                }

                return e;
            }

            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);
                if (e == null) {
                    callBack.callBack(1);
                } else {
                    callBack.callBack(0);
                    if (e instanceof AVException)
                        Leancloud.showError((AVException) e);
                    else {
                        AppShow.showToast("发生异常:"+e.getMessage());
                    }
                }
            }
        }.execute();
    }
    /**
     * 检查敏感词,检测失败后会抛出异常
     * @param word
     * @throws Exception
     */
    public static void checkWord(String word) throws Exception {
        // URL-encodes the text for the query string; a null word makes URLEncoder.encode throw.
        // Example: "a b" becomes "a+b".
        word= URLEncoder.encode(word,"utf-8");//URL参数编码格式
        // The host comes from the WORD_CHECK_HOST setting, with a built-in default. The text
        // travels in the query string; despite the POST method, no body is written.
        URL url = new URL(SPUtils.getStringValue(App.context, "WORD_CHECK_HOST", "http://www.hoapi.com") + "/index.php/Home/Api/check?str=" + word+"&like=false");
        LogUtils.i("敏感字检查:"+url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.connect();
        LogUtils.i("敏感字检查-->ResponseCode:" + conn.getResponseCode());
        // Any status other than 200 blocks the send with code 1, so an unreachable checker stops
        // posting as well.
        if (conn.getResponseCode() != 200) {//检查敏感字失败了
            conn.disconnect();
            throw new AVException(1,"网络异常，再试一次吧.");
        }
        InputStream is = conn.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
        // The finally block closes the reader and disconnects on every exit path after this point,
        // including the throw on a flagged result.
        try {
        String readLine = null;
        String response="";
        while((readLine = br.readLine()) != null){
            response+= readLine;
        }

        LogUtils.i("检查关键字:response:"+response);
        // An empty body counts as a pass.
        if (!TextUtils.isEmpty(response)){
            // Body that is not JSON makes parseObject throw, which aborts the caller. A body
            // without a "code" field reads as 0 and passes.
            Integer code= JSONObject.parseObject(response).getIntValue("code");
            conn.disconnect();
            // Code 1 is the checker's "flagged" answer and becomes AVException code 1, which the
            // caller's onPostExecute shows.
            if (code==1){
                throw new AVException(1,"留言内容包含敏感词");
            }
        }else {
            conn.disconnect();
        }
        } finally {
            br.close();
            conn.disconnect();
        }
    }
    /**
     * 举报
     * @param avoArMessage
     * @param avUser
     * @param callBack
     */
    public static void messageProsecute(final AVOArMessage avoArMessage, final AVUser avUser, final CallBack callBack) {
        // Allows at most one report per user and message. An existence query runs first, then a
        // new report is saved.
        new AsyncTask<Void, Void, AVException>() {
            @Override
            protected AVException doInBackground(Void... params) {
                AVException avException=null;
                try {
                    AVQuery <AVOARMessageProsecute> prosecuteAVQuery =AVQuery.getQuery(AVOARMessageProsecute.class);
                    prosecuteAVQuery.whereEqualTo("armessage_id",avoArMessage);
                    prosecuteAVQuery.whereEqualTo("user_id",avUser);
                    List<AVOARMessageProsecute> prosecutes=prosecuteAVQuery.find();
                    // An existing report is raised as code 1, so the caller gets 0 and the
                    // "already reported" message.
                    if (!prosecutes.isEmpty()){
                        throw new AVException(1,"您已经举报过了...");
                    }
                    AVOARMessageProsecute prosecute =new AVOARMessageProsecute();
                    prosecute.setArMessageId(avoArMessage);
                    prosecute.setUserId(avUser);
                    prosecute.save();
                } catch (AVException e) {
                    avException=e;
                    e.printStackTrace();
                }
                return avException;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                if (e==null) {
                    callBack.callBack(1);
                }else{
                    callBack.callBack(0);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        }.execute();
    }
    /**
     * 获取回复
     *
     * @param queryReply 初始的AVQuery 需要添加限额和跳集，排序等
     * @param callback
     */
    public static void getMessageReply(AVQuery<AVOArMessageComment> queryReply, final CallBack callback) {
        // The caller's query keeps its own limit and skip. This method adds the sender include and
        // sorts newest first.
        queryReply.include("sender");
        queryReply.orderByDescending("createdAt");
        queryReply.findInBackground(new FindCallback<AVOArMessageComment>() {
            @Override
            public void done(List<AVOArMessageComment> list, AVException e) {
                if (e == null) {
                    // Success passes the list of comments as the payload.
                    callback.callBack(1, list);
                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }
    public static void replyMessage(final String messageID, final boolean isRealReply,final String reply, final CallBack callBack){
        new AsyncTask<Void, Void, Exception>() {
            // Field, so the message built in doInBackground can be returned in onPostExecute's
            // callback.
            AVOArMessage avoArMessage;
            @Override
            protected Exception doInBackground(Void... params) {
                Exception e = null;
                try {
                    checkWord(reply);
                    // createWithoutData builds a pointer to the existing message by id without
                    // fetching it. Only the fields touched below are read or written.
                    avoArMessage= AVObject.createWithoutData(AVOArMessage.class, messageID);
                    AVRelation<AVOArMessageComment> replyRalation=avoArMessage.getRelation("comments");
                    AVOArMessageComment avoArMessageComment = new AVOArMessageComment();
                    avoArMessageComment.setReply(reply);
                    avoArMessageComment.setCustomer(AVUser.getCurrentUser());//设置回复者
                    avoArMessageComment.setMessage(avoArMessage);
                    // The isRealReply argument is stored as the comment's avatar-mode flag.
                    avoArMessageComment.setIsAvatarModel(isRealReply);//是否是匿名
                    // The comment is saved first, because a relation can only reference a saved
                    // object.
                    avoArMessageComment.save();
                    replyRalation.add(avoArMessageComment);
                    // Marks new activity for the sender. cleanCurrentActiveMessage resets this
                    // flag.
                    avoArMessage.setNewComment(true);
                    avoArMessage.save();
                    // Pulls the server's current comment_count into the returned object, so the
                    // caller sees the updated count.
                    avoArMessage.refresh("comment_count");
                } catch (Exception  e1) {
                    e=e1;
                    e1.printStackTrace();
                }
                return e;
            }
            @Override
            protected void onPostExecute(Exception e) {
                super.onPostExecute(e);
                if (null!=e) {
                    if (e instanceof AVException) {
                        AVException ave=(AVException) e;
                        Leancloud.showError(ave);
                    }
                    callBack.callBack(0, null);
                } else {
                    callBack.callBack(1, avoArMessage);
                }
            }
        }.execute();
    }
    /**
     * Allows one like per user and message. A count query runs first, then a like object is saved,
     * added to the "likes" relation, and the message is marked active.
     */
    public static void likeMessage(final AVOArMessage avoArMessage, final CallBack callBack){
        new AsyncTask<Void, Void, AVException>() {
            @Override
            protected AVException doInBackground(Void... params) {
                AVException e = null;
                try {
                    AVOUser avoUser = AVOUser.getCurrentUser(AVOUser.class);
                    AVQuery<AVOARMessageLikes> likesAVQuery=AVQuery.getQuery(AVOARMessageLikes.class);
                    likesAVQuery.whereEqualTo("like_user",avoUser);
                    likesAVQuery.whereEqualTo("messageID",avoArMessage);
                    int count=likesAVQuery.count();
                    // A duplicate becomes code 1, which onPostExecute shows as a plain toast
                    // rather than through Leancloud.showError.
                    if (count>0) {
                        throw new AVException(1,"您已经点过赞了");
                    }else{
                        AVRelation<AVOARMessageLikes> replyRalation = avoArMessage.getRelation("likes");
                        AVOARMessageLikes avoarMessageLikes = new AVOARMessageLikes();
                        avoarMessageLikes.setLikeUser(avoUser);
                        avoarMessageLikes.setMessage(avoArMessage);
                        avoarMessageLikes.save();
                        replyRalation.add(avoarMessageLikes);
                        avoArMessage.setNewLike(true);
                        avoArMessage.save();
                    }
                } catch (AVException e1) {
                    e=e1;
                    e.printStackTrace();
                }
                return e;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                if (null!=e) {
                    // Code 1 is the duplicate case raised above; every other code is a server or
                    // network error.
                    if (1==e.getCode()) {
                        AppShow.showToast(e.getMessage());
                    }else{
                        Leancloud.showError(e);
                    }
                    callBack.callBack(0, null);
                } else {
                    callBack.callBack(1, avoArMessage);
                }
            }
        }.execute();
    }
    /**
     * Same pattern as likeMessage against the dislike class. The field names differ
     * ("dislike_user", "message_id"), and no activity flag is set on the message.
     */
    public static void disLikeMessage(final AVOArMessage avoArMessage, final CallBack callBack){
        new AsyncTask<Void, Void, AVException>() {
            @Override
            protected AVException doInBackground(Void... params) {
                AVException e = null;
                try {
                    AVOUser avoUser = AVOUser.getCurrentUser(AVOUser.class);
                    AVQuery<AVOARMessageDisLikes> disLikesAVQuery=AVQuery.getQuery(AVOARMessageDisLikes.class);
                    disLikesAVQuery.whereEqualTo("dislike_user",avoUser);
                    disLikesAVQuery.whereEqualTo("message_id",avoArMessage);
                    int count=disLikesAVQuery.count();
                    if (count>0) {
                        // A duplicate dislike becomes code 1 and is shown as a toast.
                        throw new AVException(1,"您已经踩过了");
                    }else{
                        AVRelation<AVOARMessageDisLikes> replyRalation = avoArMessage.getRelation("dislikes");
                        AVOARMessageDisLikes avoarMessageLikes = new AVOARMessageDisLikes();
                        avoarMessageLikes.setLikeUser(avoUser);
                        avoarMessageLikes.setMessage(avoArMessage);
                        avoarMessageLikes.save();
                        replyRalation.add(avoarMessageLikes);
                        avoArMessage.save();
                    }
                } catch (AVException e1) {
                    e=e1;
                    e.printStackTrace();
                }
                return e;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                if (null != e) {
                    if (e.getCode() == 1) {
                        AppShow.showToast(e.getMessage());
                    } else {
                        Leancloud.showError(e);
                    }
                    callBack.callBack(0, null);
                } else {
                    callBack.callBack(1, avoArMessage);
                }
            }
        }.execute();
    }
    /**
     * 分享
     *
     */
    public static void  saveShareRecord(final String messageID,final SHARE_MEDIA platform, final CallBack callBack){
        // Records one share per call, with no duplicate check, and refreshes share_count on the
        // returned message.
        new AsyncTask<Void, Void, AVException>() {
            AVOArMessage avoArMessage;
            @Override
            protected AVException doInBackground(Void... params) {
                AVException avException=null;
                try {
                    // Maps the platform to a stored number: SINA 0, QQ 1, QZONE 2, WEIXIN 3,
                    // WEIXIN_CIRCLE 4. Any other platform keeps the initial 3, so it is stored
                    // like WEIXIN.
                    Number  shareType =3;
                    if (platform==SHARE_MEDIA.SINA) {
                        shareType=0;
                    }
                    else if (platform==SHARE_MEDIA.QQ) {
                        shareType=1;
                    }
                    else if (platform==SHARE_MEDIA.QZONE) {
                        shareType=2;
                    }
                    else if (platform==SHARE_MEDIA.WEIXIN) {
                        shareType=3;
                    }
                    else if (platform==SHARE_MEDIA.WEIXIN_CIRCLE) {
                        shareType=4;
                    }
                    avoArMessage= AVObject.createWithoutData(AVOArMessage.class, messageID);
                    AVRelation<AVOARMessageShares> replyRalation=avoArMessage.getRelation("shares");
                    AVOARMessageShares avoarMessageShares = new AVOARMessageShares();
                    avoarMessageShares.setShareType(shareType);
                    avoarMessageShares.setShareUser(AVUser.getCurrentUser());
                    avoarMessageShares.setMessage(avoArMessage);
                    // The share is saved before being added to the relation. setNewShare then
                    // marks activity, which cleanCurrentActiveMessage clears.
                    avoarMessageShares.save();
                    replyRalation.add(avoarMessageShares);
                    avoArMessage.setNewShare(true);
                    avoArMessage.save();
                    avoArMessage.refresh("share_count");
                } catch (AVException e) {
                    avException=e;
                    e.printStackTrace();
                }
                return avException;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                if (e != null) {
                    Leancloud.showError(e);
                    callBack.callBack(0, null);
                } else {
                    callBack.callBack(1, avoArMessage);
                }
            }
        }.execute();
    }
    /**
     * 获得某个人的留言
     * @param avUser
     */
    public static void getMyMessages(final AVUser avUser,final boolean IS_MYSELF,final int page, final CallBack callBack){
        // Pages are 20 messages, newest first. The results come back as the callback payload.
        new AsyncTask<Void, Void, AVException>() {
            List<AVOArMessage> list;
            // skip is fixed when the task is created. Example: page 2 → skip 40 → messages 41 to
            // 60.
            int limit=20,skip=page*limit;
            @Override
            protected AVException doInBackground(Void... params) {
                AVException e =null;
                try {
                    AVQuery<AVOArMessage> officialPosts = AVQuery.getQuery(AVOArMessage.class);
                    officialPosts.whereEqualTo("sender", avUser);
                    AVQuery<AVOArMessage> individualPosts = AVQuery.getQuery(AVOArMessage.class);
                    individualPosts.whereEqualTo("pubUserCertificate", 3);//个人认证
                    individualPosts.whereEqualTo("sender", avUser);

                    List<AVQuery<AVOArMessage>> queries = new ArrayList<AVQuery<AVOArMessage>>();
                    queries.add(officialPosts);
                    queries.add(individualPosts);
                    // Combines the two sender queries with OR. Limit, skip, includes and ordering
                    // are then set on the combined query.
                    AVQuery<AVOArMessage> avoArMessageAVQuery =AVQuery.or(queries);
                    avoArMessageAVQuery.limit(limit);
                    avoArMessageAVQuery.skip(skip);
                    avoArMessageAVQuery.include("sender"); //代表relation的类
                    avoArMessageAVQuery.include("pics"); //代表关联的图片的类
                    avoArMessageAVQuery.include("sender_with_avatar");
                    // When viewing someone else, avatar-mode messages are excluded, so posts made
                    // through an avatar do not appear on that user's profile.
                    if (!IS_MYSELF) {
                        avoArMessageAVQuery.whereEqualTo("is_avatar_mode", false);
                    }
                    avoArMessageAVQuery.orderByDescending("createdAt");
                    list =avoArMessageAVQuery.find();
                    // Each message costs one more blocking query for its picture relation, up to
                    // 20 extra requests per page.
                    for (int j = 0; j < list.size(); j++) {
                        AVOArMessage avoArMessage = list.get(j);
                        AVRelation<AVOARMessagePic> avoarMessagePicAVRelation = avoArMessage.getMessagPictureRelation();
                        AVQuery<AVOARMessagePic> avoarMessagePicAVQuery = avoarMessagePicAVRelation.getQuery(AVOARMessagePic.class);
                        List<AVOARMessagePic> avoarMessagePics = avoarMessagePicAVQuery.find();
                        if (!avoarMessagePics.isEmpty()) {
                            AVFile avFile = avoarMessagePics.get(0).getAVFile("picture");
                            if (avFile != null) {
                                // The first picture's 100×100 thumbnail URL is stored on the
                                // message for list display. Messages without pictures keep
                                // whatever value they had.
                                list.get(j).setMessgeFirstPic(avFile.getThumbnailUrl(false, 100, 100));
                            }
                        }

                    }
                } catch (AVException  e1) {
                    e=e1;
                    e.printStackTrace();
                }

                return e;
            }

            @Override
            protected void onPostExecute(AVException e) {
                super.onPostExecute(e);
                // Success needs both no exception and a non-null list; an empty list still reports
                // 1.
                if (null==e&&null!=list) {
                    callBack.callBack(1, list);
                } else {
                    callBack.callBack(0, null);
                    if(null!=e){
                        e.printStackTrace();
                        Leancloud.showError(e);
                    }
                }
            }
        }.execute();
    }
    /**
     * 获取活跃数量
     * @param callBack
     */
    public static void getActiveMessageCount(final CallBack callBack){
        // The callback code is the active count itself, not 1 or 0, so a count of 0 and any
        // failure both arrive as 0. A logged-in user is required, because getCurrentUser() is
        // dereferenced.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AVUser.getCurrentUser().getObjectId());
        AVCloud.callFunctionInBackground("appGetUserActiveLeaveMessage", params, new FunctionCallback<Integer>() {
            @Override
            public void done(Integer count, AVException e) {
                if (null==e&&null!=count){
                    callBack.callBack(count.intValue());
                }
                else if(count == null){
                    LogUtils.w("数据错误+count:"+count);
                    callBack.callBack(0);
                }else {
                    callBack.callBack(0);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
              }
            });
    }
    /**
     * 去掉当前活跃留言
     * @param avoArMessage
     */
    public static void cleanCurrentActiveMessage(AVOArMessage avoArMessage){
        // Resets the message's new-like, new-comment and new-share flags. This happens only for a
        // logged-in user who sent the message, and only when at least one flag is set.
        if (null==avoArMessage){
            LogUtils.e("留言数据为空");
        }else {
            AVOUser sendAVOUser=avoArMessage.getSendUser();
            if (avoArMessage!=null&&sendAVOUser!=null&& UserModel.isLogin()) {
                AVOUser avoUser=AVOUser.getCurrentUser(AVOUser.class);
                // Compares objectIds so the flags are cleared only by the message's own sender.
                if (avoUser.getObjectId().equals(sendAVOUser.getObjectId())){
                    if (avoArMessage.getNewShare()||avoArMessage.getNewComment()||avoArMessage.getNewLike()){
                        avoArMessage.setNewLike(false);
                        avoArMessage.setNewComment(false);
                        avoArMessage.setNewShare(false);
                        // Background save with no callback; the result is neither checked nor
                        // reported.
                        avoArMessage.saveInBackground();
                        LogUtils.i("留言活跃状态被关闭");
                    }
                }else {
                    LogUtils.w("该留言非本人发送");
                }
            }else {
                LogUtils.w("当前状态不用修改活跃状态");
            }
        }
     }
    public static void getMessageShareUrl(String armessageId, final CallBack callBack){
        // Asynchronous form: the cloud function's string result is the payload with code 1, or
        // null with code 0.
        Map<String, String> params = new HashMap<String, String>();
        params.put("armessageId",armessageId);
        AVCloud.callFunctionInBackground("get_armessage_sharepage", params, new FunctionCallback<String>() {
            @Override
            public void done(String s, AVException e) {
                if (null==e){
                    callBack.callBack(1,s);
                }else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                    callBack.callBack(0,null);
                }
            }
        });
    }
    /**
     * 同步获取留言页url
     * @param armessageId
     * @return
     * @throws AVException
     */
    public static String getMessageShareUrl(String armessageId) throws AVException {
        // Synchronous form: callFunction blocks on the network, so it must run off the main
        // thread, for example inside a doInBackground.
        Map<String, String> params = new HashMap<String, String>();
        params.put("armessageId",armessageId);
        return AVCloud.<String>callFunction("get_armessage_sharepage", params);
    }
    /**
     * 获得地标分享红包
     * @param messageId
     * @param callBack
     */
    public static void getMessageShareBonusUrl(String messageId, final CallBack callBack){
        // Sends the current user's id and the message id. The returned string is passed through as
        // the payload.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_uid", AVUser.getCurrentUser().getObjectId());
        params.put("mid", messageId);
        AVCloud.callFunctionInBackground("bonus_dispatcher", params, new FunctionCallback<String>() {
            @Override
            public void done(String s, AVException e) {
            if (null==e){
                LogUtils.i("ShareBonusUrl:"+s);
                callBack.callBack(1,s);
            }else {
                e.printStackTrace();
                Leancloud.showError(e);
                callBack.callBack(0,null);
            }
            }
        });
    }
    /**
     * 是否存在地标，
     * @param callBack
     */
    public static void haveLand(final CallBack callBack){
        // Codes are reversed from the usual meaning: 1 means no land is near, so one may be
        // created. 0 means a land was found, or there was no fix, or the query failed.
        AMapLocation aMapLocation=MapLocationManager.getInstance().getLocation();
        if (aMapLocation==null){
            callBack.callBack(0);
            LogUtils.w("aMapLocation  is null");
            return;
        }
        // Radius in kilometres, default 1, read from the same key sendFlyMessage uses with a
        // default of 0.5.
        float rule=SPUtils.getFloatValue(App.context,"TASK_LAND_RADUS",1);
        AVGeoPoint point=new AVGeoPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
        AVQuery<AVOUserLand> landAVQuery=AVQuery.getQuery(AVOUserLand.class);
        landAVQuery.whereWithinKilometers("land_location", point, rule);
        landAVQuery.findInBackground(new FindCallback<AVOUserLand>() {
            @Override
            public void done(List<AVOUserLand> list, AVException e) {
                if (e==null){
                    if(list.size()<=0)
                    {
                        callBack.callBack(1);//可以去创建地标
                    }else {
                        // The first land found becomes App.land, which sendBillBoardMessage
                        // attaches to its message. App.land is not cleared when no land is found.
                        App.land=list.get(0);//保存当前所在的地标
                        callBack.callBack(0);//不能去创建地标,显示所在地标
                    }
                }else{
                    // A query error also reports 0, the same code as "land found", and leaves
                    // App.land unchanged.
                    callBack.callBack(0);
                    e.printStackTrace();
                }
            }
        });
    }
}

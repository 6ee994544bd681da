/*
 * Wraps the app's account operations against the AVUser/AVCloud backend: password login,
 * third-party login, registration, SMS verification, profile and avatar updates, logout and login
 * checks. Most methods run blocking SDK calls in an AsyncTask's doInBackground and return the
 * caught exception, or null, to onPostExecute. onPostExecute then calls the CallBack with 1 for
 * success or 0 for failure and shows any error. login and register write the credentials to shared
 * preferences under USER_NAME and USER_PASSWORD; localhostLogin reads them, signs in with them and
 * then overwrites both with empty strings. The SDK's current user is the other shared state;
 * several methods read it and expect a signed-in user.
 */
package com.torravia.zanzan.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.torravia.zanzan.activity.custom.ExitProgressDialog;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.DivicePhotoEntity;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.utils.image.BitmapTools;
import com.torravia.zanzan.utils.image.ImageTools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so instances carry no state of their own; every method works through the SDK's
 * current user, shared preferences and the callbacks it is given.
 */
public class UserModel {
    /*
    *APP内登陆
    * */
    public void login(final Context context,final String userName, final String password,final CallBack cb) {
        // Runs the cloud call and the follow-up sign-in off the UI thread; doInBackground returns
        // null on success or the caught AVException, and onPostExecute maps that to callBack(1) or
        // callBack(0) on the UI thread.
        new AsyncTask<Void, Void, AVException>() {

            @Override
            protected AVException doInBackground(Void... params) {
                AVException ae = null;
                try {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("userName", userName);
                    param.put("password", password);
                    // callFunction is synchronous and throws AVException on failure; the returned
                    // map is only logged, so success here means only that appLogin did not throw.
                    @SuppressWarnings("unchecked")
                    java.util.HashMap<String, Object> result = (java.util.HashMap<String, Object>) AVCloud.callFunction("appLogin", param);
                    LogUtils.i("result:" + result);
                    // The credentials are stored so that localhostLogin(context) can read them
                    // back on the next line; it clears both keys after signing in.
                    SPUtils.putStringValue(context,"USER_NAME", userName);
                    SPUtils.putStringValue(context,"USER_PASSWORD", password);
                    // Signs the SDK session in on this same background thread. If it throws, the
                    // whole login reports 0 even though appLogin succeeded, and the stored
                    // credentials are not cleared, because the clearing lines come after the logIn
                    // call.
                    localhostLogin(context);
                } catch (AVException e) {
                    ae = e;
                    e.printStackTrace();
                }
                return ae;
            }

            @Override
            protected void onPostExecute(AVException result) {
                super.onPostExecute(result);
                if (result == null) {
                    cb.callBack(1);
                } else {
                    cb.callBack(0);
                    Leancloud.showError(result);
                }
            }
        }.execute();
    }
    /**
     * 第三方登陆
     */
    public void otherLogin( final Activity activity,final UMShareAPI mShareAPI, final Map<String, String> data, final SHARE_MEDIA platform, final CallBack callBack) {
        String expiresAt = "2020-07-22T07:16:15.314Z";
        // openId, accessToken and logType stay null for any platform other than WEIXIN, QQ and
        // SINA, and are passed as null to the auth object in that case.
        String openId=null;
        String accessToken=null;
        String logType=null;
        if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            openId=data.get("openid");
            accessToken=data.get("access_token");
            // logType names the platform to the backend; the three branches read the same two keys
            // from data and differ only in this string.
            logType="weixin";
        }else if(SHARE_MEDIA.QQ.equals(platform)){
            openId=data.get("openid");
            accessToken=data.get("access_token");
            logType="qq";
        }else if(SHARE_MEDIA.SINA.equals(platform)){
            openId=data.get("openid");
            accessToken=data.get("access_token");
            logType="weibo";
        }
        LogUtils.i("openId:" + openId+",logType:"+logType);
        final AVUser.AVThirdPartyUserAuth userAuth = new AVUser.AVThirdPartyUserAuth(accessToken,expiresAt, logType,openId);
        // Asynchronous; done receives either the signed-in user or the exception, never neither.
        AVUser.loginWithAuthData(userAuth,new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                if(e==null){
                    // A user who already has an avater file is reported as a success at once.
                    // Otherwise the platform profile is fetched, and the final result comes from
                    // updateUserTitlePic's callback.
                    AVFile avFile=user.getAVFile("avater");
                    if (avFile!=null) {
                        callBack.callBack(1);
                    }else{
                        mShareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                                LogUtils.i("platform:" + String.valueOf(platform) + "<==>action" +action+"<==>data:"+data);
                                // Both keys are read for every platform; if one is absent, the
                                // value is null, and updateUserTitlePic leaves that field
                                // unchanged because TextUtils.isEmpty(null) is true.
                                String nikeName=data.get("nickname");
                                String picUrl=data.get("headimgurl");
                                updateUserTitlePic(nikeName,picUrl,callBack);
                            }
                            @Override
                            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                                LogUtils.i("platform:" + String.valueOf(platform) + "<==>action" +action+"<==>Throwable:"+throwable);
                                // Authorization errors and cancellations both end the login with
                                // callBack(0), after the SDK login itself had succeeded.
                                AppShow.showToast("登录授权错误");
                                callBack.callBack(0);
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int action) {
                                LogUtils.i("platform:" + String.valueOf(platform) + "<==>action" + action);
                                AppShow.showToast("登录授权取消");
                                callBack.callBack(0);
                            }
                        });
                    }
                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                    callBack.callBack(0);
                }
            }
        });
    }
    /**
     * 修改用户信息
     */
    public void updateUserTitlePic(final String nickName, final String picURL, final CallBack sc){
        LogUtils.i("用户数据补全--nickName:"+nickName+"<-->picURL:"+picURL);
        // Returns Exception rather than AVException so that URL and I/O failures from the avatar
        // download can also reach onPostExecute, which shows an SDK error for AVException and a
        // generic toast otherwise.
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                Exception ae=null;
                try {
                    boolean needSave=false;
                    // Requires a signed-in user; the catch blocks below handle only URL, I/O and
                    // AVException failures.
                    AVOUser avoUser=AVOUser.getCurrentUser(AVOUser.class);
                    /*头像的处理*/
                    if (avoUser.getAvater()==null) {
                        // The download happens only when picURL is non-empty and the user also has
                        // no "avater" file; an empty URL just logs a warning.
                        if(!TextUtils.isEmpty(picURL)&&(avoUser.getAVFile("avater")==null)){
                            java.net.URL url = new java.net.URL(picURL);
                            InputStream is = url.openStream();
                            try {
                            if (is!=null) {
                                // The whole stream is read into one buffer so the same bytes can
                                // be decoded twice, once at 200x200 and once at 50x50.
                                byte [] buffer= ImageTools.inputStreamToByte(is);
                                Bitmap bitmap= ImageTools.stabilizationBitmap(buffer, 200, 200);
                                AVFile aVFile= BitmapTools.Bitmap2AVFile(bitmap);
                                // Each file is saved before it is attached, so the user record
                                // refers to files that already exist on the backend.
                                aVFile.save();
                                AVFile aVFileThumbnail=BitmapTools.Bitmap2AVFile(ImageTools.stabilizationBitmap(buffer, 50, 50));
                                aVFileThumbnail.save();
                                avoUser.setThumbnail(aVFileThumbnail);
                                avoUser.setAvater(aVFile);
                            }else{
                                LogUtils.w("获取用户头像失败");
                            }
                            } finally {
                            /*关闭输入流*/
                            if (is!=null) {
                                is.close();
                            }
                            }
                        }else {
                            LogUtils.w("三方返回的URL地址异常-->picURL:"+picURL);
                        }
                        // Set whenever the avatar was missing, even when the download was skipped,
                        // so the user is still saved in that case.
                        needSave=true;
                    }
                    /*
                    * 用户昵称处理[第一次修改]
                    * */
                    String userNickName=avoUser.getNickName();
                    // The nickname is replaced only when the incoming one is non-empty and the
                    // current one is either empty or starts with the prefix tested by
                    // indexOf(...)==0. For example, an empty current name takes the incoming name,
                    // a current name beginning with that prefix is replaced, and any other current
                    // name is kept.
                    if ((!TextUtils.isEmpty(nickName)&&TextUtils.isEmpty(userNickName))||(!TextUtils.isEmpty(nickName)&&!TextUtils.isEmpty(userNickName)
                            &&(userNickName.indexOf("匿名用户")==0))) {
                        avoUser.setNickName(nickName);
                        needSave=true;
                    }
                    /*是否需要保存的处理*/
                    if(needSave){
                        // One save covers both the avatar and the nickname changes; when neither
                        // branch set needSave, no network call is made.
                        avoUser.save();
                    }
                } catch (MalformedURLException e) {
                        ae=e;
                        e.printStackTrace();
                } catch (IOException e) {
                        ae=e;
                        e.printStackTrace();
                } catch (AVException e) {
                    ae=e;
                    e.printStackTrace();
                }
                return ae;
            }
            @Override
            protected void onPostExecute(Exception result) {
                super.onPostExecute(result);
                if (result==null) {
                    sc.callBack(1);
                }else{
                    sc.callBack(0);
                    if (result instanceof AVException) {
                        AVException exception=(AVException)result;
                        Leancloud.showError(exception);
                    }else{
                        AppShow.showToast("未知异常,请您重试...");
                    }
                }
            }
        }.execute();
    }

    /* 退出登录*/
    public void exit(final Activity activity){
        // Only the confirm button acts: it opens LoginActivity, finishes the calling activity and
        // logs the SDK user out. The cancel listener is empty.
        new ExitProgressDialog(activity).builder().confirmButton(
                 new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity.getBaseContext(),LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        AVUser.logOut();
                    }
                }).cancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
    /**
     * 注册账号
     */
    public void register(final Context context, final Map<String, String> params, final CallBack callBack) {
        // Same pattern as login, but without signing in: a successful appInitRegister only stores
        // the credentials read from params under userName and password.
        new AsyncTask<Void, Void, AVException>() {

            @Override
            protected AVException doInBackground(Void... arg0) {
                AVException ae = null;
                try {
                    @SuppressWarnings("unchecked")
                    java.util.HashMap<String, String> result = (HashMap<String, String>) AVCloud.callFunction("appInitRegister", params);
                    // The returned map is only logged; success means the cloud call did not throw.
                    LogUtils.i("result:" + result);
                    /*临时保存用户名称和密码*/
                    SPUtils.putStringValue(context,"USER_NAME", params.get("userName"));
                    SPUtils.putStringValue(context,"USER_PASSWORD", params.get("password"));
                } catch (AVException e) {
                    ae = e;
                    e.printStackTrace();
                }
                return ae;
            }

            @Override
            protected void onPostExecute(AVException result) {
                super.onPostExecute(result);
                if (result == null) {
                    callBack.callBack(1);
                } else {
                    callBack.callBack(0);
                    result.printStackTrace();
                    Leancloud.showError(result);
                }
            }
        }.execute();
    }

    /**
     * 使用本地临时保存的账号密码登录,之后清空保存的账号密码
     * @param context
     * @throws AVException
     */
    public void localhostLogin(Context context) throws AVException {
        // Pauses 100 ms before reading the preferences; an interruption is only printed, and the
        // method carries on.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The empty default means a missing key behaves like an empty one.
        String userName= SPUtils.getStringValue(context,"USER_NAME", "");
        String password= SPUtils.getStringValue(context,"USER_PASSWORD", "");
        LogUtils.i("本地登录开始...userName:"+userName);
        // Signs in only when both values are non-empty. Otherwise it returns normally without
        // signing in, so callers see success without a new session.
        if (!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(userName)) {
            // Blocking call that throws AVException on failure; it must run off the UI thread, and
            // a failure skips the clearing below.
            AVOUser.logIn(userName,password);
        }
        LogUtils.i("本地登录结束...userName:"+userName);
        // The keys are overwritten with empty strings rather than removed, which the empty check
        // above treats the same way.
        SPUtils.putStringValue(context,"USER_NAME","");
        SPUtils.putStringValue(context,"USER_PASSWORD","");
    }
    /**
     * Does the same steps as the overload above, without the pause, on its own AsyncTask. When
     * nothing was stored, it still reports callBack(1).
     */
    public void localhostLogin(final Context context,final CallBack callBack) {
        new AsyncTask<Void, Void, AVException>() {
            @Override
            protected AVException doInBackground(Void... params) {
                AVException ae=null;
                try {
                    String userName= SPUtils.getStringValue(context,"USER_NAME", "");
                    String password= SPUtils.getStringValue(context,"USER_PASSWORD", "");
                    LogUtils.i("本地登录开始...userName:"+userName);
                    if (!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(userName)) {
                        AVOUser.logIn(userName,password);
                    }
                    LogUtils.i("本地登录结束...userName:"+userName);
                    SPUtils.putStringValue(context,"USER_NAME","");
                    SPUtils.putStringValue(context,"USER_PASSWORD","");
                } catch (AVException e) {
                    ae=e;
                    e.printStackTrace();
                }
                return ae;
            }
            @Override
            protected void onPostExecute(AVException result) {
                super.onPostExecute(result);
                if(result!=null){
                    result.printStackTrace();
                    callBack.callBack(0);
                    Leancloud.showError(result);
                }else{
                    callBack.callBack(1);
                }
            }
        }.execute();
    }
    /**
     * 验证码验证
     */
    public void verifyPhone(final String smsCode, final CallBack callBack){
        new AsyncTask<Void, Void, AVException>() {

            @Override
            protected AVException doInBackground(Void... params) {
                AVException ae = null;
                try {
                    // Throws when the code is rejected, which skips the refresh and the points
                    // call below.
                    AVUser.verifyMobilePhone(smsCode);
                    AVUser currentUser=AVUser.getCurrentUser();
                    // With no current user, only the verification runs, and success is still
                    // reported.
                    if(currentUser!=null){
                        LogUtils.i("isMobilePhoneVerified:"+currentUser.isMobilePhoneVerified());
                        /*状态数据更新*/
                        currentUser.refresh();
                        // refresh reloads the user from the server, so this second log shows the
                        // verified flag after verification; isLogin depends on that flag.
                        LogUtils.i("isMobilePhoneVerified:"+currentUser.isMobilePhoneVerified());
                        /*添加积分*/
                        HashMap<String, String> paramsReferee = new HashMap<String,String>();
                        paramsReferee.put("uid", currentUser.getObjectId());
                        LogUtils.i("添加用户积分开始...uid:"+currentUser.getObjectId());
                        // Runs after the code was already verified, so a failure here reports
                        // callBack(0) even though the phone is verified.
                        AVCloud.callFunction("appRegisterReferee", paramsReferee);
                        LogUtils.i("添加用户积分结束...uid:"+currentUser.getObjectId());
                    }
                } catch (AVException e) {
                    ae = e;
                    e.printStackTrace();
                }
                return ae;
            }

            @Override
            protected void onPostExecute(AVException result) {
                super.onPostExecute(result);
                if (result == null) {
                    callBack.callBack(1);
                } else {
                    callBack.callBack(0);
                    result.printStackTrace();
                    Leancloud.showError(result);
                }
            }
        }.execute();
    }
    /**
     * 平台邀请奖励
     */
    private void verifyReferee(){
        /*当前用户判断*/
        AVOUser avoUser= AVOUser.getCurrentUser(AVOUser.class);
        // Calls the same cloud function as verifyPhone, but asynchronously and without a callback;
        // errors are only printed.
        if (avoUser==null) {
            LogUtils.e("用户未登录...");
        }else{
            HashMap<String, String> params = new HashMap<String,String>();
            params.put("uid", avoUser.getObjectId());
            AVCloud.callFunctionInBackground("appRegisterReferee", params, new FunctionCallback<String>() {
                @Override
                public void done(String result, AVException e) {
                    if (e==null) {
                        LogUtils.i("服务端处理邀请结束...");
                    }else{
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 发送验证码
     */
    public void sendSmsPhone(String phoneNum, final CallBack callBack){
        LogUtils.i("验证码发送开始:"+phoneNum);
        // Asynchronous; done maps a null exception to callBack(1) and anything else to callBack(0)
        // plus an error display.
        AVUser.requestMobilePhoneVerifyInBackground(phoneNum,new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e==null) {
                    callBack.callBack(1);
                }else{
                    callBack.callBack(0);
                    Leancloud.showError(e);
                    e.printStackTrace();
                }
            }
        });
    }
    /*修改用户信息及头像*/
    public void updateUser(final AVOUser avoUser, final DivicePhotoEntity photoEntity, final CallBack callBack){
        // Updates the AVOUser passed in rather than the current user, and saves it even when no
        // photo is given.
        new AsyncTask<Void, Void, AVException>() {
            @Override
            protected AVException doInBackground(Void... params) {
                AVException ae=null;
                try {
                    Bitmap bitmap=null;
                    if(photoEntity!=null){
                        bitmap=photoEntity.getThumbnailUri();
                        if(bitmap!=null){
                            // The avatar is scaled to 200, and the thumbnail below is scaled to 50
                            // from this already scaled bitmap, not from the original.
                            bitmap= ImageTools.zoom(bitmap, 200);
                            AVFile avFile= BitmapTools.Bitmap2AVFile(bitmap);
                            if(avFile!=null){
                                avoUser.setAvater(avFile);
                            }else{
                                LogUtils.e("用户头像获取失败");
                            }
                            /*缩略图*/
                            bitmap= ImageTools.zoom(bitmap, 50);
                            avFile= BitmapTools.Bitmap2AVFile(bitmap);
                            avoUser.setThumbnail(avFile);
                        }
                    }
                    // Asks the save to fetch back the stored field values; the refresh that
                    // follows reloads the whole object before the callback sees it.
                    avoUser.setFetchWhenSave(true);
                    avoUser.save();
                    avoUser.refresh();
                    // Recycles whichever bitmap was assigned last, which is the 50-size one when a
                    // photo was given and null otherwise.
                    if (bitmap!=null && !bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                } catch (AVException e) {
                    ae=e;
                    e.printStackTrace();
                }
                return ae;
            }
            @Override
            protected void onPostExecute(AVException result) {
                super.onPostExecute(result);
                if (result==null) {
                    callBack.callBack(1);
                }else{
                    callBack.callBack(0);
                    Leancloud.showError(result);
                }
            }
        }.execute();
    }
    /*
   *检测用户是否登录
   * */
    public static boolean isLogin() {
        // A user counts as logged in only when one exists, has a verified phone and is not
        // blocked. A blocked user gets a toast and false on every call.
        boolean isLogin=false;
        AVOUser avUser = AVUser.getCurrentUser(AVOUser.class);
        if (avUser!=null && avUser.isMobilePhoneVerified()) {
            if (avUser.getIsBlocked()) {
                AppShow.showToast( "账号异常，请联系客服.");
            }else{
                isLogin=true;
            }
        }
        return isLogin;
    }

    /*注册用户-极光推送别名*/
    public void registerInstalation() {
        /*当前用户判断*/
        AVOUser user= AVUser.getCurrentUser(AVOUser.class);
        if (user!=null) {
            // Uses the user's objectId as the push alias; without a current user, nothing is
            // registered.
            JPushInterface.setAlias(App.context, user.getObjectId(),null);
        }
    }
    /*获取用户积分*/
    public void getUserIntegral(final CallBack callBack){
        // Uses isLogin, so unverified or blocked users also take the else branch; there the
        // callback is never called, and only a toast is shown.
        if (UserModel.isLogin()) {
            final AVOUser avoUser= AVOUser.getCurrentUser(AVOUser.class);
            new AsyncTask<Void, Void, AVException>() {
                @Override
                protected AVException doInBackground(Void... params) {
                    AVException ae=null;
                    try {
                        // Reloads the user's fields from the server; the same object is then
                        // passed to the two-argument callback.
                        avoUser.refresh();
                    } catch (AVException e) {
                        ae=e;
                        e.printStackTrace();
                    }
                    return ae;
                }
                @Override
                protected void onPostExecute(AVException result) {
                    super.onPostExecute(result);
                    if (result==null) {
                        callBack.callBack(1, avoUser);
                    }else{
                        Leancloud.showError(result);
                        callBack.callBack(0, null);
                    }
                }
            }.execute();
        }else{
            AppShow.showToast("用户未登录");
        }
    }
    /**
     * 修改用户头像
     */
    public void updataUserAvatars(final String photoUrl, final CallBack callBack) {
        new AsyncTask<Void, Void, AVException>() {

            @Override
            protected AVException doInBackground(Void... params) {
                AVException ae = null;
                try {
                    // Requires a signed-in user; photoUrl is treated as a local file path.
                    AVOUser avoUser=AVUser.getCurrentUser(AVOUser.class);
                    /*以本地图片作为头像*/
                    File file=new File(photoUrl);
                    // The avatar file is named after the username and takes the file's bytes as
                    // they are, while the thumbnail is decoded and scaled to 50x50.
                    AVFile avFile=AVFile.withFile(avoUser.getUsername(), file);
                    avoUser.setAvater(avFile);
                    /*缩略图*/
                    Bitmap bitmap=new ImageTools().stabilizationBitmap(file, 50, 50);
                    AVFile ThumbnailAVFile=BitmapTools.Bitmap2AVFile(bitmap);
                    avoUser.setThumbnail(ThumbnailAVFile);
                    avoUser.save();
                    LogUtils.i("avoUser:"+avoUser.getAvater());
                    LogUtils.i("avoUser:"+avoUser.getAvater());
                    LogUtils.i("avoUser:"+avoUser.getAvater());
                    LogUtils.i("avoUser:"+avoUser.getAvater());
                    LogUtils.i("avoUser:"+avoUser.getAvater());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Wraps I/O failures in an AVException with code 1 so that onPostExecute can
                    // show every failure through Leancloud.showError.
                    ae=new AVException(1, "文件操作异常");
                } catch (AVException e) {
                    ae = e;
                    e.printStackTrace();
                }
                return ae;
            }

            @Override
            protected void onPostExecute(AVException result) {
                super.onPostExecute(result);
                if (result == null) {
                    callBack.callBack(1);
                } else {
                    callBack.callBack(0);
                    result.printStackTrace();
                    Leancloud.showError(result);
                }
            }
        }.execute();
    }
}

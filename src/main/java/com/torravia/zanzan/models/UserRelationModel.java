/*
 * Wraps LeanCloud follow queries and the follow action for a given user. Each method runs in the
 * background and reports its outcome only through the supplied CallBack as a single int, never as
 * a return value. The count methods pass the count, or -1 on failure; addFollow passes 1, 2 or 0.
 * On other errors the stack trace is printed and Leancloud.showError runs after the callback.
 */
package com.torravia.zanzan.models;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FollowCallback;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;

public class UserRelationModel{
    /*
    *获取关注人数
    * */
    public void getFolloweeNum(AVUser avUser,final  CallBack callBack) {
        // Counts the users that avUser follows; avUser must be non-null because its objectId
        // builds the query.
        AVQuery<AVUser> followeeQuery = AVUser.followeeQuery(avUser.getObjectId(), AVUser.class);
        followeeQuery.countInBackground(new CountCallback() {
            @Override
            public void done(int i, AVException e) {
                if(e==null){
                    callBack.callBack(i);
                }else{
                    // -1 signals failure, so callers can tell it apart from a genuine count of
                    // zero.
                    callBack.callBack(-1);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }
    /*
     *获取被关注人数
   * */
    public void getFollowerNum(AVUser avUser, final  CallBack callBack) {
        // Same flow as getFolloweeNum, but counts the users following avUser.
        AVQuery<AVUser> followeeQuery = AVUser.followerQuery(avUser.getObjectId(), AVUser.class);
        followeeQuery.countInBackground(new CountCallback() {
            @Override
            public void done(int i, AVException e) {
                if(e==null){
                    callBack.callBack(i);
                }else{
                    callBack.callBack(-1);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }
    /*
    *关注某人
    * */
    public void addFollow(AVUser avUser, final CallBack callBack){
        // The follow is made from the current user's account towards avUser's objectId.
        AVUser.getCurrentUser().followInBackground(avUser.getObjectId(), new FollowCallback() {
            @Override
            public void done(AVObject object, AVException e) {
                if (e == null) {
                    LogUtils.i("关注完成");
                    callBack.callBack(1);
                } else if (e.getCode() == 137) {
                    LogUtils.i("已经关注过了");
                    callBack.callBack(2);
                } else {
                    callBack.callBack(0);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }
}

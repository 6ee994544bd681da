/*
 * Loads the signed-in user's money records from LeanCloud, newest first, one page of 20 at a time.
 * It reports through a CallBack: code 1 with the list, or code 0 with null.
 */
package com.torravia.zanzan.models;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.usercenter.AVOMoneyRecord;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;

import java.util.List;

/**
 * 用户的财富（钱包）
 */
public class UserWealthModel {

    /*
    * 获取当前用户的资金记录，每页20条，page从0开始
    * */
    public void getUserMoneyRecords(int page, final CallBack callBack) {
        int limit = 20;
        AVQuery<AVOMoneyRecord> query = AVQuery.getQuery(AVOMoneyRecord.class);
        query.whereEqualTo("user_id", AVOUser.getCurrentUser());
        query.orderByDescending("createdAt");
        query.limit(limit);
        // Page is zero-based: page 2 skips 40 and returns records 41 to 60.
        query.skip(page * limit);
        query.findInBackground(new FindCallback<AVOMoneyRecord>() {
            @Override
            public void done(List<AVOMoneyRecord> list, AVException e) {
                if (e == null) {
                    callBack.callBack(1, list);
                } else {
                    // A failure still calls back before the error is shown, so callers can stop
                    // waiting.
                    callBack.callBack(0, null);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }
}

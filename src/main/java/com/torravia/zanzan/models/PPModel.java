/*
 * Queries LeanCloud for AVOBBSMBP rows of one billboard schedule whose block_qty is above zero,
 * with the mbpID pointer fetched inline. It passes the list to the callback with status 1, or null
 * with status 0 on error.
 */
package com.torravia.zanzan.models;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;

import java.util.List;

public class PPModel {

    public void getPP(AVOBillBoardSchedule bbs, final CallBack callBack) {
        //查询广告牌上剩余版位
        AVQuery<AVOBBSMBP> query = AVQuery.getQuery(AVOBBSMBP.class);
        query.whereEqualTo("bbsID", bbs);
        query.whereGreaterThan("block_qty", 0);
        query.include("mbpID");
        query.findInBackground(new FindCallback<AVOBBSMBP>() {
            @Override
            public void done(List<AVOBBSMBP> list, AVException e) {
       if (e==null){
           // The list may be empty when no positions remain.
           callBack.callBack(1,list);
       }else {
           callBack.callBack(0, null);
                    e.printStackTrace();
           Leancloud.showError(e);
       }
            }
        });

    }

}

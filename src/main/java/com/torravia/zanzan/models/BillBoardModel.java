/*
 * Loads billboard data from the cloud backend and hands it to a CallBack, with code 1 and the data
 * on success or code 0 and null on failure. The two instance methods run blocking queries inside
 * an AsyncTask: the background step fills a field of the task and returns any AVException, and
 * onPostExecute then reports on the main thread. The static method instead sends the current
 * location and a page number to a cloud function and parses the JSON array it returns.
 */
package com.torravia.zanzan.models;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVRelation;
import com.avos.avoscloud.FunctionCallback;
import com.torravia.zanzan.entity.AVOBillBoard;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.entity.billboard.BillBoardCardSet;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillBoardModel {

    /**
     * 获取附近大牌
     */
    public void getNearBillBoard(final CallBack callBack){
        new AsyncTask<Void, Void, AVException>(){

            // Only billboards that pass both checks below are added here; onPostExecute passes
            // this list on, so it can be empty when no billboard qualifies.
            List<AVOBillBoard> avoBillBoards = new ArrayList<AVOBillBoard>();

            @Override
            protected AVException doInBackground(Void... params) {
                AVException avException = null;
                try {
                    AVQuery<AVOBillBoard> avQuery = AVQuery.getQuery(AVOBillBoard.class);
                    avQuery.whereEqualTo("in_collection", true);
                    // Each find() in this loop blocks on the network, so one run makes one query
                    // for the billboards plus up to two more per billboard.
                    List<AVOBillBoard> billBoards = avQuery.find();
                    for(int i=0; i<billBoards.size(); i++){
                        LogUtils.i("大牌对应的档期查询...BBID:" + billBoards.get(i).getObjectId());
                        // 大牌对应的档期查询
                        AVRelation<AVOBillBoardSchedule> billBoardScheduleRelation = billBoards.get(i).getBillBoardScheduleRelation();
                        AVQuery<AVOBillBoardSchedule> avoBillBoardScheduleAVQuery = billBoardScheduleRelation.getQuery(AVOBillBoardSchedule.class);
                        // Only schedules with status 0 count, and when several match, only the
                        // first one returned is used.
                        avoBillBoardScheduleAVQuery.whereEqualTo("status", 0);
                        List<AVOBillBoardSchedule> avoBillBoardSchedules = avoBillBoardScheduleAVQuery.find();
                        if(avoBillBoardSchedules== null || avoBillBoardSchedules.isEmpty()){
                            LogUtils.i("remove avoBillBoard id is ->" + billBoards.get(i).getObjectId());
                            // Removing shifts the later elements down, so i is decremented to
                            // revisit the same index; e.g. with [A, B, C] and B dropped at i = 1,
                            // i becomes 0, the loop raises it to 1 and C is checked next.
                            billBoards.remove(i);
                            i--;
                        }else{
                            AVOBillBoardSchedule avoBillBoardSchedule = avoBillBoardSchedules.get(0);
                            LogUtils.i("查询大牌档期留言泡泡...");
                            // 大牌档期留言泡泡
                            AVQuery<AVOBBSMBP> avobbsmbpavQuery = AVQuery.getQuery(AVOBBSMBP.class);
                            // Bubbles are matched by a pointer to the chosen schedule, and only
                            // those with block_qty above zero are returned.
                            avobbsmbpavQuery.whereEqualTo("bbsID", avoBillBoardSchedule);
                            avobbsmbpavQuery.whereGreaterThan("block_qty", 0);
                            List<AVOBBSMBP> avobbsmbps = avobbsmbpavQuery.find();
                            // 显示单个泡泡
                            if(avobbsmbps != null && !avobbsmbps.isEmpty() && avoBillBoardSchedule != null){
                                LogUtils.i("set data index ->" + i);
                                LogUtils.i("setAvobbsmbps:" + avobbsmbps.size());
                                // Only the first matching bubble is attached to the schedule, and
                                // the schedule to the billboard, before the billboard joins the
                                // result list.
                                avoBillBoardSchedule.setAvobbsmbp(avobbsmbps.get(0));
                                LogUtils.i("setAvoBillBoardSchedule:"+avoBillBoardSchedule.getObjectId());
                                billBoards.get(i).setAvoBillBoardSchedule(avoBillBoardSchedule);
                                avoBillBoards.add(billBoards.get(i));
                            }else{
                                LogUtils.i("remove avoBillBoard id is ->" + billBoards.get(i).getObjectId() + " or avoBillBoardSchedule is" + avoBillBoardSchedule);
                                billBoards.remove(i);
                                i--;
                            }
                        }
                    }
                } catch (AVException ex) {
                    // Any failed query ends the whole loop, and billboards already collected are
                    // not delivered because onPostExecute then sends null.
                    avException = ex;
                    ex.printStackTrace();
                }
                return avException;
            }

            @Override
            protected void onPostExecute(AVException avException) {
                super.onPostExecute(avException);
                if(avException == null){
                    callBack.callBack(1, avoBillBoards);
                }else{
                    if(avException !=null){
                        avException.printStackTrace();
                        Leancloud.showError(avException);
                    }
                    callBack.callBack(0, null);
                }
            }
        }.execute();
    }

    /**
     * 大牌对应的档期的其中一条AR
     */
    public void getBillBoardMessage(final AVOBillBoard avoBillBoard, final CallBack callBack){
        new AsyncTask<Void, Void, AVException>(){

            // Assigned only on the success path, after a schedule with status 0 has been found.
            List<AVOArMessage> arMessages;
            @Override
            protected AVException doInBackground(Void... params) {
                AVException avException = null;
                try {
                    // Refreshes the billboard synchronously, passing "schedule", before its
                    // schedule relation is read.
                    avoBillBoard.refresh("schedule");
                    AVRelation<AVOBillBoardSchedule> billBoardScheduleRelation = avoBillBoard.getBillBoardScheduleRelation();
                    AVQuery<AVOBillBoardSchedule> avoBillBoardScheduleAVQuery = billBoardScheduleRelation.getQuery(AVOBillBoardSchedule.class);
                    avoBillBoardScheduleAVQuery.whereEqualTo("status", 0);
                    List<AVOBillBoardSchedule> avoBillBoardSchedules = avoBillBoardScheduleAVQuery.find();
                    if(avoBillBoardSchedules.isEmpty()){
                        // Having no schedule with status 0 becomes an AVException with code 1, so
                        // it is caught just below and takes the same failure path as a network
                        // error, including showError.
                        throw new AVException(1, "该大牌还没有上画");
                    }else{
                        // Only the first matching schedule is used, and every AR message in its
                        // relation is returned without a filter.
                        AVOBillBoardSchedule avoBillBoardSchedule = avoBillBoardSchedules.get(0);
                        AVRelation<AVOArMessage> arMessageRelation = avoBillBoardSchedule.getArMessageRelation();
                        AVQuery<AVOArMessage> avoArMessageAVQuery = arMessageRelation.getQuery(AVOArMessage.class);
                        arMessages = avoArMessageAVQuery.find();
                    }
                } catch (AVException ex) {
                    avException = ex;
                    ex.printStackTrace();
                }
                return avException;
            }

            @Override
            protected void onPostExecute(AVException avException) {
                super.onPostExecute(avException);
                if(avException == null){
                    callBack.callBack(1, arMessages);
                }else{
                    callBack.callBack(0, null);
                    avException.printStackTrace();
                    Leancloud.showError(avException);
                }
            }
        }.execute();
    }

    /**
     * 浏览周边大牌
     */
    public static void getNearBillBoardCared(int page, final CallBack callBack){
        // The location is read once from the shared MapLocationManager; without one, a toast is
        // shown and callBack is never called.
        AMapLocation aLocation = MapLocationManager.getInstance().getLocation();
        if(aLocation == null){
            AppShow.showToast("获取位置信息失败");
            return;
        }
        LogUtils.i("NearBillBoardCared start...");
        final HashMap<String, Object> params = new HashMap<>();
        params.put("latitude", aLocation.getLatitude());
        params.put("longitude", aLocation.getLongitude());
        params.put("page", page);
        AVCloud.callFunctionInBackground("app_near_billboard_message", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object o, AVException e) {
                if(e==null && o!=null){
                    // The result is turned into a string and read as a JSON array; an empty string
                    // gives code 0, otherwise each element becomes a BillBoardCardSet and the list
                    // goes out with code 1.
                    String result = o.toString();
                    LogUtils.i("result:" + result);
                    if(TextUtils.isEmpty(result)){
                        callBack.callBack(0, null);
                    }else{
                        // 转成列表
                        List<BillBoardCardSet> cardSets = JSON.parseArray(result, BillBoardCardSet.class);
                        callBack.callBack(1, cardSets);
                        LogUtils.i("cardSets:" + cardSets);
                    }
                }else{
                    if(e != null){
                        Leancloud.showError(e);
                        e.printStackTrace();
                    }else{
                        // Reached only when there was no error but the result was null; this is
                        // logged and reported as code 0.
                        LogUtils.e("result:" + o);
                    }
                    callBack.callBack(0, null);
                }
            }
        });
    }
}

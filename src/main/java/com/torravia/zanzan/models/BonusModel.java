/*
 * Wraps the cloud calls for bonuses and paid billboard messages and reports each outcome to a
 * CallBack as code 1 for success or 0 for failure. createBonus and billboardMessagePayHandler send
 * their arguments to cloud functions, and both read the current user's id, so a user must be
 * logged in first. createMessageOrder instead saves an order object directly and passes that
 * object back with either code, so the caller can read its id after a successful save.
 */
package com.torravia.zanzan.models;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.armessage.AVOARMessageOrder;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;

import java.util.HashMap;

public class BonusModel {

    /**
     * 创建红包
     */
    public void createBonus (String arMessageID, float money_total, int bonus_count, String message_bonus,
                                    String orderNo, int payment, final CallBack callBack){
        // 创建红包包
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("create_uid", AVUser.getCurrentUser().getObjectId());
        params.put("mid", arMessageID);
        params.put("money_total", money_total);
        params.put("bonus_count", bonus_count);
        params.put("message_bonus", message_bonus);
        params.put("business_order_no", orderNo);
        params.put("payment_type", payment);
        LogUtils.i("createBonusParams-->" + params.toString());

        // The cloud function's return value is ignored; the callback only receives 1 or 0.
        AVCloud.callFunctionInBackground("create_bonus", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object o, AVException e) {
                if (e == null) {
                    callBack.callBack(1);
                } else {
                    callBack.callBack(0);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });
    }

    /**
     * 创建订单
     */
    public void createMessageOrder(int payment, String messageId, int purchaseForType
            , final CallBack callBack){
        // 创建订单
        final AVOARMessageOrder messageOrder = new AVOARMessageOrder();
        try {
            // createWithoutData builds a pointer to the message from its id without fetching it;
            // if it throws, the error is shown and the message id stays unset.
            messageOrder.setMessageId(AVObject.createWithoutData(AVOArMessage.class, messageId));
        } catch (AVException e) {
            Leancloud.showError(e);
            e.printStackTrace();
        }
        // An order without a message pointer is never saved; the callback gets code 0 together
        // with the unsaved order.
        if (messageOrder.getMessageId() == null){
            callBack.callBack(0, messageOrder);
            return;
        }
        messageOrder.setPayType(payment);
        messageOrder.setPurchaseForType(purchaseForType);
        // New orders start with pay status 0.
        messageOrder.setPayStatus(0);
        messageOrder.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // After a successful save the order holds its server-assigned objectId, so
                    // this object can supply the order id that billboardMessagePayHandler sends as
                    // oid.
                    callBack.callBack(1, messageOrder);
                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                    callBack.callBack(0, messageOrder);
                }
            }
        });
    }

    /**
     * 大牌留言购买支付处理
     */
    public void billboardMessagePayHandler(String arMessageId, String messageOrderId, final CallBack callBack){
        HashMap<String, Object> paymentParams = new HashMap<String, Object>();
        paymentParams.put("app_uid", AVOUser.getCurrentUser().getObjectId());
        paymentParams.put("mid", arMessageId);
        paymentParams.put("oid", messageOrderId);
        // payment_type is always sent as 1 here, whatever payment type the order was created with.
        paymentParams.put("payment_type", 1);
        AVCloud.callFunctionInBackground("billboard_message_pay_handler", paymentParams, new FunctionCallback<Object>() {
            @Override
            public void done(Object o, AVException e) {
                if (e == null) {
                    callBack.callBack(1);
                } else {
                    e.printStackTrace();
                    Leancloud.showError(e);
                    callBack.callBack(0);
                }
            }
        });
    }
}

/*
 * Order confirmation screen. onCreate reads the message id, and getOrder loads the billboard
 * record with its message, schedule and chosen bubble price in the background to fill the labels.
 * The user can pick another bubble style in PpShopActivity, which comes back through
 * onActivityResult into setPP. Paying creates an order through BonusModel, starts WeixinPay, saves
 * the bubble choice on the record and runs billboardMessagePayHandler; on success it opens
 * ReleaseSuccessActivity and finishes. avobbsmbp holds the selected price and must be set before
 * paying.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.entity.AVOBillBoardSchedule;
import com.torravia.zanzan.entity.armessage.AVOARMessageOnBillBoard;
import com.torravia.zanzan.entity.armessage.AVOARMessageOrder;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.entity.armessage.AVOMessageBlockPrice;
import com.torravia.zanzan.models.BonusModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

import wxpay.WeixinPay;

/**
 * 大牌留言订单:留言、站牌、档期和泡泡样式的价格,微信支付。
 * 支付结果以广播WEIXIN_PAY_SUCCESS / WEIXIN_PAY_ERROR发出。
 */
public class BuyBillBoardOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 订单类型:大牌留言
     */
    public static final int PURCHASE_FOR_BILLBOARD = 2;
    /**
     * Payment type code passed to createMessageOrder.
     */
    private static final int PAYMENT_WEIXIN = 1;
    /**
     * Request code for the bubble style picker.
     */
    private static final int PP_SHOP_REQUEST = 11;

    private String arMessageId;
    /**
     * Filled by getOrder; pay writes the chosen bubble price back to it.
     */
    private AVOARMessageOnBillBoard onBillBoard;
    /**
     * Set only after a successful load; until then the bubble style row does nothing.
     */
    private AVOBillBoardSchedule schedule;
    /**
     * Selected bubble price; while it is null, pay is refused.
     */
    private AVOBBSMBP avobbsmbp;
    private BonusModel bonusModel = new BonusModel();
    private TextView tvMessageTitle;
    private TextView tvBillBoardName;
    private TextView tvShowTime;
    private TextView tvPpName;
    private TextView tvOrderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_bill_board_order);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ActivityManage.activities.add(this);
        setTitle("确认订单");
        arMessageId = getIntent().getStringExtra("AR_MESSAGE_ID");
        // A missing or empty id closes the screen before any view is looked up.
        if (TextUtils.isEmpty(arMessageId)) {
            showToast("数据错误");
            finish();
            return;
        }
        tvMessageTitle = (TextView) findViewById(R.id.tv_message_title);
        tvBillBoardName = (TextView) findViewById(R.id.tv_bill_board_name);
        tvShowTime = (TextView) findViewById(R.id.tv_show_time);
        tvPpName = (TextView) findViewById(R.id.tv_pp_name);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        findViewById(R.id.rl_pp_shop).setOnClickListener(this);
        findViewById(R.id.bt_pay).setOnClickListener(this);
        getOrder();
    }

    /**
     * 查询留言所在的大牌档期和泡泡样式
     */
    private void getOrder() {
        // The query runs off the UI thread; its results are stored in fields and read in
        // onPostExecute on the UI thread.
        new AsyncTask<Void, Void, AVException>() {
            @Override
            protected void onPreExecute() {
                showWait();
            }

            @Override
            protected AVException doInBackground(Void... params) {
                try {
                    AVQuery<AVOARMessageOnBillBoard> query = AVQuery.getQuery(AVOARMessageOnBillBoard.class);
                    // Matches by a pointer built from the id alone, without fetching the message.
                    query.whereEqualTo("messageID", AVObject.createWithoutData(AVOArMessage.class, arMessageId));
                    // The includes make the message, the schedule and the price record with its
                    // block come back filled, so the getAVObject reads below need no further
                    // fetch.
                    query.include("messageID");
                    query.include("bbsID");
                    query.include("bbsmbpID.mbpID");
                    onBillBoard = query.getFirst();
                } catch (AVException e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(AVException e) {
                dismissWait();
                // There are three outcomes: a query error, no record, or a record to display.
                if (e != null) {
                    Leancloud.showError(e);
                } else if (onBillBoard == null) {
                    showToast("订单不存在");
                } else {
                    AVOArMessage message = onBillBoard.getAVObject("messageID", AVOArMessage.class);
                    schedule = onBillBoard.getAVObject("bbsID", AVOBillBoardSchedule.class);
                    tvMessageTitle.setText(message.getMessagTitle());
                    tvBillBoardName.setText(message.getGeoDesc());
                    tvShowTime.setText(DateUtils.date2String3(schedule.getShowStartTime()) + "至" + DateUtils.date2String3(schedule.getShowEndTime()));
                    AVOBBSMBP bbsmbp = onBillBoard.getPPID();
                    // With no bubble chosen yet, the style and price labels stay empty and pay is
                    // refused until one is picked.
                    if (bbsmbp != null) {
                        setPP(bbsmbp, bbsmbp.getBlock());
                    }
                }
            }
        }.execute();
    }

    private void setPP(AVOBBSMBP bbsmbp, AVOMessageBlockPrice block) {
        avobbsmbp = bbsmbp;
        // A missing block leaves the name blank while the price is still shown.
        tvPpName.setText(block != null ? block.getName() : "");
        tvOrderPrice.setText(bbsmbp.getPrice() + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pp_shop:
                if (schedule != null) {
                    Intent intent = new Intent(this, PpShopActivity.class);
                    intent.putExtra("schedule", schedule);
                    startActivityForResult(intent, PP_SHOP_REQUEST);
                }
                break;
            case R.id.bt_pay:
                if (avobbsmbp == null) {
                    showToast("请选择泡泡样式");
                } else {
                    pay();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PP_SHOP_REQUEST && resultCode == RESULT_OK) {
            // The returned price and block replace the current selection.
            setPP((AVOBBSMBP) data.getParcelableExtra("AVOBBSMBP"), (AVOMessageBlockPrice) data.getParcelableExtra("BLOCKPRICE"));
        }
    }

    /**
     * 创建订单,请求微信支付;支付成功后由支付处理把留言放上大牌
     */
    private void pay() {
        showWait();
        bonusModel.createMessageOrder(PAYMENT_WEIXIN, arMessageId, PURCHASE_FOR_BILLBOARD, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code, o);
                // Code 1 means success in both callbacks; otherwise only the wait dialog is
                // dismissed.
                if (code != 1) {
                    dismissWait();
                    return;
                }
                AVOARMessageOrder order = (AVOARMessageOrder) o;
                // false means the WeChat payment could not be started.
                boolean paid = WeixinPay.pay(BuyBillBoardOrderActivity.this, order.getObjectId(), avobbsmbp.getPrice(), "大牌留言");
                LogUtils.i("大牌留言支付:" + order.getObjectId() + "-->" + paid);
                if (!paid) {
                    dismissWait();
                    showToast("支付失败");
                    sendBroadcast(new Intent("WEIXIN_PAY_ERROR"));
                    return;
                }
                // The bubble choice is saved in the background without waiting, separately from
                // the pay handler call that follows.
                onBillBoard.setPPID(avobbsmbp);
                onBillBoard.saveInBackground();
                // Server step keyed by the message and order ids; its code decides between the
                // success screen and the error broadcast.
                bonusModel.billboardMessagePayHandler(arMessageId, order.getObjectId(), new CallBack() {
                    @Override
                    public void callBack(int code) {
                        super.callBack(code);
                        dismissWait();
                        if (code == 1) {
                            showToast("支付成功");
                            sendBroadcast(new Intent("WEIXIN_PAY_SUCCESS"));
                            Intent intent = new Intent(BuyBillBoardOrderActivity.this, ReleaseSuccessActivity.class);
                            intent.putExtra(ReleaseSuccessActivity.AR_MESSAGE_ID, arMessageId);
                            startActivity(intent);
                            // Finishes after starting the success screen, so going back does not
                            // return to this order.
                            finish();
                        } else {
                            // On failure there is no toast, only the error broadcast.
                            sendBroadcast(new Intent("WEIXIN_PAY_ERROR"));
                        }
                    }
                });
            }
        });
    }
}

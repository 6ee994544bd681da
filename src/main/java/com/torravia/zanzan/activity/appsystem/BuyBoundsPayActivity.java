/*
 * Takes a red-packet order's details from the intent and shows them. The pay button runs a chain
 * of three async steps: create an order record, hand it to WeixinPay.pay, then create the bonus.
 * Each step starts only if the one before it succeeded. Any failure dismisses the wait dialog and
 * keeps the page open so the user can try again. Full success closes the page.
 */
package com.torravia.zanzan.activity.appsystem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.entity.armessage.AVOARMessageOrder;
import com.torravia.zanzan.models.BonusModel;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

import wxpay.WeixinPay;

/**
 * 扩散红包的支付：显示订单，用微信支付，
 * 结果用广播WEIXIN_PAY_SUCCESS/WEIXIN_PAY_ERROR通知MessageAddBoundActivity和ReleaseSuccessActivity
 */
public class BuyBoundsPayActivity extends BaseActivity implements View.OnClickListener {
    /** 订单的支付方式：微信 */
    private static final int PAYMENT_WEIXIN = 1;
    /** 订单购买的是扩散红包 */
    private static final int PURCHASE_FOR_BONUS = 1;

    /**
     * These intent values are kept for the whole pay chain. messageId names the message in both
     * backend calls, and orderTotalFee is both the amount paid and the bonus total.
     */
    private String messageId;
    private String orderMessage;
    private float orderTotalFee;
    private int bonusCount;
    private String messageBouns;
    private BonusModel bonusModel = new BonusModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_bounds_pay);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        setTitle("支付订单");

        Intent intent = getIntent();
        messageId = intent.getStringExtra("MESSAGE_ID");
        orderMessage = intent.getStringExtra("ORDER_MESSAGE");
        // orderTotalFee defaults to 0 when absent and is shown with two decimals, so 12.5 appears
        // as ￥12.50.
        orderTotalFee = intent.getFloatExtra("ORDER_TOTAL_FEE", 0);
        bonusCount = intent.getIntExtra("BONUS_COUNT", 0);
        messageBouns = intent.getStringExtra("MESSAGE_BOUNS");
        // Only a missing or empty message id stops the page. Other missing extras just show null
        // or 0.
        if (TextUtils.isEmpty(messageId)) {
            showToast("数据异常");
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tv_order_message)).setText(orderMessage);
        ((TextView) findViewById(R.id.tv_bonus_count)).setText("红包个数：" + bonusCount + "个");
        ((TextView) findViewById(R.id.tv_message_bouns)).setText("红包留言：" + messageBouns);
        ((TextView) findViewById(R.id.tv_order_total_fee)).setText(String.format("合计：￥%.2f", orderTotalFee));
        findViewById(R.id.bt_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_pay) {
            pay();
        }
    }

    /**
     * 先创建未支付的订单，再用微信支付，支付成功后创建红包
     */
    private void pay() {
        showWait();
        bonusModel.createMessageOrder(PAYMENT_WEIXIN, messageId, PURCHASE_FOR_BONUS, new CallBack() {
            @Override
            public void callBack(int code, Object data) {
                // BonusModel reports success as code 1. Any other code ends the chain before
                // payment starts.
                if (code != 1) {
                    dismissWait();
                    payError();
                    return;
                }
                AVOARMessageOrder order = (AVOARMessageOrder) data;
                // WeixinPay.pay is given the new order's objectId, and its boolean result alone
                // decides whether the bonus is created. The same objectId is then passed to
                // createBonus, which ties the bonus to this order.
                boolean paid = WeixinPay.pay(BuyBoundsPayActivity.this, order.getObjectId(), orderTotalFee, orderMessage);
                LogUtils.i("扩散红包支付:" + order.getObjectId() + "-->" + paid);
                if (!paid) {
                    dismissWait();
                    payError();
                    return;
                }
                bonusModel.createBonus(messageId, orderTotalFee, bonusCount, messageBouns,
                        order.getObjectId(), PAYMENT_WEIXIN, new CallBack() {
                            @Override
                            public void callBack(int code) {
                                // The wait dialog is dismissed on both outcomes of the last step,
                                // as it is on each earlier failure.
                                dismissWait();
                                if (code == 1) {
                                    paySuccess();
                                } else {
                                    payError();
                                }
                            }
                        });
            }
        });
    }

    private void paySuccess() {
        sendBroadcast(new Intent("WEIXIN_PAY_SUCCESS"));
        showToast("支付成功");
        finish();
    }

    /**
     * 支付失败留在当前页面，可以重新支付
     */
    private void payError() {
        // The same broadcast is sent whichever step failed, order creation, payment or bonus
        // creation, so receivers cannot tell the steps apart.
        sendBroadcast(new Intent("WEIXIN_PAY_ERROR"));
        showToast("支付失败");
    }
}

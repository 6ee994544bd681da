/*
 * Collects the total amount, the count and a message for a bonus tied to a message, checks them in
 * addBound, and passes them to BuyBoundsPayActivity for payment. onCreate reads the message id
 * from the launching intent and closes the screen when the id is empty. It then registers a
 * receiver for two pay-result broadcast actions. The receiver closes this screen on the success
 * action, and onDestroy unregisters it, so registration and unregistration pair up over the
 * activity's life.
 */
package com.torravia.zanzan.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.appsystem.BuyBoundsPayActivity;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.StatusBarCompat;

/**
 * 添加扩散红包
 */
public class MessageAddBoundActivity extends BaseActivity {

    @Bind(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @Bind(R.id.et_bound_count)
    EditText etBoundCount;
    @Bind(R.id.et_bound_amount)
    EditText etBoundAmount;
    @Bind(R.id.et_bound_ps)
    EditText etBoundPs;
    String bonus_count;
    String money_total;
    String message_bonus;

    private String arMessageID;
    /**
     * Intent extra key that callers use to pass the message id. The same literal key is forwarded
     * to the payment screen.
     */
    public static final String MESSAGE_ID = "MESSAGE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_add_bound);
        StatusBarCompat.compat(this, getResources().getColor(R.color.colorPrimaryDark));
        ButterKnife.bind(this);

        setTitle("添加扩散红包");

        arMessageID = getIntent().getStringExtra(MESSAGE_ID);
        // finish does not end onCreate, so the receiver below is still registered and is
        // unregistered again in onDestroy.
        if (TextUtils.isEmpty(arMessageID)) {
            finish();
            showToast("数据异常");
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("WEIXIN_PAY_ERROR");
        filter.addAction("WEIXIN_PAY_SUCCESS");
        registerReceiver(receiver, filter);
    }

    @OnClick(R.id.bt_bound)
    public void addBound(View view) {
        message_bonus = etBoundPs.getText().toString().trim();
        money_total = etBoundAmount.getText().toString().trim();
        bonus_count = etBoundCount.getText().toString().trim();

        // Checks run in order: empty amount, empty count, unparsable numbers, non-positive values,
        // an average below 0.1, then an empty message. The first failing check shows its toast and
        // stops.
        if (TextUtils.isEmpty(money_total)) {
            showToast("红包总额不能为空...");
        } else if (TextUtils.isEmpty(bonus_count)) {
            showToast("红包个数不能为空...");
        } else {
            //判断红包平均值不能小于0.1块钱
            float moneyTotal;
            float bonusCount;
            try {
                moneyTotal = Float.parseFloat(money_total);
                // The count must be a whole number, so "2.5" throws here and is reported as
                // invalid input.
                bonusCount = Integer.parseInt(bonus_count);
            } catch (NumberFormatException e) {
                showToast("请输入有效的数字...");
                return;
            }

            if (Float.parseFloat(money_total) <= 0) {
                showToast("金额不能小于0");
            } else if (Integer.parseInt(bonus_count) <= 0) {
                showToast("红包个数不能小于0");
            } else {
                LogUtils.i("moneyTotal / bonusCount=" + (moneyTotal / bonusCount));
                // Example: 1 over a count of 20 averages 0.05 and is rejected, while 3 over 20
                // averages 0.15 and passes.
                if (moneyTotal / bonusCount < 0.1) {
                    showToast("红包平均值不能小于0.10元");
                } else if (TextUtils.isEmpty(message_bonus)) {
                    showToast("红包留言不能为空...");
                } else {
                    Intent intent = new Intent(this, BuyBoundsPayActivity.class);
                    intent.putExtra("MESSAGE_ID", arMessageID);
                    intent.putExtra("ORDER_MESSAGE", "求扩散红包");
                    // The amount is sent as a float and the count as an int, so the payment screen
                    // must read them with the matching typed getters.
                    intent.putExtra("ORDER_TOTAL_FEE", Float.parseFloat(money_total));
                    intent.putExtra("BONUS_COUNT", Integer.parseInt(bonus_count));
                    intent.putExtra("MESSAGE_BOUNS", message_bonus);
                    startActivity(intent);
                }
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the success action finishes the screen. The error action leaves it open.
            if (!"WEIXIN_PAY_ERROR".equals(intent.getAction()) && "WEIXIN_PAY_SUCCESS".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}

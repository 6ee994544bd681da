/*
 * Shows why a withdrawal failed and sends the user back to the bankbook screen. initData reads the
 * record id from the "text" extra and asks the model for its failure remark, which the shared
 * callback writes into the text view. The title back button and the hardware Back key both open
 * the bankbook with item 1 and finish this page.
 */
package com.torravia.zanzan.activity.publicview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.torravia.zanzan.model.WithdrawCashRecordModel;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class WithdrawCashFailActivity extends BaseActivity {
    private ImageButton common_title_back_ib;
    private TextView tv_withdraw_cash_fail;
    private WithdrawCashRecordModel withdrawCashRecordModel = new WithdrawCashRecordModel();

    /**
     * Writes into tv_withdraw_cash_fail, so initView must assign that view before initData starts
     * the request.
     */
    private SuccessCallback callback = new SuccessCallback() {
        @Override
        public void success(Object response) {
            String remark = (String) response;
            tv_withdraw_cash_fail.setText("提现失败: " + remark);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_fail);
        initView();
        initData();
    }

    private void initView() {
        tv_withdraw_cash_fail = (TextView) findViewById(R.id.tv_withdraw_cash_fail);
        setTitle("提现状态");
        common_title_back_ib = getImageButton();
        common_title_back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                goActivityAndFinish(MyMoneyBankbook.class, 1);
            }
        });
    }

    private void initData(){
        String relation_objectId = getIntent().getStringExtra("text");
        withdrawCashRecordModel.getFailRemarks(relation_objectId, callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goActivityAndFinish(MyMoneyBankbook.class, 1);
            // Returning true consumes Back, so the default handling does not also run after the
            // navigation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现Activity界面的切换
     */
    public void goActivityAndFinish(Class cls, int itme) {
        Intent intent = new Intent(this, cls);
        // Both callers pass 1 as the "item" extra. The finish after startActivity removes this
        // page, so it is not left under the bankbook.
        intent.putExtra("item", itme);
        startActivity(intent);
        finish();
    }
}

/*
 * Confirms a successful withdrawal and returns the user to the bankbook screen. The title back
 * button and the hardware Back key both call goActivityAndFinish, which opens the bankbook with an
 * "item" extra of 1 and finishes this page.
 */
package com.torravia.zanzan.activity.publicview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 提现成功界面
 */
public class WithdrawCashSuccessActivity extends BaseActivity {

    private ImageButton common_title_back_ib;

    /**
     * 程序的主入口
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_success);
        initView();
    }

    private void initView(){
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goActivityAndFinish(MyMoneyBankbook.class, 1);
            // Consuming Back replaces the default close with navigation to the bankbook.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现Activity界面的切换
     */
    public void goActivityAndFinish(Class cls, int itme) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("item", itme);
        startActivity(intent);
        // finish follows startActivity so that this page is removed and is not left under the
        // bankbook.
        finish();
    }
}

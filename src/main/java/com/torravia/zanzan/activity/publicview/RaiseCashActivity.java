/*
 * Lets the user request a cash withdrawal to an account. onCreate fills in a bound account, routes
 * clicks and focus on the amount field to the amount picker, and starts loading the amount list
 * into a static cache. The confirm button runs an asynchronous chain: judgeHasRaiseCash checks the
 * account and amount, an optional server check confirms the account is not bound elsewhere,
 * judgeToday asks whether a withdrawal was already made today, and raiseCash deducts the balance.
 * The account and amount fields carry the checked input from the first step to the last, and the
 * wait dialog is dismissed on each result branch.
 */
package com.torravia.zanzan.activity.publicview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.torravia.zanzan.activity.costomview.MyAlertDialog;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.model.UserModel;
import com.torravia.zanzan.model.WithdrawCashMoneyModel;
import com.torravia.zanzan.model.WithdrawCashRecordModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.RegularExpressions;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 提现页面
 */
public class RaiseCashActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Static cache shared by all instances, so a loaded list is reused by later pages; getMoneys
     * refetches only while it is null or empty.
     */
    private static ArrayList<String> moneys = null;
    private Button qury_btn;
    private WaitProgressDialog wait;
    private WithdrawCashRecordModel model;
    private WithdrawCashMoneyModel modelMoney;
    private EditText alipay_account_et;
    private TextView amount_et;
    private String account;
    /**
     * account, amounts and amount are written by judgeHasRaiseCash and read later by raiseCash, so
     * raiseCash must run only after that check.
     */
    private String amounts;
    private int amount;
    private MyAlertDialog dialogMoney;
    /**
     * False when the user already has a bound account, which skips the server check that the
     * account belongs to nobody else.
     */
    private boolean needJude = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_cash);
        setTitle("提现");
        findViewById(R.id.common_title_back_ib).setOnClickListener(this);
        alipay_account_et = (EditText) findViewById(R.id.alipay_account_et);
        // The "withdraw_for_alipay" user field holds an earlier account; when it is present, the
        // input is locked to it. This local variable shadows the account field, which stays unset
        // until judgeHasRaiseCash runs.
        String account = AVUser.getCurrentUser().getString("withdraw_for_alipay");// 获取绑定的支付宝账号
        LogUtils.i("account:" + account);
        if (StringUtils.stringIsLegal(account)){
            alipay_account_et.setText(account);
            alipay_account_et.setFocusable(false);
            needJude = false;
        }
        amount_et = (TextView) findViewById(R.id.amount_et);
        qury_btn = (Button) findViewById(R.id.qury_btn);
        qury_btn.setOnClickListener(this);
        amount_et.setOnClickListener(this);
        // Focus and click both go to showDialogMoney, which only starts a fetch instead of opening
        // the dialog while the cache is null.
        amount_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    showDialogMoney();
                }
            }
        });
        wait = new WaitProgressDialog(this);
        wait.setCanceledOnTouchOutside(false);
        model = new WithdrawCashRecordModel();
        modelMoney = new WithdrawCashMoneyModel(this);
        getMoneys();
    }

    private void getMoneys(){
        // An empty list counts as missing, so an empty earlier load is retried. A null response
        // leaves the cache as it was and shows a toast.
        if (moneys == null || moneys.isEmpty()) {
            modelMoney.getWithdrawCashMoney(new SuccessCallback() {
                @Override
                public void success(Object response) {
                    if (response != null) {
                        moneys = (ArrayList<String>) response;
                        LogUtils.i("获取到数-->moneys:" + String.valueOf(moneys));
                    } else {
                        showToast("查询金额列表失败...");
                    }
                }
            });
        }
    }

    private void createDialogMoney(){
        // With no list loaded this only logs; showDialogMoney avoids that case by fetching first.
        if (moneys != null) {
            final MyAlertDialog dialog = new MyAlertDialog(this, moneys).builder().setTitle("充值金额")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTrace.onClickEvent(view);
                        }
                    });
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // The chosen entry is copied as text into amount_et, which judgeHasRaiseCash
                    // later parses as a whole number.
                    amount_et.setText(dialog.getDataResult());
                }
            });
            dialog.show();
        } else {
            LogUtils.w("dialogMoney 已经创建了");
        }
    }


    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.common_title_back_ib:
                goActivityAndFinish(MyMoneyBankbook.class);
                break;
            case R.id.amount_et:
                showDialogMoney();
                break;
            case R.id.qury_btn:
                judgeHasRaiseCash();
                break;
            default:
                break;
        }
    }

    private void showDialogMoney(){
        // While the list is still null, a tap only starts the fetch; the user must tap again after
        // it arrives to see the dialog.
        if (moneys == null) {
            getMoneys();
        } else {
            createDialogMoney();
        }
    }

    /**
     * 校验输入的账号和金额,并判断是否可以提现
     */
    private void judgeHasRaiseCash() {
        account = alipay_account_et.getText().toString();
        amounts = amount_et.getText().toString();
        // The account must match either the email or the phone pattern, and the amount must not be
        // blank.
        if (!RegularExpressions.isEmail(account) && !RegularExpressions.isPhone(account)){
            showToast("支付宝账号有误...");
        } else if (!StringUtils.stringIsLegal(amounts)){
            showToast("提现金额有误...");
        } else {
            // The whole amount text is parsed with nothing stripped, so text with any non-digit
            // character throws NumberFormatException. For example, "4" is refused below and "5"
            // goes on.
            amount = Integer.parseInt(amounts);
            if (amount < 5){
                showToast("提现金额小于5元...");
                return;
            }
            // The wait dialog is shown only after local checks pass, so the early returns above
            // need no dismiss.
            wait.setMessage("正在提现中");
            wait.show();
            // 判断账号是否重复绑定
            if (needJude){
                UserModel.getInstance().prepaidAccountNumber(account, new SuccessCallback() {
                    @Override
                    public void success(Object re) {
                        // 1 means the account is free to bind and 2 means another user holds it;
                        // any other value just dismisses.
                        int resout = (Integer) re;
                        if (resout == 1){
                            judgeToday();
                        }else if (resout == 2){
                            AppShow.showToast("该账号已被其他用户绑定");
                            wait.dismiss();
                        }else {
                            wait.dismiss();
                        }
                    }
                });
            }else {
                judgeToday();
            }
        }
    }

    /**
     * 以下代码用于判断今日是否已经提现
     */
    private void judgeToday() {
        model.judgeHasRaiseCash(new SuccessCallback() {
            @Override
            public void success(Object response) {
                // 1 means no withdrawal yet today and leads to raiseCash, and -1 means one was
                // already made; anything else only dismisses.
                int result = (Integer) response;
                if (result == 1) {// 表明今日还未提现
                    raiseCash();
                } else if (result == -1) {// 表明今日已经提现过【此处用-1表示】
                    wait.dismiss();
                    showToast("一天只能提现一次哦");
                } else {// 出现异常情况
                    wait.dismiss();
                }
            }
        });
    }

    /**
     * 扣除用户余额并提交提现申请
     */
    private void raiseCash() {
        LogUtils.i("提现开始:" + "account:" + account + "--amount:" + amount);
        model.deductUserMoney(account, amount, new SuccessCallback() {
            @Override
            public void success(Object response) {
                // Dismissed before the switch, so every outcome clears the dialog, including
                // unknown codes that show nothing. Only code 1 closes the page.
                wait.dismiss();
                Integer it = (Integer) response;
                switch (it) {
                    case 1:
                        showToast("申请提现成功");
                        finish();
                        break;
                    case 0:
                        showToast("申请提现失败");
                        break;
                    case 3:
                        showToast("余额不足");
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

/*
 * Lets the user top up a phone number from their in-app balance. onCreate loads the selectable
 * amounts, and initView fills in any bound number and reads the run mode. The pay button then
 * starts a chain of asynchronous callbacks: payPhoneStart checks the input, an optional server
 * check confirms the number is not bound to someone else, determineBalance creates a charge record
 * against the balance, addFeeRecord stores a fee record and submits the order through
 * huafeiduoApi, and editUserDatails saves the money record and binds the number. The wait dialog
 * stays up across the chain, and each result branch either calls the next step or dismisses it.
 */
package com.torravia.zanzan.activity.publicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.costomview.MyAlertDialog;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.entity.AVOChargeFeeRecord;
import com.torravia.zanzan.model.ChargeFreeRecordModel;
import com.torravia.zanzan.model.ChargeMoneyAmountModel;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.HuafeiduoApi;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 功能描述： 手机充值页面
 **/
public class PayPhoneBillActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone_no1;// 输入手机号
    private EditText et_phone_no2;// 再次输入手机号
    private TextView et_money;// 选择充值金额
    private Button btn_pay_phone_bill;// 充值按钮
    private WaitProgressDialog wait;
    /**
     * Starts as an empty list and is replaced when the amount-list callback arrives, so the amount
     * dialog shows no entries if it is opened before that.
     */
    private ArrayList<String> datas = new ArrayList<String>();// 充值金额集合
    private HuafeiduoApi huafeiduoApi;
    private ImageButton common_title_back_ib;
    private TextView common_title_content_tv;

    /**
     * 运行充值的环境--->常量,用于判断:1.--->物品,2.-->金额;
     */
    public static final int GOODS_STATIC = 1;
    public static final int MONEY_STATIC = 2;
    /**
     * Static, so one value is shared by every instance; each initView overwrites it from the
     * launching Intent.
     */
    private static int RUN_STATIC = MONEY_STATIC;
    /**
     * 当前的充值记录
     */
    public static AVOChargeFeeRecord chargeFeeRecord;
    /**
     * Parsed from the chosen amount in payPhoneStart and passed on by determineBalance; public
     * static like chargeFeeRecord.
     */
    public static int payFree = 0;
    /**
     * Cleared when the user already has a bound number, which skips the server check that the
     * number is not bound to another user.
     */
    private boolean needJudgePhone = true;// 是否需要判断号码

    /**
     * 功能描述：程序的主入口
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_phone_bill);
        initView();
        wait = new WaitProgressDialog(this);
        wait.setCanceledOnTouchOutside(false);
        huafeiduoApi = new HuafeiduoApi(this);
        // The unchecked cast expects the callback to deliver an ArrayList of strings.
        ChargeMoneyAmountModel.getChargeMoneyAmountList(new SuccessCallback() {
            @Override
            public void success(Object re) {
                datas =  (ArrayList<String>) re;
            }
        });
    }

    /**
     * 功能描述：初始化视图
     */
    private void initView() {
        btn_pay_phone_bill = (Button) findViewById(R.id.btn_pay_phone_bill);
        btn_pay_phone_bill.setOnClickListener(this);
        common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
        common_title_back_ib.setOnClickListener(this);
        common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
        common_title_content_tv.setText("手机充值");
        et_phone_no1 = (EditText) findViewById(R.id.et_phone_no1);
        et_phone_no2 = (EditText) findViewById(R.id.et_phone_no2);
        // The "charge_for_phone" field on the current user holds a previously used number; when it
        // is present, both inputs are locked to it. getCurrentUser is dereferenced directly here,
        // so a logged-in user is expected.
        String phone = AVUser.getCurrentUser().getString("charge_for_phone");// 获取绑定的号码
        if (StringUtils.stringIsLegal(phone)) {
            et_phone_no1.setText(phone);
            et_phone_no2.setText(phone);
            et_phone_no1.setFocusable(false);
            et_phone_no2.setFocusable(false);
            needJudgePhone = false;
        }
        et_money = (TextView) findViewById(R.id.et_money);
        et_money.setOnClickListener(this);
        // Callers pass 1 (goods) or 2 (money), and a missing extra means money mode. Goods mode
        // hides the amount picker.
        RUN_STATIC = getIntent().getIntExtra("RUN_STATIC", MONEY_STATIC);
        if (RUN_STATIC == GOODS_STATIC) {
            et_money.setVisibility(View.GONE);
        } else {
            et_money.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述：添加监听事件
     *
     * @param v
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.common_title_back_ib:
                PayPhoneBillActivity.this.finish();
                break;
            case R.id.et_money:
                // The dialog lists the amounts in datas; saving copies the chosen entry into
                // et_money as text, which payPhoneStart later trims and parses.
                final MyAlertDialog dialog = new MyAlertDialog(this, datas).builder().setTitle("充值金额")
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
                        et_money.setText(dialog.getDataResult());
                    }
                });
                dialog.show();
                break;
            case R.id.btn_pay_phone_bill:// 准备充值
                payPhoneStart();
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述：充值开始判断输入是否有误
     */
    private void payPhoneStart() {
        String phone1 = et_phone_no1.getText().toString().trim();
        String phone2 = et_phone_no2.getText().toString().trim();
        String mString = et_money.getText().toString().trim();
        // Any blank field stops here with a generic toast, before anything is parsed.
        if (!StringUtils.stringIsLegal(phone1) || !StringUtils.stringIsLegal(phone2)
                || !StringUtils.stringIsLegal(mString)) {
            showToast("您输入有误!");
            return;
        }
        // Drops the last character of the chosen amount text, so "50" followed by one trailing
        // character yields "50". The parseInt below throws NumberFormatException if what remains
        // is not a whole number.
        final String moneys = mString.substring(0, mString.length() - 1);
        if (TextUtils.isEmpty(phone1) || TextUtils.isEmpty(phone2)) {
            showToast("两次手机号码都不能为空!");
            return;
        }
        if (phone1.equals(phone2)) {
            // Only money mode goes on to charging.
            if (RUN_STATIC != GOODS_STATIC) {
                payFree = Integer.parseInt(moneys);
                // Shown before the first request; each branch of the chain below either moves to
                // the next step or dismisses it.
                wait.show();
                if (needJudgePhone) {
                    UserModel.getInstance().prepaidPhoneNumber(phone1, new SuccessCallback() {
                        @Override
                        public void success(Object re) {
                            // Result 1 means the number is free for this user and 2 means another
                            // user has bound it; any other value ends the chain without a message.
                            int resout = (Integer) re;
                            if (resout == 1) {
                                determineBalance(phone1);
                            } else if (resout == 2) {
                                AppShow.showToast("该号码已被其他用户绑定");
                                wait.dismiss();
                            } else {
                                wait.dismiss();
                            }
                        }
                    });
                } else {
                    determineBalance(phone1);
                }
            }
        } else {
            showToast("两次输入的手机号码不一致!");
        }
    }

    /**
     * 确定余额是否充足
     *
     * @param phone1
     */
    private void determineBalance(final String phone1) {
        // Result 1 continues to addFeeRecord, 0 reports a likely network failure, and 3 reports an
        // insufficient balance. A null or any other value gives a generic failure toast.
        ChargeFreeRecordModel.createChargeFreeRecord(payFree, new SuccessCallback() {
            @Override
            public void success(Object result) {
                Integer res = (Integer) result;
                if (res != null && res == 1) {// success
                    addFeeRecord(phone1, payFree);
                } else if (res != null && res == 0){
                    wait.dismiss();
                    showToast("操作失败,可能网络异常！！");
                } else if (res != null && res == 3){
                    wait.dismiss();
                    showToast("余额不足,抢红包去吧！！");
                } else {
                    wait.dismiss();
                    showToast("操作失败");
                }
            }
        });
    }

    /**
     * 修改用户信息
     */
    private void editUserDatails(final String phone, final int money){
        // Reached only after payBill reported flag 1 in addFeeRecord, and it passes the static
        // chargeFeeRecord set there to saveMoneyRecord.
        LogUtils.i("现金充值开始:" + "phone=" + phone + "<-->money=" + money);
        ChargeFreeRecordModel.saveMoneyRecord(money, phone, new SuccessCallback() {
            @Override
            public void success(Object result) {
                Integer res = (Integer) result;
                // Dismissed first so that every outcome of this last step clears the wait dialog.
                wait.dismiss();
                if (res != null && res == 1) {// success
                    showToast("操作成功");
                    // On success the number is written to the user only if none is bound yet, so
                    // an existing binding is not replaced here. The save runs in the background
                    // and does not hold up finish.
                    AVUser aVUser = AVUser.getCurrentUser();// 保存手机号码
                    String userPhone = aVUser.getString("charge_for_phone");
                    if (!StringUtils.stringIsLegal(userPhone)) {
                        aVUser.put("charge_for_phone", phone);
                        aVUser.saveInBackground();
                    }
                    PayPhoneBillActivity.this.finish();
                } else if (res != null && res == 0){
                    showToast("操作失败,可能网络异常！！");
                } else {
                    showToast("操作失败");
                }
            }
        }, chargeFeeRecord);
    }

    /**
     * 添加一条充值记录
     */
    private void addFeeRecord(final String phone, final int money){
        ChargeFreeRecordModel.addChargeFeeRecord(money, phone, new SuccessCallback() {
            @Override
            public void success(Object result) {
                // The result is the saved fee record, and a null result stops the chain. Its
                // objectId is handed to payBill together with the number and amount.
                chargeFeeRecord = (AVOChargeFeeRecord) result;
                chargeFeeRecord = (AVOChargeFeeRecord) result;
                if (chargeFeeRecord != null) {
                    huafeiduoApi.payBill(phone, money, chargeFeeRecord.getObjectId(), new SuccessCallback() {
                        @Override
                        public void success(Object result) {
                            // Flag 1 means the order was submitted and leads to editUserDatails;
                            // anything else shows a failure toast and ends the chain.
                            int flag = (Integer) result;
                            if (flag == 1) {
                                LogUtils.i("话费平台订单提交成功....");
                                editUserDatails(phone, money);
                            } else { // 失败
                                LogUtils.e("话费平台订单提交失败...");
                                showToast("充值失败");
                                wait.dismiss();
                            }
                        }
                    });
                } else {
                    showToast("网络不太顺畅...");
                    wait.dismiss();
                }
            }
        });
    }
}

/*
 * Lets the user send an amount of time, entered as hours, minutes and seconds, to a friend whose
 * number is typed here or reached through the QR scanner. Tapping the amount field opens a picker
 * dialog. Its plus and minus buttons wrap values, and its fields are clamped when they lose focus.
 * Confirming stores the total seconds in mills and writes a readable summary into the amount
 * field. The transfer button sends the friend number and mills through UserModel.checkZanzanhao.
 * Its callback opens the success screen with the returned list.
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.costomview.ScanQRCodeActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * One onClick switch handles every click, both on the screen and inside the picker dialog.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TransferOutTimeMoney extends BaseActivity implements View.OnClickListener {

    private EditText et_friend_zanzanhao;
    private EditText et_time_money;
    private Button btn_transfer_out;
    /**
     * Progress dialog created anew on each transfer tap and dismissed by callback.
     */
    private WaitProgressDialog dialog;
    private ImageView iv_scan_transfer_out;

    private ImageButton btn_hour_add, btn_hour_minus, btn_min_add, btn_min_minus, btn_sec_add, btn_sec_minus;

    /**
     * Picker dialog built once in initDailog and reused for every opening of the amount field.
     */
    private AlertDialog.Builder mdialog;
    private AlertDialog ad;
    private EditText et_hour, et_min, et_sec;
    private TextView tv_time_money;
    private Button btn_confirm;
    private Button button;
    /**
     * Inflated picker layout; the hour, minute and second fields and their buttons are looked up
     * here, not in the activity layout.
     */
    private View view;
    private ImageButton common_title_back_ib;
    private TextView common_title_content_tv;
    private RelativeLayout main_title;
    /**
     * Confirmed duration in seconds (hours*3600 + minutes*60 + seconds), sent as text on transfer;
     * stays 0 until the picker is first confirmed.
     */
    private long mills;
    public static String users;

    int hour = 0;
    int min = 0;
    int sec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_out_timemoney);
        // initDailog must run before initView, which looks up picker widgets in the inflated
        // layout, and timeFormat must run after it because it uses those widgets.
        initDailog();
        initView();
        timeFormat();
    }

    private void initDailog() {
        mdialog = new AlertDialog.Builder(this);
        view = LayoutInflater.from(this).inflate(R.layout.activity_pick_time, null);
        mdialog.setView(view);
        ad = mdialog.create();
        // Not cancelable, so back or an outside touch cannot close it; only the confirm and cancel
        // buttons dismiss it, and both reset field focus.
        ad.setCancelable(false);
    }

    /**
     * Each field clamps its value when it loses focus and clears a lone "0" when it gains focus,
     * so typing replaces the placeholder instead of appending to it.
     */
    private void timeFormat() {

        //小时
        et_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    formatHour();
                }else{
                    if(et_hour.getText().toString().equals("0")){
                        et_hour.setText("");
                    }
                }
            }
        });

        //分钟
        et_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    formatMin();
                }else{
                    if(et_min.getText().toString().equals("0")){
                        et_min.setText("");
                    }
                }

            }
        });

        //秒
        et_sec.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    formatSec();
                }else{
                    if(et_sec.getText().toString().equals("0")){
                        et_sec.setText("");
                    }
                }

            }
        });
    }

    /**
     * Empty text becomes "0"; negatives become "0", values above 59 become "59", and anything else
     * is rewritten from the parsed int, so "07" becomes "7" and "75" becomes "59".
     */
    public void formatSec(){
        if(!"".equals(et_sec.getText().toString())){
            sec = Integer.parseInt(et_sec.getText().toString());
            if(sec<0){
                et_sec.setText("0");
            }else if(sec>59){
                et_sec.setText("59");
            }else{
                et_sec.setText(sec+"");
            }
        }else{
            et_sec.setText("0");
        }


    }
    /**
     * Same rules as formatSec, applied to minutes: empty or negative gives "0", above 59 gives
     * "59".
     */
    public void formatMin(){
        if(!"".equals(et_min.getText().toString())){
            min = Integer.parseInt(et_min.getText().toString());
            if(min<0){
                et_min.setText("0");
            }else if(min>59){
                et_min.setText("59");
            }else{
                et_min.setText(min+"");
            }
        }else{
            et_min.setText("0");
        }


    }
    /**
     * Hours have only a lower bound: "" or a negative becomes "0", while "30" stays "30".
     */
    private void formatHour(){
        if(!"".equals(et_hour.getText().toString())){
            hour = Integer.parseInt(et_hour.getText().toString());
            if(hour<0){
                et_hour.setText("0");
            }else{
                et_hour.setText(hour+"");
            }
        }else{
            et_hour.setText("0");
        }


    }
    private void initView() {
        common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
        common_title_back_ib.setOnClickListener(this);
        common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
        common_title_content_tv.setTextColor(Color.parseColor("#ffffff"));
        common_title_content_tv.setTextSize(20);
        common_title_content_tv.setText("转出给好友");
        main_title = (RelativeLayout) findViewById(R.id.main_title);


        et_friend_zanzanhao = (EditText) findViewById(R.id.et_friend_zanzanhao);
        et_time_money = (EditText) findViewById(R.id.et_time_money);

        // The transfer button uses the btn_withdrawals id, which is the id onClick matches.
        btn_transfer_out = (Button) findViewById(R.id.btn_withdrawals);
        btn_transfer_out.setOnClickListener(this);
        iv_scan_transfer_out = (ImageView) findViewById(R.id.iv_scan_transfer_out);
        iv_scan_transfer_out.setOnClickListener(this);

        // These listeners are on widgets inside the dialog layout, so the dialog must already be
        // inflated.
        view.findViewById(R.id.btn_hour_add).setOnClickListener(this);
        view.findViewById(R.id.btn_min_add).setOnClickListener(this);
        view.findViewById(R.id.btn_sec_add).setOnClickListener(this);
        view.findViewById(R.id.btn_hour_minus).setOnClickListener(this);
        view.findViewById(R.id.btn_min_minus).setOnClickListener(this);
        view.findViewById(R.id.btn_sec_minus).setOnClickListener(this);

        et_hour = (EditText) view.findViewById(R.id.et_hour);
        et_min = (EditText) view.findViewById(R.id.et_min);
        et_sec = (EditText) view.findViewById(R.id.et_sec);

        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Focusing the amount field opens the picker instead of letting the user type into it.
        et_time_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ad.show();
                    // Switching focusability off clears focus from the field, and switching it
                    // back on lets a later tap focus it again and reopen the picker; the friend
                    // field is reset the same way.
                    et_time_money.setFocusable(false);
                    et_time_money.setFocusableInTouchMode(false);
                    et_time_money.setFocusable(true);
                    et_time_money.setFocusableInTouchMode(true);
                    et_friend_zanzanhao.setFocusable(false);
                    et_friend_zanzanhao.setFocusableInTouchMode(false);
                    et_friend_zanzanhao.setFocusable(true);
                    et_friend_zanzanhao.setFocusableInTouchMode(true);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_withdrawals:
                String zanzanHao = et_friend_zanzanhao.getText().toString().trim();
                // mills is turned into text so it can be checked like the friend number; it is "0"
                // if the picker was never confirmed.
                String zanzanMoney = mills + "";
                if (StringUtils.stringIsLegal(zanzanMoney) && StringUtils.stringIsLegal(zanzanHao)) {
                    dialog = new WaitProgressDialog(this);
                    dialog.setMessage("正在转出");
                    dialog.show();
                    // The progress dialog stays up until callback.success dismisses it.
                    UserModel.getInstance().checkZanzanhao(zanzanHao, zanzanMoney, callback);
                } else {
                    showToast("攒攒号或时间不能为空");
                }
                break;

            /*****************Start*******set time_money*********************/
            case R.id.btn_hour_add:

                // Empty counts as 0, and hours have no upper limit, so "" becomes "1" and "23"
                // becomes "24".
                String add_hour = et_hour.getText().toString();
                if (add_hour.equals("")) {
                    add_hour = "0";
                }

                int add_int_hour = Integer.parseInt(add_hour) + 1;
                et_hour.setText(add_int_hour + "");
                // Dropping focus fires the field's focus listener, which reformats the new value.
                cancleFocus();
                break;

            case R.id.btn_hour_minus:

                String minus_hour = et_hour.getText().toString();
                // "0" or "" is replaced by "24" before subtracting, so the value wraps to 23; "5"
                // simply becomes "4".
                if (minus_hour.equals("0")) {
                    minus_hour = "24";
                }
                if (minus_hour.equals("")) {
                    minus_hour = "24";
                }

                int minus_int_hour = Integer.parseInt(minus_hour) - 1;
                et_hour.setText(String.valueOf(minus_int_hour));
                cancleFocus();
                break;

            case R.id.btn_min_add:

                String add_min = et_min.getText().toString();
                // "59" is swapped for "-1" so adding one wraps to 0; empty is taken as 0 and
                // becomes 1.
                if (add_min.equals("59")) {
                    add_min = "-1";
                }
                if (add_min.equals("")) {
                    add_min = "0";
                }

                int add_int_min = Integer.parseInt(add_min) + 1;
                et_min.setText(add_int_min + "");
                cancleFocus();
                break;

            case R.id.btn_min_minus:

                String minus_min = et_min.getText().toString();
                // "0" or empty is treated as 60, so decrementing wraps to 59.
                if (minus_min.equals("0")) {
                    minus_min = "60";
                }
                if (minus_min.equals("")) {
                    minus_min = "60";
                }

                int minus_int_min = Integer.parseInt(minus_min) - 1;
                et_min.setText(String.valueOf(minus_int_min));
                cancleFocus();
                break;

            case R.id.btn_sec_add:

                String add_sec = et_sec.getText().toString();
                // Same wrap as minutes: "59" becomes 0 and empty becomes 1.
                if (add_sec.equals("59")) {
                    add_sec = "-1";
                }
                if (add_sec.equals("")) {
                    add_sec = "0";
                }

                int add_int_sec = Integer.parseInt(add_sec) + 1;
                et_sec.setText(add_int_sec + "");
                cancleFocus();
                break;

            case R.id.btn_sec_minus:

                String minus_sec = et_sec.getText().toString();
                // Same wrap as minutes: "0" or empty becomes 59.
                if (minus_sec.equals("0")) {
                    minus_sec = "60";
                }
                if (minus_sec.equals("")) {
                    minus_sec = "60";
                }

                int minus_int_sec = Integer.parseInt(minus_sec) - 1;
                et_sec.setText(String.valueOf(minus_int_sec));
                cancleFocus();
                break;

            //对话框的确定
            case R.id.btn_confirm:

                // These locals shadow the hour, min and sec fields; empty text counts as 0.
                String h = et_hour.getText().toString();
                String m = et_min.getText().toString();
                String s = et_sec.getText().toString();
                int hour = 0;
                if (!"".equals(h)) {
                    hour = Integer.parseInt(h);
                }

                int min = 0;
                if (!"".equals(m)) {
                    min = Integer.parseInt(m);
                }

                int sec = 0;
                if (!"".equals(s)) {
                    sec = Integer.parseInt(s);
                }
                long tempHour = hour;
                long tempMin = 0;
                // Minutes and seconds above 59 are capped and hours are not, the same limits
                // formatMin, formatSec and formatHour apply.
                if (min > 59) {
                    tempMin = 59;
                } else {
                    tempMin = min;
                }
                long tempSec = 0;
                if (sec > 59) {
                    tempSec = 59;
                } else {
                    tempSec = sec;
                }
                //转换为秒
                mills = 60 * tempHour * 60 + 60 * tempMin + tempSec;

                // Zero or empty parts are left out of the summary, and capped parts show 59. So 1,
                // 75, 10 reads as 1小时59分钟10秒, and all zeros give empty text.
                if (h.equals("0") || h.equals("")) {
                    h = "";
                } else {
                    h = h + "小时";
                }
                if (m.equals("0") || m.equals("")) {
                    m = "";
                } else {
                    if (min > 59) {
                        m = "59" + "分钟";
                    } else {
                        m = m + "分钟";
                    }
                }

                if (s.equals("0") || s.equals("")) {
                    s = "";
                } else {
                    if (sec > 59) {
                        s = "59" + "秒";
                    } else {
                        s = s + "秒";
                    }
                }

                String time = h + m + s;

                et_time_money.setText(time);
                ad.dismiss();
                cancleFocus();
                break;

            //对话框的取消
            case R.id.btn_cancel:
                // Resets the picker fields but leaves mills and the amount text at their last
                // confirmed values.
                et_hour.setText("0");
                et_min.setText("0");
                et_sec.setText("0");
                ad.dismiss();
                cancleFocus();
                break;

            /*****************End**********set time_money*********************/

            /**
             * 扫描二维码
             */
            case R.id.iv_scan_transfer_out:
                Intent openCameraIntent5 = new Intent(this, ScanQRCodeActivity.class);
                // The extra code 2 is passed to the scanner as it is. This screen finishes, so it
                // is not on the back stack when scanning ends.
                openCameraIntent5.putExtra("code", 2);
                startActivity(openCameraIntent5);
                finish();
                break;

            //返回
            case R.id.common_title_back_ib:
                // Leaves for MyMoneyBankbook rather than returning to whatever screen came before.
                goActivityAndFinish(MyMoneyBankbook.class);
                break;

            default:
                break;
        }
    }


    /**
     * Switching focusability off clears focus from whichever field holds it, so its focus listener
     * runs and clamps the value. Switching it back on lets the user tap the field again.
     */
    public void cancleFocus() {
        et_hour.setFocusable(false);
        et_hour.setFocusableInTouchMode(false);
        et_hour.setFocusable(true);
        et_hour.setFocusableInTouchMode(true);

        et_min.setFocusable(false);
        et_min.setFocusableInTouchMode(false);
        et_min.setFocusable(true);
        et_min.setFocusableInTouchMode(true);

        et_sec.setFocusable(false);
        et_sec.setFocusableInTouchMode(false);
        et_sec.setFocusable(true);
        et_sec.setFocusableInTouchMode(true);
    }

    /**
     * 转出给好友的回调函数
     */
    private SuccessCallback callback = new SuccessCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void success(Object obj) {
            // Dismissed first so the progress dialog closes whatever the result; a null result
            // leaves the user on this screen with no further message.
            dialog.dismiss();
            if (obj != null) {
                //跳转到转出成功页面
                ArrayList<String> lists = (ArrayList<String>) obj;
                Intent intent = new Intent(TransferOutTimeMoney.this, SuccessTransferOut.class);
                intent.putStringArrayListExtra("list", lists);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key and goes to MyMoneyBankbook, the same target as the title back
            // button, instead of just closing.
            goActivityAndFinish(MyMoneyBankbook.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * A button that starts a countdown when clicked, shows the seconds left in its own text and passes
 * each click on to a registered callback. A Count runnable reposts itself on the view's handler
 * once per second and decrements the shared remaining-time field. When that reaches zero, stop
 * resets the text, background, enabled state and counter. The needRun flag links the click
 * handler, the ticks and stop, so a click during a countdown never starts a second tick chain.
 */
package com.torravia.zanzan.activity.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torravia.zanzan.R;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.plugin.near.tools.SuccessCallback;

public class TimeButton extends Button implements android.view.View.OnClickListener {

    private static final String TAG = "TAG";
    private Context context;
    private boolean needRun = false;
    /**
     * Length of each countdown in seconds; langth is reset to this value on each click and in
     * stop.
     */
    private int timeLangth = 60;
    private int langth = timeLangth;
    private int i = 0;

    private Count count;
    private CallBack sc;

    public TimeButton(Context context) {
        super(context);
        initView(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        if (needRun) {
            Toast.makeText(context, "正在努力加载", Toast.LENGTH_SHORT).show();
        } else {
            langth = timeLangth;
            needRun = true;
            // The first tick is queued at once rather than after a one-second delay.
            handler.post(count);
            setEnabled(false);
            if (sc != null) {
                // Listeners receive 0 for every click that starts a countdown.
                sc.callBack(0);
            }
        }
    }

    public void setCanTouth(boolean can) {
        setEnabled(can);
        if (can) {
            setBackgroundResource(R.drawable.bg_time_button_inputed);
        } else {
            setBackgroundResource(R.drawable.bg_time_button_selector);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    private void initView(Context context) {
        setOnClickListener(this);
        if (count == null) {
            count = new Count();
        }
        if (this.context == null) {
            this.context = context;
        }

    }

    /**
     * Counts down once per second until the time runs out or the button is stopped.
     */
    class Count implements Runnable {

        @Override
        public void run() {
            // With the default of 60, the first tick schedules the next one and shows 59. The 60th
            // tick shows 0, and the tick after it finds langth at 0 and calls stop.
            if (needRun && langth > 0) {
                handler.postDelayed(count, 1000);
                langth--;
                TimeButton.this.setText(langth + "秒后重新获取");

            } else {
                stop();
            }
        }

    }

    /**
     * Removes any tick still posted, so a later click starts a single new tick chain.
     */
    public void stop() {
        handler.removeCallbacks(count);
        needRun = false;
        langth = timeLangth;
        setText("获取验证码");
        setBackgroundResource(R.drawable.bg_time_button_selector);

        Log.i(TAG, "计时结束");
        setEnabled(true);
        needRun = false;
    }

    /**
     * Stopping here leaves no tick queued on the handler once the owner is torn down.
     */
    public void onDestroy() {
        stop();
    }


    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void OnClickCallBack(CallBack sc) {
        this.sc = sc;
    }

    /**
     * 点击回调的SuccessCallback形式（注册、找回密码界面使用），点击时收到0
     */
    public void OnClickCallBack(final SuccessCallback sc) {
        // Wraps the SuccessCallback in a CallBack so that onClick has a single listener type to
        // call.
        OnClickCallBack(new CallBack() {
            @Override
            public void callBack(int code) {
                sc.success(code);
            }
        });
    }
}

/*
 * Small popup near the bottom of the screen that offers ways to send a message, plus a cancel
 * entry. Cancel closes it. For the other entries, a logged-out user gets a toast and is sent to
 * LoginActivity, and the popup stays open.
 */
package com.torravia.zanzan.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.models.UserModel;
import com.torravia.plugin.near.tools.AppShow;

/**
 * 发送留言选择
 */

public class SendMessageTypePW extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout parentView;
    public SendMessageTypePW(Activity activity) {
        super(activity);
        this.activity = activity;
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_send_message_type, null);
        contentView.findViewById(R.id.tv_send_message).setOnClickListener(this);
        contentView.findViewById(R.id.tv_send_build).setOnClickListener(this);
        contentView.findViewById(R.id.tv_send_cance).setOnClickListener(this);
        setContentView(contentView);
        this.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Cancel is checked before the login test so it also works for logged-out users.
        if (v.getId() == R.id.tv_send_cance){
            dismiss();
            return;
        }
        if (!UserModel.isLogin()){
            AppShow.showToast("您还未登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
    }
    public void show(){
        // The rl_table anchor is looked up in the activity on the first show and then cached, so
        // the activity's content must already contain that view. With Gravity.BOTTOM, the y offset
        // of 300 lifts the popup 300 pixels above the bottom edge.
        if (parentView==null)parentView = (RelativeLayout) activity.findViewById(R.id.rl_table);
        showAtLocation(parentView,Gravity.BOTTOM,0,300);
    }
}

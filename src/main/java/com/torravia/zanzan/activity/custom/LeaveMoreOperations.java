/*
 * Popup of extra actions on a message detail screen: a toggle that reveals a report button, a
 * report action and an add-share-bonus action. It reads the host ShowMessageByAVOActivity's
 * avoArMessage field and calls its showWait and dismissWait, so it needs that activity type. Both
 * actions check UserModel.isLogin and that the message is loaded, show a toast when a check fails,
 * and close the popup in every branch. Closing also hides the report button, so the next opening
 * starts collapsed.
 */
package com.torravia.zanzan.activity.custom;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.message.ShowMessageByAVOActivity;
import com.torravia.zanzan.activity.usercenter.MessageAddBoundActivity;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;

/**
 * 留言板详情界面的更多操作
 */

public class LeaveMoreOperations extends PopupWindow implements View.OnClickListener {
    private TextView report, addShareBonus,more;
    private ShowMessageByAVOActivity activity;

    public LeaveMoreOperations(ShowMessageByAVOActivity activity) {
        super(activity);
        this.activity = activity;
        //设置显示尺寸
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置显示动画
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        //设置可以获得焦点
        this.setFocusable(true);
        //设置点击外部区域可以取消当前窗口
        this.setOutsideTouchable(true);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));

        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_leave_more_operations, null);

        addShareBonus = (TextView)contentView.findViewById(R.id.tv_add_share_bonus);
        addShareBonus.setOnClickListener(this);

        more = (TextView)contentView.findViewById(R.id.tv_more);
        more.setOnClickListener(this);

        report = (TextView)contentView.findViewById(R.id.bt_report);
        report.setOnClickListener(this);

        setContentView(contentView);
        this.setFocusable(true);
    }
    @Override
    public void dismiss(){
        // Collapsing the report button here means each opening begins with it hidden, whichever
        // path closed the window.
        if (report.isShown())report.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_report:
                if (UserModel.isLogin()){
                    if (activity.avoArMessage!=null) {
                        AVUser avUser = AVUser.getCurrentUser();
                        activity.showWait();
                        // The wait indicator shown just above is hidden in the callback whatever
                        // code comes back. The popup itself is dismissed right away, without
                        // waiting for the result.
                        MessageBoardModel.messageProsecute(activity.avoArMessage, avUser, new CallBack() {
                            @Override
                            public void callBack(int code) {
                                super.callBack(code);
                                activity.dismissWait();
                            }
                        });
                    }else {
                        AppShow.showToast("数据异常");
                    }
                }else {
                    AppShow.showToast("亲,您还没有登录哦...");
                }
                dismiss();
                break;
            case R.id.tv_more:
                // Toggles the report button; the popup stays open so the user can tap it next.
                if (report.isShown()){
                    report.setVisibility(View.GONE);
                }else {
                    report.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_add_share_bonus:
                // Same login and message checks as the report case, in the same order, with a
                // toast on each failing branch.
                if (UserModel.isLogin()){
                    if (activity.avoArMessage!=null) {
                        Intent addBound = new Intent(activity, MessageAddBoundActivity.class);
                        // Passes the message's object id under the MESSAGE_ID key to the bonus
                        // screen.
                        addBound.putExtra("MESSAGE_ID",activity.avoArMessage.getObjectId());
                        activity.startActivity(addBound);
                    }else {
                        AppShow.showToast("数据异常");
                    }
                }else {
                    AppShow.showToast("亲,您还没有登录哦...");
                }
                dismiss();
                break;
        }
    }
}

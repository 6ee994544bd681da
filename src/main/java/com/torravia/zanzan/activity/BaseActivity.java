/*
 * Gives every screen shared helpers: short toasts, a reusable wait dialog, starting other
 * activities, a login check, and title-bar handling. The wait dialog is created on the first
 * showWait and kept in a field, so later show and dismiss calls act on that one instance.
 * verifyLigin combines isLogin and goLogin: a logged-out user is sent to login and the current
 * screen is closed. onDestroy removes the activity from ActivityManage.activities, and setTitle
 * also fills the layout's title text view when the layout has one.
 */
package com.torravia.zanzan.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;

/**
 * 所有界面的父类：标题栏（返回按钮common_title_back_ib、标题common_title_content_tv）、提示、等待框、跳转和登录判断
 */
public class BaseActivity extends AppCompatActivity {

    private WaitProgressDialog waitProgressDialog;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示等待框
     */
    public void showWait() {
        // Created only once, so repeated calls share a single dialog.
        if (waitProgressDialog == null) {
            waitProgressDialog = new WaitProgressDialog(this);
        }
        // Calling showWait twice does not show the dialog a second time.
        if (!waitProgressDialog.isShowing()) {
            waitProgressDialog.show();
        }
    }

    /**
     * 关闭等待框
     */
    public void dismissWait() {
        // If showWait was never called, the dialog is still null, and this does nothing.
        if (waitProgressDialog != null && waitProgressDialog.isShowing()) {
            waitProgressDialog.dismiss();
        }
    }

    public void goActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void goActivityAndFinish(Class<?> clazz) {
        // The next screen is started before this one finishes, so the user lands on the new
        // activity.
        goActivity(clazz);
        finish();
    }

    /**
     * 标题栏的返回按钮
     */
    public ImageButton getImageButton() {
        // If the current layout has no back button with this id, this returns null.
        return (ImageButton) findViewById(R.id.common_title_back_ib);
    }

    /**
     * 跳转登录界面
     */
    public void goLogin() {
        goActivity(LoginActivity.class);
    }

    /**
     * 判断是否为登陆用户
     */
    public boolean isLogin() {
        return UserModel.isLogin();
    }

    /**
     * 需要登录的界面：未登录时跳转登录界面并关闭当前界面
     */
    public boolean verifyLigin() {
        // The result lets a caller's onCreate stop its setup when the screen is already closing.
        boolean login = isLogin();
        if (!login) {
            goLogin();
            finish();
        }
        return login;
    }

    /**
     * 标题栏返回按钮（布局中的onClick）
     */
    public void baseButtonClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // This happens before super.onDestroy, so the list no longer holds the activity while it
        // is torn down.
        ActivityManage.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // This is null before setContentView or in a layout without the title bar, and then only
        // the window title changes.
        TextView titleTv = (TextView) findViewById(R.id.common_title_content_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
}

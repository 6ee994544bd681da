/*
 * Maps the AR screen's hardware keys onto the side menu owned by StatusBarCompat: Menu toggles it,
 * and Back closes it or, when nothing was open, finishes the activity.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * AR主界面的按键：菜单键打开/关闭侧边菜单，返回键先关闭侧边菜单，菜单没有打开时关闭界面
 */
public class NavigationMenuManage {

    public static void onKeyDown(int keyCode, KeyEvent event, Activity activity) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                StatusBarCompat.menuAction();
                break;
            case KeyEvent.KEYCODE_BACK:
                if (!StatusBarCompat.closeMenu()) {
                    activity.finish();
                }
                break;
        }
    }
}

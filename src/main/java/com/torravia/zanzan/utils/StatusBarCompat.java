/*
 * Colors the status bar and builds the AR main screen's chrome: a custom title with a search entry
 * and a wait indicator, and an overlay with the side menu and the nearby billboard list. The
 * constructor stores the newest instance in a static field. Key handling and other screens reach
 * the current screen's views through the static menuAction, closeMenu and reUserDatail.
 * setActionBarLayout must run before onStart, onclickModuleButton, searchManage and
 * showNearBillBoard, because it fills the view fields they use.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.appsystem.AboutActivity;
import com.torravia.zanzan.activity.message.FindBusinessActivity;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.usercenter.UserDatailsActivity;
import com.torravia.zanzan.activity.usercenter.UserIntegralActivity;
import com.torravia.zanzan.activity.usercenter.UserLandActivity;
import com.torravia.zanzan.adapter.NearBilBoardAdapter;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.UserDefaultData;
import com.torravia.zanzan.entity.billboard.BillBoardCardSet;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.zanzan.models.BillBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 1.compat：设置状态栏的颜色
 * 2.AR主界面(TutorialLocationBasedAR)的标题栏和侧边菜单：搜索周边、等待提示、留言/看板切换、周边看板、用户菜单
 */
public class StatusBarCompat implements View.OnClickListener {
    /** 搜索周边(FindBusinessActivity)的请求码，结果由TutorialLocationBasedAR.onActivityResult处理 */
    private static final int FIND_BUSINESS_REQUEST = 1020;
    /** 当前的AR主界面 */
    private static StatusBarCompat statusBarCompat;

    /**
     * The screen that owns these views; it is also used to start other screens.
     */
    private Activity activity;
    /**
     * The overlay is added to this view's parent, and the module buttons and banner image are
     * looked up inside it.
     */
    private View mGUIView;
    private TextView tvSearch;
    private View pbWait;
    /**
     * The visibility of this view is the menu's open or closed state, read by menuAction,
     * closeMenu and onClick.
     */
    private View flMenu;
    private ImageView ivMenuAvater;
    private TextView tvMenuNickname;
    private RecyclerView rvNearBillBoard;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private List<BillBoardCardSet> cardSets = new ArrayList<BillBoardCardSet>();
    private NearBilBoardAdapter nearBilBoardAdapter;

    /**
     * 改变状态栏的颜色(5.0以上)
     */
    public static void compat(Activity activity, int statusColor) {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
            // window does not paint the status bar color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    public StatusBarCompat(Activity activity) {
        this.activity = activity;
        // Each new instance replaces the static one, so the static methods always act on the most
        // recently created screen.
        statusBarCompat = this;
    }

    /**
     * 标题栏(界面已requestWindowFeature(FEATURE_CUSTOM_TITLE))放搜索框和等待提示，
     * 侧边菜单和周边看板盖在mGUIView上面
     */
    public StatusBarCompat setActionBarLayout(View mGUIView) {
        this.mGUIView = mGUIView;
        // The title views looked up next exist only once this call has loaded the title layout
        // into the window.
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.view_ar_title);
        tvSearch = (TextView) activity.findViewById(R.id.tv_ar_search);
        pbWait = activity.findViewById(R.id.pb_ar_wait);
        tvSearch.setOnClickListener(this);

        // mGUIView must already be attached to a ViewGroup parent. The overlay is added there as
        // the last child, so it draws above mGUIView.
        ViewGroup root = (ViewGroup) mGUIView.getParent();
        // Passing root with attachToRoot false gives the overlay the parent's layout params
        // without attaching it; addView attaches it next.
        View overlay = LayoutInflater.from(activity).inflate(R.layout.view_ar_overlay, root, false);
        root.addView(overlay);
        flMenu = overlay.findViewById(R.id.fl_ar_menu);
        ivMenuAvater = (ImageView) overlay.findViewById(R.id.iv_menu_avater);
        tvMenuNickname = (TextView) overlay.findViewById(R.id.tv_menu_nickname);
        // A click landing on the menu container itself closes the menu (see onClick).
        flMenu.setOnClickListener(this);
        overlay.findViewById(R.id.ll_menu_user).setOnClickListener(this);
        overlay.findViewById(R.id.tv_menu_user_datails).setOnClickListener(this);
        overlay.findViewById(R.id.tv_menu_integral).setOnClickListener(this);
        overlay.findViewById(R.id.tv_menu_land).setOnClickListener(this);
        overlay.findViewById(R.id.tv_menu_about).setOnClickListener(this);
        overlay.findViewById(R.id.tv_menu_exit).setOnClickListener(this);

        rvNearBillBoard = (RecyclerView) overlay.findViewById(R.id.rv_near_billboard);
        rvNearBillBoard.setLayoutManager(new LinearLayoutManager(activity));
        nearBilBoardAdapter = new NearBilBoardAdapter(cardSets, activity);
        rvNearBillBoard.setAdapter(nearBilBoardAdapter);
        return this;
    }

    /**
     * 显示/隐藏等待提示
     */
    public void isShowWait(boolean show) {
        // pbWait is null until setActionBarLayout runs, so earlier calls do nothing.
        if (pbWait != null) {
            pbWait.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onStart() {
        // Refreshes the menu's user details every time the screen starts.
        setUserDatail();
        //系统参数里的活动图片(AppSystemModel缓存到本地)
        String bannerPath = SPUtils.getStringValue(activity, "TOP_BANNER_IMAGE_URI", "");
        // The banner changes only when a path was saved and the file still exists; otherwise the
        // image keeps its current content.
        if (!TextUtils.isEmpty(bannerPath) && new File(bannerPath).exists()) {
            ((ImageView) mGUIView.findViewById(R.id.iv_activity_botton)).setImageURI(Uri.fromFile(new File(bannerPath)));
        }
    }

    /**
     * 留言/看板按钮被点击，选中的亮，另一个暗
     */
    public void onclickModuleButton(int viewId) {
        // The clicked button gets alpha 1 and the other 0.6. An ID matching neither dims both.
        mGUIView.findViewById(R.id.ll_message).setAlpha(viewId == R.id.ll_message ? 1f : 0.6f);
        mGUIView.findViewById(R.id.ll_board).setAlpha(viewId == R.id.ll_board ? 1f : 0.6f);
    }

    /**
     * 留言模式(0)可以搜索周边，看板模式(1)没有搜索
     */
    public void searchManage(int modelIndex) {
        // INVISIBLE rather than GONE keeps the title's space. Any index other than 0 hides the
        // search.
        tvSearch.setVisibility(modelIndex == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 看板模式显示周边的大牌
     */
    public void showNearBillBoard(boolean show) {
        rvNearBillBoard.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the list returns before any request is made.
        if (!show) {
            return;
        }
        //没有定位时BillBoardModel只提示，不回调
        isShowWait(MapLocationManager.getInstance().getLocation() != null);
        // The wait indicator was shown only when a location exists, because without one this
        // request never calls back and nothing would hide it.
        BillBoardModel.getNearBillBoardCared(0, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                // The old cards are cleared first, so a failed or empty result leaves an empty
                // list and the toast below.
                isShowWait(false);
                cardSets.clear();
                if (code == 1 && o != null) {
                    // With code 1, o is cast to a list of BillBoardCardSet; its cards are copied
                    // into the adapter's list.
                    cardSets.addAll((List<BillBoardCardSet>) o);
                }
                nearBilBoardAdapter.notifyDataSetChanged();
                if (cardSets.isEmpty()) {
                    AppShow.showToast("附近还没有看板");
                }
            }
        });
    }

    /**
     * 打开/关闭侧边菜单
     */
    public static void menuAction() {
        // No AR screen has been created yet, so there is no menu to toggle.
        if (statusBarCompat == null) {
            return;
        }
        // Opening refreshes the user details first, so the menu shows the current login; closing
        // only hides it.
        if (statusBarCompat.flMenu.getVisibility() == View.VISIBLE) {
            statusBarCompat.flMenu.setVisibility(View.GONE);
        } else {
            statusBarCompat.setUserDatail();
            statusBarCompat.flMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭打开着的侧边菜单，没有打开的返回false
     */
    static boolean closeMenu() {
        // NavigationMenuManage uses the false result to finish the activity on Back. A missing
        // screen or menu counts as closed.
        if (statusBarCompat == null || statusBarCompat.flMenu == null
                || statusBarCompat.flMenu.getVisibility() != View.VISIBLE) {
            return false;
        }
        statusBarCompat.flMenu.setVisibility(View.GONE);
        return true;
    }

    /**
     * 更新侧边菜单中的用户资料
     */
    public static void reUserDatail() {
        // Other screens call this after profile changes. Without an AR screen it does nothing.
        if (statusBarCompat != null) {
            statusBarCompat.setUserDatail();
        }
    }

    private void setUserDatail() {
        // tvMenuNickname is null until setActionBarLayout has built the overlay.
        if (tvMenuNickname == null) {
            return;
        }
        // Returns the logged-in user as the app's AVOUser subclass, or null when nobody is logged
        // in.
        AVOUser avoUser = AVUser.getCurrentUser(AVOUser.class);
        if (avoUser == null) {
            tvMenuNickname.setText("未登录");
            ivMenuAvater.setImageResource(R.drawable.registered_head_default);
            return;
        }
        tvMenuNickname.setText(avoUser.getNickName());
        String avaterUrl = avoUser.getAvaterUrl();
        // Avatar order: the remote URL through ImageLoader, then the default URI, then the bundled
        // drawable.
        if (!TextUtils.isEmpty(avaterUrl)) {
            ImageLoader.getInstance().displayImage(avaterUrl, ivMenuAvater);
        } else if (UserDefaultData.DEFAULT_USER_ICO_URI != null) {
            ivMenuAvater.setImageURI(UserDefaultData.DEFAULT_USER_ICO_URI);
        } else {
            ivMenuAvater.setImageResource(R.drawable.registered_head_default);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ar_search:
                activity.startActivityForResult(new Intent(activity, FindBusinessActivity.class), FIND_BUSINESS_REQUEST);
                break;
            case R.id.fl_ar_menu:
                // A click on the menu container outside its items closes the menu.
                flMenu.setVisibility(View.GONE);
                break;
            case R.id.ll_menu_user:
            // The user header and the details item open the same screen.
            case R.id.tv_menu_user_datails:
                goUserActivity(UserDatailsActivity.class);
                break;
            case R.id.tv_menu_integral:
                goUserActivity(UserIntegralActivity.class);
                break;
            case R.id.tv_menu_land:
                goUserActivity(UserLandActivity.class);
                break;
            case R.id.tv_menu_about:
                flMenu.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.tv_menu_exit:
                flMenu.setVisibility(View.GONE);
                // The menu is hidden first; logging out itself is left to UserModel.exit.
                new UserModel().exit(activity);
                break;
        }
    }

    /**
     * 用户的界面要先登录
     */
    private void goUserActivity(Class<?> cls) {
        // The menu is hidden in both branches before navigating.
        flMenu.setVisibility(View.GONE);
        if (UserModel.isLogin()) {
            activity.startActivity(new Intent(activity, cls));
        } else {
            // A logged-out user is sent to LoginActivity. The requested screen is not passed
            // along, so it does not open after login.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}

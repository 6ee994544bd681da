/*
 * Share-target picker: a popup at the bottom with a grid of platforms. A tap records the chosen
 * platform, notifies an optional OnItemClick listener and closes the popup. share() sends the
 * caller's ShareAction through the platform recorded by the last tap, so it needs a tap first;
 * click() is the point where a caller can trigger it.
 */
package com.torravia.zanzan.activity.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.torravia.zanzan.R;
import com.torravia.zanzan.adapter.ShareAdapter;
import com.torravia.zanzan.entity.ShareEnitity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Activity activity;
    /**
     * Platform from the last tapped grid item. It is null until a tap and is kept after dismissal,
     * so a later share() reuses it.
     */
    private SHARE_MEDIA sHARE_MEDIA;
    private OnItemClick onItemClick;

    public interface OnItemClick{
        void click();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SharePopupWindow(Activity activity) {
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
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //允许软键盘弹出的时候不遮挡控件
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        GridView gridview = (GridView) contentView.findViewById(R.id.share_gridview);
        ShareAdapter shareAdapter = new ShareAdapter(activity);
        gridview.setAdapter(shareAdapter);
        // 设置点击事件
        gridview.setOnItemClickListener(this);
        setContentView(contentView);
        this.setFocusable(true);
    }
    public void show(View v){
        showAtLocation(v,Gravity.BOTTOM,0,0);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid position indexes ShareEnitity.getShareEnititys() directly, so ShareAdapter must
        // list items in the same order; for example, tapping the third cell picks entry 2.
        sHARE_MEDIA = ShareEnitity.getShareEnititys().get(i).getsHARE_MEDIA();
        // The listener runs after the platform is stored and before dismiss, so calling share()
        // from click() already uses the new choice.
        if (onItemClick != null)onItemClick.click();
        dismiss();
    }
    public void share(ShareAction shareAction, UMShareListener umShareListener){
        shareAction.setPlatform(sHARE_MEDIA)
                .setCallback(umShareListener)
                .share();
    }
}

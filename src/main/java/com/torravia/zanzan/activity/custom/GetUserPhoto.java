/*
 * Shows a full-width popup, anchored at the bottom, for choosing a photo source, and forwards the
 * camera and album taps to an ImageFromType callback set by the caller. The constructor inflates
 * the layout and routes four views' clicks to onClick, which dispatches on the view id. show(view)
 * places the window at the bottom of the given view's window.
 */
package com.torravia.zanzan.activity.custom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torravia.zanzan.R;

public class GetUserPhoto extends PopupWindow implements View.OnClickListener {

    public static final int RL = R.id.rl_pop_select_photo;
    public static final int PHOTO = R.id.albums;
    public static final int CAMERA = R.id.photograph;
    public static final int CANCE = R.id.cancel;
    private View contentView;
    private ImageFromType imageFromType;

    /**
     * Callback fired from onClick: getImageFromCamera for the CAMERA view and getImageFromNetWork
     * for the PHOTO view.
     */
    public interface ImageFromType{
        void getImageFromNetWork();
        void getImageFromCamera();
    }


    public GetUserPhoto(Activity context) {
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
        this.setBackgroundDrawable(new BitmapDrawable());
        //允许软键盘弹出的时候不遮挡控件
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //获取到视图
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_photo, null);
        this.setContentView(contentView);

        contentView.findViewById(CAMERA).setOnClickListener(this);
        contentView.findViewById(PHOTO).setOnClickListener(this);
        contentView.findViewById(RL).setOnClickListener(this);
        contentView.findViewById(CANCE).setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        // Of these cases, only CANCE calls dismiss. After a camera or album tap the window stays
        // open, and those taps are ignored when no callback has been set. A tap on RL falls to
        // default and changes nothing.
        switch (v.getId()){
            case CAMERA:
                if(imageFromType != null){
                    imageFromType.getImageFromCamera();
                }
                break;
            case PHOTO:
                if(imageFromType != null){
                    imageFromType.getImageFromNetWork();
                }
                break;
            case CANCE:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show(View view) {
        //在父视图的底部打开
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setImageFromType(ImageFromType imageFromType) {
        this.imageFromType = imageFromType;
    }


}

package com.torravia.zanzan.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

/**
 * 选择照片:拍照或相册。The plugin's popup over the same layout; the picture comes back to the
 * activity's onActivityResult with CAMERA_REQUEST (a thumbnail Bitmap under "data") or
 * PHOTO_REQUEST (the picked Uri).
 */
public class ImagePopupWindow extends com.torravia.plugin.near.tools.ImagePopupWindow implements View.OnClickListener {

    public static final int CAMERA_REQUEST = 10605;
    public static final int PHOTO_REQUEST = 10606;
    private Activity activity;
    /**
     * The view whose window the popup opens over.
     */
    private View mGUIView;

    public ImagePopupWindow(Activity activity, View mGUIView) {
        super(activity);
        this.activity = activity;
        this.mGUIView = mGUIView;
        setButtonOnclickLisener(this);
    }

    public void show(Button button) {
        showAtLocation(mGUIView != null ? mGUIView : button, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == CAMERA) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } else if (id == PHOTO) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_REQUEST);
        }
        dismiss();
    }
}

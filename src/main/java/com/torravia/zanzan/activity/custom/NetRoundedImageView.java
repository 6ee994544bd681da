/*
 * Network image view that passes each bitmap given to setImageBitmap through
 * ImageTools.toRoundBitmap before display; null is passed on unchanged to clear the image.
 */
package com.torravia.zanzan.activity.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.torravia.zanzan.utils.image.ImageTools;

/**
 * 显示为圆形的网络图片（setImageUrl加载）
 */
public class NetRoundedImageView extends NetworkImageView {

    public NetRoundedImageView(Context context) {
        super(context);
    }

    public NetRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Rounding happens once each time a bitmap is set, not on every draw.
        super.setImageBitmap(bm == null ? null : ImageTools.toRoundBitmap(bm));
    }
}

// Stand-in for Umeng's UMImage: the image of a share, a URL, a bitmap or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final String description;

    public UMImage(Context context, String url) {
        description = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        description = "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, int resId) {
        description = "res:" + resId;
    }

    @Override
    public String toString() {
        return description;
    }
}

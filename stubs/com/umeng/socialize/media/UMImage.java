// Stand-in for Umeng's UMImage: the image of a share, a URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String description;

    public UMImage(Context context, String url) {
        description = url;
    }

    public UMImage(Context context, int resId) {
        description = "res:" + resId;
    }

    @Override
    public String toString() {
        return description;
    }
}

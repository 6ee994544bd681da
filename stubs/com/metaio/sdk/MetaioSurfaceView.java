// Stand-in for metaio's render surface (com.metaio.sdk, a renderer): an empty SurfaceView. Queued events run
// on the main looper, each followed by a frame (the activity's onDrawFrame); nothing is drawn.
package com.metaio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class MetaioSurfaceView extends SurfaceView {

    ARViewActivity renderer;

    public MetaioSurfaceView(Context context) {
        super(context);
    }

    public void queueEvent(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            event.run();
            if (renderer != null) {
                renderer.drawFrame();
            }
        });
    }
}

// Stand-in for metaio's AR activity (com.metaio.sdk, an AR engine, a renderer and a camera): runs the
// subclass's lifecycle over an empty surface. onCreate inflates getGUILayout() as mGUIView over the surface;
// the first onResume "creates" the surface, which calls loadContents() and then the SDK callback's
// onSDKReady() on the render queue (the main looper). A touch on the surface asks the engine for the
// geometry there and hands it to onGeometryTouched. Nothing is drawn.
package com.metaio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.metaio.sdk.jni.IGeometry;
import com.metaio.sdk.jni.IMetaioSDKAndroid;
import com.metaio.sdk.jni.IMetaioSDKCallback;

public abstract class ARViewActivity extends Activity implements View.OnTouchListener {

    protected IMetaioSDKAndroid metaioSDK;
    protected MetaioSurfaceView mSurfaceView;
    protected SensorsComponentAndroid mSensors;
    protected View mGUIView;
    private IMetaioSDKCallback callback;
    private boolean contentsLoaded;
    private boolean destroyed;

    /** The layout shown over the AR view; 0 for none. */
    protected abstract int getGUILayout();

    protected abstract IMetaioSDKCallback getMetaioSDKCallbackHandler();

    /** Called once, when the surface is first created. */
    protected abstract void loadContents();

    protected abstract void onGeometryTouched(IGeometry geometry);

    /** The stand-in has no native libraries. */
    protected void loadNativeLibs() throws UnsatisfiedLinkError {
        MetaioDebug.log("no native libraries to load");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadNativeLibs();
        mSensors = new SensorsComponentAndroid(getApplicationContext());
        metaioSDK = new IMetaioSDKAndroid();
        metaioSDK.registerSensorsComponent(mSensors);
        callback = getMetaioSDKCallbackHandler();
        FrameLayout root = new FrameLayout(this);
        mSurfaceView = new MetaioSurfaceView(this);
        mSurfaceView.renderer = this;
        mSurfaceView.setOnTouchListener(this);
        root.addView(mSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getGUILayout() != 0) {
            mGUIView = getLayoutInflater().inflate(getGUILayout(), root, false);
            root.addView(mGUIView);
        }
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensors.start();
        if (!contentsLoaded) {
            mSurfaceView.queueEvent(() -> {
                if (!contentsLoaded && !destroyed) {
                    contentsLoaded = true;
                    loadContents();
                    if (callback != null) {
                        callback.onSDKReady();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensors.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        mSensors.stop();
        mSurfaceView.renderer = null;
    }

    /** Called for each frame, after each event on the render queue once the contents are loaded. */
    public void onDrawFrame() {
    }

    void drawFrame() {
        if (contentsLoaded && !destroyed) {
            onDrawFrame();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            metaioSDK.resizeRenderer(mSurfaceView.getWidth(), mSurfaceView.getHeight());
            mSurfaceView.queueEvent(() -> {
                IGeometry geometry = metaioSDK.getGeometryFromViewportCoordinates(x, y, true);
                if (geometry != null && !destroyed) {
                    onGeometryTouched(geometry);
                }
            });
        }
        return true;
    }
}

// Stand-in for metaio's IMetaioSDKCallback (com.metaio.sdk.jni, an AR engine): told when the engine is ready.
package com.metaio.sdk.jni;

public class IMetaioSDKCallback {

    /** Called after loadContents. */
    public void onSDKReady() {
    }
}

// Stand-in for AMap's location client (com.amap.api.location), a device: repeated fixes from the shared
// LocationManagerProxy stand-in, delivered on the main looper until stopped.
package com.amap.api.location;

import android.content.Context;

/**
 * Passes startLocation to the shared LocationManagerProxy as a request repeating at the option's
 * interval; without a listener set, start and stop do nothing.
 */
public class AMapLocationClient {

    private final LocationManagerProxy proxy;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        proxy = LocationManagerProxy.getInstance(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (listener != null) {
            proxy.request(listener, option.mode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy,
                    option.interval, 0);
        }
    }

    public void stopLocation() {
        if (listener != null) {
            proxy.removeUpdates(listener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

// Stand-in for AMap's old location manager (com.amap.api.location), a device: fixes are Android's last known
// locations (GPS and network providers, the newest wins), with city and address from the AMap search
// stand-in's places file; an error location when there is none. Delivered on the main looper. Geofences
// fire their PendingIntent with the int extra "status" (1 inside, 0 outside) when that changes.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private static final String TAG = "AMapLocation";
    /** Error code when no provider has a location. */
    private static final int ERROR_NO_FIX = 1;
    /** Error code when the app may not read the location. */
    private static final int ERROR_NO_PERMISSION = 2;
    /** Milliseconds between fence checks while fences are set. */
    private static final long FENCE_INTERVAL = 5000;
    /** Metres around a fix searched for its address. */
    private static final float ADDRESS_RADIUS = 500;

    private static LocationManagerProxy instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();
    private final List<Fence> fences = new ArrayList<>();
    private boolean gpsEnable;
    private final Runnable fenceCheck = new Runnable() {
        @Override
        public void run() {
            if (!fences.isEmpty()) {
                checkFences(locate(true));
                handler.postDelayed(this, FENCE_INTERVAL);
            }
        }
    };

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    /** One manager per application. */
    public static synchronized LocationManagerProxy getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new LocationManagerProxy(app);
        }
        return instance;
    }

    /**
     * @param provider "gps" adds GPS to the network provider; otherwise ("lbs") GPS is added when enabled
     * @param minTime  milliseconds between fixes; -1 for a single fix
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        request(listener, "gps".equals(provider) ? Boolean.TRUE : null, minTime, minDistance);
    }

    /** gps: use GPS as well as the network provider; null: whatever setGpsEnable says at each fix. */
    void request(final AMapLocationListener listener, final Boolean gps, final long minTime, final float minDistance) {
        removeUpdates(listener);
        Runnable task = new Runnable() {
            private AMapLocation last;

            @Override
            public void run() {
                AMapLocation location = locate(gps != null ? gps : gpsEnable);
                if (minTime < 0) {
                    requests.remove(listener);
                } else {
                    handler.postDelayed(this, Math.max(minTime, 1000));
                }
                checkFences(location);
                if (location.errorCode == 0 && last != null && last.errorCode == 0
                        && location.distanceTo(last) < minDistance) {
                    return;
                }
                last = location;
                listener.onLocationChanged(location);
            }
        };
        requests.put(listener, task);
        handler.post(task);
    }

    /** The newest location the device has now (providers as for requestLocationData); null for none. */
    public AMapLocation getLastKnownLocation(String provider) {
        AMapLocation location = locate("gps".equals(provider) || gpsEnable);
        return location.errorCode == 0 ? location : null;
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable task = requests.remove(listener);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /** @param expiration milliseconds the fence lasts; -1 for ever */
    public void addGeoFenceAlert(double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
        fences.add(new Fence(latitude, longitude, radius,
                expiration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + expiration, intent));
        handler.removeCallbacks(fenceCheck);
        handler.post(fenceCheck);
    }

    public void removeGeoFenceAlert(PendingIntent intent) {
        for (Iterator<Fence> it = fences.iterator(); it.hasNext(); ) {
            if (it.next().intent.equals(intent)) {
                it.remove();
            }
        }
    }

    private AMapLocation locate(boolean gps) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        for (String p : gps ? new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager == null ? null : manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // no such provider on this device
            }
        }
        if (best == null) {
            AMapLocation error = new AMapLocation("lbs");
            error.errorCode = denied ? ERROR_NO_PERMISSION : ERROR_NO_FIX;
            error.errorInfo = denied ? "no location permission" : "no location available";
            return error;
        }
        AMapLocation location = new AMapLocation(best);
        try {
            RegeocodeAddress a = Places.regeocode(context,
                    new LatLonPoint(best.getLatitude(), best.getLongitude()), ADDRESS_RADIUS);
            location.address = a.getFormatAddress();
            location.setCityCode(a.getCityCode());
        } catch (Exception e) {
            Log.w(TAG, "no address for the fix", e);
        }
        return location;
    }

    private void checkFences(AMapLocation location) {
        if (location.errorCode != 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (Iterator<Fence> it = fences.iterator(); it.hasNext(); ) {
            Fence f = it.next();
            float[] d = new float[1];
            Location.distanceBetween(f.latitude, f.longitude, location.getLatitude(), location.getLongitude(), d);
            boolean inside = d[0] <= f.radius;
            if (now > f.expireAt) {
                it.remove();
            } else if (f.inside == null || f.inside != inside) {
                f.inside = inside;
                try {
                    f.intent.send(context, 0, new Intent().putExtra("status", inside ? 1 : 0));
                } catch (PendingIntent.CanceledException e) {
                    it.remove();
                }
            }
        }
    }

    private static final class Fence {
        final double latitude;
        final double longitude;
        final float radius;
        final long expireAt;
        final PendingIntent intent;
        Boolean inside;

        Fence(double latitude, double longitude, float radius, long expireAt, PendingIntent intent) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.expireAt = expireAt;
            this.intent = intent;
        }
    }
}

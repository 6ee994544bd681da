// Stand-in for AMap location's listener (com.amap.api.location), in its old form: an Android
// LocationListener that also takes AMap locations. Locations arrive only through onLocationChanged(AMapLocation).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}

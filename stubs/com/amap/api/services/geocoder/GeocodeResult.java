// Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder): the app only names the type in a
// listener it never receives it on (no forward geocoding is started).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

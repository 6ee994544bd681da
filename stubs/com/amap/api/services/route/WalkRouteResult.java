// Stand-in for AMap's WalkRouteResult (com.amap.api.services.route): the app only names the type in a
// listener it never receives it on (no walk route is asked for).
package com.amap.api.services.route;

public class WalkRouteResult {
}

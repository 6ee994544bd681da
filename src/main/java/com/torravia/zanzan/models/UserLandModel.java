/*
 * Queries LeanCloud for AVOUserLand records near a point, at most 30 records within a radius in
 * kilometres, ordered nearest first. The point is either the device position or a given map
 * coordinate. nearLand also saves an entry record when the device lies inside the nearest land's
 * radius and a user is logged in. The blocking find and save run on an AsyncTask, and the status
 * of 1 or 0 with the list is delivered from onPostExecute. userLand lists the current user's lands
 * through findInBackground.
 */
package com.torravia.zanzan.models;

import android.os.AsyncTask;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOLandInOutRecord;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.map.util.CoordinateTools;
import com.torravia.zanzan.map.manage.MapLocationManager;

import java.util.List;

public class UserLandModel {

    public void nearLand(final CallBack callBack) {
        final AMapLocation location = MapLocationManager.getInstance().getLocation();
        // With no location the method only logs and the callback is never invoked, so callers must
        // not wait on it.
        if (location == null) {
            LogUtils.w("location is " + location);
        } else {
            new AsyncTask<Void, Void, AVException>() {

                // Written in doInBackground and read in onPostExecute, which AsyncTask runs after
                // the background step finishes.
                List<AVOUserLand> list;

                @Override
                protected AVException doInBackground(Void... voids) {
                    AVException exception = null;
                    AVQuery<AVOUserLand> query = AVQuery.getQuery(AVOUserLand.class);
                    AVGeoPoint point = new AVGeoPoint(location.getLatitude(), location.getLongitude());
                    query.limit(30);//限制最多30个对象
                    query.whereWithinKilometers("land_location", point, 50);
                    // whereNear orders results by distance, which is what makes list.get(0) the
                    // nearest land.
                    query.whereNear("land_location", point);
                    try {
                        list = query.find();
                        if (list == null || list.isEmpty()) {
                            // Turns an empty result into an exception so the caller receives
                            // status 0 instead of an empty success.
                            throw new AVException(1, "领地查询结果空");
                        } else {
                            AVOUserLand landNearLocation = list.get(0);
                            list.get(0).getLandRadius();
                            // This distance is compared directly with getLandRadius, so both must
                            // be in the same unit.
                            double distance = CoordinateTools.distance(location.getLatitude(), location.getLongitude(), landNearLocation.getLocation().getLatitude(), landNearLocation.getLocation().getLongitude());
                            if (distance <= landNearLocation.getLandRadius()) {
                                if (UserModel.isLogin()) {
                                    AVOLandInOutRecord record = new AVOLandInOutRecord();
                                    record.setIsIntoLand(true);
                                    record.setLandId(landNearLocation);
                                    record.setUserId(AVUser.getCurrentUser());
                                    // save() blocks, which is why it must stay on the background
                                    // thread; if it throws, the catch reports failure even though
                                    // list already holds results.
                                    record.save();
                                }
                            }
                        }
                    } catch (AVException e) {
                        exception = e;
                        e.printStackTrace();
                    }
                    return exception;
                }

                @Override
                protected void onPostExecute(AVException avException) {
                    super.onPostExecute(avException);
                    if (avException == null) {
                        callBack.callBack(1, list);
                    } else {
                        // list is null if find threw but populated if only the record save failed,
                        // so callers must check it.
                        callBack.callBack(0, list);
                        avException.printStackTrace();

                    }
                }

            }.execute();
        }
    }


    public void aroundLand(final LatLng latlng, final com.torravia.zanzan.utils.CallBack callBack) {
        new AsyncTask<Void, Void, AVException>() {
            List<AVOUserLand> list;

            @Override
            protected AVException doInBackground(Void... params) {
                AVException exception = null;
                try {
                    // Uses a fixed 50 km radius around the given coordinate.
                    list = aroundLand(latlng, 50);
                } catch (AVException e) {
                    exception = e;
                    e.printStackTrace();
                }
                return exception;
            }

            @Override
            protected void onPostExecute(AVException avException) {
                super.onPostExecute(avException);
                if (avException == null) {
                    callBack.callBack(1, list);
                } else {
                    callBack.callBack(0, list);
                    avException.printStackTrace();
                    Leancloud.showError(avException);
                }
            }

        }.execute();
    }


    /**
     * Runs synchronously on the calling thread; radius is in kilometres, and the coordinate is
     * copied into an AVGeoPoint unchanged.
     */
    public List<AVOUserLand> aroundLand(com.amap.api.maps2d.model.LatLng latLng, float radius) throws AVException {
        AVQuery<AVOUserLand> query = AVQuery.getQuery(AVOUserLand.class);
        AVGeoPoint point = new AVGeoPoint(latLng.latitude, latLng.longitude);
        query.limit(30);//限制最多30个对象
        query.whereWithinKilometers("land_location", point, radius);
        query.whereNear("land_location", point);
        return query.find();

    }

    /**
     * Same query as the LatLng overload, for callers that already hold an AVGeoPoint.
     */
    public List<AVOUserLand> aroundLand(AVGeoPoint point, float radius) throws AVException {
        AVQuery<AVOUserLand> query = AVQuery.getQuery(AVOUserLand.class);
        query.limit(30);//限制最多30个对象
        query.whereWithinKilometers("land_location", point, radius);
        query.whereNear("land_location", point);
        return query.find();

    }


    public void userLand(final CallBack callBack) {

        AVQuery<AVOUserLand> query = AVQuery.getQuery(AVOUserLand.class);
        // Matches the user_id field against the currently signed-in user.
        query.whereEqualTo("user_id", AVOUser.getCurrentUser());
        query.findInBackground(new FindCallback<AVOUserLand>() {
            @Override
            public void done(List<AVOUserLand> list, AVException e) {
                if (e == null) {
                    callBack.callBack(1, list);
                } else {
                    callBack.callBack(0, null);
                    e.printStackTrace();
                    Leancloud.showError(e);
                }
            }
        });


    }
}

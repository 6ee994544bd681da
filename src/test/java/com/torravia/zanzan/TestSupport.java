package com.torravia.zanzan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting for callbacks on the main looper, the stand-ins' SMS codes, a device location. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Stops endless animations (the wait dialog's) from keeping the main looper busy. */
    public static void pauseAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the main looper run what is posted, a few rounds. */
    public static void idle() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until one answer is in, and takes it. */
    public static Object await(List<Object> results) {
        for (int i = 0; i < 20 && results.isEmpty(); i++) ShadowLooper.idleMainLooper();
        assertEquals("one answer", 1, results.size());
        return results.remove(0);
    }

    /** The last SMS code the LeanCloud stand-in sent to a phone. */
    public static String smsCode(String phone) throws AVException {
        return AVQuery.getQuery("_SmsCode").whereEqualTo("phone", phone).find().get(0).getString("code");
    }

    /** A user with a verified phone, signed up and logged in through the LeanCloud stand-in. */
    public static AVUser verifiedUser(String phone, String password) throws AVException {
        AVUser user = new AVUser();
        user.setUsername(phone);
        user.setPassword(password);
        user.setMobilePhoneNumber(phone);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        AVUser.verifyMobilePhone(smsCode(phone));
        return AVUser.logIn(phone, password);
    }

    /** Gives the device a location fix, as GPS and the network would. */
    public static void setLocation(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(location);
        }
    }
}

package com.torravia.zanzan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.amap.api.location.LocationManagerProxy;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.zanzan.model.UserModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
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

    /**
     * Like idle(), but the clock moves one frame each round: with the Choreographer paused, a screen's pending
     * layout pass holds a barrier in the main queue until a frame comes, and no callback is run before it.
     */
    public static void idleFrames() {
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper, frames included, while work on other threads (a decoder, an HTTP call) goes on, until done. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            idleFrames();
        }
    }

    /** The gallery's answer for a picked image: a content Uri whose DATA column is the file's path. */
    public static android.net.Uri pickedImage(java.io.File file) {
        Gallery.path = file.getPath();
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        return android.net.Uri.parse("content://media/external/images/media/1");
    }

    /** The media provider's stand-in for one picked image. */
    public static class Gallery extends android.content.ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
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

    /**
     * A user registered as RegistActivity does it (UserModel.reSend signs up with a random initial password and sends
     * the SMS code; loginUser with it, verifySms, modifyOldPwd to the chosen password), left logged in.
     */
    public static AVUser register(String phone, String password) throws AVException {
        List<Object> answers = new ArrayList<>();
        SuccessCallback into = answers::add;
        UserModel model = UserModel.getInstance();
        model.reSend(phone, into);
        assertEquals("signed up", 1, await(answers));
        model.loginUser(phone, UserModel.initialPassword(phone), into);
        assertEquals("logged in", 1, await(answers));
        model.verifySms(smsCode(phone), into);
        assertEquals("phone verified", 1, await(answers));
        model.modifyOldPwd(UserModel.initialPassword(phone), password, into);
        assertEquals("password set", 1, await(answers));
        return AVUser.getCurrentUser();
    }

    /** Gives the device a location fix, as GPS and the network would, and lets the app's location manager take it. */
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
        // the app asked for one fix when it started, before this one existed: ask again, as it does itself
        LocationManagerProxy.getInstance(context).requestLocationData("lbs", -1, 10, MapLocationManager.getInstance());
        idle();
    }
}

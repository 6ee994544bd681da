// Part of the Umeng sign-in stand-in: the account a platform "signs in" as, derived from this device
// (uid = SHA-1 of ANDROID_ID and the platform name), so the same device always gets the same account.
package com.umeng.socialize;

import android.content.Context;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class DeviceAccount {

    private DeviceAccount() {
    }

    /** uid/openid, access_token, screen_name/nickname and empty avatar URLs for the platform. */
    public static Map<String, String> of(Context context, SHARE_MEDIA platform) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = sha1(androidId + ":" + platform.name()).substring(0, 32);
        String name;
        switch (platform) {
            case QQ:
            case QZONE:
                name = "QQ用户";
                break;
            case SINA:
                name = "微博用户";
                break;
            default:
                name = "微信用户";
                break;
        }
        name += uid.substring(0, 6);
        Map<String, String> account = new HashMap<String, String>();
        account.put("uid", uid);
        account.put("openid", uid);
        account.put("access_token", sha1("token:" + uid));
        account.put("screen_name", name);
        account.put("nickname", name);
        // There is no platform server to hold a picture.
        account.put("profile_image_url", "");
        account.put("headimgurl", "");
        return account;
    }

    private static String sha1(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

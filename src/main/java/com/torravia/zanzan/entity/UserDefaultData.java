/*
 * Static holders for a default user icon, as a URL string and as a Uri.
 */
package com.torravia.zanzan.entity;

import android.net.Uri;

public class UserDefaultData {
	public static String DEFAULT_USER_ICO_URL;
	public static Uri DEFAULT_USER_ICO_URI;
}

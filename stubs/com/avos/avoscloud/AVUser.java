// Stand-in for the LeanCloud SDK's AVUser, written from the app's calls: users of the _User class in the local store, with log-in, SMS codes and follows.
package com.avos.avoscloud;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps users in the local store instead of a server. Each "InBackground" method here runs its
 * work synchronously on the caller's thread under the LocalStore lock, and only its callback is
 * posted through LocalStore.post. The LeanCloud SDK instead runs those requests off the calling
 * thread.
 */
public class AVUser extends AVObject {

	static final String CLASS_NAME = "_User";
	static final String SMS_CODE_CLASS = "_SmsCode";
	static final String SMS_VERIFY = "verify";
	static final String SMS_RESET = "reset";

	/** The logged-in user; its objectId is kept in the store's "currentUser". */
	static AVUser current;
	/** The class users come back as, when the app sets one. */
	static volatile Class<? extends AVUser> subUserClass;

	/** A third-party account (platform snsType, account userId) to log in with. */
	public static class AVThirdPartyUserAuth {
		final String accessToken;
		final String expiredAt;
		final String snsType;
		final String userId;

		public AVThirdPartyUserAuth(String accessToken, String expiredAt, String snsType, String userId) {
			this.accessToken = accessToken;
			this.expiredAt = expiredAt;
			this.snsType = snsType;
			this.userId = userId;
		}
	}

	public AVUser() {
		super();
	}

	/** Users come back as this class from log-in, getCurrentUser, user queries and pointers to users. */
	public static void alwaysUseSubUserClass(Class<? extends AVUser> userClass) {
		subUserClass = userClass;
	}

	public String getUsername() {
		return getString("username");
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public String getMobilePhoneNumber() {
		return getString("mobilePhoneNumber");
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		put("mobilePhoneNumber", mobilePhoneNumber);
	}

	public boolean isMobilePhoneVerified() {
		return getBoolean("mobilePhoneVerified");
	}

	/** Username and mobile phone number stay unique among users; a new or changed phone number gets a verification SMS code. */
	@Override
	public void save() throws AVException {
		synchronized (LocalStore.class) {
			checkUnique("username", AVException.USERNAME_TAKEN, "Username has already been taken.");
			checkUnique("mobilePhoneNumber", AVException.MOBILE_PHONE_NUMBER_TAKEN, "Mobile phone number has already been taken.");
			boolean newPhone = getMobilePhoneNumber() != null && ops.containsKey("mobilePhoneNumber");
			super.save();
			if (newPhone) {
				sendSmsCode(getMobilePhoneNumber(), SMS_VERIFY);
			}
		}
	}

	private void checkUnique(String key, int code, String message) throws AVException {
		Object value = get(key);
		if (value != null && ops.containsKey(key)) {
			for (Map<String, Object> row : LocalStore.rows(CLASS_NAME)) {
				if (value.equals(row.get(key)) && !row.get("objectId").equals(getObjectId())) {
					throw new AVException(code, message);
				}
			}
		}
	}

	// ---- session ----

	public static AVUser getCurrentUser() {
		return getCurrentUser(AVUser.class);
	}

	@SuppressWarnings("unchecked")
	public static <T extends AVUser> T getCurrentUser(Class<T> userClass) {
		synchronized (LocalStore.class) {
			String id = (String) LocalStore.root().get("currentUser");
			if (current == null) {
				Map<String, Object> row = LocalStore.row(CLASS_NAME, id);
				if (row == null) {
					return null;
				}
				current = create(CLASS_NAME, AVUser.class);
				current.fillFrom(row);
			}
			current = current.as(userClass);
			return (T) current;
		}
	}

	private static void changeCurrentUser(AVUser user) {
		synchronized (LocalStore.class) {
			LocalStore.putRoot("currentUser", user == null ? null : user.getObjectId());
			current = user;
		}
	}

	public static void logOut() {
		changeCurrentUser(null);
	}

	public static AVUser logIn(String username, String password) throws AVException {
		synchronized (LocalStore.class) {
			Map<String, Object> row = findUser("username", username);
			if (row == null) {
				throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
			}
			// Here the password sits in the user row as given and is compared as plain text.
			// LeanCloud checks the password on its server and does not send it back with the user.
			if (!Objects.equals(password, row.get("password"))) {
				throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
			}
			AVUser user = create(CLASS_NAME, AVUser.class);
			user.fillFrom(row);
			changeCurrentUser(user);
			return user;
		}
	}

	public static void logInInBackground(String username, String password, final LogInCallback<AVUser> callback) {
		AVUser user = null;
		AVException error = null;
		try {
			user = logIn(username, password);
		} catch (AVException e) {
			error = e;
		}
		deliver(callback, user, error);
	}

	/** Logs in the user bound to this third-party account, signing one up (with a random username) the first time. */
	@SuppressWarnings("unchecked")
	public static void loginWithAuthData(AVThirdPartyUserAuth auth, LogInCallback<AVUser> callback) {
		AVUser user = create(CLASS_NAME, AVUser.class);
		AVException error = null;
		try {
			synchronized (LocalStore.class) {
				Map<String, Object> found = null;
				for (Map<String, Object> row : LocalStore.rows(CLASS_NAME)) {
					Object authData = row.get("authData");
					Object account = authData instanceof Map ? ((Map<String, Object>) authData).get(auth.snsType) : null;
					if (account instanceof Map && auth.userId.equals(((Map<String, Object>) account).get("uid"))) {
						found = row;
					}
				}
				if (found == null) {
					Map<String, Object> account = new LinkedHashMap<>();
					account.put("uid", auth.userId);
					account.put("access_token", auth.accessToken);
					account.put("expires_at", auth.expiredAt);
					Map<String, Object> authData = new LinkedHashMap<>();
					authData.put(auth.snsType, account);
					user.setUsername(LocalStore.newId());
					user.put("authData", authData);
					user.save();
				} else {
					user.fillFrom(found);
				}
				changeCurrentUser(user);
			}
		} catch (AVException e) {
			user = null;
			error = e;
		}
		deliver(callback, user, error);
	}

	private static void deliver(final LogInCallback<AVUser> callback, final AVUser user, final AVException e) {
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(user, e);
			}
		});
	}

	/** Saves the new user (a mobile phone number gets a verification SMS code, see save) and logs it in. */
	public void signUpInBackground(final SignUpCallback callback) {
		AVException error = null;
		try {
			synchronized (LocalStore.class) {
				if (get("time_money") == null) put("time_money", 0); // the _User column's default
				save();
				changeCurrentUser(this);
			}
		} catch (AVException e) {
			error = e;
		}
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(e);
			}
		});
	}

	public void updatePasswordInBackground(String oldPassword, String newPassword, final UpdatePasswordCallback callback) {
		AVException error = null;
		synchronized (LocalStore.class) {
			Map<String, Object> row = LocalStore.row(CLASS_NAME, getObjectId());
			if (row == null) {
				error = new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
			} else if (!Objects.equals(oldPassword, row.get("password"))) {
				error = new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
			} else {
				updateRow(row, "password", newPassword);
			}
		}
		post(callback, error);
	}

	// ---- users in the store ----

	private static Map<String, Object> findUser(String key, Object value) {
		for (Map<String, Object> row : LocalStore.rows(CLASS_NAME)) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	private static void updateRow(Map<String, Object> row, String key, Object value) {
		Map<String, Object> changed = new LinkedHashMap<>(row);
		changed.put(key, value);
		changed.put("updatedAt", plain(new java.util.Date()));
		LocalStore.putRow(CLASS_NAME, changed);
	}

	// ---- SMS codes ----

	/**
	 * "Sends" a random 6-digit code: it goes to the log (tag AVOSCloud) and to a row {phone, code, purpose} of
	 * the _SmsCode class, replacing an earlier code for the same phone and purpose.
	 */
	static String sendSmsCode(String phone, String purpose) {
		synchronized (LocalStore.class) {
			for (Map<String, Object> row : LocalStore.rows(SMS_CODE_CLASS)) {
				if (phone.equals(row.get("phone")) && purpose.equals(row.get("purpose"))) {
					LocalStore.removeRow(SMS_CODE_CLASS, (String) row.get("objectId"));
				}
			}
			String code = LocalStore.randomDigits(6);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("objectId", LocalStore.newId());
			row.put("phone", phone);
			row.put("code", code);
			row.put("purpose", purpose);
			row.put("createdAt", plain(new java.util.Date()));
			LocalStore.putRow(SMS_CODE_CLASS, row);
			Log.i(LocalStore.TAG, "SMS code " + code + " (" + purpose + ") sent to " + phone);
			return code;
		}
	}

	/** The user row of the phone a valid code was sent to; the code is used up. */
	private static Map<String, Object> useSmsCode(String code, String purpose) throws AVException {
		for (Map<String, Object> sms : LocalStore.rows(SMS_CODE_CLASS)) {
			if (sms.get("code").equals(code) && purpose.equals(sms.get("purpose"))) {
				LocalStore.removeRow(SMS_CODE_CLASS, (String) sms.get("objectId"));
				Map<String, Object> user = findUser("mobilePhoneNumber", sms.get("phone"));
				if (user == null) {
					throw new AVException(AVException.MOBILE_PHONE_NUMBER_NOT_FOUND, "Could not find user with the mobile phone number.");
				}
				return user;
			}
		}
		throw new AVException(AVException.INVALID_SMS_CODE, "Invalid SMS code.");
	}

	private static AVException requestSmsCode(String phone, String purpose) {
		synchronized (LocalStore.class) {
			if (findUser("mobilePhoneNumber", phone) == null) {
				return new AVException(AVException.MOBILE_PHONE_NUMBER_NOT_FOUND, "Could not find user with the mobile phone number.");
			}
			sendSmsCode(phone, purpose);
			return null;
		}
	}

	public static void requestMobilePhoneVerifyInBackground(String phone, final RequestMobileCodeCallback callback) {
		final AVException e = requestSmsCode(phone, SMS_VERIFY);
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(e);
			}
		});
	}

	public static void requestPasswordResetBySmsCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
		final AVException e = requestSmsCode(phone, SMS_RESET);
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(e);
			}
		});
	}

	/** Marks the phone the code was sent to as verified. */
	public static void verifyMobilePhone(String code) throws AVException {
		synchronized (LocalStore.class) {
			Map<String, Object> row = useSmsCode(code, SMS_VERIFY);
			updateRow(row, "mobilePhoneVerified", true);
			if (current != null && row.get("objectId").equals(current.getObjectId())) {
				current.data.put("mobilePhoneVerified", true);
			}
		}
	}

	public static void verifyMobilePhoneInBackground(String code, final AVMobilePhoneVerifyCallback callback) {
		AVException error = null;
		try {
			verifyMobilePhone(code);
		} catch (AVException e) {
			error = e;
		}
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(e);
			}
		});
	}

	public static void resetPasswordBySmsCodeInBackground(String code, String newPassword, UpdatePasswordCallback callback) {
		AVException error = null;
		try {
			synchronized (LocalStore.class) {
				updateRow(useSmsCode(code, SMS_RESET), "password", newPassword);
			}
		} catch (AVException e) {
			error = e;
		}
		post(callback, error);
	}

	private static void post(final UpdatePasswordCallback callback, final AVException e) {
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(e);
			}
		});
	}

	// ---- follows: rows of _Followee {user, followee} and _Follower {user, follower} ----

	public void followInBackground(String userObjectId, final FollowCallback callback) {
		AVObject followee = null;
		AVException error = null;
		try {
			followee = follow(userObjectId);
		} catch (AVException e) {
			error = e;
		}
		final AVObject result = followee;
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(result, e);
			}
		});
	}

	private AVObject follow(String userObjectId) throws AVException {
		synchronized (LocalStore.class) {
			if (LocalStore.row(CLASS_NAME, userObjectId) == null) {
				throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
			}
			AVObject other = pointer(CLASS_NAME, userObjectId);
			AVQuery<AVObject> existing = new AVQuery<>("_Followee");
			existing.whereEqualTo("user", this).whereEqualTo("followee", other);
			if (existing.count() > 0) {
				throw new AVException(AVException.DUPLICATE_VALUE, "A unique field was given a value that is already taken.");
			}
			AVObject followee = new AVObject("_Followee");
			followee.put("user", this);
			followee.put("followee", other);
			followee.save();
			AVObject follower = new AVObject("_Follower");
			follower.put("user", other);
			follower.put("follower", this);
			follower.save();
			return followee;
		}
	}

	/** The users userObjectId follows. */
	public static <T extends AVUser> AVQuery<T> followeeQuery(String userObjectId, Class<T> userClass) {
		return followQuery("_Followee", "followee", userObjectId, userClass);
	}

	/** The users who follow userObjectId. */
	public static <T extends AVUser> AVQuery<T> followerQuery(String userObjectId, Class<T> userClass) {
		return followQuery("_Follower", "follower", userObjectId, userClass);
	}

	private static <T extends AVUser> AVQuery<T> followQuery(String table, String key, String userObjectId, Class<T> userClass) {
		AVQuery<T> query = new AVQuery<>(table, userClass);
		query.whereEqualTo("user", pointer(CLASS_NAME, userObjectId));
		query.resultKey = key;
		return query;
	}
}

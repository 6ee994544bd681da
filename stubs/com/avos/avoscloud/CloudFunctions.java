// Stand-in for the app's LeanCloud cloud functions (server code that can't be had): one handler per name the app calls, over the local store.
package com.avos.avoscloud;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each handler is written from what its callers send and read back. User and shop functions are here, the
 * message, billboard and page functions in {@link CloudMessageFunctions}. An unknown name fails as on the server.
 */
public class CloudFunctions {

	/** The most rows a handler reads from one class (the server's query limit). */
	static final int ALL = 1000;
	/** Silver the inviter gets once the invited user has verified the phone. */
	static final int REFEREE_SILVER = 10;
	/** The first 攒攒号 handed out. */
	static final int FIRST_ZANZAN_NUMBER = 100000;

	private static final SecureRandom RANDOM = new SecureRandom();

	public static Object call(String name, Map<String, ?> params) throws AVException {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		synchronized (CloudFunctions.class) {
			switch (name) {
			case "appLogin":
				return appLogin(str(params, "userName"), str(params, "password"));
			case "appInitRegister":
				return appInitRegister(params);
			case "appRegisterReferee":
				return appRegisterReferee(str(params, "uid"));
			case "appInitResetPassword":
				return appInitResetPassword(str(params, "phoneNum"));
			case "ZanZanHao":
				return zanZanHao();
			case "Nickname":
				return nickname();
			case "FindUserByZzh":
				return findUserByZzh(str(params, "zzh"));
			case "Transfers":
				return transfers(str(params, "zcid"), str(params, "zrid"), num(params, "tmmoney"));
			case "manageInvitation":
				return manageInvitation(str(params, "inviterId"), str(params, "inviteeId"));
			case "ShopGood":
				return shopGood(str(params, "uid"), str(params, "gid"));
			case "createAddress":
				return saveAddress(new AVObject("Address"), str(params, "uid"), params);
			case "updAddress":
				return saveAddress(get("Address", str(params, "aid")), null, params);
			case "updsr":
				return updateShopRecord(str(params, "srid"), "gd_exchanged", params.get("exchanged"));
			case "getczhm":
				return updateShopRecord(str(params, "srid"), "sr_recharge", params.get("czhm"));
			case "ShopCode":
				return newCode("ShopRecord", "sr_code");
			default:
				return CloudMessageFunctions.call(name, params);
			}
		}
	}

	// ---- accounts ----

	/** Checks the name and password by logging in (210/211 otherwise); the app then logs in itself. */
	private static HashMap<String, Object> appLogin(String userName, String password) throws AVException {
		AVUser user = AVUser.logIn(userName, password);
		HashMap<String, Object> result = new HashMap<>();
		result.put("objectId", user.getObjectId());
		result.put("username", user.getUsername());
		result.put("mobilePhoneVerified", user.isMobilePhoneVerified());
		return result;
	}

	/**
	 * Signs up userName (password, phoneNum) with a new invite_code of its own and, when inviteCode is some
	 * user's invite_code, that user as inviter; then logs the new user in, as the next screen asks the current
	 * user for the phone to verify.
	 */
	private static HashMap<String, String> appInitRegister(Map<String, ?> params) throws AVException {
		String userName = str(params, "userName");
		String password = str(params, "password");
		AVUser user = new AVUser();
		user.setUsername(userName);
		user.setPassword(password);
		user.setMobilePhoneNumber(str(params, "phoneNum"));
		user.put("invite_code", newCode("_User", "invite_code"));
		String inviteCode = str(params, "inviteCode");
		AVObject inviter = inviteCode == null || inviteCode.isEmpty() ? null
				: new AVQuery<AVObject>("_User").whereEqualTo("invite_code", inviteCode).getFirst();
		if (inviter != null) {
			user.put("inviter", inviter);
		}
		user.save();
		AVUser.logIn(userName, password);
		HashMap<String, String> result = new HashMap<>();
		result.put("objectId", user.getObjectId());
		result.put("invite_code", user.getString("invite_code"));
		return result;
	}

	/** Once the user's phone is verified, the inviter gets REFEREE_SILVER silver, one time only. "1" if given, else "0". */
	private static String appRegisterReferee(String uid) throws AVException {
		AVObject user = get("_User", uid);
		AVObject inviter = user.getAVObject("inviter");
		if (inviter == null || !user.getBoolean("mobilePhoneVerified") || user.getBoolean("referee_rewarded")) {
			return "0";
		}
		AVObject inviterRow = get("_User", inviter.getObjectId());
		inviterRow.increment("silver_balance", REFEREE_SILVER);
		inviterRow.save();
		user.put("referee_rewarded", true);
		user.save();
		return "1";
	}

	/** Sends a password reset code to the phone; 213 when no user has that phone. */
	private static String appInitResetPassword(String phoneNum) throws AVException {
		if (phoneNum == null || new AVQuery<AVObject>("_User").whereEqualTo("mobilePhoneNumber", phoneNum).getFirst() == null) {
			throw new AVException(AVException.MOBILE_PHONE_NUMBER_NOT_FOUND, "Could not find user with the mobile phone number.");
		}
		AVUser.requestPasswordResetBySmsCodeInBackground(phoneNum, new RequestMobileCodeCallback() {
			@Override
			public void done(AVException e) {
			}
		});
		return phoneNum;
	}

	/** A 攒攒号 no user has: one above the highest given (they are kept as text in zanzan_number). */
	private static Integer zanZanHao() throws AVException {
		int max = FIRST_ZANZAN_NUMBER - 1;
		for (AVObject user : new AVQuery<AVObject>("_User").limit(ALL).find()) {
			try {
				max = Math.max(max, Integer.parseInt(user.getString("zanzan_number")));
			} catch (NumberFormatException e) {
				// no number yet
			}
		}
		return max + 1;
	}

	/** The current user's nick_name; without one, a new default name (the app treats "匿名用户…" as not chosen). */
	private static String nickname() {
		AVUser user = AVUser.getCurrentUser();
		String nickName = user == null ? null : user.getString("nick_name");
		if (nickName != null && !nickName.isEmpty()) {
			return nickName;
		}
		String number = user == null ? null : user.getString("zanzan_number");
		return "匿名用户" + (number != null ? number : digits(4));
	}

	/** objectId, nick_name, username and zanzan_number of the user with that 攒攒号; null when there is none. */
	private static HashMap<String, Object> findUserByZzh(String zzh) throws AVException {
		AVObject user = zzh == null ? null : new AVQuery<AVObject>("_User").whereEqualTo("zanzan_number", zzh).getFirst();
		if (user == null) {
			return null;
		}
		HashMap<String, Object> result = new HashMap<>();
		result.put("objectId", user.getObjectId());
		result.put("nick_name", user.getString("nick_name"));
		result.put("username", user.getString("username"));
		result.put("zanzan_number", user.getString("zanzan_number"));
		return result;
	}

	/** Moves tmmoney of time_money from user zcid to user zrid; the payer's new balance back. */
	private static Number transfers(String zcid, String zrid, Number tmmoney) throws AVException {
		long amount = tmmoney == null ? 0 : tmmoney.longValue();
		AVObject from = get("_User", zcid);
		AVObject to = get("_User", zrid);
		if (amount <= 0 || zcid.equals(zrid)) {
			throw new AVException(AVException.SCRIPT_ERROR, "转账时间有误");
		}
		if (from.getLong("time_money") < amount) {
			throw new AVException(AVException.SCRIPT_ERROR, "时间余额不足");
		}
		from.increment("time_money", -amount);
		from.save();
		to.increment("time_money", amount);
		to.save();
		return from.getNumber("time_money");
	}

	/** The invitee records the inviter (field inviter), once. */
	private static String manageInvitation(String inviterId, String inviteeId) throws AVException {
		AVObject inviter = get("_User", inviterId);
		AVObject invitee = get("_User", inviteeId);
		if (invitee.getAVObject("inviter") != null || inviterId.equals(inviteeId)) {
			throw new AVException(AVException.SCRIPT_ERROR, "邀请关系已经存在");
		}
		invitee.put("inviter", inviter);
		invitee.save();
		return invitee.getObjectId();
	}

	// ---- shop ----

	/**
	 * Exchanges good gid for user uid: "0" out of stock, "1" the user has no time money, "2" too little;
	 * otherwise the stock and the user's time_money go down and the new ShopRecord's id comes back.
	 */
	private static String shopGood(String uid, String gid) throws AVException {
		AVObject user = get("_User", uid);
		AVObject good = get("Good", gid);
		long price = good.getLong("gd_timemoney");
		long balance = user.getLong("time_money");
		if (good.getInt("gd_dang_qian_ku_chun") <= 0) {
			return "0";
		}
		if (balance <= 0 && price > 0) {
			return "1";
		}
		if (balance < price) {
			return "2";
		}
		good.increment("gd_dang_qian_ku_chun", -1);
		good.save();
		user.increment("time_money", -price);
		user.save();
		AVObject record = new AVObject("ShopRecord");
		record.put("sr_user", user);
		record.put("sr_good", good);
		record.put("sr_state", 0);
		record.put("sr_code", newCode("ShopRecord", "sr_code"));
		record.put("gd_exchanged", false);
		record.put("time_money", String.valueOf(price));
		record.save();
		return record.getObjectId();
	}

	/** An Address of user uid (when given) with the form's fields; its id back. */
	private static String saveAddress(AVObject address, String uid, Map<String, ?> params) throws AVException {
		if (uid != null) {
			address.put("add_user", get("_User", uid));
		}
		address.put("add_zipcode", str(params, "code"));
		address.put("add_uname", str(params, "uname"));
		address.put("add_phone", str(params, "phone"));
		address.put("add_address", str(params, "address"));
		address.save();
		return address.getObjectId();
	}

	private static String updateShopRecord(String srid, String key, Object value) throws AVException {
		AVObject record = get("ShopRecord", srid);
		record.put(key, value);
		record.save();
		return srid;
	}

	// ---- helpers ----

	/** The stored object, or 101 (211 for users) when there is none. */
	static AVObject get(String className, String objectId) throws AVException {
		AVObject object = objectId == null ? null
				: new AVQuery<AVObject>(className).whereEqualTo("objectId", objectId).getFirst();
		if (object == null) {
			if ("_User".equals(className)) {
				throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
			}
			throw new AVException(AVException.OBJECT_NOT_FOUND, "Could not find object " + className + " " + objectId);
		}
		return object;
	}

	/** A 6-digit code that no object of the class holds in the key yet. */
	private static String newCode(String className, String key) throws AVException {
		String code;
		do {
			code = digits(6);
		} while (new AVQuery<AVObject>(className).whereEqualTo(key, code).getFirst() != null);
		return code;
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	static String str(Map<String, ?> params, String key) {
		Object value = params.get(key);
		return value == null ? null : value.toString();
	}

	static Number num(Map<String, ?> params, String key) {
		Object value = params.get(key);
		if (value instanceof Number) {
			return (Number) value;
		}
		try {
			return value == null ? null : Double.valueOf(value.toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

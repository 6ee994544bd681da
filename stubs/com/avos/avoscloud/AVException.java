// Stand-in for the LeanCloud SDK's AVException, written from the app's calls: a failed request with LeanCloud's error code.
package com.avos.avoscloud;

public class AVException extends Exception {

	public static final int OBJECT_NOT_FOUND = 101;
	public static final int DUPLICATE_VALUE = 137;
	public static final int SCRIPT_ERROR = 141;
	public static final int USERNAME_TAKEN = 202;
	public static final int USERNAME_PASSWORD_MISMATCH = 210;
	public static final int USER_DOESNOT_EXIST = 211;
	public static final int MOBILE_PHONE_NUMBER_NOT_FOUND = 213;
	public static final int MOBILE_PHONE_NUMBER_TAKEN = 214;
	public static final int INVALID_SMS_CODE = 603;

	private final int code;

	public AVException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

// Stand-in for the LeanCloud SDK's AVMobilePhoneVerifyCallback, written from the app's calls: told when a phone verification ends (e null on success).
package com.avos.avoscloud;

public abstract class AVMobilePhoneVerifyCallback {
	public abstract void done(AVException e);
}

// Stand-in for the LeanCloud SDK's RequestMobileCodeCallback, written from the app's calls: told when an SMS code has been sent (e null on success).
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
	public abstract void done(AVException e);
}

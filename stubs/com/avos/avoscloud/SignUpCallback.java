// Stand-in for the LeanCloud SDK's SignUpCallback, written from the app's calls: told when a sign-up ends (e null on success).
package com.avos.avoscloud;

public abstract class SignUpCallback {
	public abstract void done(AVException e);
}

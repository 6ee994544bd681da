// Stand-in for the LeanCloud SDK's UpdatePasswordCallback, written from the app's calls: told when a password change ends (e null on success).
package com.avos.avoscloud;

public abstract class UpdatePasswordCallback {
	public abstract void done(AVException e);
}

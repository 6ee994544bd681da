// Stand-in for the LeanCloud SDK's LogInCallback, written from the app's calls: told the logged-in user.
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
	public abstract void done(T user, AVException e);
}

// Stand-in for the LeanCloud SDK's RefreshCallback, written from the app's calls: told when an object has been fetched again.
package com.avos.avoscloud;

public abstract class RefreshCallback<T extends AVObject> {
	public abstract void done(T object, AVException e);
}

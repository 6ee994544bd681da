// Stand-in for the LeanCloud SDK's FollowCallback, written from the app's calls: told when a follow ends, with the new _Followee object.
package com.avos.avoscloud;

public abstract class FollowCallback {
	public abstract void done(AVObject object, AVException e);
}

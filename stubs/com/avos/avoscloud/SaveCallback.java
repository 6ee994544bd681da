// Stand-in for the LeanCloud SDK's SaveCallback, written from the app's calls: told when a save ends (e null on success).
package com.avos.avoscloud;

public abstract class SaveCallback {
	public abstract void done(AVException e);
}

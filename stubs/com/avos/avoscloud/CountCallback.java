// Stand-in for the LeanCloud SDK's CountCallback, written from the app's calls: told the number of objects a query matches.
package com.avos.avoscloud;

public abstract class CountCallback {
	public abstract void done(int count, AVException e);
}

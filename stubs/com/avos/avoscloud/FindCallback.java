// Stand-in for the LeanCloud SDK's FindCallback, written from the app's calls: told the objects a query found.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
	public abstract void done(List<T> list, AVException e);
}

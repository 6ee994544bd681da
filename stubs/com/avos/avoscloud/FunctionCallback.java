// Stand-in for the LeanCloud SDK's FunctionCallback, written from the app's calls: told the result of a cloud function.
package com.avos.avoscloud;

public abstract class FunctionCallback<T> {
	public abstract void done(T object, AVException e);
}

// Stand-in for the LeanCloud SDK's AVCloud, written from the app's calls: cloud functions run locally by CloudFunctions.
package com.avos.avoscloud;

import java.util.Map;

public class AVCloud {

	/** There is one local environment only. */
	public static void setProductionMode(boolean productionMode) {
	}

	@SuppressWarnings("unchecked")
	public static <T> T callFunction(String name, Map<String, ?> params) throws AVException {
		return (T) CloudFunctions.call(name, params);
	}

	public static <T> void callFunctionInBackground(String name, Map<String, ?> params, final FunctionCallback<T> callback) {
		T found = null;
		AVException error = null;
		try {
			found = callFunction(name, params);
		} catch (AVException e) {
			error = e;
		}
		final T result = found;
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(result, e);
			}
		});
	}
}

/*
 * Calls the `ShopCode` cloud function with an empty parameter map. On success it passes whatever
 * the function returns to `ValueCallBack`; on error it shows the exception message as a toast and
 * never invokes the callback.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.torravia.zanzan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class StoreExchangeSuccessModel {
	@SuppressWarnings("rawtypes")
	public static void getCheckcode(final ValueCallBack valueCallBack) {

		// 传递参数列表为空
		Map<String, Object> parameters = new HashMap<String, Object>();
		// 调用远程函数
		AVCloud.callFunctionInBackground("ShopCode", parameters, new FunctionCallback() {
			// The result object is passed on untyped, so the caller must know the shape the cloud
			// function returns.
			public void done(Object object, AVException e) {
				if (e == null) {
					valueCallBack.ValueCallBack(object);
				} else {
					ToastUtils.Toast(e.getMessage());
				}
			}
		});
	}
}

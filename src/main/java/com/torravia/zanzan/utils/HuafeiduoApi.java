/*
 * Submits a phone top-up order to a configurable gateway through a signed GET request and reports
 * the outcome through a SuccessCallback: 1 for success, 0 for any failure. The signature is an MD5
 * digest of the order fields plus a secret key. The gateway address comes from stored settings and
 * falls back to a local default. Every path through payBill ends in one callback call, either at
 * once for a bad number or later from the HTTP response.
 */
package com.torravia.zanzan.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

/**话费多API调用封装 http://api.huafeiduo.com
 */
public class HuafeiduoApi {
	private Context context;
	private SuccessCallback sc;
	/** 话费充值网关地址的设置名，与其默认值（本机） */
	public static final String HUAFEIDUO_GATEWAY = "HUAFEIDUO_GATEWAY";
	public static final String DEFAULT_GATEWAY = "http://localhost:8089/gateway.cgi";

	public HuafeiduoApi(Context c) {
		this.context = c;
	}

	/**
	 * 话费充值
	 * 
	 * @param phone_number
	 * @param card_worth
	 * @param sp_order_id
	 * @param sc
	 */
	public void payBill(String phone_number, int card_worth,
			String sp_order_id, SuccessCallback sc) {
		this.sc = sc;
		// An invalid phone number is reported as failure with no network request.
		if (!StringUtils.stringIsLegal(phone_number)) {
			LogUtils.e("手机号码有误");
			sc.success(0);
			return;
		}
		String api_key = "YOUR_API_KEY";
		String secret_key = "YOUR_SECRET_KEY";

		// Field names and values are joined in alphabetical name order with the secret key
		// appended last, and this string is hashed as the sign.
		String finalc = "api_key" + api_key + "card_worth" + card_worth
				+ "phone_number" + phone_number + "sp_order_id" + sp_order_id
				+ secret_key;
		LogUtils.i("签名开始");
		String sign = MD5.getMD5(finalc);
		LogUtils.i("签名结束:" + sign);
		// 网关地址取自设置HUAFEIDUO_GATEWAY（默认指向本机），不直接调用话费多的地址
		String url = SPUtils.getStringValue(context, HUAFEIDUO_GATEWAY, DEFAULT_GATEWAY)
				+ "?mod=order.phone.submit&"
				+ "card_worth=" 
				+ card_worth
				+ "&phone_number="
				+ phone_number
				+ "&sp_order_id="
				+ sp_order_id
				+ "&sign="
				+ sign
				+ "&api_key="
				+ api_key;

		HttpUtils http = new HttpUtils();
		LogUtils.i("话费充值调用:-->url=" + url);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				sc.success(0);
				error.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				LogUtils.i("result:" + response.result);
				LogUtils.i("statusCode:" + response.statusCode);
				// Only a 200 response whose JSON body has status "success" yields 1; an empty
				// body, another status or a parse error yields 0.
				if (response.statusCode == 200) {
					try {
						if (StringUtils.stringIsLegal(response.result)) {
							String status = NBSJSONObjectInstrumentation.init(response.result).optString("status");
							if ("success".equals(status)) {
								sc.success(1);
							} else {
								sc.success(0);
							}
						} else {
							sc.success(0);
						}
					} catch (JSONException e) {
						sc.success(0);
						e.printStackTrace();
					}
				} else {
					sc.success(0);
				}

			}
		});

	}

}

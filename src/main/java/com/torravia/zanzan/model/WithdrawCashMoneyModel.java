/*
 * Fetches every withdrawal-amount row, newest first, and turns each row's `Money` number into a
 * string for the callback. An empty result shows a toast and passes null. A failed query also
 * passes null, then forwards the error code to `LeancloudTools`.
 */
package com.torravia.zanzan.model;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOWithdrawCashMoney;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashMoneyModel {

	/**
	 * Used only to show the empty-result toast.
	 */
	private Context context;

	public WithdrawCashMoneyModel(Context applicationContext) {
		this.context = applicationContext;
	}

	public void getWithdrawCashMoney(final SuccessCallback sc) {
		AVQuery<AVOWithdrawCashMoney> query = AVObject.getQuery(AVOWithdrawCashMoney.class);
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVOWithdrawCashMoney>() {
			@Override
			public void done(List<AVOWithdrawCashMoney> result, AVException e) {
				if (e == null) {
					if (result == null || result.isEmpty()) {
						LogUtils.e("查询到的数据为空");
						AppShow.showToast(context, "查询到的转账金额列表为空");
						sc.success(null);
					} else {
						ArrayList<String> datas = new ArrayList<String>();
						for (int i = 0; i < result.size(); i++) {
							// String concatenation converts the number, so 100 becomes "100" and a
							// missing `Money` value becomes "null".
							datas.add(result.get(i).getNumber("Money") + "");
						}
						sc.success(datas);
					}
				} else {
					LogUtils.e("查询数据失败 ....");
					sc.success(null);
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

}

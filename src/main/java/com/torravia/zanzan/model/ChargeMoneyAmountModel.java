/*
 * Loads every ChargeMoneyAmount row and gives the caller a list of display labels, one per row.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.ChargeMoneyAmount;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class ChargeMoneyAmountModel {
	public static void getChargeMoneyAmountList(final SuccessCallback callback) {
		AVQuery<ChargeMoneyAmount> query = AVObject
				.getQuery(ChargeMoneyAmount.class);
		query.findInBackground(new FindCallback<ChargeMoneyAmount>() {

			@Override
			public void done(List<ChargeMoneyAmount> results, AVException e) {
				if (e == null) {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < results.size(); i++) {
						// Labels keep the order in which the server returned the rows; an amount
						// of 50, for example, becomes "50元".
						list.add(results.get(i).getMoneyAmount() + "元");
					}
					callback.success(list);
				} else {
					// On failure the callback is never called; only the error code goes to
					// LeancloudTools.
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}

		});
	}
}

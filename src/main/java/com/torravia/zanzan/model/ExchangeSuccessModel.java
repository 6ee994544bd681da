/*
 * Fetches one ShopRecord by objectId in the background and hands it to ValueCallBack, or sends the
 * error code to LeancloudTools.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.utils.LeancloudTools;

import java.util.List;

public class ExchangeSuccessModel {
	public static void getGoodDetail(String shoprecordId,
			final ValueCallBack valueCallBack) {
		AVQuery<ShopRecord> query = AVObject.getQuery(ShopRecord.class);
		query.whereEqualTo("objectId", shoprecordId);
		query.findInBackground(new FindCallback<ShopRecord>() {
			@Override
			public void done(List<ShopRecord> avObjects, AVException e) {
				if (e == null) {
					// An objectId matches at most one row, so only the first row is passed on.
					valueCallBack.ValueCallBack(avObjects.get(0));
				} else {
					LeancloudTools.callbackCode(e.getCode());

				}
			}
		});
	}
}

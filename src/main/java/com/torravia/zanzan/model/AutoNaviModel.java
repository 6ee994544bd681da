/*
 * Finds the exchange locations for one good that lie nearest a given point, using a LeanCloud geo
 * query, and hands the list to the caller's ValueCallBack.
 */
package com.torravia.zanzan.model;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.ExchangeLocation;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.utils.LeancloudTools;

import java.util.List;

public class AutoNaviModel {
	private Context context;

	public AutoNaviModel(Context context) {
		this.context = context;
	}

	public static void findExchangePoint(final AVGeoPoint avGeoPoint,
			final Good el_good, final ValueCallBack valueCallBack) {
		AVQuery<ExchangeLocation> query = AVObject
				.getQuery(ExchangeLocation.class);
		// whereNear sorts rows by distance from the point, nearest first, so the limit of 10 below
		// keeps the ten closest locations for this good.
		query.whereNear("el_geo", avGeoPoint);
		query.whereEqualTo("el_good", el_good);
		query.setLimit(10);
		query.findInBackground(new FindCallback<ExchangeLocation>() {
			@Override
			public void done(List<ExchangeLocation> lists, AVException e) {

				if (e == null) {
					valueCallBack.ValueCallBack(lists);
				} else {
					// On failure the callback is never called; only the error code goes to
					// LeancloudTools.
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

}

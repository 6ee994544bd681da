/*
 * Reads and writes the current user's money records on LeanCloud. The income and expense queries
 * differ only in `mr_state` (true for income, false for expense). Each sorts newest first and has
 * a paged variant. Each hands the result list to the `SuccessCallback`, or null on any query error
 * after passing the error code to `LeancloudTools`. `createMoneyRecord` saves a new row in the
 * background and only logs failures. `setAvValue` fetches one object by id, then saves one string
 * field on it.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.entity.AVOMoneyRecord;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class MoneyRecordModel {

	/**
	 * Unpaged income query for the current user. The callback gets the full list, possibly empty,
	 * or null on failure, so callers must treat null as an error rather than as "no records".
	 */
	public void getIncomeMoney(final SuccessCallback callback) {
		AVQuery<AVOMoneyRecord> query = AVObject.getQuery(AVOMoneyRecord.class);
		query.whereEqualTo("mr_user", AVUser.getCurrentUser());
		query.whereEqualTo("mr_state", true);
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVOMoneyRecord>() {
			@Override
			public void done(List<AVOMoneyRecord> results, AVException e) {
				if (e == null) {
					callback.success(results);
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					callback.success(null);
				}
			}
		});
	}

	/**
	 * `pageNumber` counts from 1. With `pageSize` 10 and `pageNumber` 3, the query skips 20 rows
	 * and returns rows 21 to 30 of the newest-first income list.
	 */
	public void getIncomeMoney(int pageSize, int pageNumber, final SuccessCallback callback) {
		AVQuery<AVOMoneyRecord> query = AVObject.getQuery(AVOMoneyRecord.class);
		query.whereEqualTo("mr_user", AVUser.getCurrentUser());
		query.whereEqualTo("mr_state", true);
		query.orderByDescending("createdAt");
		// (当前页 -1)* 页大小
		query.skip((pageNumber - 1) * pageSize);
		query.setLimit(pageSize);
		query.findInBackground(new FindCallback<AVOMoneyRecord>() {
			@Override
			public void done(List<AVOMoneyRecord> results, AVException e) {
				if (e == null) {
					callback.success(results);
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					callback.success(null);
				}
			}
		});
	}


	/**
	 * Same as the unpaged income query, but `mr_state` false selects expense rows. The callback
	 * gets the list, or null on failure.
	 */
	public void getExpenseMoney(final SuccessCallback callback) {
		AVQuery<AVOMoneyRecord> query = AVObject.getQuery(AVOMoneyRecord.class);
		query.whereEqualTo("mr_user", AVUser.getCurrentUser());
		query.whereEqualTo("mr_state", false);
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVOMoneyRecord>() {
			@Override
			public void done(List<AVOMoneyRecord> results, AVException e) {
				if (e == null) {
					callback.success(results);
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					callback.success(null);
				}
			}
		});
	}

	/**
	 * Paged expense query with the same arithmetic as the income version. `pageSize` 5 and
	 * `pageNumber` 2 skip 5 rows and return rows 6 to 10.
	 */
	public void getExpenseMoney(int pageSize, int pageNumber, final SuccessCallback callback) {
		AVQuery<AVOMoneyRecord> query = AVObject.getQuery(AVOMoneyRecord.class);
		query.whereEqualTo("mr_user", AVUser.getCurrentUser());
		query.whereEqualTo("mr_state", false);
		query.orderByDescending("createdAt");
		// (当前页 -1)* 页大小
		query.skip((pageNumber - 1) * pageSize);
		query.setLimit(pageSize);
		query.findInBackground(new FindCallback<AVOMoneyRecord>() {
			@Override
			public void done(List<AVOMoneyRecord> results, AVException e) {
				if (e == null) {
					callback.success(results);
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					callback.success(null);
				}
			}
		});
	}


	/**
	 * Builds a `MoneyRecord` row and saves it without a result callback, so the caller cannot
	 * learn whether the save succeeded. `relation_objectid` links the row to another object, as
	 * `savaRaiseCash` does with a withdrawal record's id.
	 */
	public static void createMoneyRecord(AVUser user, boolean mr_state, String mr_desc, double money, int mr_mark, String relation_objectid) {
		AVObject time = new AVObject("MoneyRecord");
		time.put("mr_money", money); // 金额
		time.put("mr_mark", mr_mark);// 分类 
		time.put("mr_user", user);
		time.put("mr_desc", mr_desc);// 描述
		time.put("mr_state", mr_state); // true 收入 false 支出
		time.put("relation_objectid", relation_objectid);

		time.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e != null) {
					e.printStackTrace();
					LogUtils.e("MoneyRecord", e);
				}
			}
		});
	}


	/**
	 * `queryRate.get` runs synchronously on the calling thread. If it throws, the method returns
	 * silently and nothing is saved. The placeholder object built before it is replaced by the
	 * fetched one, and the value is always stored as a String.
	 */
	public static void setAvValue(String tabelName, String avobjectId, String key, String value) {
		AVObject post = new AVObject(tabelName);
		AVQuery<AVObject> queryRate = new AVQuery<AVObject>(tabelName);
		try {

			post = queryRate.get(avobjectId);

		} catch (AVException e) {
			e.printStackTrace();
			return;
		}

		post.put(key, value);
		post.saveInBackground(new SaveCallback() {

			@Override
			public void done(AVException e) {
				if(e==null) {
					LogUtils.i("Save", e);
					
				}else {
					LogUtils.e("Save", e);
				}

			}
		});

	}

}

/*
 * Reads and updates ShopRecord exchange records in LeanCloud. getExchangeRecordFromCloud lists a
 * user's latest 20 records, with each good and its business user loaded, and getExchangeState and
 * setAvValue read or write a single record. The two upDsr overloads and setCzhm hand their updates
 * to the cloud functions updsr and getczhm, passing the record id as srid. Failures are logged or
 * sent to LeancloudTools, and no failure callback is made.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogUtil;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeRecordModel extends Model {

	public static void getExchangeRecordFromCloud(AVUser avUser,
			final ValueCallBack valueCallBack) {
		AVQuery<ShopRecord> query = AVQuery.getQuery("ShopRecord");
		query.whereEqualTo("sr_user", avUser);
		// sr_good and its biz_user are included so the log lines below and the callers can read
		// the good's business name without further fetches.
		query.include("sr_good");
		query.include("sr_good.biz_user");
		query.orderByDescending("createdAt");
		query.setLimit(20);
		query.findInBackground(new FindCallback<ShopRecord>() {
			@Override
			public void done(List<ShopRecord> shoprecordList, AVException e) {
				if (e == null) {
					// The two log lines run only when the list is not empty; they read the newest
					// record's good and its biz_name.
					if (!shoprecordList.isEmpty()) {
						LogUtil.log.i(shoprecordList.get(0).getAVObject("sr_good")
								.toString());
						LogUtil.log.i(shoprecordList.get(0).getGood().getBiz_user2()
								.getString("biz_name"));
					}
					// An empty list is passed on as well.
					valueCallBack.ValueCallBack(shoprecordList);
				} else {
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	/**
	 * 更新兑换记录，兑换状态
	 */
	public static void upDsr(String srid, boolean exchanged,
			final SuccessCallback callback) {

		// The cloud function receives srid and exchanged; the callback gets the function's return
		// value only on success and is never called on failure.
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("srid", srid);
		parameters.put("exchanged", exchanged);
		AVCloud.callFunctionInBackground("updsr", parameters,
				new FunctionCallback() {
					@Override
					public void done(Object object, AVException e) {
						if (e == null) {
							// 操作成功
							callback.success(object);
						} else {
							// 操作失败
							LogUtils.i("==操作失败==");
						}
					}

				});
	}

	/**
	 * Makes the same cloud call as the overload above but takes no callback, for callers that need
	 * no result.
	 */
	public static void upDsr(String srid, boolean exchanged) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("srid", srid);
		parameters.put("exchanged", exchanged);
		AVCloud.callFunctionInBackground("updsr", parameters,
				new FunctionCallback() {
					@Override
					public void done(Object object, AVException e) {
						if (e == null) {
							// 操作成功
						} else {
							// 操作失败
							LogUtils.i("==操作失败==");
						}
					}

				});
	}

	public static void getExchangeState(String shopRecordId,
			final ValueCallBack exchangeState) {
		AVQuery<ShopRecord> query = AVQuery.getQuery("ShopRecord");
		query.whereEqualTo("objectId", shopRecordId);
		query.findInBackground(new FindCallback<ShopRecord>() {
			@Override
			public void done(List<ShopRecord> shoprecordList, AVException e) {
				if (e == null) {
					// Reports the exchanged flag of the record with this objectId.
					exchangeState.ValueCallBack(shoprecordList.get(0)
							.getGd_exchanged());
				} else {
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	public static void setAvValue(String tableName, String avobjectId,
			String key, String value) {
		AVObject post = new AVObject(tableName);
		AVQuery<AVObject> query = new AVQuery<AVObject>(tableName);
		try {
			// This is a blocking fetch, like ChargeFreeRecordModel.setAvValue but with a String
			// value; if the fetch fails, nothing is saved.
			post = query.get(avobjectId);
		} catch (AVException e1) {
			e1.printStackTrace();
			return;
		}
		post.put(key, value);
		post.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					LogUtils.i("LeanCloud Save successfully.");
				} else {
					LogUtils.e("LeanCloud Save failed.");
				}
			}
		});
	}

	/**
	 * 设置充值号码
	 * 
	 * @param srid
	 *            srid
	 * @param czhm
	 *            充值号码
	 */
	public static void setCzhm(String srid, String czhm) {
		// The record id and the phone number go to the cloud function getczhm, and the outcome is
		// only logged.
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("srid", srid);
		parameters.put("czhm", czhm);
		AVCloud.callFunctionInBackground("getczhm", parameters,
				new FunctionCallback() {
					@Override
					public void done(Object object, AVException e) {
						if (e == null) {
							// 操作成功
							LogUtils.i("==操作成功==");
						} else {
							// 操作失败
							LogUtils.i("==操作失败==");
						}
					}

				});
	}
}

/*
 * Backs a phone-bill top-up flow on LeanCloud and reports outcomes through SuccessCallback as
 * integer codes or objects. createChargeFreeRecord refreshes the current user and answers 1 if
 * money_balance covers the fee, 3 if it does not and 0 on error. addChargeFeeRecord saves an
 * uncharged AVOChargeFeeRecord and returns it, and saveMoneyRecord works on that saved record.
 * saveMoneyRecord deducts the balance, writes a MoneyRecord that points at the record and then
 * marks the record charged, starting each step only after the previous save succeeds.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.RefreshCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.activity.publicview.PayPhoneBillActivity;
import com.torravia.zanzan.entity.AVOChargeFeeRecord;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class ChargeFreeRecordModel {
	public static void createChargeFreeRecord(final int fee,
			final SuccessCallback sc) {
		AVUser aVuser = AVUser.getCurrentUser();
		// Refreshing reloads the user from the server, so the balance check uses the stored value
		// rather than the cached session copy.
		aVuser.refreshInBackground(new RefreshCallback<AVObject>() {

			@Override
			public void done(AVObject us, AVException e) {
				if (e == null) {
					LogUtils.i("查询用户最新数据成功" + us);
					Number number = us.getNumber("money_balance");
					LogUtils.i("获取到用户原始时间币:" + number);
					float balance = number.floatValue();
					LogUtils.i("the user of balance is:" + balance + "---充值金额:"
							+ fee);
					// An equal balance is enough: a fee of 30 against a balance of 25.5 gives 3,
					// and against 30.0 it gives 1.
					if (fee > balance) {
						// 余额不足
						sc.success(3);
					} else {
						sc.success(1);
					}
				} else {
					// 操作失败
					sc.success(0);
				}
			}

		});// --用户余额是否够支付充值金额

	}

	/**
	 * 获取用户手机话费充值记录
	 * 
	 * @param callback2
	 */
	public static void getChargeFreeRecordIdnearby(
			final SuccessCallback callback2) {
		AVQuery<AVOChargeFeeRecord> query = AVObject
				.getQuery(AVOChargeFeeRecord.class);
		query.whereEqualTo("operate_user", AVUser.getCurrentUser());
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVOChargeFeeRecord>() {

			@Override
			public void done(List<AVOChargeFeeRecord> results, AVException e) {
				if (e == null) {
					// Rows are sorted newest first, so only the most recent record reaches the
					// callback, or null when the user has none. On error the callback is never
					// called.
					callback2.success(results.isEmpty() ? null : results.get(0));
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}

		});
	}

	public static void setAvValue(String tableName, String avobjectId,
			String key, Boolean value) {
		AVObject post = new AVObject(tableName);
		AVQuery<AVObject> query = new AVQuery<AVObject>(tableName);
		try {
			// query.get blocks the calling thread while it fetches the row; the fetched object
			// replaces the one built above, and if the fetch fails the method returns without
			// saving anything.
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

	public static void saveMoneyRecord(final int mr_money, final String phone,
			final SuccessCallback sc, final AVOChargeFeeRecord cfe) {
		LogUtils.i("修改用户现金数据开始。。。。");
		final AVUser us = AVUser.getCurrentUser();
		// The deduction comes from PayPhoneBillActivity.payFree, while mr_money is only written
		// into the MoneyRecord. increment sends a relative change of the stored balance rather
		// than a computed total.
		us.increment("money_balance", -PayPhoneBillActivity.payFree);
		us.saveInBackground(new SaveCallback() {

			@Override
			public void done(AVException e) {
				if (e != null) {
					// 操作失败
					sc.success(0);
					e.printStackTrace();
					return;
				}
				// The MoneyRecord is written only after the deduction has saved. relation_objectid
				// links it to the charge record, so cfe must already have an objectId, as it does
				// when it comes from addChargeFeeRecord.
				AVObject db = new AVObject("MoneyRecord");
				db.put("mr_money", mr_money);
				db.put("mr_mark", 3);
				db.put("mr_user", AVUser.getCurrentUser());
				db.put("mr_desc", "话费充值");
				db.put("mr_state", false);
				db.put("relation_objectid", cfe.getObjectId());
				db.saveInBackground(new SaveCallback() {
					@Override
					public void done(AVException e) {
						if (e == null) {
							// 操作成功
							LogUtils.i("修改用户充值状态");
							// 将充值表的充值状态改为已充值
							cfe.put("charge_state", true);
							// charge_state becomes true only after both earlier saves succeeded;
							// if this save fails, the balance stays deducted and the MoneyRecord
							// stays written, yet the callback gets 0.
							cfe.saveInBackground(new SaveCallback() {
								@Override
								public void done(AVException e) {
									if (e == null) {
										// 操作成功
										sc.success(1);
									}
									// 操作失败
									else {
										sc.success(0);
									}

								}
							});

						} else {
							// 操作失败
							sc.success(0);
							e.printStackTrace();
							LogUtils.e("MoneyRecord表记录失败");
						}

					}
				});

			}
		});

	}

	public static void addChargeFeeRecord(final int mr_money, String phone,
			final SuccessCallback sc) {
		// 充值表
		LogUtils.i("充值记录表开始...");
		final AVOChargeFeeRecord post = new AVOChargeFeeRecord();
		post.put("fee", mr_money);
		post.put("phone_number", phone);
		post.put("charge_state", false);
		post.put("operate_user", AVUser.getCurrentUser());
		// With fetchWhenSave the save returns the stored field values, so post, once saved, holds
		// the server's data when it is handed to sc.
		post.setFetchWhenSave(true);
		post.saveInBackground(new SaveCallback() {

			@Override
			public void done(AVException e) {
				if (e == null) {
					// 操作成功
					sc.success(post);

				} else {
					// 操作失败
					sc.success(null);
					e.printStackTrace();
				}
			}
		});
	}
}

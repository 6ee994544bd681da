/*
 * Handles the current user's cash withdrawals. `deductUserMoney` refreshes the user and checks
 * that `money_balance` covers the amount, then calls `savaRaiseCash`. That saves a
 * `WithdrawCashRecord`, then a `MoneyRecord` expense row pointing at it, then decrements the
 * balance with a server-side balance condition. If that last save fails, both rows are deleted.
 * Callers receive status numbers: 1 success, 0 failure, 3 insufficient balance.
 * `judgeHasRaiseCash` reports -1, 1 or -2 from the date of the latest request.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVSaveOption;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.RefreshCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.entity.AVOWithdrawCashRecord;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.Date;
import java.util.List;

public class WithdrawCashRecordModel {
	/**
	 * Restricts the lookup to the current user's own records. The callback runs only when a record
	 * is found.
	 */
	public void getWithdrawCashRecord(String relation_objectId, final SuccessCallback callback) {
		AVQuery<AVOWithdrawCashRecord> query = AVObject.getQuery(AVOWithdrawCashRecord.class);
		query.whereEqualTo("apply_user", AVUser.getCurrentUser());
		query.whereEqualTo("objectId", relation_objectId);
		query.findInBackground(new FindCallback<AVOWithdrawCashRecord>() {
			@Override
			public void done(List<AVOWithdrawCashRecord> results, AVException e) {
				if (e == null) {
					if (results.size() != 0) {
						callback.success(results.get(0));
					}
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	/**
	 * Pre-check on freshly refreshed data. A balance of 80 with `timeMoney` 100 gives -20 and code
	 * 3. A balance of 100 gives 0 and the withdrawal proceeds. The conditional save in
	 * `savaRaiseCash` remains the final guard.
	 */
	public void deductUserMoney(final String account, final double timeMoney, final SuccessCallback sc) {
		AVUser currentUser = AVUser.getCurrentUser();
		LogUtils.i("开始刷新用户数据");
		currentUser.refreshInBackground(new RefreshCallback<AVObject>() {
			@Override
			public void done(AVObject us, AVException e) {
				if (e != null) {
					e.printStackTrace();
					sc.success(0);
					LogUtils.e("刷新用户数据失败....");
				} else if (us != null) {
					Number number = us.getNumber("money_balance");
					// The balance is read as a float and widened to double, so it carries only
					// float precision.
					double lNumber = number.floatValue();
					lNumber -= timeMoney;
					LogUtils.i("刷新用户数据成功-->balance:" + number.floatValue());
					if (lNumber < 0) {
						sc.success(3);
					} else {
						savaRaiseCash(account, timeMoney, sc);
					}
				} else {
					sc.success(0);
					LogUtils.e("刷新用户数据....");
				}
			}
		});
	}

	/**
	 * The three saves run strictly in sequence, each inside the previous success callback. That
	 * way the expense row can reference the withdrawal's `objectId`, and the balance changes only
	 * after both records exist.
	 */
	public void savaRaiseCash(final String account, final double amount, final SuccessCallback sc) {
		LogUtils.i("提交转账申请开始 ：" + "account:" + account + "--" + "amount:" + amount);

		final AVObject wdb = new AVObject("WithdrawCashRecord"); // 构建对象
		wdb.put("apply_user", AVUser.getCurrentUser());
		wdb.put("user_account", account); // 账户
		wdb.put("amount_of_money", amount); // 提现
		wdb.setFetchWhenSave(true);
		wdb.increment("objectId");
		wdb.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					LogUtils.i("提交转账记录成功....");
					final AVObject db = new AVObject("MoneyRecord");
					db.put("mr_user", AVUser.getCurrentUser());
					db.put("mr_money", amount);
					db.put("mr_mark", 2);
					db.put("mr_desc", "提现支出");
					db.put("mr_state", false);
					// Links the expense row to the withdrawal, so the withdrawal can be found from
					// a money record, as `getWithdrawCashRecord` and `getFailRemarks` do by id.
					db.put("relation_objectid", wdb.getObjectId());
					// 提交记录表
					db.saveInBackground(new SaveCallback() {
						@Override
						public void done(AVException e) {
							if (e == null) {
								final AVUser currentUser = AVUser.getCurrentUser();
								// A negative increment. For an `amount` of 30, the server is asked
								// to add -30.
								currentUser.increment("money_balance", -amount);
								// 只在余额仍够时扣除，同时提交的两次提现不会透支
								AVSaveOption enough = new AVSaveOption().query(new AVQuery<AVUser>("_User").whereGreaterThanOrEqualTo("money_balance", amount));
								// With a stored balance of 50 and two concurrent requests for 40,
								// the first save passes and leaves 10. The second save's condition
								// fails, so its else branch undoes its records.
								currentUser.saveInBackground(enough, new SaveCallback() {
									@Override
									public void done(AVException avex) {
										if (avex == null) {
											sc.success(1);
										} else {
											avex.printStackTrace();
											currentUser.increment("money_balance", amount);// 撤回没有保存的扣除
											// Removes both rows so no withdrawal is left without
											// its deduction. These deletes run in the background
											// and their results are not checked.
											db.deleteInBackground();
											wdb.deleteInBackground();
											sc.success(0);
										}

									}
								});
							} else {
								e.printStackTrace();
								LogUtils.e("添加提现记录失败");
								sc.success(0);
							}
						}
					});

				} else {
					sc.success(0);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads the remarks of the withdrawal with the given id. Unlike `getWithdrawCashRecord`, it
	 * does not restrict to the current user.
	 */
	public void getFailRemarks(String relation_objectId, final SuccessCallback callback) {
		AVQuery<AVOWithdrawCashRecord> query = AVObject.getQuery(AVOWithdrawCashRecord.class);
		query.whereEqualTo("objectId", relation_objectId);
		query.findInBackground(new FindCallback<AVOWithdrawCashRecord>() {
			@Override
			public void done(List<AVOWithdrawCashRecord> results, AVException e) {
				if (e == null) {
					String remarks = results.get(0).getRemarks();
					callback.success(remarks);
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	/**
	 * Fetches only the current user's newest withdrawal request. It reports -1 when
	 * `DateUtils.whichIsBefore` is true for its creation date, 1 when it is false or there is no
	 * request, and -2 on a query error.
	 */
	public void judgeHasRaiseCash(final SuccessCallback callback) {
		AVQuery<AVOWithdrawCashRecord> query = AVObject.getQuery(AVOWithdrawCashRecord.class);
		query.whereEqualTo("apply_user", AVUser.getCurrentUser());
		query.orderByDescending("createdAt");
		query.setLimit(1);
		query.findInBackground(new FindCallback<AVOWithdrawCashRecord>() {
			// Counter on this callback instance. Only the first `done` call is handled; any later
			// call is ignored.
			int i = 0;

			@Override
			public void done(List<AVOWithdrawCashRecord> results, AVException e) {
				LogUtils.i("results:" + results);
				if (i <= 0) {
					i++;
					if (e == null) {
						if (results != null && !results.isEmpty()) {
							Date createdAt = results.get(0).getCreatedAt();
							boolean whichIsBefore = DateUtils.whichIsBefore(createdAt);
							if (whichIsBefore) {
								callback.success(-1);
							} else {
								callback.success(1);
							}
						} else if (results != null && results.isEmpty()) {
							callback.success(1);
						}
					} else {
						callback.success(-2);
						e.printStackTrace();
						LeancloudTools.callbackCode(e.getCode());
					}
				}

			}
		});
	}
}

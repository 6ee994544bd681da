/*
 * Writes time-coin ledger rows to the `Time` class and adjusts a user's `time_money`.
 * `transferOutRecord` chains three asynchronous steps: save the sender's row, look up the
 * recipient by id, then save the recipient's incoming row. Only the last success fires the
 * callback with the caller's list. Any failure along the chain just logs and stops. The static
 * helpers write single rows or increment the balance, and report results only through logs, except
 * `addTimeMoney`.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.entity._User;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class TimeModel {

	/**
	 * Shared instance returned by `getInstance`, created on the first call.
	 */
	private static TimeModel model = null;

	private TimeModel() {

	}

	public static TimeModel getInstance() {

		if (model == null) {
			model = new TimeModel();
		}
		return model;
	}

	/**
	 * 赞赞转入转出时间币的记录
	 * 
	 * @param user
	 * @param t_state
	 * @param t_desc
	 * @param t_time
	 */
	public void TimeRecord(AVUser user, boolean t_state, String t_desc, double t_time) {
		// Fire-and-forget save; failures are only printed and logged.
		AVObject time = new AVObject("Time");
		time.put("t_user", user);
		time.put("t_state", t_state);
		time.put("t_desc", t_desc);
		time.put("t_time", t_time);

		time.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e != null) {
					e.printStackTrace();
					LogUtils.e("time", e);
				}
			}
		});
	}

	/**
	 * 赞赞转出成功后再转入俺赞的用户账户中
	 * 
	 * @param user
	 * @param t_state
	 * @param t_desc
	 * @param t_time
	 * @param userId
	 * @param zanzanMoney
	 * @param callback 判断是否已经成功转账
	 * @param lists 流水列表用于更新列表数据
	 */
	public void transferOutRecord(AVUser user, boolean t_state, String t_desc, double t_time, final String userId, final long zanzanMoney,
			final SuccessCallback callback, final List<String> lists) {
		// The recipient's row is written only after this save succeeds. If it fails, the chain
		// stops and `callback` is never called.
		AVObject time = new AVObject("Time");
		time.put("t_user", user);
		time.put("t_state", t_state);
		time.put("t_desc", t_desc);
		time.put("t_time", t_time);
		time.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					tranferInRecord(userId, zanzanMoney, callback, lists);
				} else {
					e.printStackTrace();
					LogUtils.e("time", e);
				}
			}
		});
	}

	/** 赞赞转出成功后写入转入用户的时间币流水记录 */
	protected void tranferInRecord(String userId, final long zanzanMoney, final SuccessCallback callback, final List<String> lists) {

		// Finds the recipient by `objectId` and proceeds only when exactly one user matches. It
		// writes an incoming row (`t_state` true) described with the current user's `nick_name`.
		// On success it passes the untouched `lists` to `callback`.
		AVQuery<_User> query = new AVQuery<_User>("_User");
		query.whereEqualTo("objectId", userId);
		query.findInBackground(new FindCallback<_User>() {
			public void done(List<_User> results, AVException e) {
				if (e == null) {
					if (results != null && results.size() == 1) {
						String myNickname = AVUser.getCurrentUser().getString("nick_name");
						AVObject time = new AVObject("Time");
						time.put("t_user", results.get(0));
						time.put("t_state", true);
						time.put("t_desc", "从好友转入: " + myNickname);
						time.put("t_time", zanzanMoney);
						time.saveInBackground(new SaveCallback() {
							@Override
							public void done(AVException e) {
								if (e == null) {
									callback.success(lists);
								} else {
									e.printStackTrace();
									LogUtils.e("time", e);
								}
							}
						});
					}
				} else {
					e.printStackTrace();
					LogUtils.e("Time", e);
				}
			}
		});

	}

	/**
	 * Same as the four-argument version, but also stores `t_mark` on the row.
	 */
	public static void makeTimeRecord(AVUser user, boolean t_state, String t_desc, double t_time, double t_mark) {
		// 写入时间币流水记录
		AVObject time = new AVObject("Time");
		time.put("t_user", user);
		time.put("t_state", t_state);
		time.put("t_desc", t_desc);
		time.put("t_time", t_time);
		time.put("t_mark",t_mark);
		time.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					LogUtils.e("time", e);
				} else {
					e.printStackTrace();
					LogUtils.e("time", e);
				}
			}
		});

	}
	public static void makeTimeRecord(AVUser user, boolean t_state, String t_desc, double t_time) {
		// 写入时间币流水记录
		AVObject time = new AVObject("Time");
		time.put("t_user", user);
		time.put("t_state", t_state);
		time.put("t_desc", t_desc);
		time.put("t_time", t_time);

		time.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e != null) {
					e.printStackTrace();
					LogUtils.e("time", e);
				}
			}
		});

	}

	/**
	 * Reads the stored `time_money` only to log the old and expected new values. The real change
	 * is a server-side increment. `sc` may be null; otherwise it receives 1 on success and 0 on
	 * failure.
	 */
	public static void addTimeMoney(final long timeMoney, final _User user,
			final SuccessCallback sc) {
		// 原始
		Number number = user.getNumber("time_money");

		LogUtils.i("获取到用户原始时间币:"+number);

		long lNumber = number.longValue();

		// 更新后
		lNumber = lNumber + timeMoney;
		LogUtils.i("将要修改成为的时间币:"+lNumber);

		// An increment adds to the server value rather than overwriting it. If the stored value is
		// 50 and `timeMoney` is 20, the result is 70 even when the local copy is stale.
		user.increment("time_money", timeMoney);
		user.saveInBackground(new SaveCallback() {
			public void done(AVException e) {
				if (e == null) {
					LogUtils.i("添加用户时间币成功了...");
					if (sc != null)
						sc.success(1);
				} else {
					LogUtils.e("添加用户时间币失败了...");
					e.printStackTrace();
					if (sc != null)
						sc.success(0);

				}
			}
		});
	}

	/**
	 * Records an incoming ledger row for the current user with the given description. There is no
	 * callback; the outcome is only logged.
	 */
	public static void addTimeMoneyRecord(long timeMoney,String record) {
		LogUtils.i("添加用户时间币成功...");
		AVObject time = new AVObject("Time");
		time.put("t_user", AVUser.getCurrentUser());
		time.put("t_state", true);
		time.put("t_desc", record);
		time.put("t_time", timeMoney);
		time.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					LogUtils.i("添加用户时间币增加记录处理完成...");
				} else {
					LogUtils.e("添加用户时间币增加记录失败...");
					e.printStackTrace();
				}
			}
		});
	}

}

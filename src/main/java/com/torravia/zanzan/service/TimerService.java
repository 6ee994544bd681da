/*
 * Runs a background service that counts seconds a user spends in one place, up to a daily cap, and
 * credits them as time money. Broadcasts drive it. A start broadcast loads or resets today's
 * record from the local database, starts a one-second timer and sets a geofence at the current
 * location. A finish broadcast, leaving the fence, reaching the cap or destroying the service all
 * settle the session. The timer thread and the settle path share the record, the static running
 * flag and the session baseline, and lock on the service instance to keep ticks and settling
 * apart.
 */
package com.torravia.zanzan.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.entity.SavaTimeReccord;
import com.torravia.zanzan.entity._User;
import com.torravia.zanzan.map.manage.MapLocationManager;
import com.torravia.zanzan.model.TimeModel;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.Constants;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {
	private static boolean isRun = false;
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constants.ANALOG_TIMING_START.equals(intent.getAction())) {
				LogUtils.i("收到攒时间广播.....");
				// Starts are ignored while the timer runs, so only one session counts at a time.
				if (!isRun) {
					long currentTime = System.currentTimeMillis();
					// Reloads the record keyed by the current user's id; it is null on a
					// first-ever start, since settling clears it.
					getSavaTimeDB();
					if (savaTimeReccord == null) {
						// 改用户没有攒过时间只需要新建一条数据
						LogUtils.i("该用户没有攒过时间.....");
						savaTimeReccord = new SavaTimeReccord();
						savaTimeReccord.setId(AVUser.getCurrentUser()
								.getObjectId());
						// 一天结束时间
						savaTimeReccord.setTODAY_END_TIME(DateUtils.getEndTime());
						// 一天开始时间
						savaTimeReccord.setTODAY_STAR_TIME(DateUtils.getStartTime());
						savaTimeReccord.setTODAYALLTIME(0L);
						// The baseline is the total already saved today, here zero; settling
						// subtracts it to get this session's gain.
						addTimeMoney = savaTimeReccord.getTODAYALLTIME();
						clockStart();
						setLocationProxy();
					} else if (savaTimeReccord != null
							&& savaTimeReccord.getTODAY_STAR_TIME() < currentTime &&
							currentTime < savaTimeReccord.getTODAY_END_TIME()) {
						// 已经攒过数据了 并且也不Service没启动 的情况，是当天再次攒时间
						LogUtils.i("当天再一次攒时间...");
						// MAX_TIME is in milliseconds like the total, so a total of 1,199,000
						// still allows one more tick.
						if (savaTimeReccord.getTODAYALLTIME() < MAX_TIME) {
							addTimeMoney = savaTimeReccord.getTODAYALLTIME();
							clockStart();
							setLocationProxy();
						} else {
							AppShow.showToast(context, "今天已经积攒到最高20分钟了...");
						}

					} else if (savaTimeReccord != null &&
							currentTime > savaTimeReccord.getTODAY_END_TIME()) {
						// 以前有计时记录，但是今天第一次计时
						LogUtils.i("以前有计时记录，但是今天第一次计时。。。。。");
						// A record from an earlier day is reset in place under the same id, so
						// saveOrUpdate overwrites its row instead of adding one.
						savaTimeReccord.setId(AVUser.getCurrentUser()
								.getObjectId());
						// 一天结束时间
						savaTimeReccord.setTODAY_END_TIME(DateUtils.getEndTime());
						// 一天开始时间
						savaTimeReccord.setTODAY_STAR_TIME(DateUtils.getStartTime());
						savaTimeReccord.setTODAYALLTIME(0L);
						addTimeMoney = savaTimeReccord.getTODAYALLTIME();
						clockStart();
						setLocationProxy();
					} else {
						// Reached when the current time sits exactly on a window bound or before
						// the stored start.
						LogUtils.e("本次广播不符合要求");
					}

				} else {
					LogUtils.w("计时器已经在运行了....");
				}
			} else if (Constants.ANALOG_TIMING_FINISH.equals(intent.getAction())) {
				LogUtils.i("service收到退出广播..");
				collecttmeFinish();
			} else if (Constants.GEOFENCE_BROADCAST_ACTION.equals(intent
					.getAction())) {
				// 当不在区域内时，把自己停止掉，结束计时。
				Bundle bundle = intent.getExtras();
				if (bundle != null && context != null) {
					// Status 0 means the device left the fence and ends the session; any other
					// status only shows a toast.
					int status = bundle.getInt("status");
					if (status == 0) {
						LogUtils.i("不在区域");
						AppShow.showToast(context,
								"不在区域");
						collecttmeFinish();
					} else {
						LogUtils.i("在区域内");
						AppShow.showToast(context,
								"在区域内");
					}
				} else {
					LogUtils.e("bundle  is null  or context is null");
				}

			}
		}
	};
	private PendingIntent mPendingIntent;
	private LocationManagerProxy mLocationManagerProxy;
	private SavaTimeReccord savaTimeReccord;// 攒时间记录数据
	private DbUtils savaTimeDB;

	private Timer timer = null; // 时钟定时器

	private static long addTimeMoney;// 本次计时开始时当天已攒的时间
	private static long startTime;// 记录开始的时间

	private String userID;// 本地用户

	/**
	 * 最多计时20分钟
	 */
	private long MAX_TIME = 1200000;// 每天最大计时 20*60*1000

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(Constants.ANALOG_TIMING_START);// 注册启动的广播
		localIntentFilter.addAction(Constants.ANALOG_TIMING_FINISH);// 注册结束的广播
		localIntentFilter.addAction(Constants.GEOFENCE_BROADCAST_ACTION);// 注册围栏的广播

		// The receiver is registered for the life of the service, so start broadcasts only take
		// effect while the service exists.
		registerReceiver(receiver, localIntentFilter);
		mLocationManagerProxy = LocationManagerProxy.getInstance(getApplicationContext());
		savaTimeDB = DbUtils.create(getBaseContext(), "savaTime");

		// A new instance has no timer, so the static flag is cleared even if an earlier instance
		// left it set.
		isRun = false;// 用于初始化考勤状态
	}

	// 以当前位置设置地理围栏
	private void setLocationProxy() {
		AMapLocation location = MapLocationManager.getInstance().getLocation();
		// Without a location fix no fence is set, but timing still runs.
		if (location == null) {
			return;
		}
		Intent intent = new Intent(Constants.GEOFENCE_BROADCAST_ACTION);
		mPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				intent, 0);

		// The same action and request code 0 yield a matching PendingIntent, so removing first
		// replaces any earlier fence instead of adding a second.
		mLocationManagerProxy.removeGeoFenceAlert(mPendingIntent);
		mLocationManagerProxy.addGeoFenceAlert(location.getLatitude(),
				location.getLongitude(),
				20, 1800000, mPendingIntent);
		LogUtils.i("设置地理围栏完成");
	}

	/**
	 * 本次计时结束，定时关闭避免消耗资源
	 */
	private synchronized void collecttmeFinish() {
		// The timer stops before settling, so no tick adds time after the gain is computed.
		clockStop();
		// A second call, such as onDestroy after a finish broadcast, does nothing once the record
		// is cleared.
		if (savaTimeReccord == null) {
			return;
		}

		LogUtils.i("记录的总时间:" + addTimeMoney + " 秒");
		// This session's gain in whole seconds: today's total minus the baseline taken at start.
		long aTime = (savaTimeReccord.getTODAYALLTIME() - addTimeMoney) / 1000;
		// 返回的秒
		long t = (savaTimeReccord.getTODAYALLTIME() - addTimeMoney) / 1000
				% 10;
		// Ticks upload in batches of 10 seconds, so only the remainder is sent here; a 37,000 ms
		// gain gives aTime 37 and t 7, with 30 already sent.
		if (t > 0) {
			LogUtils.i("还未记录的时间:" + t + " 秒");
			addUserTimeMoney(t, userID);
		}
		LogUtils.i("添加记录,本次计时获得时间币为-->" + aTime);
		// The full session gain is logged once as a record entry, separate from the batch uploads.
		TimeModel.addTimeMoneyRecord(aTime, "攒时间获得");
		savaTimeReccord = null;// 已结算，下次开始时从数据库重新读取
		LogUtils.i("退出攒时间");
	}

	private void addUserTimeMoney(final long timeMoney, String userID) {
		// Looks up the user by id asynchronously before adding the amount; a null user is only
		// logged.
		UserModel.getInstance().getCurrentUser(
				new SuccessCallback() {

					@Override
					public void success(Object o) {
						if (o != null) {
							_User us = (_User) o;
							// 添加记录
							TimeModel.addTimeMoney(timeMoney, us, null);
						} else {
							LogUtils.e("获取用户失败....");
						}

					}
				}, userID);
	}

	private void clockStop() {
		// The guard lets callers stop the timer even when nothing is running.
		if (isRun) {
			timer.cancel();
			timer = null;
			isRun = false;
		}
	}

	/**
	 * 开始记录时间，并保存
	 */

	private void clockStart() {
		if (savaTimeReccord == null) {
			LogUtils.e("攒时间开始.....发生错误：savaTimeReccord  is" + savaTimeReccord);
		} else {
			LogUtils.i("攒时间开始....." + savaTimeReccord.toString());

			if (!isRun) {

				timer = new Timer();
				// The task runs on the Timer's own thread, first after 1 s and then every 1 s.
				timer.schedule(new TimerTask() {

					// Ticks since the last upload; it resets to 0 and is then incremented, so
					// every 10th tick uploads.
					int i = 1;

					@Override
					public void run() {
						// 与主线程的结束计时互斥；已结束时不再计时
						synchronized (TimerService.this) {
							if (savaTimeReccord == null) {
								return;
							}
							Long TODAYALLTIME = savaTimeReccord.getTODAYALLTIME();
							// Each tick adds 1000 ms and saves the record, so the stored total
							// stays current between ticks.
							savaTimeReccord.setTODAYALLTIME(TODAYALLTIME + 1000);
							try {
								savaTimeDB.saveOrUpdate(savaTimeReccord);
							} catch (DbException e) {
								e.printStackTrace();
							}

							LogUtils.i("TODAYALLTIME:" + TODAYALLTIME);

							LogUtils.i("MAX_TIME:" + MAX_TIME);

							if (savaTimeReccord.getTODAYALLTIME() >= MAX_TIME) {// 不能超过
																				// 20分钟
								LogUtils.w("今天积分已经达到上限值:" + TODAYALLTIME);
								// Settling from inside this block works because the lock is
								// reentrant, and it cancels this same timer.
								collecttmeFinish();

							} else {
								// 每经过 1秒,通知Activity 更新数据,注意更新ui使用handler
								handler.sendEmptyMessage(1);

								if (i == 10) {
									// 上传 服务器
									addUserTimeMoney(10L, userID);
									i = 0;
								}
								i++;
							}

						}
					}
				}, // 1s之后开始执行。
						1000, // 每间隔 1秒执行一次。
						1000);
				// The start time is sent with every refresh broadcast, letting receivers work out
				// elapsed time.
				startTime = System.currentTimeMillis();
				isRun = true;
			}
		}
	}

	private String getuserID() {
		if (AVUser.getCurrentUser() != null) {
			// Without a current user the last known id is kept, which may still be null.
			this.userID = AVUser.getCurrentUser().getObjectId();
		}
		return userID;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	/**
	 * 计时服务是否运行
	 * 
	 * @return true 是在运行 false 没在运行
	 */
	public static boolean isRun() {

		return isRun;
	}

	@Override
	public void onDestroy() {
		collecttmeFinish();
		super.onDestroy();
	}

	/**
	 * 从数据库读取当前用户的攒时间记录
	 */
	private void getSavaTimeDB() {
		try {
			savaTimeReccord = savaTimeDB
					.findById(SavaTimeReccord.class, getuserID());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新主界面UI
	 */
	Intent intentRefresh = new Intent(Constants.ANALOG_TIMING_REFRESH);
	/**
	 * The handler is bound to the thread that creates the service, so ticks from the timer thread
	 * turn into broadcasts there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// One intent is reused for every refresh, with its extra overwritten each time.
				intentRefresh.putExtra("TIME", startTime);
				sendBroadcast(intentRefresh);
			}
			super.handleMessage(msg);
		}
	};

}

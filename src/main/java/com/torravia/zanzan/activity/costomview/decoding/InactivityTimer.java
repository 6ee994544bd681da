/*
 * Closes the activity after five minutes without scan activity. A single daemon thread holds one
 * pending finish task; each onActivity cancels it and schedules a fresh one, and shutdown cancels
 * it and stops any further scheduling. The finish itself is posted to the UI thread.
 */
package com.torravia.zanzan.activity.costomview.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码界面长时间没有扫到结果时关闭界面
 */
public final class InactivityTimer {

	/**
	 * 300 seconds.
	 */
	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "InactivityTimer");
					// Daemon, so this timer thread does not keep the process alive.
					thread.setDaemon(true);
					return thread;
				}
			});
	private final Activity activity;
	private ScheduledFuture<?> inactivityFuture;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * 有了扫码动作，重新计时
	 */
	public void onActivity() {
		cancel();
		// After shutdown, schedule would throw RejectedExecutionException, so calls made then only
		// cancel.
		if (!executor.isShutdown()) {
			inactivityFuture = executor.schedule(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.finish();
						}
					});
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	public void shutdown() {
		cancel();
		executor.shutdown();
	}

	private void cancel() {
		if (inactivityFuture != null) {
			// cancel(true) interrupts the task if it is already running; clearing the field makes
			// a later cancel a no-op.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}
}

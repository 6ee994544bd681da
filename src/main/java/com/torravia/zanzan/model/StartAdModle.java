/*
 * Logs a start message, builds an `AsyncTask` whose background step does nothing and returns null,
 * and runs it through `NBSAsyncTaskInstrumentation`.
 */
package com.torravia.zanzan.model;

import android.os.AsyncTask;

import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

public class StartAdModle {

	public void refreshAD() {
		LogUtils.i("查询开始");
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				return null;
			}
		};
		Void[] params = new Void[0];
		// `task` is always an `AsyncTask`, so this test is false and the instrumented branch
		// always runs.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}

	}

}

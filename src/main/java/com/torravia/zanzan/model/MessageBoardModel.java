/*
 * Checks for an SD card before loading nearby messages: without one it shows a toast and calls sc
 * with null right away. With a card it starts an AsyncTask through NBSAsyncTaskInstrumentation
 * with sc as the task parameter. The task's doInBackground returns null and overrides no other
 * step.
 */
package com.torravia.zanzan.model;

import android.content.Context;
import android.os.AsyncTask;

import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.image.ImageCache;
import com.torravia.plugin.near.tools.SDCardHelper;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * 有关消息盒子的信息的请求
 * 
 */
public class MessageBoardModel {
	private ImageCache imageCache = new ImageCache();

	/**
	 * 获取当前位置附近的热点信息
	 * 
	 * @param sc
	 */
	public void getNearMessage(Context context,final SuccessCallback sc) {
		if(!SDCardHelper.hasSDCard()){
			AppShow.showToast(context, "请插入SD卡");
			sc.success(null);
		}else{
			AsyncTask<SuccessCallback, SuccessCallback, Long> task = new AsyncTask<SuccessCallback, SuccessCallback, Long>() {
				@Override
				protected Long doInBackground(SuccessCallback... params) {
					return null;
				}
			};
			NBSAsyncTaskInstrumentation.execute(task, new SuccessCallback[] { sc });
		}
		
	}

}

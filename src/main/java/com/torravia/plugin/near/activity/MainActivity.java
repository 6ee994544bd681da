/*
 * Launch screen that asks the plugin framework for the Near plugin. It opens the location-based AR
 * screen when the callback reports 1, shows a failure toast otherwise, and finishes itself in both
 * cases.
 */
package com.torravia.plugin.near.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.metaio.TutorialLocationBasedAR;
import com.torravia.zanzan.utils.PlugFramework;

/**
 * Near--小攒启动壳：通过插件框架启动Near插件，再打开附近的AR界面。
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlugFramework.getInstance().queryPlugById(PlugFramework.NEAR_PLUG_ID, new SuccessCallback() {
			@Override
			public void success(Object code) {
				if ((Integer) code == 1) {
					startActivity(new Intent(MainActivity.this, TutorialLocationBasedAR.class));
				} else {
					AppShow.showToast(MainActivity.this, "Near启动失败");
				}
				finish();
			}
		});
	}
}

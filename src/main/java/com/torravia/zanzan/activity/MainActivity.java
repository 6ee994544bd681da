/*
 * Hosts the two main tabs as fragments in one container and switches between them by hiding and
 * showing, so each tab keeps its state. It also starts TimerService and attaches the sliding menu.
 * The static index and iconChanged fields let other screens choose a tab or ask for a user-info
 * refresh. onResume applies both when this screen returns. currentIndex records which fragment is
 * showing, so onCheckedChanged knows which one to hide.
 */
package com.torravia.zanzan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.collecttime.CollectTimeFragment;
import com.torravia.zanzan.activity.consumetime.CunsumeHomeFragment;
import com.torravia.zanzan.activity.costomview.ZZSlidingMenu;
import com.torravia.zanzan.service.TimerService;

/**
 * 主界面：攒时间、花时间两个页签和左侧滑菜单
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * 要显示的页签：0 攒时间，1 花时间。别的界面改了它，回到主界面时切换过去
	 */
	public static int index = 0;
	/**
	 * 头像改过了，回到主界面时刷新侧滑菜单里的用户信息
	 */
	public static boolean iconChanged = false;

	private RadioGroup rg_main_tab;
	private Fragment[] fragments;
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 攒时间服务：收到ANALOG_TIMING_START广播开始计时
		startService(new Intent(this, TimerService.class));

		// On a fresh start, both fragments are created and added under tags. After recreation, the
		// fragment manager has already restored them, so they are looked up by tag instead of
		// being added a second time.
		if (savedInstanceState == null) {
			fragments = new Fragment[] { new CollectTimeFragment(), new CunsumeHomeFragment() };
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_main_content, fragments[0], "tab0")
					.add(R.id.fl_main_content, fragments[1], "tab1")
					.hide(fragments[1]).commit();
		} else {
			fragments = new Fragment[] { getSupportFragmentManager().findFragmentByTag("tab0"),
					getSupportFragmentManager().findFragmentByTag("tab1") };
			// After restore, tab 0 is always shown, which matches currentIndex starting at 0.
			getSupportFragmentManager().beginTransaction()
					.show(fragments[0]).hide(fragments[1]).commit();
		}
		rg_main_tab = (RadioGroup) findViewById(R.id.rg_main_tab);
		// The default tab is checked before the listener is set, so this first check does not run
		// onCheckedChanged.
		rg_main_tab.check(R.id.rb_collect_time);
		rg_main_tab.setOnCheckedChangeListener(this);
		// 必须在setContentView之后：菜单把已有的界面内容挂到自己上面
		ZZSlidingMenu.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (iconChanged && ZZSlidingMenu.getInstance() != null) {
			ZZSlidingMenu.getInstance().setUserMessege();
			iconChanged = false;
		}
		// If another screen set index to 1, this checks the consume tab. onCheckedChanged then
		// hides tab 0 and shows tab 1.
		rg_main_tab.check(index == 1 ? R.id.rb_consume_time : R.id.rb_collect_time);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rb_consume_time maps to tab 0. Choosing the tab that is
		// already showing returns early.
		index = checkedId == R.id.rb_consume_time ? 1 : 0;
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(fragments[currentIndex]).show(fragments[index]).commit();
		// This must be updated after the switch, or the next change would hide the wrong fragment.
		currentIndex = index;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 菜单打开时返回键先关菜单
		if (keyCode == KeyEvent.KEYCODE_BACK && ZZSlidingMenu.getInstance() != null
				&& ZZSlidingMenu.getInstance().isShowingMenu()) {
			ZZSlidingMenu.getInstance().toggleMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The menu is cleaned up before super.onDestroy, and only if it was created.
		if (ZZSlidingMenu.getInstance() != null) {
			ZZSlidingMenu.getInstance().onDestroy();
		}
		super.onDestroy();
	}
}

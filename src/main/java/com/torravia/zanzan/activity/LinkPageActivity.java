/*
 * Shows the first-run guide: a ViewPager with one full-screen image for each entry in GUIDE_PAGES,
 * and a start button that is made visible on the last page. Tapping the button stores IS_FIRST_USE
 * as false in preferences. It then opens the main screen when UserModel has a legal user, and the
 * login screen otherwise. The guide closes in both cases.
 */
package com.torravia.zanzan.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.model.UserModel;
import com.torravia.zanzan.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * @desc 第一次使用的引导页，看完后不再显示
 */
public class LinkPageActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] GUIDE_PAGES = { R.drawable.guide_page_one,
			R.drawable.guide_page_two, R.drawable.guide_page_three };
	private ViewPager vp_link_page;
	private Button btn_link_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because a window feature can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_link_page);
		vp_link_page = (ViewPager) findViewById(R.id.vp_link_page);
		btn_link_start = (Button) findViewById(R.id.btn_link_start);
		btn_link_start.setOnClickListener(this);
		vp_link_page.setAdapter(new PagerAdapter() {
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(LinkPageActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The position runs from 0 to getCount() minus 1, so it always indexes into
				// GUIDE_PAGES.
				imageView.setImageResource(GUIDE_PAGES[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return GUIDE_PAGES.length;
			}
		});
		// This listener is not called for the page shown at start, so until the first swipe the
		// button keeps whatever visibility the layout gives it.
		vp_link_page.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页才显示进入按钮
				btn_link_start.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// 引导看过了，下次启动不再显示
		SPUtils.putBooleanValue(this, "IS_FIRST_USE", false);
		if (UserModel.getInstance().haveLegalUser()) {
			goActivityAndFinish(MainActivity.class);
		} else {
			goActivityAndFinish(LoginActivity.class);
		}
	}
}

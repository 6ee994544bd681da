/*
 * Shows the collected-time counter and starts the near plugin. A refresh broadcast carries a start
 * timestamp, and the receiver turns it into elapsed seconds on screen. Tapping the circle image
 * broadcasts a start action, loads assets, then launches the plugin activity by class name. The
 * progress dialog's start button queries the plugin and shows download progress or an outcome; its
 * cancel button cancels `startPlug`. A one-time guidance popup is gated by a shared-preference
 * flag.
 */
package com.torravia.zanzan.activity.collecttime;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseFragment;
import com.torravia.zanzan.activity.costomview.CirleClickImageView;
import com.torravia.zanzan.activity.costomview.GuidancePopuWindow;
import com.torravia.zanzan.activity.costomview.ZZSlidingMenu;
import com.torravia.zanzan.activity.publicview.CirleOnClickListener;
import com.torravia.zanzan.activity.publicview.DailogProgress;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.MetaioUtil;
import com.torravia.zanzan.utils.PlugFramework;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressLint("NewApi")
public class CollectTimeFragment extends BaseFragment implements android.view.View.OnClickListener {
	
	private ImageButton common_title_back_ib;
	private TextView common_title_content_tv;
	private TextView time_tv;
	private CirleClickImageView cc_iv;
	/**
	 * Built in initDp; its start button drives the plugin query and its cancel button cancels
	 * `startPlug`.
	 */
	DailogProgress dailogProgress ;
	/**
	 * Millisecond timestamp from the last refresh broadcast; elapsed time is measured from it.
	 */
	private long startTime;
	private GuidancePopuWindow guidancePopuWindow;
	/**
	 * Assigned only when the right title button is clicked, so it is null before then.
	 */
	private AsyncTask startPlug;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_scan, container, false);
		
		getContext();
		
		initDp();
		initView(view);
		return view;
	}

	private void initDp() {
		dailogProgress = new DailogProgress(context);
		// Cancel does nothing until `startPlug` exists; once it does, the task is cancelled with
		// interruption allowed.
		dailogProgress.setCanceOnclick(new DailogProgress.OnClickListener() {
			@Override
			public void click() {
				LogUtils.i("取消点击");
				if (startPlug != null) {
					startPlug.cancel(true);
				}
			}
		});
		
		dailogProgress.setStartOnclick(new DailogProgress.OnClickListener() {
			// Each new query is blocked until a final (below 10) code resets this flag, so
			// repeated taps cannot start parallel queries.
			boolean needRun = true;
			@Override
			public void click() {
				if(needRun){
					needRun = false;
					final PlugFramework plugFramework = PlugFramework.getInstance();
					plugFramework.queryPlugById("9b8452facc462367", new SuccessCallback() {
						@Override
						public void success(Object code) {
							int i = (Integer) code;
							// values of 10 and above carry the download progress, offset by 10
							if(i >= 10){
								i -= 10;
								// Example: a code of 57 shows progress 47.
								dailogProgress.setProgress(i);
							}else{
								// Any code below 10 is final: the dialog is reset and closed, and
								// a new query is allowed.
								dailogProgress.setProgress(0);
								dailogProgress.dismiss();
								dailogProgress.setDownlaodView(false);
								needRun = true;
								// Code 1 launches the plugin, and -2, -1 and 0 show a toast; other
								// values such as 5 just close the dialog.
								switch (i) {
								case -2:
									showToast("安装失败");
									break;
								case -1:
									showToast("操作失败");
									break;
								case 0:
									showToast("网络异常");
									break;
								case 1:
									startNear();
									break;
								default:
									break;
								}
							}
						}
					});
				}else{
					// Reached when start is tapped again while a query is still running.
					LogUtils.i("线程正在操作插件数据...");
					showToast("小攒正在努力下载...");
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, but the preference flag lets the popup appear only on the first
		// visit.
		initGuidance();
	}
	
	public void onResume(){
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.houke.zanzan.ANALOG_TIMING_REFRESH");  
		// Registered on each resume and removed in onPause, so refreshes arrive only while the
		// fragment is resumed.
		context.registerReceiver( receiver,  filter);		  
	}
	
	private void initGuidance(){
		// The default of true makes the very first visit show the guide.
		boolean is_collect = SPUtils.getBooleanValue(context, "IS_FIRST_COLLECT", true);
		if(is_collect){
			guidancePopuWindow = new GuidancePopuWindow(context);
			
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The isShowing check prevents a second popup if one is already up when the
					// delayed message fires.
					if(!guidancePopuWindow.isShowing()){
						guidancePopuWindow.showAtLocation(view, Gravity.TOP, 0, 0);
					}
				};
			};
			handler.sendEmptyMessageDelayed(0, 500);
			// The flag is cleared right away, before the delayed popup shows, so later starts skip
			// the guide either way.
			SPUtils.putBooleanValue(context, "IS_FIRST_COLLECT", false);
		}
	}
	public  void onPause(){
		super.onPause();
		context.unregisterReceiver(receiver);
	}
	
	/**
	 * 广播接收器：接收计时起始时间戳
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {
        	if("com.houke.zanzan.ANALOG_TIMING_REFRESH".equals(intent.getAction())) {
        		// With no TIME extra the current time is used, so the elapsed time shows as 0.
        		startTime = intent.getLongExtra("TIME", System.currentTimeMillis());
        		// Integer division truncates: a start 90,999 ms ago gives 90 seconds.
        		SpannableString spannableStr = DateUtils.getSpannableStr((System.currentTimeMillis() - startTime)/1000, 45);
        		time_tv.setText(spannableStr);
        		return ;
        	}
        }  
    };
	
	/**
	 * 初始化视图
	 * @param view 根视图
	 */
	private void initView(View view) {
		common_title_back_ib = (ImageButton) view.findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		getTitleLeftIB().setBackgroundResource(R.drawable.savetime_icon_my);
		
		common_title_content_tv = (TextView) view.findViewById(R.id.common_title_content_tv);
		time_tv = (TextView) view.findViewById(R.id.time_tv);
		// Shows zero seconds until the first refresh broadcast arrives.
		time_tv.setText(DateUtils.getSpannableStr(0, 35));
		
		cc_iv = (CirleClickImageView) view.findViewById(R.id.cc_iv);
		cc_iv.setCirleOnClickListener(new CirleOnClickListener() {
			public void OnClickListener() {
				// 通知MainActivity启动的TimerService开始攒时间
				context.sendBroadcast(new Intent("com.houke.zanzan.ANALOG_TIMING_START"));
				//打开Near--小攒启动壳
				new MetaioUtil(context).getAssets(
					new SuccessCallback() {
					@Override
					public void success(Object result) {							
						// The callback's result is ignored; any success call launches the plugin.
						startNear();
						}
					}
				);
			}
		});
		common_title_content_tv.setText("扫周边，找红包");
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			// The back button toggles the shared sliding menu instead of leaving the screen.
			ZZSlidingMenu.getInstance().toggle();
			break;
			
		case R.id.common_title_right_ib:
			// Kept in `startPlug` so the dialog's cancel button can reach it.
			startPlug = new AsyncTask<Void, Integer, Integer >() {
				@Override
				protected Integer doInBackground(Void... params) {
					Integer i = null;
					
					return i;
					}	
				}.execute();
				break;
				
			default:
				break;
			}
		}

	/**
	 * 调起Near--小攒启动壳
	 */
	final void startNear(){
		LogUtils.i("startNear");
		Intent intent = new Intent();
		// The target is named by string and started from the application context; that
		// non-activity context is why the new-task flag is needed.
		intent.setClassName(context.getApplicationContext(), "com.torravia.plugin.near.activity.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置启动模式： 必不可少
		context.getApplicationContext().startActivity(intent);
		}
}

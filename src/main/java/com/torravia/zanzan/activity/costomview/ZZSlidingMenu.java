/*
 * Builds a left-side sliding menu attached to an Activity and kept as one static instance, which
 * init creates and getInstance returns. The constructor configures the SlidingMenu base, inflates
 * the menu layout, binds its views and fills the header from the current AVUser. A click on a row
 * highlights that row and its icon, then starts the matching screen through the stored static
 * Activity. The exit row instead opens a confirmation dialog that logs out and goes to the login
 * screen. onDestroy clears both statics, so getInstance returns null until init runs again.
 */
package com.torravia.zanzan.activity.costomview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.activity.aboutme.AboutActivity;
import com.torravia.zanzan.activity.aboutme.ExchangeRecordActivity;
import com.torravia.zanzan.activity.aboutme.MyInfoActivity;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.torravia.zanzan.activity.aboutme.UserCVActivity;
import com.torravia.zanzan.activity.costomview.menu.SlidingMenu;
import com.torravia.zanzan.model.UserModel;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ZZSlidingMenu extends SlidingMenu implements View.OnClickListener {

	/**
	 * Shared instance; null until init runs, and null again after onDestroy.
	 */
	private static ZZSlidingMenu zzSlidingMenu = null;

	/**
	 * The Activity passed to the constructor, used to start screens, load the default avatar and
	 * finish on logout; being static, each new construction overwrites it.
	 */
	private static Activity activity = null;
	

	private static final boolean AlertDialog = false;

	/**
	 * Creates the menu only when no instance exists, so later calls, even with a different
	 * Activity, are ignored until onDestroy resets it.
	 */
	public static void init(Activity avt) {
		if (zzSlidingMenu == null)
			zzSlidingMenu = new ZZSlidingMenu(avt);
	}

	public static  ZZSlidingMenu getInstance() {
		return zzSlidingMenu;
	}

	public void toggleMenu() {
		this.toggle();
	}

	public ZZSlidingMenu( Activity context) {
		// The base view is built from the base context, while attachToActivity below hooks it into
		// the given Activity's content.
		super(context.getBaseContext());
		activity = context;
		// configure the SlidingMenu
		this.setMode(SlidingMenu.LEFT);
		this.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		this.setShadowWidthRes(R.dimen.shadow_width);
		this.setShadowDrawable(R.drawable.sliding_menu_shape);
		this.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.setFadeDegree(0.35f);
		this.attachToActivity(context, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before initView, because findViewById searches the views it
		// inflates; initViewValue in turn needs the fields that initView binds.
		this.setMenu(R.layout.layout_menu);
		initView();
		initViewValue();
	}

	private TextView textview_exit,tv_nickname,
	tv_zanzanhao;
private RoundImageViewByXfermode imageView_icon;// 头像
private ImageView  my_info,my_exchange_record,mytimemoney,abort_zanzan,iv_scan_code,exit_zanzan;
private RelativeLayout rl_mytimemoney,rl_card_voucher,rl_myexchange_record,rl_aboart,rl_myinfo,rl_scan_code,rl_exit;

	@SuppressLint("NewApi")
	private void initViewValue() {
		// With no logged-in user the header is blanked and shows the default avatar; otherwise the
		// nick_name and zanzan_number fields fill it and UserModel sets the icon.
		AVUser user = AVUser.getCurrentUser();
		if (null == user) {
			tv_nickname.setText("");
			tv_zanzanhao.setText("");
			
			imageView_icon.setBackground(activity.getResources().getDrawable(R.drawable.registered_head_default));
			LogUtils.e("AVUser.getCurrentUser() is null");
		} else {
			tv_nickname.setText(user.getString("nick_name"));
			tv_zanzanhao.setText("攒攒号:" + user.getString("zanzan_number"));
			UserModel.getInstance().setUserIcon(user, imageView_icon);
		}
	}

	private void initView() {
		textview_exit= (TextView) findViewById(R.id.textview_exit);
		tv_nickname=(TextView) findViewById(R.id.tv_nickname);
		tv_zanzanhao=(TextView) findViewById(R.id.tv_zanzanhao);
		imageView_icon = (RoundImageViewByXfermode) findViewById(R.id.imageView_icon);
		rl_myinfo=(RelativeLayout) findViewById(R.id.rl_myinfo);
		rl_myinfo.setOnClickListener(this);
		rl_mytimemoney=(RelativeLayout) findViewById(R.id.rl_mytimemoney);
		rl_mytimemoney.setOnClickListener(this);
		rl_card_voucher=(RelativeLayout)  findViewById(R.id.rl_card_voucher);
		rl_card_voucher.setOnClickListener(this);
		rl_myexchange_record=(RelativeLayout) findViewById(R.id.rl_myexchange_record);
		rl_myexchange_record.setOnClickListener(this);
		rl_aboart=(RelativeLayout) findViewById(R.id.rl_aboart);
		rl_aboart.setOnClickListener(this);
		rl_scan_code=(RelativeLayout) findViewById(R.id.rl_scan_code);
		rl_scan_code.setOnClickListener(this);
		rl_exit=(RelativeLayout) findViewById(R.id.rl_exit);
		rl_exit.setOnClickListener(this);
		my_info=(ImageView) findViewById(R.id.my_info);
		mytimemoney=(ImageView) findViewById(R.id.mytimemoney);
		my_exchange_record=(ImageView) findViewById(R.id.my_exchange_record);
		abort_zanzan=(ImageView) findViewById(R.id.abort_zanzan);
		iv_scan_code=(ImageView) findViewById(R.id.iv_scan_code);
		exit_zanzan=(ImageView) findViewById(R.id.exit_zanzan);
	}
	


	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Stays null for the exit row and for unknown ids, so no screen is started for them.
		Class clazz = null;
		switch (v.getId()) {
		case R.id.rl_myinfo://我的资料
			
			setButtonColor(R.id.rl_myinfo);
			setImageViewResource(R.id.my_info);
			clazz = MyInfoActivity.class;
			break;
		case R.id.rl_mytimemoney://我的攒钱罐
			
			setButtonColor(R.id.rl_mytimemoney);
			setImageViewResource(R.id.mytimemoney);
			clazz = MyMoneyBankbook.class;
			break;
		case R.id.rl_card_voucher://我的兑换卡券
			
			 setButtonColor(R.id.rl_card_voucher);
			 setImageViewResource(R.id.iv_card_voucher);
			 clazz = UserCVActivity.class;
			 break;
		case R.id.rl_myexchange_record://我兑换的所有
			
			setButtonColor(R.id.rl_myexchange_record);
			setImageViewResource(R.id.my_exchange_record);
			// 我兑换的历史记录
			clazz = ExchangeRecordActivity.class;
			break;
		case R.id.rl_scan_code://扫码
			
			setButtonColor(R.id.rl_scan_code);
			setImageViewResource(R.id.iv_scan_code);
			clazz = ScanQRCodeActivity.class;
			break;
		case R.id.rl_aboart://关于攒攒
			setButtonColor(R.id.rl_aboart);
			setImageViewResource(R.id.abort_zanzan);
			clazz = AboutActivity.class;
			break;
		case R.id.rl_exit://退出
			setButtonColor(R.id.rl_exit);
			// Neither the exit row nor textview_exit has a case in setButtonColor, so these calls
			// only clear the highlight on the other rows.
			setButtonColor(R.id.textview_exit);
			setImageViewResource(R.id.exit_zanzan);
			exitProgress();
			break;
		default:
			break;
		}

		
		if (clazz != null) {
			Intent intent = new Intent(activity.getBaseContext(), clazz);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Clears every row background first, so afterwards at most one of the six listed rows shows
	 * side_bg_item.
	 */
	private void setButtonColor(int buttonId) {
		
		resetSlidingMenuBg(); 
		
		 switch (buttonId) {
		case R.id.rl_myinfo:
			rl_myinfo.setBackgroundResource(R.drawable.side_bg_item);;
			break;
		case R.id.rl_mytimemoney:
			rl_mytimemoney.setBackgroundResource(R.drawable.side_bg_item);;
			break;
		case R.id.rl_card_voucher:
			rl_card_voucher.setBackgroundResource(R.drawable.side_bg_item);
			break;
		case R.id.rl_myexchange_record:
			rl_myexchange_record.setBackgroundResource(R.drawable.side_bg_item);
			break;
		case R.id.rl_scan_code:
			rl_scan_code.setBackgroundResource(R.drawable.side_bg_item);;
			break;
		case R.id.rl_aboart:
			rl_aboart.setBackgroundResource(R.drawable.side_bg_item);
			break;
		}
	}
	
	/**
	 * Sets the six navigable rows back to transparent; the exit row is not touched here.
	 */
	public  void resetSlidingMenuBg() {
		 rl_myinfo.setBackgroundColor(getResources().getColor(R.color.transparent));;
		 rl_myexchange_record.setBackgroundColor(getResources().getColor(R.color.transparent));
		 rl_mytimemoney.setBackgroundColor(getResources().getColor(R.color.transparent));
		 rl_aboart.setBackgroundColor(getResources().getColor(R.color.transparent));
		 rl_scan_code.setBackgroundColor(getResources().getColor(R.color.transparent));
		 rl_card_voucher.setBackgroundColor(getResources().getColor(R.color.transparent));	
	}
	
	/**
	 * Each case first restores all six icons through initImageViewRes and then sets the one for
	 * the id; an id with no case changes nothing.
	 */
	private void setImageViewResource(int id){
		switch (id) {
		case R.id.my_info:
			initImageViewRes();
			my_info.setImageResource(R.drawable.bordside_ico_my);
			break;
		case R.id.mytimemoney:
			initImageViewRes();
			mytimemoney.setImageResource(R.drawable.bordside_ico_bankbook);
			break;
		case R.id.iv_card_voucher:
			initImageViewRes();
			mytimemoney.setImageResource(R.drawable.bordside_ico_bankbook);
			break;
		case R.id.my_exchange_record:
			initImageViewRes();
			my_exchange_record.setImageResource(R.drawable.bordside_ico_shop);
			break;
		case R.id.iv_scan_code:
			initImageViewRes();
			iv_scan_code.setImageResource(R.drawable.bordside_ico_scan);
			break;
		case R.id.abort_zanzan:
			initImageViewRes();
			abort_zanzan.setImageResource(R.drawable.bordside_ico_regard);
			break;
		case R.id.exit_zanzan:
			initImageViewRes();
			exit_zanzan.setImageResource(R.drawable.bordside_ico_quit);
			break;
		}
	}
	
	private void initImageViewRes(){
		my_info.setImageResource(R.drawable.bordside_ico_my);
		mytimemoney.setImageResource(R.drawable.bordside_ico_bankbook);
		my_exchange_record.setImageResource(R.drawable.bordside_ico_shop);
		abort_zanzan.setImageResource(R.drawable.bordside_ico_regard);
		iv_scan_code.setImageResource(R.drawable.bordside_ico_scan);
		exit_zanzan.setImageResource(R.drawable.bordside_ico_quit);
	}	
	

	public void setTitleImage(Bitmap bm) {
		imageView_icon.setImageBitmap(bm);
	}

	/**
	 * Re-runs initViewValue so the header shows whatever AVUser is current at the time of the
	 * call.
	 */
	public void setUserMessege(){
		initViewValue();
	}

	/**
	 * Clears the instance and the static activity reference.
	 */
	public void onDestroy() {
		// The next init call then builds a fresh menu.
		zzSlidingMenu = null;
		activity = null;
	}

	private void exitProgress() {
		// Only the confirm button acts; the cancel button only records the click event.
		ExitProgressDialog dialog = new ExitProgressDialog(activity);
		dialog.builder().confirmButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// On confirm, in order: close the menu, let UserModel log out with the activity,
				// open LoginActivity, drop the drawing cache, clear the cached AVUser, and finish
				// the current activity.
				ZZSlidingMenu.this.toggleMenu();
				UserModel.getInstance().logOut(activity);
				Intent intent = new Intent(activity.getBaseContext(),LoginActivity.class);
				activity.startActivity(intent);
				ZZSlidingMenu.this.destroyDrawingCache();
				AVUser.logOut();// 清除缓存用户对象
				activity.finish();
			}

			
		}).cancelButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
			}
		}).show();
	}
	
	
	/***
	 * 是否正在显示菜单
	 * @return true 显示中 false不显示
	 */
	public boolean isShowingMenu() {
		return this.isMenuShowing();
	}
	
	
}

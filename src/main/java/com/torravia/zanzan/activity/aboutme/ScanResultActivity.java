/*
 * Shows the result of a scan and lets the user transfer an amount of time to the scanned account.
 * The intent's "lists" extra supplies the account id and the nickname; the nickname is put into
 * the layout text and coloured. Tapping the amount field opens a non-cancelable dialog with hour,
 * minute and second fields and plus/minus buttons. Confirming turns those fields into a total of
 * seconds, kept in mills, and a readable label. The submit button sends that total through
 * UserModel.transferOutTimeMoney and, on a non-null result, opens SuccessTransferOut. Every click
 * on the screen and in the dialog goes through the single onClick.
 */
package com.torravia.zanzan.activity.aboutme;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton common_title_back_ib;
	private TextView common_title_content_tv;
	private TextView tv_scan_result;
	private EditText et_scan_result;
	private Button btn_scan_result;
	private RelativeLayout main_title;
	private WaitProgressDialog dialog;

	/**
	 * Built once in initDailog and afterwards only shown and dismissed, so the time fields keep
	 * their text between openings except where confirm resets them.
	 */
	private AlertDialog ad;
	private AlertDialog.Builder mdialog;
	private View view;
	private ImageButton btn_hour_add;
	private ImageButton btn_min_add;
	private ImageButton btn_sec_add;
	private ImageButton btn_hour_minus;
	private ImageButton btn_min_minus;
	private ImageButton btn_sec_minus;
	private EditText et_hour;
	private EditText et_min;
	private EditText et_sec;
	/**
	 * Total seconds from the last confirm. It stays 0 until confirm runs, and its text is what
	 * submit sends.
	 */
	private long mills;
	private Button btn_confirm;

	/**
	 * Scanned account id, taken from element 0 of the "lists" extra.
	 */
	private String zanzanhao;
	
	/**
	 * Written only by the formatX methods; btn_confirm declares locals with the same names and
	 * does not read these.
	 */
	int hour = 0;
	int min = 0;
	int sec = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		
		// The dialog must exist before initView, which looks up the time fields and buttons inside
		// its inflated view.
		initDailog();
		
		initView();
		initdata();
		
		timeFormat();
	}

	private void initDailog() {
		mdialog = new AlertDialog.Builder(this);
		view = LayoutInflater.from(this).inflate(R.layout.activity_pick_time, null);
		mdialog.setView(view);

		ad = mdialog.create();
		ad.setCancelable(false);
	}

	@SuppressLint("NewApi")
	private void initView() {
		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setBackground(getResources().getDrawable(R.drawable.btn_back_select));
		common_title_back_ib.setScaleX(1.5f);
		common_title_back_ib.setScaleY(1.5f);

		common_title_back_ib.setOnClickListener(this);
		common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
		common_title_content_tv.setTextSize(20f);
		common_title_content_tv.setText("扫描成功");

		main_title = (RelativeLayout) findViewById(R.id.main_title);
		main_title.setBackgroundColor(getResources().getColor(R.color.app_unified_title_bck));

		tv_scan_result = (TextView) findViewById(R.id.tv_scan_result);
		et_scan_result = (EditText) findViewById(R.id.et_scan_result);
		btn_scan_result = (Button) findViewById(R.id.btn_scan_result);
		btn_scan_result.setOnClickListener(this);
		
		
		//弹框控件
		view.findViewById(R.id.btn_hour_add).setOnClickListener(this);
		view.findViewById(R.id.btn_min_add).setOnClickListener(this);
		view.findViewById(R.id.btn_sec_add).setOnClickListener(this);
		view.findViewById(R.id.btn_hour_minus).setOnClickListener(this);
		view.findViewById(R.id.btn_min_minus).setOnClickListener(this);
		view.findViewById(R.id.btn_sec_minus).setOnClickListener(this);
		
		et_hour = (EditText) view.findViewById(R.id.et_hour);
		et_min = (EditText) view.findViewById(R.id.et_min);
		et_sec = (EditText) view.findViewById(R.id.et_sec);
		
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		

		
		// Turning focus off and back on leaves the field focusable; taps go to the click listener
		// below, which opens the time dialog.
		et_scan_result.setFocusable(false);
		et_scan_result.setFocusableInTouchMode(false);
		et_scan_result.setFocusable(true);
		et_scan_result.setFocusableInTouchMode(true);
		et_scan_result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ad.show();
			}
		});

	}

	private void initdata() {
		// Expects at least two entries: the account id, then the nickname. The colour span starts
		// at index 6 and covers the nickname's length, so the "{username}" placeholder in
		// tv_scan_result's text has to start at character 6.
		ArrayList<String> lists = getIntent().getStringArrayListExtra("lists");
		zanzanhao = lists.get(0);
		String nickname = lists.get(1);
		String newText = tv_scan_result.getText().toString().replace("{username}", nickname);
		SpannableStringBuilder style = new SpannableStringBuilder(newText);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_unified_button_b)), 6, 6 + nickname.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_scan_result.setText(style);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		
		// Built from mills on every click, before the switch, so submit sends the total from the
		// latest confirm, or "0" if there was none. The dialog texts are read here for the confirm
		// case.
		String zanzanMoney=new StringBuilder(String.valueOf(mills)).toString();
		String h = et_hour.getText().toString();
		String m = et_min.getText().toString();
		String s = et_sec.getText().toString();
		
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			goActivityAndFinish(TransferOutTimeMoney.class);
			break;
			
		case R.id.btn_hour_add:
			
			// Hours have no upper bound on add. Empty counts as 0, so the first press shows 1.
			String add_hour = et_hour.getText().toString();
			if (add_hour.equals("")) {
				add_hour="0";
			}

			int add_h_int = Integer.parseInt(add_hour)+1;
			et_hour.setText(new StringBuilder(String.valueOf(add_h_int)).toString());
			cancleFocus();
			
			break;
			
			
		case R.id.btn_hour_minus:		
			
			String minus_hour = et_hour.getText().toString();

			// Minus wraps at the bottom: "0" or empty becomes 24 and then 23. Minutes and seconds
			// below work the same way with 60, giving 59.
			if (minus_hour.equals("0")) {
				minus_hour = "24";
			}
			if(minus_hour.equals("")){
				minus_hour="24";
			}
			
			int minus_h_int = Integer.parseInt(minus_hour)-1;
			et_hour.setText(new StringBuilder(String.valueOf(minus_h_int)).toString());
			cancleFocus();
			
			break;
			
			
		case R.id.btn_min_add:
			
			String add_min = et_min.getText().toString();
			// Add wraps at the top: "59" becomes -1 and then 0, and empty becomes 0 and then 1.
			// Seconds use the same rule.
			if (add_min.equals("59")) {
				add_min = "-1";
			}
			if (add_min.equals("")) {
				add_min="0";
			}
			int add_min_int = Integer.parseInt(add_min)+1;
			et_min.setText(new StringBuilder(String.valueOf(add_min_int)).toString());
			cancleFocus();
			
			break;
			
			
		case R.id.btn_min_minus:
			
			String minus_min = et_min.getText().toString();
			if (minus_min.equals("0")) {
				minus_min = "60";
			}
			if(minus_min.equals("")){
				minus_min="60";
			}
			int minus_min_int = Integer.parseInt(minus_min)-1;
			et_min.setText(new StringBuilder(String.valueOf(minus_min_int)).toString());
			cancleFocus();
			
			break;
			
			
		case R.id.btn_sec_add:			
			
			String add_sec = et_sec.getText().toString();
			if (add_sec.equals("59")) {
				add_sec = "-1";
			}
			if (add_sec.equals("")) {
				add_sec ="0";
			}
			int add_sec_int = Integer.parseInt(add_sec)+1;
			et_sec.setText(new StringBuilder(String.valueOf(add_sec_int)).toString());
			cancleFocus();
			
			break;
			
			
		case R.id.btn_sec_minus:
			
			String minus_sec = et_sec.getText().toString();
			if (minus_sec.equals("0")) {
				minus_sec = "60";
			}
			if(minus_sec.equals("")){
				minus_sec="60";
			}
			int minus_sec_int = Integer.parseInt(minus_sec)-1;
			et_sec.setText(new StringBuilder(String.valueOf(minus_sec_int)).toString());
			cancleFocus();
			
			break;
			
			
		case R.id.btn_confirm:

			int hour=0,min=0,sec=0;			
			if(!"".equals(h)){
				hour = Integer.parseInt(h);
			}
			if(!"".equals(m)){
				min = Integer.parseInt(m);
			}
			if(!"".equals(s)){
				sec = Integer.parseInt(s);
			}

			// Minutes or seconds above 59 are capped at 59 for both the total and the label.
			// Example: hours "1", minutes "75" and seconds "30" give mills = 3600 + 59*60 + 30 =
			// 7170 and the label "1小时59分钟30秒".
			long tempHour=hour,tempMin=59,tempSec=59;
			if(min<=59){
				tempMin=min;
			}
			if(sec<=59){
				tempSec=sec;
			}
			mills=(tempHour*60*60+tempMin*60+tempSec);
			// Zero or empty parts are left out of the label, so 2 minutes alone shows as "2分钟",
			// and all zeros give an empty label.
			if(h.equals("0")||h.equals("")){
				h="";
			}else{
				h=new StringBuilder(String.valueOf(h)).append("小时").toString();
			}
			if(m.equals("0")||m.equals("")){
				m="";
			}else{
				if(min>59){
					m="59"+"分钟";
				}else{
					m=new StringBuilder(String.valueOf(m)).append("分钟").toString();
				}
			}
			if(s.equals("0")||s.equals("")){
				s="";
			}else{
				if(sec>59){
					s="59"+"秒";
				}else{
					s=new StringBuilder(String.valueOf(s)).append("秒").toString();
				}
			}
			String time=new StringBuilder(String.valueOf(h)).append(m).append(s).toString();
			et_scan_result.setText(time);
			// The fields reset to "0" so the next opening starts fresh, while mills keeps the
			// confirmed total.
			et_hour.setText("0");
			et_min.setText("0");
			et_sec.setText("0");
			ad.dismiss();
			
			cancleFocus();
			
			
			break;
		case R.id.btn_cancel:	
			ad.dismiss();
			
			cancleFocus();
			
			break;
	
		case R.id.btn_scan_result:	
			
			if(!StringUtils.stringIsLegal(zanzanMoney)) {
				showToast("转出时间不能为空");
				return;
			}

			// A fresh wait dialog is made for each submit; the shared callback dismisses it.
			dialog = new WaitProgressDialog(this);
			dialog.setMessage("正在转账");
			dialog.show();
			
			UserModel.getInstance().transferOutTimeMoney(zanzanhao,zanzanMoney, callback);
			break;
		}

	}
	
	/**
	 * Shared by every transfer request. It always dismisses the wait dialog; only a non-null
	 * result, cast to a string list, leads to SuccessTransferOut, and this screen finishes so back
	 * does not return to it.
	 */
	private SuccessCallback	callback = new SuccessCallback() {
		
			@Override
			public void success(Object data) {
				dialog.dismiss();
				if(data!=null){
					@SuppressWarnings("unchecked")
					ArrayList<String> lists=(ArrayList<String>) data;
					Intent intent=new Intent(ScanResultActivity.this,SuccessTransferOut.class);
					intent.putStringArrayListExtra("list", lists);
					startActivity(intent);
					finish();
				}					
			}
		};
		
		
		/**
		 * Gaining focus clears a lone "0" so that typing replaces it; losing focus runs the
		 * matching formatX to clamp the value. cancleFocus causes the losing side after each
		 * dialog button press.
		 */
		private void timeFormat(){
			et_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {	
					if(!hasFocus){
						formatHour();
					}else{
						if(et_hour.getText().toString().equals("0")){
							et_hour.setText("");
						}
					}
				}
			});
			
			et_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {	
					if(!hasFocus){
						formatMin();
					}else{
						if(et_min.getText().toString().equals("0")){
							et_min.setText("");
						}
					}
				}
			});
			
			et_sec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {	
					if(!hasFocus){
						formatSec();
					}else{
						if(et_sec.getText().toString().equals("0")){
							et_sec.setText("");
						}
					}
				}
			});
		}
		
		/**
		 * Empty or negative input becomes "0" and values above 59 become "59"; the parsed number
		 * is also kept in the sec field.
		 */
		public void formatSec(){
			if(!"".equals(et_sec.getText().toString())){
				sec = Integer.parseInt(et_sec.getText().toString());
				if(sec<0){
					et_sec.setText("0");
				}else if(sec>59){
					et_sec.setText("59");
				}else{
					et_sec.setText(new StringBuilder(String.valueOf(sec)).toString());
				}
			}else{
				et_sec.setText("0");						
			}
		}
		
		
		/**
		 * Same clamping as formatSec, applied to minutes and stored in min.
		 */
		public void formatMin(){
			if(!"".equals(et_min.getText().toString())){
				min = Integer.parseInt(et_min.getText().toString());
				if(min<0){
					et_min.setText("0");
				}else if(min>59){
					et_min.setText("59");
				}else{
					et_min.setText(new StringBuilder(String.valueOf(min)).toString());
				}
			}else{
				et_min.setText("0");						
			}
		}
		
		/**
		 * Hours are clamped only at the bottom: empty or negative becomes "0", and larger values
		 * are kept.
		 */
		private void formatHour(){
			if(!"".equals(et_hour.getText().toString())){
				hour = Integer.parseInt(et_hour.getText().toString());
				if(hour<0){
					et_hour.setText("0");
				}
				else{
					et_hour.setText(new StringBuilder(String.valueOf(hour)).toString());
				}
			}else{
				et_hour.setText("0");						
			}
		}
		
		
		/**
		 * Turning focusability off makes whichever field holds focus drop it, which fires its
		 * listener and clamps its value. Turning it back on lets the fields be tapped again. All
		 * three are reset because the focused one isn't tracked.
		 */
		private void cancleFocus(){
		
			et_hour.setFocusable(false);
			et_hour.setFocusableInTouchMode(false);
			et_hour.setFocusable(true);
			et_hour.setFocusableInTouchMode(true);
			
			et_min.setFocusable(false);
			et_min.setFocusableInTouchMode(false);
			et_min.setFocusable(true);
			et_min.setFocusableInTouchMode(true);
			
			et_sec.setFocusable(false);
			et_sec.setFocusableInTouchMode(false);
			et_sec.setFocusable(true);
			et_sec.setFocusableInTouchMode(true);
		}

}

/*
 * Lets the user enter a consignee name, phone number, address and postcode, then saves them
 * through a cloud function when confirm is pressed. The isFirst flag chooses the call: false
 * creates an address tied to the current user's id, and true updates the address whose id is held
 * in shouhuoId. Right after starting the call, onClick sets result code 3 with an "add" Bundle of
 * the trimmed field texts. The cloud callback finishes the activity only on success, so the caller
 * gets that result together with the static MyInfoActivity.addressChaged flag. On error it shows
 * the error message and the screen stays open.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

public class ConfirmAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText consignee;// 收货人
	private EditText phoneNumber;// 联系电话
	private EditText area_info;// 地址信息
	private EditText postid;// 邮编
	private Button bt_confirm;
	/**
	 * Decides which cloud call onClick makes: false means create, true means update. This class
	 * sets it only at this declaration.
	 */
	boolean isFirst = false;
	private ImageButton common_title_back_ib;
	private TextView common_title_content_tv;
	/**
	 * Address id sent as "aid" by updateAddressInfo; this class never assigns it.
	 */
	String shouhuoId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_confirm_address);
		initView();
		initData();
	}

	private void initData() {
	}

	private void setHintGone() {
		consignee.setHint("");
		phoneNumber.setHint("");
		area_info.setHint("");
		postid.setHint("");

	}

	private void initView() {

		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back_ib.setOnClickListener(this);
		common_title_content_tv = (TextView) findViewById(R.id.common_title_content_tv);
		common_title_content_tv.setText("我的收货地址");
		consignee = (EditText) findViewById(R.id.consignee);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		area_info = (EditText) findViewById(R.id.area_info);
		postid = (EditText) findViewById(R.id.postid);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_shop_address, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.bt_confirm:
			// Both branches read the fields twice, once for the cloud call and once for the result
			// Bundle. Each value is trimmed, so " 张三 " becomes "张三" in both places.
			if (!isFirst) {
				createAddressInfo(consignee.getText().toString().trim(),
						phoneNumber.getText().toString().trim(), area_info
								.getText().toString().trim(),
						postid.getText().toString().trim());
				// The keys do not match their contents: the consignee goes under add_city, the
				// phone under add_dist, the address under add_street and the postcode under
				// add_zipcode. A caller reading the Bundle must use that mapping.
				Intent intent = new Intent();
				Bundle add = new Bundle();
				add.putString("add_city", consignee.getText().toString().trim());
				add.putString("add_dist", phoneNumber.getText().toString()
						.trim());
				add.putString("add_street", area_info.getText().toString()
						.trim());
				add.putString("add_zipcode", postid.getText().toString().trim());
				add.putBoolean("addressChaged", true);
				intent.putExtra("add", add);
				// This result is set before the async call returns and reaches the caller only
				// when the success callback finishes the activity.
				setResult(3, intent);
			} else {
				updateAddressInfo(consignee.getText().toString().trim(),
						phoneNumber.getText().toString().trim(), area_info
								.getText().toString().trim(),
						postid.getText().toString().trim());

				Intent intent = new Intent();
				Bundle add = new Bundle();
				add.putString("add_city", consignee.getText().toString().trim());
				add.putString("add_dist", phoneNumber.getText().toString()
						.trim());
				add.putString("add_street", area_info.getText().toString()
						.trim());
				add.putString("add_zipcode", postid.getText().toString().trim());
				add.putBoolean("addressChaged", true);
				intent.putExtra("add", add);
				setResult(3, intent);
			}
			break;
		case R.id.common_title_back_ib:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建用户收货地址信息
	 */
	private void createAddressInfo(String add_city, String add_dist,
			String add_street, String add_zipcode) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The uid comes from the logged-in user's object id, so this path needs a current user to
		// exist.
		paramsMap.put("uid", AVUser.getCurrentUser().getObjectId());
		// The parameter names differ from what they carry: add_city holds the consignee and is
		// sent as "uname", and add_dist holds the phone and is sent as "phone".
		paramsMap.put("code", add_zipcode);
		paramsMap.put("uname", add_city);
		paramsMap.put("phone", add_dist);
		paramsMap.put("address", add_street);
		AVCloud.callFunctionInBackground("createAddress", paramsMap,
				new FunctionCallback<Object>() {
					@Override
					public void done(Object str, AVException error) {
						// A null error means the function succeeded. Only then is the shared flag
						// set and the screen closed; on failure the user keeps the typed values.
						if (error == null) {
							ToastUtils.Toast("购买成功!");
							// A static flag, so it stays set for MyInfoActivity after this
							// activity is gone.
							MyInfoActivity.addressChaged = true;
							ConfirmAddressActivity.this.finish();
						} else {
							ToastUtils.Toast(error.getMessage());
						}
					}
				});
	}

	/**
	 * 修改用户收货信息。
	 */
	private void updateAddressInfo(String add_city, String add_dist,
			String add_street, String add_zipcode) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The update is keyed by "aid" rather than "uid" and sends the same four field parameters
		// as the create call.
		paramsMap.put("aid", shouhuoId);
		paramsMap.put("code", add_zipcode);
		paramsMap.put("uname", add_city);
		paramsMap.put("phone", add_dist);
		paramsMap.put("address", add_street);
		AVCloud.callFunctionInBackground("updAddress", paramsMap,
				new FunctionCallback<Object>() {
					@Override
					public void done(Object str, AVException error) {
						if (error == null) {
							ToastUtils.Toast("购买成功!");
							MyInfoActivity.addressChaged = true;
							ConfirmAddressActivity.this.finish();
						} else {
							ToastUtils.Toast(error.getMessage());
						}
					}
				});
	}

}

/*
 * Shows three things for one exchange: the goods name, a QR code and the exchange code. The name
 * comes from the static StoreGoodDetailActivity.goods, so the launching page must set that field
 * first, as ExchangeRecordActivity does. The QR code is built from the shoprecordId extra. The
 * exchange code is fetched for that same record and fills in when ExchangeSuccessModel answers.
 */
package com.torravia.zanzan.activity.consumetime;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.model.ExchangeSuccessModel;
import com.torravia.zanzan.model.ValueCallBack;
import com.torravia.zanzan.utils.ImageUtils;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 兑换成功：兑换记录的二维码和兑换码，到商家处扫码验证后兑换
 */
public class StoreExchangeSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_exchange_gd_name;// 商品名称
	private ImageView iv_exchange_qrcode;// 兑换记录二维码
	private TextView tv_exchange_code;// 兑换码
	private String shoprecordId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_exchange_success);
		findViewById(R.id.common_title_back_ib).setOnClickListener(this);
		tv_exchange_gd_name = (TextView) findViewById(R.id.tv_exchange_gd_name);
		iv_exchange_qrcode = (ImageView) findViewById(R.id.iv_exchange_qrcode);
		tv_exchange_code = (TextView) findViewById(R.id.tv_exchange_code);
		shoprecordId = getIntent().getStringExtra("shoprecordId");
		// When the static goods is null, the name keeps its layout text.
		if (StoreGoodDetailActivity.goods != null) {
			tv_exchange_gd_name.setText(StoreGoodDetailActivity.goods.getGd_name());
		}
		try {
			// 商家扫码得到的是兑换记录的id
			iv_exchange_qrcode.setImageBitmap(ImageUtils.createQRCode(shoprecordId, 350));
		} catch (WriterException e) {
			LogUtils.e("生成二维码失败:" + e.getMessage());
		}
		// The callback value is cast to ShopRecord, and only its sr_code is used.
		ExchangeSuccessModel.getGoodDetail(shoprecordId, new ValueCallBack() {
			@Override
			public void ValueCallBack(Object value) {
				ShopRecord shopRecord = (ShopRecord) value;
				tv_exchange_code.setText("兑换码:" + shopRecord.getSr_code());
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the details of one voucher passed in as a CardVoucher under the "ENTITY" intent extra.
 * initView binds the views first. initData then looks up the full record by the voucher's
 * getCaId(). Its callback fills in the store, images, prices, dates and codes, plus a QR image
 * built from the coupon number and secret code. Tapping the hotline text calls it, and the title
 * back button closes the screen.
 */
package com.torravia.zanzan.activity.aboutme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.google.zxing.WriterException;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.costomview.RoundImageViewByXfermode;
import com.torravia.zanzan.entity.AVOCashVoucher;
import com.torravia.zanzan.entity.AVOCoupon;
import com.torravia.zanzan.entity.CardVoucher;
import com.torravia.zanzan.model.CardVoucherModel;
import com.torravia.zanzan.utils.ImageUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.utils.TimeUtil;
import com.torravia.zanzan.utils.image.VolleyUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;

public class UserCVADetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_store_name;
    private RoundImageViewByXfermode iv_cva_pic;
    private TextView tv_price;
    private TextView tv_refe_price;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_cva_number;
    private TextView tv_safe_number;
    private TextView tv_cva_content;
    private TextView tv_hotline;
    private TextView tv_cva_name;
    private TextView tv_cva_use;
    private ImageView iv_conversion_code;
    private CardVoucher cardVoucher;
    private CardVoucherModel cashVoucherModel = new CardVoucherModel();
    private NetworkImageView iv_cva_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cva_detail);
        // initData reads this right away, so callers must put a CardVoucher under "ENTITY".
        cardVoucher = (CardVoucher) getIntent().getSerializableExtra("ENTITY");
        // Views are bound before the lookup because the callback writes into them.
        initView();
        initData();
    }

    private void initData() {
        String cardVoucher_id = cardVoucher.getCaId();
        // The callback gets the record or null; null only shows a network toast and leaves every
        // field as the layout set it.
        cashVoucherModel.getCVAInfo(cardVoucher_id, new SuccessCallback() {
            @Override
            public void success(Object obj) {
                AVOCashVoucher aVOCashVoucher = (AVOCashVoucher) obj;
                if (aVOCashVoucher != null) {
                    AVOCoupon aVOCoupon = aVOCashVoucher.getCoupon_id();
                    AVUser avUser = aVOCoupon.getVender();
                    if (avUser != null) {
                        // Store name comes from the vendor user's biz_name field; with no vendor
                        // the field keeps its layout text.
                        tv_store_name.setText(avUser.getString("biz_name"));
                    }
                    //优惠券主图
                    AVFile aVFile_detail = aVOCoupon.getPicture();
                    if(aVFile_detail != null){
                        // Images load through the shared Volley image loader; a missing file skips
                        // that view.
                        iv_cva_detail.setImageUrl(aVFile_detail.getUrl(), VolleyUtils.getImageLoader(UserCVADetailActivity.this));
                    }
                    tv_cva_name.setText(aVOCoupon.getName());
                    //优惠券缩略图，由圆角控件显示
                    AVFile aVFile = aVOCoupon.getThumbnail();
                    if (aVFile != null) {
                        iv_cva_pic.setImageUrl(aVFile.getUrl(), VolleyUtils.getImageLoader(UserCVADetailActivity.this));
                    }

                    // Example: a price of 12.5 shows ￥12.5, while a whole 10 shows ￥10.0 because
                    // floatValue is concatenated as a float.
                    tv_price.setText("￥" + aVOCoupon.getPrice().floatValue());
                    //中划线
                    tv_refe_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tv_refe_price.setText(aVOCoupon.getRefer_price().floatValue() + "");
                    //时间
                    Date date = aVOCoupon.getAvailability_date();
                    if(date != null){
                        tv_start_time.setText(TimeUtil.parseDateToStringTime(date));
                    }
                    date = aVOCoupon.getExpire_date();
                    if (date != null){
                        tv_end_time.setText(TimeUtil.parseDateToStringTime(date));
                    }
                    tv_hotline.setText(aVOCoupon.getHot_line());
                    tv_safe_number.setText(aVOCashVoucher.getSecret_code());
                    tv_cva_number.setText(aVOCashVoucher.getCoupon_number());

                    tv_cva_content.setText(aVOCoupon.getDetails());
                    tv_cva_use.setText(aVOCoupon.getInstructions());
                    // The QR payload joins the number and secret code with @, so number A1 and
                    // code 99 give A1@99; 350 is the size passed to createQRCode.
                    String str = aVOCashVoucher.getCoupon_number() + "@" + aVOCashVoucher.getSecret_code();
                    try {
                        Bitmap bitmap = ImageUtils.createQRCode(str, 350);
                        //设置二维码
                        iv_conversion_code.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("网络不太给了阿..");
                }
            }
        });
    }

    private void initView() {
        iv_cva_detail = (NetworkImageView) findViewById(R.id.iv_cva_detail);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        iv_cva_pic = (RoundImageViewByXfermode) findViewById(R.id.iv_cva_pic);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_refe_price = (TextView) findViewById(R.id.tv_refe_price);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_cva_number = (TextView) findViewById(R.id.tv_cva_number);
        tv_safe_number = (TextView) findViewById(R.id.tv_safe_number);
        tv_cva_content = (TextView) findViewById(R.id.tv_cva_content);
        tv_hotline = (TextView) findViewById(R.id.tv_hotline);
        tv_hotline.setOnClickListener(this);
        tv_cva_name = (TextView) findViewById(R.id.tv_cva_name);
        tv_cva_use = (TextView) findViewById(R.id.tv_cva_use);
        iv_conversion_code = (ImageView) findViewById(R.id.iv_conversion_code);
        setTitle("详情");

        // The listener goes on the base activity's title button, and onClick matches it by the
        // common_title_back_ib id.
        getImageButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_hotline:
                String number = tv_hotline.getText().toString().trim();
                // ACTION_CALL places the call directly instead of opening the dialer, using the
                // trimmed hotline text as the number.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intent);
                break;
            case R.id.common_title_back_ib:
                finish();
                break;
        }
    }
}

/*
 * Shows one store good taken from the static goods field. It fills the text views, then asks
 * GoodsPicModel for the good's pictures; when they arrive, it builds a ViewPager carousel with a
 * RadioGroup indicator that advances by itself every 5.5 seconds. The exchange button asks for
 * confirmation, then calls the "ShopGood" cloud function with the user and good ids. The reply
 * string either picks an error message or is kept as shopRecordId and opens a follow-up screen
 * chosen by exchange type. Sharing downloads the good's picture on a worker thread before opening
 * the share popup.
 */
package com.torravia.zanzan.activity.consumetime;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogUtil;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.aboutme.OnlineRetailersActivity;
import com.torravia.zanzan.activity.costomview.LessMoney;
import com.torravia.zanzan.activity.costomview.SharePopupWindow;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.activity.publicview.PayPhoneBillActivity;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.entity.GoodsPic;
import com.torravia.zanzan.model.GoodsPicModel;
import com.torravia.zanzan.model.TimeModel;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.utils.ToastUtils;
import com.torravia.zanzan.utils.Utils;
import com.torravia.zanzan.utils.VolleyDownImage;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreGoodDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Progress dialog shown while shareGoods fetches the picture; it is dismissed on both the
	 * success and the failure path.
	 */
	private WaitProgressDialog wait;
	private TextView common_title_content;// 标题内容
	private ImageButton common_title_back;// 返回按钮
	private Button button_exchange;// 兑换按钮
	private ViewPager pager;
	/**
	 * Picture URLs filled by initViewList; its size is the pager's page count.
	 */
	List<String> listPic = new ArrayList<String>();
	private TextView textView_gdname;// 商品名称
	private RelativeLayout main_title;// 标题
	private TextView textView_timemoney;// 花费券
	private TextView textView_gd_kucun;// 商品库存
	private TextView goodbrief;//商品介绍
	private TextView textview_notice1;// 购买提示
	private TextView textView_shanghu;//商户
	private RadioGroup mGroup;
	/**
	 * Maps a page index to its indicator button id; ids are set equal to the index, so
	 * radioButtonID[k] is k.
	 */
	private int[] radioButtonID = null;
	/**
	 * One inflated page per URL, in the same order as listPic; both adapter callbacks look pages
	 * up here.
	 */
	private ArrayList<View> items = new ArrayList<View>();
	/**
	 * Page count; the auto-scroll runnable skips paging while it is 0 but keeps rescheduling
	 * itself.
	 */
	private int mItem;// 总共个数
	private int mCurrentItem=0;// 当前位置
	/**
	 * Self-reposting auto-scroll task; onDestroy removes it from the pager's queue.
	 */
	private Runnable mPagerAction;
	/**
	 * Makes the first auto-scroll tick show page 0 instead of advancing to page 1.
	 */
	private boolean isFrist=true;//初始化第一个
	/**
	 * Static, so it must be assigned before this activity starts; initData only logs when it is
	 * null.
	 */
	public static Good goods;//商品信息
	private String gd_name;//商品名称
	/**
	 * Static record id, set only when the cloud reply is not one of the error codes.
	 */
	public static String shopRecordId;//兑换成功后商家提供的凭证ID
	AVUser avUser = null;
	private SharePopupWindow share;
	private Button button_share;// 分享按钮

	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Receives the picture list from GoodsPicModel and casts it unchecked to List<GoodsPic> before
	 * building the carousel.
	 */
	SuccessCallback callback = new SuccessCallback() {
		@Override
		public void success(Object object) {
			initViewList((List<GoodsPic>) object);
		}
	};	private LessMoney lessMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		avUser = AVUser.getCurrentUser();
		wait = new WaitProgressDialog(StoreGoodDetailActivity.this);
		setContentView(R.layout.activity_store_good_detail);
		share = new SharePopupWindow(StoreGoodDetailActivity.this,mController,true);
		lessMoney = new LessMoney(this);
		initView();
		initData();
	}

	private void initData() {
		if (goods != null) {
			setViewValue();//赋值商品详情
			GoodsPicModel.getAVFileUrlFromLeanCloud(goods, callback);
		} else {
			LogUtils.e("GOODS:为null");
		}
	}

	/**
	 * Shows the merchant's "biz_name" from biz_user2, the price as a size-20 span from DateUtils,
	 * and the stock; for example, a stock of 5 shows as "库存:5件".
	 */
	private void setViewValue() {
		textView_shanghu.setText(goods.getBiz_user2().getString("biz_name"));
		textView_gdname.setText(goods.getGd_name());
		gd_name = goods.getGd_name();
		SpannableString spannableStr = DateUtils.getSpannableStr(goods
				.getGd_timemoney(), 20);
		textView_timemoney.setText(TextUtils.concat("价格: ", spannableStr));
		textView_gd_kucun.setText("库存:" + goods.getGd_dangqiankucun() + "件");
		goodbrief.setText(goods.getGd_desc());
		common_title_content.setText("商品详情");
		textview_notice1.setText(goods.getGd_gou_wu_xu_zhi());
		common_title_content.setTextColor(Color.parseColor("#363636"));
		main_title = (RelativeLayout) findViewById(R.id.main_title);
		main_title.setBackgroundColor(Color.parseColor("#F4F4F4"));
	}

	@SuppressLint("NewApi")
	private void initView() {
		share = new SharePopupWindow(StoreGoodDetailActivity.this,mController,true);
		textView_shanghu = (TextView) findViewById(R.id.textView_shanghu);//商户
		textView_gdname = (TextView) findViewById(R.id.textView_gdname);
		textView_timemoney = (TextView) findViewById(R.id.textView_timemoney);
		textView_gd_kucun = (TextView) findViewById(R.id.textView_gd_kucun);
		textview_notice1 = (TextView) findViewById(R.id.textview_notice1);
		goodbrief=(TextView) findViewById(R.id.goodbrief);//商品介绍
		button_exchange = (Button) findViewById(R.id.button_exchange);
		button_exchange.setOnClickListener(this);
		button_share=(Button) findViewById(R.id.button_share);
		button_share.setOnClickListener(this);
		common_title_back = (ImageButton) findViewById(R.id.common_title_back_ib);
		common_title_back
				.setImageResource(R.drawable.navigationbar_icon_spendback);
		common_title_back.setOnClickListener(this);
		common_title_content = (TextView) findViewById(R.id.common_title_content_tv);
		RelativeLayout pagerLayout = (RelativeLayout) findViewById(R.id.rl);// 内部添加ViewPager
		pager = new ViewPager(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pager.setLayoutParams(new android.view.ViewGroup.LayoutParams(dm.widthPixels,dm.widthPixels*5/8));
		pagerLayout.addView(pager);
		mGroup = (RadioGroup) pagerLayout.findViewById(R.id.radioGroup1);// 指示器
		mGroup.setBackgroundColor(getResources().getColor(R.color.black));
	}
	// ----------------------------
		/** 初始化所有的Item */
		private void initAllItems2() {
			for (int i = 0; i < listPic.size(); i++) {
				items.add(initPagerItem2(listPic.get(i)));
			}
			mItem = items.size();
		}

		/** 初始化单个的ViewPager的Item */
		private View initPagerItem2(String vp) {

			View layout = getLayoutInflater().inflate(R.layout.tuijian_header,
					null);
			ImageView imageView = (ImageView) layout
					.findViewById(R.id.tuijian_header_img);
			VolleyDownImage.imageLoaderLoadImage(imageView, vp);
			return layout;
		}

		/**
		 * Runs when the picture callback fires. It collects URLs, adds one non-clickable indicator
		 * per picture, builds the pages and adapter, wires swipe handling and starts
		 * auto-scrolling. Everything here depends on mGroup and pager, which initView has already
		 * created.
		 */
		private void initViewList(List<GoodsPic> listPic2) {

			for (int i = 0; i < listPic2.size(); i++) {
				listPic.add(listPic2.get(i).getAVFile("gp_pic").getUrl());
				 LogUtil.log.i("---listPic--------"+listPic2.get(i).getAVFile("gp_pic").getUrl());
			}

			radioButtonID = new int[listPic.size()];
			for (int i = 0; i < listPic.size(); i++) {
				RadioButton tempButton = new RadioButton(App.mcontext);
				tempButton
						.setButtonDrawable(R.drawable.btn_radio_holo_light1); // 初始化图片集合中的RadioButton，并将默认的RadioButton样式去掉
				tempButton.setPadding(5, 0, 0, 0);
				tempButton.setClickable(false);
				// Using the index as the id lets mGroup.check(radioButtonID[k]) select the k-th
				// indicator.
				tempButton.setId(i);
				radioButtonID[i] = i;
				System.err.println(i+"===lclcllcl--------radioButtonID[i] = i;-------------");
				mGroup.addView(tempButton, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

			}

			initAllItems2();

			// Pages come from the prebuilt items list and are added to or removed from the pager
			// directly. getCount equals the size of items, so position % items.size() leaves the
			// position unchanged.
			PagerAdapter mAdapter = new PagerAdapter() {

				@Override
				public Object instantiateItem(View container, final int position) {

					View layout = items.get(position % items.size());
					pager.addView(layout);
					return layout;
				}

				@Override
				public void destroyItem(View container, int position,
						Object object) {
					View layout = items.get(position % items.size());
					pager.removeView(layout);
				}

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					return listPic.size();
				}
			};

			pager.setAdapter(mAdapter);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					 // Keeps mCurrentItem and the indicator in step when the user swipes, so
					 // auto-scroll continues from the page being shown.
					 mCurrentItem = (arg0)% items.size();
					pager.setCurrentItem(mCurrentItem);
					mGroup.check(radioButtonID[mCurrentItem]);// 圆圈间的指示器
					// Gives the shown page's image a click listener whose only action is to record
					// the click event.
					items.get(arg0).findViewById(R.id.tuijian_header_img).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
						}
					});
				}
			});

			// With 3 pages, the ticks show 0, 1, 2, 0, 1, and so on. Wrapping happens at
			// items.size() - 1. Each tick reposts itself after 5500 ms, even when there are no
			// pages.
			mPagerAction = new Runnable() {

				@Override
				public void run() {
					if (mItem != 0) {
						if (isFrist) {
							mCurrentItem = 0;
							isFrist=false;
						}else {
							if (mCurrentItem == items.size() - 1) {// 当前到头了，从0重新开始
								mCurrentItem = 0;
							} else {
								mCurrentItem++;
							}
						}
						
						pager.setCurrentItem(mCurrentItem);
						mGroup.check(radioButtonID[mCurrentItem]);// 自动圆圈间的滚动
					}
					pager.postDelayed(mPagerAction, 5500);
				}
			};

			// 延迟100毫秒启动自动轮播
			pager.postDelayed(mPagerAction, 100);
		}

	@Override
	protected void onDestroy() {
		if (pager != null && mPagerAction != null) {
			pager.removeCallbacks(mPagerAction);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.common_title_back_ib:
			finish();
			break;
		case R.id.button_exchange:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("兑换：");
			builder.setMessage("确定兑换吗?");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The cloud function receives the current user's id as "uid" and the
							// good's id as "gid".
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("uid", avUser.getObjectId());
							map.put("gid", goods.getObjectId());
							AVCloud.callFunctionInBackground("ShopGood", map,new FunctionCallback<Object>() {
										@Override
										public void done( Object object,AVException e) {
											if (e == null) {
												// "0" means out of stock; "1" and "2" both show the
												// insufficient time balance message; any other reply
												// is treated as the exchange record id.
												if ("0".equals(object.toString())) {
													ToastUtils.Toast("库存不足,暂时无法兑换!");
												}else if ("1".equals(object.toString())) {
													lessMoney.showString("时间余额不足");
												}else if ("2".equals(object.toString())) {
													lessMoney.showString("时间余额不足");
												}else {
													shopRecordId=object.toString();
													// Type 2 opens the success screen with the record
													// id, type 3 the phone bill screen, and type 4 the
													// retailer screen with gd_url. Other types open
													// nothing, but the spending record is still created
													// after the switch.
													switch (goods.getGd_exchange_type()) {
													case 2:
														Utils.goActivity(StoreGoodDetailActivity.this, StoreExchangeSuccessActivity.class, "shoprecordId",shopRecordId);
														break;
													case 3:
														Utils.goActivity(StoreGoodDetailActivity.this, PayPhoneBillActivity.class);
														break;
													case 4:
														Utils.goActivity(StoreGoodDetailActivity.this, OnlineRetailersActivity.class,"gd_url",goods.getGd_url());
														break;

													default:
														break;
													}
													//生成消费纪录
													TimeModel.makeTimeRecord(avUser, false, "购买"+goods.getGd_name(), goods.getGd_timemoney());
												}
											} else {
												// A non-null AVException, such as a network or cloud
												// function error, ends in a generic retry message.
												ToastUtils.Toast("兑换失败,请稍后重试!");
											}
										}
									});

						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// do nothing
						}
					});
			builder.show();
			
			break;
		case R.id.button_share://分享商品
			// Sharing needs goods for its picture, so a missing good only shows a toast.
			if (goods!=null) {
				shareGoods();
			}else {
				showToast("可能没有获取到产品...");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * AVFile.getData blocks until the bytes are loaded, so the fetch runs on a new thread. The
	 * dialog and popup are touched only through runOnUiThread, because Android views must be
	 * changed on the main thread.
	 */
	private void shareGoods() {
			wait.show();
			new Thread(){
				@Override
				public void run() {
					try {
						final AVFile avFile = goods.getAVFile("gd_pic");
						final byte[] data = avFile.getData();
						NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								wait.dismiss();
								 share.showAtLocation(button_share,
							                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
								
							}
						});
						
					} catch (AVException e) {
						// Whether the fetch succeeds or fails, the wait dialog is dismissed so it
						// cannot stay on screen.
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								wait.dismiss();
								showToast("获取商品图片失败...");
							}
						});
					}
					
				}
			}.start();
	}
}

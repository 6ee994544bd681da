/*
 * Reads the current user's cash vouchers from LeanCloud and reports them through SuccessCallback.
 * getCardVoucher runs a blocking paged query on its own thread and turns each voucher whose linked
 * coupon was loaded into a CardVoucher. getCVAInfo fetches one voucher in the background, together
 * with its coupon and that coupon's vender. Both methods report a failure or an empty result as
 * success(null), so callers must treat null as nothing to show.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOCashVoucher;
import com.torravia.zanzan.entity.AVOCoupon;
import com.torravia.zanzan.entity.CardVoucher;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class CardVoucherModel {

	/**
	 * 获取卡券信息
	 * 
	 * @param pageSize
	 * @param currentPage
	 * @param state
	 * @param sc
	 */
	public void getCardVoucher(final int pageSize, final int currentPage,
			final int state, final SuccessCallback sc) {

		// query.find() blocks, so the whole query runs on a new plain thread, and sc.success is
		// therefore also called on that thread rather than the UI thread.
		new Thread() {
			public void run() {
				try {
					AVQuery<AVOCashVoucher> query = AVObject
							.getQuery(AVOCashVoucher.class);
					Date dateQuery = new Date(System.currentTimeMillis());
					// State 0 means usable: the voucher is still in state 0 and expires after now.
					// Any other state is matched by an OR of two subqueries, so a voucher appears
					// if it has that state or has already expired, whatever its own state is.
					if (state == 0) {
						// 可使用状态
						query.whereEqualTo("coupon_state", state);
						query.whereGreaterThan("expire_date", dateQuery);
					} else {
						// 已消费或者已过期状态
						List<AVQuery<AVOCashVoucher>> queries = new ArrayList<AVQuery<AVOCashVoucher>>();
						AVQuery<AVOCashVoucher> officialPosts = AVQuery.getQuery(AVOCashVoucher.class);
						officialPosts.whereEqualTo("coupon_state", state);
						queries.add(officialPosts);
						AVQuery<AVOCashVoucher> individualPosts = AVQuery.getQuery(AVOCashVoucher.class);
						individualPosts.whereLessThanOrEqualTo("expire_date", dateQuery);
						queries.add(individualPosts);
						query = AVQuery.or(queries);
					}
					// These conditions are added to the combined query after the OR is built, so
					// the user filter, ordering and paging apply to both branches.
					query.whereEqualTo("user_id", AVUser.getCurrentUser());
					query.orderByDescending("createdAt");
					// Pages start at 1: with pageSize 10, currentPage 3 skips 20 rows and returns
					// rows 21 to 30.
					query.skip((currentPage - 1) * pageSize);
					query.setLimit(pageSize);
					// Including coupon_id loads the linked coupon in the same request, so
					// getCoupon_id below carries its fields.
					query.include("coupon_id");
					List<AVOCashVoucher> result = query.find();
					if (result == null || result.isEmpty()) {
						sc.success(null);
					} else {
						AVOCashVoucher aVOCashVoucher;
						AVOCoupon aVOCoupon;
						Vector<CardVoucher> cardVouchers = new Vector<CardVoucher>();
						for (int i = 0; i < result.size(); i++) {
							aVOCashVoucher = result.get(i);
							aVOCoupon = aVOCashVoucher.getCoupon_id();
							// Vouchers without a coupon are skipped, so the vector can be shorter
							// than the page, or even empty while still non-null.
							if (aVOCoupon != null) {
								String im_card = aVOCoupon.getThumbnail()
										.getUrl();
								String name = aVOCoupon.getName();
								Date date = aVOCashVoucher.getExpire_date();
								String expire_date = DateUtils
										.date2String2(date);
								String datail_url = aVOCoupon.getDetail_url();
								int coupon_state = aVOCashVoucher
										.getCoupon_state().intValue();
								String id = aVOCashVoucher.getObjectId();
								// A coupon with no coupon_type is treated as type 1.
								int i1 = aVOCoupon.getCoupon_type() == null ? 1
										: aVOCoupon.getCoupon_type().intValue();
								cardVouchers.add(new CardVoucher(id, im_card,
										name, expire_date, i1, datail_url,
										coupon_state));

							}

						}
						sc.success(cardVouchers);
					}
				} catch (AVException e) {
					e.printStackTrace();
					// A query failure is reported as success(null), the same result as an empty
					// page.
					sc.success(null);
				}

			};
		}.start();

	}
	/**
	 * 获取卡券信息
	 * @param cardVoucher_id 卡券的objectID
	 * @param successCallback 回调
	 */
	public void getCVAInfo(final String cardVoucher_id,
			final SuccessCallback successCallback) {
		AVQuery<AVOCashVoucher> query = AVObject
				.getQuery(AVOCashVoucher.class);
		query.whereEqualTo("objectId", cardVoucher_id);
		query.include("coupon_id");
		// The dotted include also loads the coupon's vender, two pointer levels deep, in the same
		// request.
		query.include("coupon_id.vender");
		query.findInBackground(new FindCallback<AVOCashVoucher>() {

			@Override
			public void done(List<AVOCashVoucher> results, AVException e) {
				if (e == null) {
					if (results == null || results.isEmpty()) {
						successCallback.success(null);
					} else {
						// An objectId matches at most one row, so only the first row is passed on.
						successCallback.success(results.get(0));
					}
				} else {
					// The error code goes to LeancloudTools and is logged, and the callback still
					// gets null so the caller is not left waiting.
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					LogUtils.e("CashVoucher获取信息错误");
					successCallback.success(null);
				}
			}
		});
	}

}

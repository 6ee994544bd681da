/*
 * Queries Good and ShopRecord rows on LeanCloud for the exchange shop. The two queryGoods
 * overloads and getAVFileUrlFromLeanCloud list goods whose gd_state is true: all of them, one page
 * ordered by gd_index, or only those also flagged gd_re_state. modifyGoodRecord and
 * queryHasExchanged each look up one ShopRecord by objectId. The first checks the entered code and
 * marks the record exchanged, and the second only reports whether the record already is. Results
 * go through SuccessCallback, with a separate callback for each distinct outcome.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.entity.ShopRecord;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;

import java.util.List;

public class GoodsModel extends Model {

	/**
	 * 获取所有兑换商品详情
	 * 
	 * @param callback
	 */
	public static void queryGoods(final SuccessCallback callback) {
		AVQuery<Good> query = AVObject.getQuery(Good.class);
		// biz_user is included so each good arrives with its business user already loaded.
		query.include("biz_user");
		query.whereEqualTo("gd_state", true);
		query.findInBackground(new FindCallback<Good>() {
			@Override
			public void done(List<Good> goods, AVException e) {
				if (e == null) {
					callback.success(goods);
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	/**
	 * 获取分页显示商品数据
	 * 
	 * @param pageSize
	 * @param curPage
	 * @param callback
	 */
	public static void queryGoods(int pageSize, int curPage,
			final SuccessCallback callback) {
		AVQuery<Good> query = AVObject.getQuery(Good.class);
		query.include("biz_user");
		query.whereEqualTo("gd_state", true);
		query.order("gd_index");
		// Pages start at 1: pageSize 20 with curPage 2 skips the first 20 goods in gd_index order.
		query.skip((curPage - 1) * pageSize);
		query.setLimit(pageSize);
		query.findInBackground(new FindCallback<Good>() {
			@Override
			public void done(List<Good> goods, AVException e) {
				if (e == null) {
					callback.success(goods);
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
					// Unlike the unpaged overload, an error here also yields success(null), so the
					// caller can stop waiting.
					callback.success(null);
				}
			}
		});
	}

	/**
	 * 获取所有兑换商品的广告轮播
	 * 
	 * @param callback
	 */
	public static void getAVFileUrlFromLeanCloud(
			final SuccessCallback callback) {
		AVQuery<Good> query = AVObject.getQuery(Good.class);
		// Only goods with both flags set to true are returned for the carousel.
		query.whereEqualTo("gd_re_state", true);
		query.whereEqualTo("gd_state", true);
		query.findInBackground(new FindCallback<Good>() {
			@Override
			public void done(List<Good> lists, AVException e) {
				if (e == null) {
					callback.success(lists);
				} else {
					LeancloudTools.callbackCode(e.getCode());

				}
			}
		});
	}

	/**
	 * 商家验证密码后，修改兑换商品记录为已兑换，密码正确回调callback2，错误回调callback3
	 * 
	 * @param goodExchangedId
	 * @param input
	 * @param callback2
	 * @param callback3
	 */
	public void modifyGoodRecord(String goodExchangedId, final String input,
			final SuccessCallback callback2, final SuccessCallback callback3) {
		AVQuery<ShopRecord> query = AVObject.getQuery(ShopRecord.class);
		query.whereEqualTo("objectId", goodExchangedId);
		query.findInBackground(new FindCallback<ShopRecord>() {

			@Override
			public void done(List<ShopRecord> results, AVException e) {
				if (e == null) {
					// No callback runs when the record is missing, not unique or already
					// exchanged, so the caller gets no answer in those cases.
					if (results == null || results.size() != 1
							|| results.get(0).getGd_exchanged()) {
						// 操作失败
					} else {
						// 校验兑换密码
						String sr_code = results.get(0).getSr_code();

						// The entered code must match exactly. callback2 fires only after the
						// exchanged flag has been saved, and callback3 fires on a mismatch; a save
						// failure calls neither.
						if (sr_code.equals(input)) {
							results.get(0).setGd_exchanged(true);
							results.get(0).saveInBackground(new SaveCallback() {
								@Override
								public void done(AVException e1) {
									if (e1 == null) {
										// 验证成功
										callback2.success(null);
									} else {
										LeancloudTools.callbackCode(e1.getCode());
										e1.printStackTrace();
									}
								}
							});
						} else {
							callback3.success(null);
						}
					}
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 查询是否已经兑换过
	 * 
	 * @param goodExchangedId
	 * @param callback4
	 * @param callback5
	 */
	public void queryHasExchanged(String goodExchangedId,
			final SuccessCallback callback4, final SuccessCallback callback5) {
		AVQuery<ShopRecord> query = AVObject.getQuery(ShopRecord.class);
		query.whereEqualTo("objectId", goodExchangedId);
		query.findInBackground(new FindCallback<ShopRecord>() {

			@Override
			public void done(List<ShopRecord> lists, AVException e) {
				if (e == null) {
					// callback5 means the record could not be found as a single row, while
					// callback4 gets true or false for its exchanged flag. A query error calls
					// neither.
					if (lists == null || lists.size() != 1) {
						// 操作失败
						callback5.success(null);
					} else {
						if (lists.get(0).getGd_exchanged()) {
							// 已兑换
							callback4.success(true);
						} else {
							callback4.success(false);
						}
					}
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
				}
			}

		});
	}

}

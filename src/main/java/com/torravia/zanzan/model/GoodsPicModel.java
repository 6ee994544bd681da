/*
 * Fetches every GoodsPic record whose gp_good pointer equals the given good and loads the gp_good
 * and gp_pic objects it points to in the same query. On success it passes the list to callback. On
 * error only LeancloudTools.callbackCode receives the error code, and callback is not called.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.Good;
import com.torravia.zanzan.entity.GoodsPic;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;

import java.util.List;

public class GoodsPicModel {

	public static void getAVFileUrlFromLeanCloud(final Good good,final SuccessCallback callback) {
		AVQuery<GoodsPic> query = AVObject.getQuery(GoodsPic.class);
		query.whereEqualTo("gp_good", good); // 查询参数 数据库名， 对应的值
		query.include("gp_good");
		query.include("gp_pic");

		query.findInBackground(new FindCallback<GoodsPic>() {
			@Override
			public void done(List<GoodsPic> lists, AVException e) {
					if (e == null) {
						callback.success(lists);
					} else {
						LeancloudTools.callbackCode(e.getCode()); // 处理错误代码
					}
			}
		});
	}
}

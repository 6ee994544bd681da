/*
 * Runs one blocking query over a whole LeanCloud class and logs any failure with the class name.
 */
package com.torravia.plugin.near.tools;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * LeanCloud的查询工具
 */
public class AVUtils {

	/** 留言表 */
	public static final String MESSAGEBOARD = "ARMessage";

	/**
	 * 同步查询一张表的数据，需在子线程调用，查询失败返回空集合。
	 * 
	 * @param newFirst
	 *            是否按创建时间从新到旧排列
	 */
	public static List<AVObject> qeuryClassInfo(String className, boolean newFirst) {
		AVQuery<AVObject> query = new AVQuery<AVObject>(className);
		if (newFirst) {
			// Sorts on the creation timestamp LeanCloud keeps for every object; without it the
			// order is whatever the service returns.
			query.orderByDescending("createdAt");
		}
		try {
			return query.find();
		} catch (AVException e) {
			LogUtils.e("查询" + className + "失败-->" + e.getMessage());
			return new ArrayList<AVObject>();
		}
	}
}

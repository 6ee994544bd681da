package com.torravia.zanzan.entity;

/**
 * 退出登录的用户记录 (本地数据库), keyed by the user's objectId.
 */
public class OutUserRecord {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

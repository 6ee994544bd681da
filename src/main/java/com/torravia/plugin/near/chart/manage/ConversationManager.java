/*
 * One handler instance is created when the class loads and returned to every caller; it overrides
 * nothing, so base-class behaviour applies.
 */
package com.torravia.plugin.near.chart.manage;

import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

/**
 * 会话管理：交给ChatManager的会话事件处理者。
 */
public class ConversationManager {

	private static AVIMConversationEventHandler eventHandler = new AVIMConversationEventHandler() {
	};

	public static AVIMConversationEventHandler getEventHandler() {
		return eventHandler;
	}
}

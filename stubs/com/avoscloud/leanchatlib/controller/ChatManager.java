// Stand-in for the leanchat library's ChatManager (com.avoscloud.leanchatlib, LeanCloud's chat UI library): holds the chat user, the app context and the conversation event handler for the messaging stand-in.
package com.avoscloud.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avoscloud.leanchatlib.utils.LogUtils;

public class ChatManager {

	private static ChatManager chatManager;

	private Context context;
	private String selfId;
	private AVIMConversationEventHandler conversationEventHandler;

	private ChatManager() {
	}

	public static synchronized ChatManager getInstance() {
		if (chatManager == null) {
			chatManager = new ChatManager();
		}
		return chatManager;
	}

	/** Turns the library's debug log (LogUtils.i) on or off. */
	public static void setDebugEnabled(boolean debugEnabled) {
		LogUtils.debugEnabled = debugEnabled;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The logged-in user whose conversations the chat screens show. */
	public void setupManagerWithUserId(String userId) {
		this.selfId = userId;
		LogUtils.i("chat user:" + userId);
	}

	public void setConversationEventHandler(AVIMConversationEventHandler eventHandler) {
		this.conversationEventHandler = eventHandler;
	}
}

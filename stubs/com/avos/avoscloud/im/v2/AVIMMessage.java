// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2): a text message of a conversation.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVObject;

public class AVIMMessage {

	private String content;
	private String messageId;
	private String conversationId;
	private String from;
	private long timestamp;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getFrom() {
		return from;
	}

	/** When it was sent, in milliseconds. */
	public long getTimestamp() {
		return timestamp;
	}

	void fill(AVObject row) {
		messageId = row.getObjectId();
		conversationId = row.getString("cid");
		from = row.getString("from");
		content = row.getString("data");
		timestamp = row.getLong("timestamp");
	}
}

// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2): a conversation kept as a _Conversation object, its messages as _ConversationMessage objects of the local LeanCloud store.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVIMConversation {

	static final String MESSAGE_CLASS = "_ConversationMessage";

	private final AVIMClient client;
	private final AVObject object;

	AVIMConversation(AVIMClient client, AVObject object) {
		this.client = client;
		this.object = object;
	}

	public String getConversationId() {
		return object.getObjectId();
	}

	/** The client becomes one of the members "m". */
	public void join(final AVIMConversationCallback callback) {
		List<Object> members = new ArrayList<>();
		if (object.get("m") instanceof List) {
			members.addAll((List<?>) object.get("m"));
		}
		if (!members.contains(client.clientId)) {
			members.add(client.clientId);
		}
		object.put("m", members);
		object.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				callback.done(e == null ? null : new AVIMException(e));
			}
		});
	}

	/** Saves the message from this client: conversation "cid", sender "from", content "data", "timestamp". */
	public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
		final AVObject row = new AVObject(MESSAGE_CLASS);
		row.put("cid", getConversationId());
		row.put("from", client.clientId);
		row.put("data", message.getContent());
		row.put("timestamp", System.currentTimeMillis());
		row.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					message.fill(row);
				}
				callback.done(e == null ? null : new AVIMException(e));
			}
		});
	}

	/** The latest limit messages of the conversation, oldest first. */
	public void queryMessages(int limit, final AVIMMessagesQueryCallback callback) {
		AVQuery<AVObject> query = new AVQuery<>(MESSAGE_CLASS);
		query.whereEqualTo("cid", getConversationId());
		query.orderByDescending("timestamp");
		query.limit(limit);
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> rows, AVException e) {
				List<AVIMMessage> messages = null;
				if (e == null) {
					messages = new ArrayList<>();
					for (AVObject row : rows) {
						AVIMMessage message = new AVIMMessage();
						message.fill(row);
						messages.add(message);
					}
					Collections.reverse(messages);
				}
				callback.done(messages, e == null ? null : new AVIMException(e));
			}
		});
	}
}

// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2): a client id whose conversations are _Conversation objects of the local LeanCloud store.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

	static final String CONVERSATION_CLASS = "_Conversation";

	private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();

	final String clientId;

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	/** One client per id. */
	public static synchronized AVIMClient getInstance(String clientId) {
		AVIMClient client = CLIENTS.get(clientId);
		if (client == null) {
			client = new AVIMClient(clientId);
			CLIENTS.put(clientId, client);
		}
		return client;
	}

	/** There is no connection to make: the store is local. */
	public void open(final AVIMClientCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.done(AVIMClient.this, null);
			}
		});
	}

	public AVIMConversationQuery getQuery() {
		return new AVIMConversationQuery(this);
	}

	/**
	 * Saves a conversation: creator "c" this client, members "m" the given ones and the creator, "attr" the
	 * attributes, and "name" the attribute "name" when there is one.
	 */
	public void createConversation(List<String> members, Map<String, Object> attributes, final AVIMConversationCreatedCallback callback) {
		final AVObject object = new AVObject(CONVERSATION_CLASS);
		List<String> m = new ArrayList<>(members);
		if (!m.contains(clientId)) {
			m.add(clientId);
		}
		object.put("c", clientId);
		object.put("m", m);
		if (attributes != null) {
			object.put("attr", new HashMap<>(attributes));
			if (attributes.get("name") != null) {
				object.put("name", attributes.get("name"));
			}
		}
		object.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				callback.done(e == null ? new AVIMConversation(AVIMClient.this, object) : null, e == null ? null : new AVIMException(e));
			}
		});
	}

	/** Callbacks arrive on the main thread, as with the real client. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

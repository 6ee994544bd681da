// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2): a query over the _Conversation objects of the local LeanCloud store.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {

	/** The most conversations a query reads. */
	private static final int ALL = 1000;

	/** A condition on the value of a (dotted) key. */
	private interface Condition {
		boolean matches(Object value);
	}

	private final AVIMClient client;
	private final List<String> keys = new ArrayList<>();
	private final List<Condition> conditions = new ArrayList<>();

	AVIMConversationQuery(AVIMClient client) {
		this.client = client;
	}

	/** key may name an attribute, as "attr.type"; numbers equal by value. */
	public AVIMConversationQuery whereEqualTo(String key, final Object value) {
		return where(key, new Condition() {
			@Override
			public boolean matches(Object stored) {
				if (stored instanceof Number && value instanceof Number) {
					return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
				}
				return stored != null && stored.equals(value);
			}
		});
	}

	public AVIMConversationQuery whereEndsWith(String key, final String suffix) {
		return where(key, new Condition() {
			@Override
			public boolean matches(Object stored) {
				return stored instanceof String && suffix != null && ((String) stored).endsWith(suffix);
			}
		});
	}

	private AVIMConversationQuery where(String key, Condition condition) {
		keys.add(key);
		conditions.add(condition);
		return this;
	}

	public void findInBackground(final AVIMConversationQueryCallback callback) {
		AVQuery<AVObject> query = new AVQuery<>(AVIMClient.CONVERSATION_CLASS);
		query.limit(ALL);
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> rows, AVException e) {
				if (e != null) {
					callback.done(null, new AVIMException(e));
					return;
				}
				List<AVIMConversation> found = new ArrayList<>();
				for (AVObject row : rows) {
					if (matches(row)) {
						found.add(new AVIMConversation(client, row));
					}
				}
				callback.done(found, null);
			}
		});
	}

	private boolean matches(AVObject row) {
		for (int i = 0; i < keys.size(); i++) {
			if (!conditions.get(i).matches(valueOf(row, keys.get(i)))) {
				return false;
			}
		}
		return true;
	}

	/** The value of a key, following a dotted path into map fields. */
	private static Object valueOf(AVObject row, String key) {
		String[] parts = key.split("\\.");
		Object value = row.get(parts[0]);
		for (int i = 1; i < parts.length && value != null; i++) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(parts[i]) : null;
		}
		return value;
	}
}

// Stand-in for the LeanCloud SDK's AVRelation, written from the app's calls: a relation field holding the objectIds of its objects.
package com.avos.avoscloud;

import java.util.List;
import java.util.Map;

public class AVRelation<T extends AVObject> {

	private final AVObject parent;
	private final String key;

	AVRelation(AVObject parent, String key) {
		this.parent = parent;
		this.key = key;
	}

	/** Takes effect when the parent object is saved. */
	public void add(T object) {
		parent.addToRelation(key, object);
	}

	public AVQuery<T> getQuery() {
		return getQuery(null);
	}

	/** The objects the saved parent's relation holds. */
	public <M extends AVObject> AVQuery<M> getQuery(Class<M> subclass) {
		Object relation = parent.get(key);
		if (!(relation instanceof Map)) {
			Map<String, Object> row = LocalStore.row(parent.className, parent.getObjectId());
			relation = row == null ? null : row.get(key);
		}
		String targetClass = subclass != null ? AVObject.classNameOf(subclass)
				: relation instanceof Map ? (String) ((Map<?, ?>) relation).get("className") : null;
		AVQuery<M> query = new AVQuery<>(targetClass, subclass);
		query.addCondition(new AVQuery.Condition() {
			@Override
			public boolean matches(Map<String, Object> row) {
				Map<String, Object> stored = LocalStore.row(parent.className, parent.getObjectId());
				Object relation = stored == null ? null : stored.get(key);
				return relation instanceof Map && ((List<?>) ((Map<?, ?>) relation).get("objects")).contains(row.get("objectId"));
			}
		});
		return query;
	}

	/** The objects of parentClassName whose relation relationKey holds child. */
	public static <M extends AVObject> AVQuery<M> reverseQuery(String parentClassName, String relationKey, AVObject child) {
		AVQuery<M> query = new AVQuery<>(parentClassName);
		query.whereEqualTo(relationKey, child);
		return query;
	}
}

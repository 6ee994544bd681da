// Stand-in for the LeanCloud SDK's AVQuery, written from the app's calls: evaluates conditions, order, skip, limit, include and geo distance over the local store.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AVQuery<T extends AVObject> {

	/** A condition on one stored row. */
	interface Condition {
		boolean matches(Map<String, Object> row);
	}

	private static final int DEFAULT_LIMIT = 100;

	final String className;
	private final Class<T> clazz;
	private final List<Condition> conditions = new ArrayList<>();
	private final List<String> includes = new ArrayList<>();
	/** Sort keys, "-key" for descending. */
	private final List<String> orders = new ArrayList<>();
	private String nearKey;
	private AVGeoPoint nearPoint;
	private int limit = -1;
	private int skip;
	/** When set, each result is the object this pointer field of the row points to (follow queries). */
	String resultKey;

	public AVQuery(String className) {
		this(className, null);
	}

	AVQuery(String className, Class<T> clazz) {
		this.className = className;
		this.clazz = clazz;
	}

	public static <T extends AVObject> AVQuery<T> getQuery(String className) {
		return new AVQuery<>(className);
	}

	public static <T extends AVObject> AVQuery<T> getQuery(Class<T> subclass) {
		return AVObject.getQuery(subclass);
	}

	/** Rows that match any of the queries' conditions. */
	public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
		final List<AVQuery<T>> parts = new ArrayList<>(queries);
		AVQuery<T> query = new AVQuery<>(parts.get(0).className, parts.get(0).clazz);
		query.addCondition(new Condition() {
			@Override
			public boolean matches(Map<String, Object> row) {
				for (AVQuery<T> part : parts) {
					if (part.matches(row)) {
						return true;
					}
				}
				return false;
			}
		});
		return query;
	}

	void addCondition(Condition condition) {
		conditions.add(condition);
	}

	boolean matches(Map<String, Object> row) {
		for (Condition condition : conditions) {
			if (!condition.matches(row)) {
				return false;
			}
		}
		return true;
	}

	// ---- conditions ----

	public AVQuery<T> whereEqualTo(final String key, Object value) {
		final Object wanted = AVObject.plain(value);
		addCondition(new Condition() {
			@Override
			public boolean matches(Map<String, Object> row) {
				return isEqual(row.get(key), wanted);
			}
		});
		return this;
	}

	public AVQuery<T> whereGreaterThan(String key, Object value) {
		return compareWith(key, value, 1, 1);
	}

	public AVQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
		return compareWith(key, value, 0, 1);
	}

	public AVQuery<T> whereLessThanOrEqualTo(String key, Object value) {
		return compareWith(key, value, -1, 0);
	}

	/** Rows whose field compares to value with a sign between low and high. */
	private AVQuery<T> compareWith(final String key, Object value, final int low, final int high) {
		final Object wanted = norm(AVObject.plain(value));
		addCondition(new Condition() {
			@Override
			public boolean matches(Map<String, Object> row) {
				Object stored = norm(row.get(key));
				if (stored == null || wanted == null || stored.getClass() != wanted.getClass() || !(stored instanceof Comparable)) {
					return false;
				}
				int sign = Integer.signum(compare(stored, wanted));
				return sign >= low && sign <= high;
			}
		});
		return this;
	}

	/** Rows with a geo point in key, nearest first. */
	public AVQuery<T> whereNear(final String key, AVGeoPoint point) {
		nearKey = key;
		nearPoint = point;
		addCondition(new Condition() {
			@Override
			public boolean matches(Map<String, Object> row) {
				return geoPoint(row.get(key)) != null;
			}
		});
		return this;
	}

	public AVQuery<T> whereWithinKilometers(final String key, final AVGeoPoint point, final double maxDistance) {
		whereNear(key, point);
		addCondition(new Condition() {
			@Override
			public boolean matches(Map<String, Object> row) {
				return geoPoint(row.get(key)).distanceInKilometersTo(point) <= maxDistance;
			}
		});
		return this;
	}

	// ---- order, paging, include ----

	public AVQuery<T> orderByDescending(String key) {
		orders.clear();
		orders.add("-" + key);
		return this;
	}

	/** Comma-separated keys, "-key" for descending. */
	public AVQuery<T> order(String keys) {
		orders.clear();
		for (String key : keys.split(",")) {
			orders.add(key.trim());
		}
		return this;
	}

	public AVQuery<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	public AVQuery<T> setLimit(int limit) {
		return limit(limit);
	}

	public AVQuery<T> skip(int skip) {
		this.skip = skip;
		return this;
	}

	public AVQuery<T> include(String key) {
		includes.add(key);
		return this;
	}

	// ---- running ----

	private List<Map<String, Object>> matchingRows() {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : LocalStore.rows(className)) {
			if (matches(row)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private Comparator<Map<String, Object>> comparator() {
		Comparator<Map<String, Object>> result = null;
		for (String order : orders) {
			final boolean descending = order.startsWith("-");
			final String key = descending ? order.substring(1) : order;
			Comparator<Map<String, Object>> byKey = new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					int c = AVQuery.compare(norm(a.get(key)), norm(b.get(key)));
					return descending ? -c : c;
				}
			};
			result = result == null ? byKey : result.thenComparing(byKey);
		}
		if (result == null && nearPoint != null) {
			result = new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return Double.compare(geoPoint(a.get(nearKey)).distanceInKilometersTo(nearPoint),
							geoPoint(b.get(nearKey)).distanceInKilometersTo(nearPoint));
				}
			};
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<T> find() throws AVException {
		List<Map<String, Object>> rows = matchingRows();
		Comparator<Map<String, Object>> comparator = comparator();
		if (comparator != null) {
			Collections.sort(rows, comparator);
		}
		int from = Math.min(skip, rows.size());
		int to = Math.min(rows.size(), from + (limit < 0 ? DEFAULT_LIMIT : limit));
		List<T> results = new ArrayList<>();
		for (Map<String, Object> row : rows.subList(from, to)) {
			AVObject object = AVObject.create(className, resultKey != null || clazz == null ? AVObject.class : clazz);
			object.fillFrom(row);
			for (String include : includes) {
				object.include(include);
			}
			if (resultKey == null) {
				results.add((T) object);
			} else if (object.get(resultKey) instanceof AVObject) {
				object.include(resultKey);
				results.add(((AVObject) object.get(resultKey)).as(clazz));
			}
		}
		return results;
	}

	public void findInBackground(final FindCallback<T> callback) {
		List<T> found = null;
		AVException error = null;
		try {
			// The query runs over the local store on the calling thread before this method
			// returns, and only the callback is posted; the LeanCloud SDK runs the query on a
			// background thread.
			found = find();
		} catch (AVException e) {
			error = e;
		}
		final List<T> list = found;
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(list, e);
			}
		});
	}

	public T getFirst() throws AVException {
		limit(1);
		List<T> found = find();
		return found.isEmpty() ? null : found.get(0);
	}

	public T get(String objectId) throws AVException {
		whereEqualTo("objectId", objectId);
		List<T> found = find();
		if (found.isEmpty()) {
			throw new AVException(AVException.OBJECT_NOT_FOUND, "Could not find object " + className + " " + objectId);
		}
		return found.get(0);
	}

	public int count() throws AVException {
		return matchingRows().size();
	}

	public void countInBackground(final CountCallback callback) {
		// Counted on the calling thread, and the callback is always given a null error; the
		// LeanCloud SDK counts with a request on a background thread.
		final int count = matchingRows().size();
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done(count, null);
			}
		});
	}

	// ---- comparing stored values ----

	/** A stored value as it compares: pointers by objectId, dates and numbers as doubles. */
	private static Object norm(Object value) {
		if (value instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) value;
			if ("Pointer".equals(map.get("__type"))) {
				return map.get("objectId");
			}
			if ("Date".equals(map.get("__type"))) {
				Object date = AVObject.decode(map);
				return date == null ? null : (double) ((java.util.Date) date).getTime();
			}
		}
		return value instanceof Number ? (Object) ((Number) value).doubleValue() : value;
	}

	/** Equality as the server has it: a list or relation field equals any of its items. */
	private static boolean isEqual(Object stored, Object wanted) {
		Object w = norm(wanted);
		if (Objects.equals(norm(stored), w)) {
			return true;
		}
		if (stored instanceof Map && "Relation".equals(((Map<?, ?>) stored).get("__type"))) {
			stored = ((Map<?, ?>) stored).get("objects");
		}
		if (stored instanceof List) {
			for (Object item : (List<?>) stored) {
				if (Objects.equals(norm(item), w)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Missing values first, then values of one type in their order; values of different types by type name. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a.getClass() == b.getClass() && a instanceof Comparable) {
			return ((Comparable) a).compareTo(b);
		}
		return a.getClass().getName().compareTo(b.getClass().getName());
	}

	private static AVGeoPoint geoPoint(Object stored) {
		Object point = stored instanceof Map ? AVObject.decode(stored) : null;
		return point instanceof AVGeoPoint ? (AVGeoPoint) point : null;
	}
}

// Stand-in for the LeanCloud SDK's AVObject, written from the app's calls: an object of a class kept in the local store (LocalStore).
package com.avos.avoscloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVObject implements Parcelable {

	/** Parcelable.Creator of every AVObject subclass (the entities write CREATOR = AVObjectCreator.instance). */
	public static class AVObjectCreator implements Parcelable.Creator<AVObject> {
		public static final AVObjectCreator instance = new AVObjectCreator();

		@Override
		public AVObject createFromParcel(Parcel in) {
			AVObject object;
			try {
				object = newInstance(Class.forName(in.readString()));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			object.readFrom(in);
			return object;
		}

		@Override
		public AVObject[] newArray(int size) {
			return new AVObject[size];
		}
	}

	/** Parcels of AVObject subclasses that declare no CREATOR of their own (AVUser and its subclasses). */
	public static final Creator<AVObject> CREATOR = AVObjectCreator.instance;

	/** A pending change of one field: maps its stored value to the value to store. */
	interface Op {
		Object apply(Object stored) throws AVException;
	}

	private static final Map<String, Class<? extends AVObject>> SUBCLASSES = new HashMap<>();
	private static final Set<String> SERVER_KEYS = new HashSet<>(Arrays.asList("objectId", "createdAt", "updatedAt"));

	String className;
	/** Field values as Java objects, objectId/createdAt/updatedAt among them. Shared by the typed views of as(). */
	Map<String, Object> data = new HashMap<>();
	/** Changes since the last save or fetch, applied to the stored row on save. */
	Map<String, Op> ops = new LinkedHashMap<>();
	/** Incremented fields: after a save they take the stored result. */
	Set<String> incremented = new HashSet<>();

	public AVObject() {
		className = classNameOf(getClass());
	}

	public AVObject(String className) {
		this.className = className;
	}

	public AVObject(Parcel in) {
		this();
		in.readString();
		readFrom(in);
	}

	static String classNameOf(Class<?> c) {
		AVClassName name = c.getAnnotation(AVClassName.class);
		if (name != null) {
			return name.value();
		}
		return AVUser.class.isAssignableFrom(c) ? AVUser.CLASS_NAME : c.getSimpleName();
	}

	public static void registerSubclass(Class<? extends AVObject> subclass) {
		synchronized (SUBCLASSES) {
			SUBCLASSES.put(classNameOf(subclass), subclass);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T newInstance(Class<?> c) {
		try {
			Constructor<?> constructor = c.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (T) constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + c.getName(), e);
		}
	}

	/**
	 * An empty object of a stored class. want is the Java class asked for: AVObject.class takes the registered
	 * subclass; AVUser.class, or null for a pointer to a _User, takes the user class (AVUser.alwaysUseSubUserClass).
	 */
	static <T extends AVObject> T create(String className, Class<?> want) {
		Class<?> c = want;
		Class<?> userClass = AVUser.subUserClass != null ? AVUser.subUserClass : AVUser.class;
		if (want == AVUser.class || (want == null && AVUser.CLASS_NAME.equals(className))) {
			c = userClass;
		} else if (want == null || want == AVObject.class) {
			synchronized (SUBCLASSES) {
				c = SUBCLASSES.get(className);
			}
			if (c == null) {
				c = AVUser.CLASS_NAME.equals(className) ? userClass : AVObject.class;
			}
		}
		T object = newInstance(c);
		object.className = className;
		return object;
	}

	static AVObject pointer(String className, String objectId) {
		AVObject object = create(className, null);
		object.data.put("objectId", objectId);
		return object;
	}

	/** This object as an instance of c, sharing its fields. */
	@SuppressWarnings("unchecked")
	<T extends AVObject> T as(Class<T> c) {
		if (c.isInstance(this)) {
			return (T) this;
		}
		T view = create(className, c);
		view.data = data;
		view.ops = ops;
		view.incremented = incremented;
		return view;
	}

	public static <T extends AVObject> AVQuery<T> getQuery(Class<T> subclass) {
		return new AVQuery<>(classNameOf(subclass), subclass);
	}

	public static <T extends AVObject> T createWithoutData(Class<T> subclass, String objectId) throws AVException {
		T object = create(classNameOf(subclass), subclass);
		object.data.put("objectId", objectId);
		return object;
	}

	// ---- fields ----

	public String getObjectId() {
		Object id = data.get("objectId");
		return id instanceof String ? (String) id : null;
	}

	public void setObjectId(String objectId) {
		data.put("objectId", objectId);
	}

	public Date getCreatedAt() {
		return typed("createdAt", Date.class);
	}

	public Date getUpdatedAt() {
		return typed("updatedAt", Date.class);
	}

	private <V> V typed(String key, Class<V> type) {
		Object value = data.get(key);
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public Object get(String key) {
		return data.get(key);
	}

	public String getString(String key) {
		return typed(key, String.class);
	}

	public Number getNumber(String key) {
		return typed(key, Number.class);
	}

	public int getInt(String key) {
		Number n = getNumber(key);
		return n == null ? 0 : n.intValue();
	}

	public long getLong(String key) {
		Number n = getNumber(key);
		return n == null ? 0 : n.longValue();
	}

	public double getDouble(String key) {
		Number n = getNumber(key);
		return n == null ? 0 : n.doubleValue();
	}

	public boolean getBoolean(String key) {
		Boolean b = typed(key, Boolean.class);
		return b != null && b;
	}

	public Date getDate(String key) {
		return typed(key, Date.class);
	}

	public AVFile getAVFile(String key) {
		return typed(key, AVFile.class);
	}

	public AVGeoPoint getAVGeoPoint(String key) {
		return typed(key, AVGeoPoint.class);
	}

	@SuppressWarnings("unchecked")
	public <T extends AVObject> T getAVObject(String key) {
		return (T) typed(key, AVObject.class);
	}

	public <T extends AVObject> T getAVObject(String key, Class<T> c) {
		AVObject object = typed(key, AVObject.class);
		if (object == null) {
			return null;
		}
		T view = object.as(c);
		data.put(key, view);
		return view;
	}

	public <T extends AVUser> T getAVUser(String key) {
		@SuppressWarnings("unchecked")
		Class<T> c = (Class<T>) AVUser.class;
		return getAVUser(key, c);
	}

	public <T extends AVUser> T getAVUser(String key, Class<T> c) {
		return getAVObject(key, c);
	}

	/** Raw, as the app both assigns it to typed relations and casts it to them. */
	@SuppressWarnings("rawtypes")
	public AVRelation getRelation(String key) {
		return new AVRelation<>(this, key);
	}

	public void put(String key, final Object value) {
		data.put(key, value);
		incremented.remove(key);
		ops.put(key, new Op() {
			@Override
			public Object apply(Object stored) throws AVException {
				return encode(value, true);
			}
		});
	}

	public void increment(String key) {
		increment(key, 1);
	}

	public void increment(String key, final Number amount) {
		data.put(key, sum(data.get(key), amount));
		incremented.add(key);
		final Op previous = ops.get(key);
		ops.put(key, new Op() {
			@Override
			public Object apply(Object stored) throws AVException {
				return sum(previous == null ? stored : previous.apply(stored), amount);
			}
		});
	}

	private static Number sum(Object a, Number b) {
		Number x = a instanceof Number ? (Number) a : 0;
		if (isWhole(x) && isWhole(b)) {
			long s = x.longValue() + b.longValue();
			return s == (int) s ? (Number) (int) s : (Number) s;
		}
		return x.doubleValue() + b.doubleValue();
	}

	private static boolean isWhole(Number n) {
		return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
	}

	public void addAll(String key, Collection<?> values) {
		List<Object> list = new ArrayList<>();
		Object old = data.get(key);
		if (old instanceof Collection) {
			list.addAll((Collection<?>) old);
		}
		list.addAll(values);
		data.put(key, list);
		final List<Object> added = new ArrayList<>(values);
		final Op previous = ops.get(key);
		ops.put(key, new Op() {
			@Override
			public Object apply(Object stored) throws AVException {
				Object base = previous == null ? stored : previous.apply(stored);
				List<Object> out = new ArrayList<>();
				if (base instanceof List) {
					out.addAll((List<?>) base);
				}
				for (Object value : added) {
					out.add(encode(value, true));
				}
				return out;
			}
		});
	}

	/** AVRelation.add: the relation field gains the target (saved first if new) when this object is saved. */
	void addToRelation(String key, final AVObject target) {
		data.put(key, relationJson(data.get(key), target.className, target.getObjectId()));
		final Op previous = ops.get(key);
		ops.put(key, new Op() {
			@Override
			public Object apply(Object stored) throws AVException {
				Map<?, ?> p = (Map<?, ?>) encode(target, true);
				return relationJson(previous == null ? stored : previous.apply(stored), target.className, (String) p.get("objectId"));
			}
		});
	}

	private static Map<String, Object> relationJson(Object base, String targetClass, String objectId) {
		List<Object> ids = new ArrayList<>();
		if (base instanceof Map && ((Map<?, ?>) base).get("objects") instanceof List) {
			ids.addAll((List<?>) ((Map<?, ?>) base).get("objects"));
		}
		if (objectId != null && !ids.contains(objectId)) {
			ids.add(objectId);
		}
		Map<String, Object> relation = typedJson("Relation");
		relation.put("className", targetClass);
		relation.put("objects", ids);
		return relation;
	}

	/** The condition of the save in progress, if it has one. */
	private AVSaveOption saveOption;

	/** Kept for the app's call; a save always takes back the stored result of incremented fields. */
	public void setFetchWhenSave(boolean fetchWhenSave) {
	}

	// ---- store ----

	public void save() throws AVException {
		synchronized (LocalStore.class) {
			String id = getObjectId();
			Map<String, Object> old = LocalStore.row(className, id);
			if (id != null && old == null) {
				throw new AVException(AVException.OBJECT_NOT_FOUND, "Could not find object " + className + " " + id);
			}
			if (saveOption != null && old != null && !saveOption.matchQuery.matches(old)) {
				throw new AVException(305, "No effect on updating/deleting a document.");
			}
			Map<String, Object> row = old == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(old);
			for (Map.Entry<String, Op> op : new ArrayList<>(ops.entrySet())) {
				// objectId, createdAt and updatedAt are the store's to set.
				if (!SERVER_KEYS.contains(op.getKey())) {
					row.put(op.getKey(), op.getValue().apply(row.get(op.getKey())));
				}
			}
			Date now = new Date();
			if (old == null) {
				id = LocalStore.newId();
				row.put("objectId", id);
				row.put("createdAt", plain(now));
			}
			row.put("updatedAt", plain(now));
			LocalStore.putRow(className, row);
			if (old == null) {
				CloudMessageFunctions.afterCreate(className, row);
			}
			ops.clear();
			data.put("objectId", id);
			data.put("createdAt", decode(row.get("createdAt")));
			data.put("updatedAt", now);
			for (String key : incremented) {
				data.put(key, decode(row.get(key)));
			}
			incremented.clear();
		}
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	public void saveInBackground(final SaveCallback callback) {
		AVException error = null;
		try {
			// The save runs on the calling thread and is finished before this method returns; only
			// the callback is posted. The LeanCloud SDK runs the save on a background thread.
			save();
		} catch (AVException e) {
			error = e;
		}
		if (callback != null) {
			final AVException e = error;
			LocalStore.post(new Runnable() {
				@Override
				public void run() {
					callback.done(e);
				}
			});
		}
	}

	/** A save that only takes place while the stored object matches the option's query; else it fails with 305. */
	public void saveInBackground(AVSaveOption option, SaveCallback callback) {
		saveOption = option;
		try {
			saveInBackground(callback);
		} finally {
			saveOption = null;
		}
	}

	public void deleteInBackground() {
		// The row is removed at once on the calling thread, and nothing reports a failure; the
		// LeanCloud SDK sends the delete as a request on a background thread.
		LocalStore.removeRow(className, getObjectId());
	}

	public void refresh() throws AVException {
		refresh(null);
	}

	/** Fetches the stored fields again, and the objects of the comma-separated pointer fields in includeKeys. */
	public void refresh(String includeKeys) throws AVException {
		Map<String, Object> row = LocalStore.row(className, getObjectId());
		if (row == null) {
			throw new AVException(AVException.OBJECT_NOT_FOUND, "Could not find object " + className + " " + getObjectId());
		}
		fillFrom(row);
		if (includeKeys != null) {
			for (String key : includeKeys.split(",")) {
				include(key.trim());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends AVObject> void refreshInBackground(final RefreshCallback<T> callback) {
		AVException error = null;
		try {
			// The fetch runs on the calling thread before this method returns and only the
			// callback is posted, unlike the LeanCloud SDK, which fetches on a background thread.
			refresh();
		} catch (AVException e) {
			error = e;
		}
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				callback.done((T) AVObject.this, e);
			}
		});
	}

	void fillFrom(Map<String, Object> row) {
		data.clear();
		ops.clear();
		incremented.clear();
		for (Map.Entry<String, Object> field : row.entrySet()) {
			if (!"password".equals(field.getKey())) {
				data.put(field.getKey(), decode(field.getValue()));
			}
		}
	}

	/** Fills the pointed objects of a field (or a list field), following a dotted path. */
	void include(String path) {
		int dot = path.indexOf('.');
		Object value = data.get(dot < 0 ? path : path.substring(0, dot));
		for (Object item : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
			if (item instanceof AVObject) {
				AVObject object = (AVObject) item;
				Map<String, Object> row = LocalStore.row(object.className, object.getObjectId());
				if (row != null) {
					object.fillFrom(row);
					if (dot >= 0) {
						object.include(path.substring(dot + 1));
					}
				}
			}
		}
	}

	// ---- JSON form ----

	static Map<String, Object> typedJson(String type) {
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("__type", type);
		return json;
	}

	/** The stored form of a value; with save, new objects and files it points to are saved first. */
	static Object encode(Object value, boolean save) throws AVException {
		if (value instanceof AVObject) {
			AVObject object = (AVObject) value;
			if (save && object.getObjectId() == null) {
				object.save();
			}
			Map<String, Object> pointer = typedJson("Pointer");
			pointer.put("className", object.className);
			pointer.put("objectId", object.getObjectId());
			return pointer;
		}
		if (value instanceof AVFile) {
			return ((AVFile) value).toJson(save);
		}
		if (value instanceof AVGeoPoint) {
			Map<String, Object> point = typedJson("GeoPoint");
			point.put("latitude", ((AVGeoPoint) value).getLatitude());
			point.put("longitude", ((AVGeoPoint) value).getLongitude());
			return point;
		}
		if (value instanceof Date) {
			Map<String, Object> date = typedJson("Date");
			date.put("iso", LocalStore.formatDate((Date) value));
			return date;
		}
		if (value instanceof Collection) {
			List<Object> list = new ArrayList<>();
			for (Object item : (Collection<?>) value) {
				list.add(encode(item, save));
			}
			return list;
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put(String.valueOf(entry.getKey()), encode(entry.getValue(), save));
			}
			return map;
		}
		return value;
	}

	/** The stored form of a value without saving anything. */
	static Object plain(Object value) {
		try {
			return encode(value, false);
		} catch (AVException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static Object decode(Object json) {
		if (json instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) json;
			Object type = map.get("__type");
			if ("Date".equals(type)) {
				return LocalStore.parseDate((String) map.get("iso"));
			}
			if ("Pointer".equals(type)) {
				return pointer((String) map.get("className"), (String) map.get("objectId"));
			}
			if ("File".equals(type)) {
				return new AVFile((String) map.get("objectId"), (String) map.get("name"), (String) map.get("url"));
			}
			if ("GeoPoint".equals(type)) {
				return new AVGeoPoint(((Number) map.get("latitude")).doubleValue(), ((Number) map.get("longitude")).doubleValue());
			}
			if ("Relation".equals(type)) {
				return map;
			}
			Map<String, Object> out = new HashMap<>();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				out.put(entry.getKey(), decode(entry.getValue()));
			}
			return out;
		}
		if (json instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object item : (List<?>) json) {
				out.add(decode(item));
			}
			return out;
		}
		return json;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> plainData() {
		return (Map<String, Object>) plain(data);
	}

	public JSONObject toJSONObject() {
		return new JSONObject(plainData());
	}

	@Override
	public String toString() {
		return className + JSON.toJSONString(plainData());
	}

	// ---- Parcelable ----

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getClass().getName());
		out.writeString(className);
		out.writeString(JSON.toJSONString(plainData()));
	}

	@SuppressWarnings("unchecked")
	private void readFrom(Parcel in) {
		className = in.readString();
		fillFrom((Map<String, Object>) LocalStore.parse(in.readString()));
	}
}

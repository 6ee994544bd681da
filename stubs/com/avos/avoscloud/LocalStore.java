// Part of the stand-in for the LeanCloud SDK (com.avos.avoscloud), written from the app's calls: the local JSON store that takes the server's place.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One JSON file, {@link #FILE_NAME} in the app's files directory:
 * {"classes": {className: {objectId: row}}, "currentUser": objectId}. A row holds objectId, createdAt,
 * updatedAt and the object's fields in LeanCloud's REST form (dates, pointers, files, geo points and
 * relations as {"__type": ...} maps). Rows are replaced, never changed in place, so a row read once stays
 * as it was.
 */
final class LocalStore {

	static final String FILE_NAME = "avoscloud_store.json";
	static final String TAG = "AVOSCloud";

	private static final SecureRandom RANDOM = new SecureRandom();
	private static File file;
	private static Map<String, Object> root;

	private LocalStore() {
	}

	/** The store of the current files directory; a new directory (a new test) starts from its own file. */
	@SuppressWarnings("unchecked")
	static synchronized Map<String, Object> root() {
		if (AVOSCloud.applicationContext == null) {
			throw new IllegalStateException("AVOSCloud.initialize has not been called");
		}
		File f = new File(AVOSCloud.applicationContext.getFilesDir(), FILE_NAME);
		if (!f.equals(file)) {
			file = f;
			root = null;
			AVUser.current = null;
			if (f.exists()) {
				try {
					root = (Map<String, Object>) parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read " + f, e);
				}
			}
			if (root == null) {
				root = new LinkedHashMap<>();
			}
		}
		return root;
	}

	/** JSON text to maps and lists, numbers as Integer, Long or Double, objects keeping their field order. */
	static Object parse(String text) {
		return JSON.parse(text, (JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask) | Feature.OrderedField.mask);
	}

	static synchronized void flush() {
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(JSON.toJSONString(root).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> table(String className) {
		Map<String, Object> classes = (Map<String, Object>) root().get("classes");
		if (classes == null) {
			classes = new LinkedHashMap<>();
			root.put("classes", classes);
		}
		Map<String, Object> table = (Map<String, Object>) classes.get(className);
		if (table == null) {
			table = new LinkedHashMap<>();
			classes.put(className, table);
		}
		return table;
	}

	@SuppressWarnings("unchecked")
	static synchronized Map<String, Object> row(String className, String objectId) {
		return className == null || objectId == null ? null : (Map<String, Object>) table(className).get(objectId);
	}

	@SuppressWarnings("unchecked")
	static synchronized List<Map<String, Object>> rows(String className) {
		List<Map<String, Object>> rows = new ArrayList<>();
		if (className != null) {
			for (Object row : table(className).values()) {
				rows.add((Map<String, Object>) row);
			}
		}
		return rows;
	}

	static synchronized void putRow(String className, Map<String, Object> row) {
		table(className).put((String) row.get("objectId"), row);
		flush();
	}

	static synchronized void removeRow(String className, String objectId) {
		if (table(className).remove(objectId) != null) {
			flush();
		}
	}

	static synchronized void putRoot(String key, Object value) {
		if (value == null) {
			root().remove(key);
		} else {
			root().put(key, value);
		}
		flush();
	}

	/** A new row id: 24 hex digits, the form of LeanCloud's object ids. */
	static String newId() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
		}
		return sb.toString();
	}

	static String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	private static SimpleDateFormat isoFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	static String formatDate(Date date) {
		return isoFormat().format(date);
	}

	static Date parseDate(String iso) {
		try {
			return iso == null ? null : isoFormat().parse(iso);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Callbacks of the *InBackground calls arrive on the main thread, as with the real SDK. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

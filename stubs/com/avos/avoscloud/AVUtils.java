// Stand-in for the LeanCloud SDK's AVUtils, written from the app's calls: date parsing and copying a cloud function's result into an object.
package com.avos.avoscloud;

import java.util.Date;
import java.util.Map;

public class AVUtils {

	/** An ISO 8601 UTC date as the store writes it ("2016-05-04T03:02:01.000Z"); null if it is not one. */
	public static Date dateFromString(String content) {
		return LocalStore.parseDate(content);
	}

	/** Sets the object's fields from a map in the stored form (dates as ISO strings or {"__type": "Date"} maps). */
	public static void copyPropertiesFromMapToAVObject(Map<String, ?> map, AVObject object) {
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			boolean date = ("createdAt".equals(key) || "updatedAt".equals(key)) && value instanceof String;
			object.data.put(key, date ? dateFromString((String) value) : AVObject.decode(value));
		}
	}
}

/*
 * Converts objects to and from JSON by reflecting on the get and set methods the runtime class
 * itself declares, with inherited ones ignored. A map of strings is the middle step: toMap(Object)
 * feeds toJSON, and the JSON-string path runs through toMap(String) into the map-based toJavaBean.
 */
package com.torbetra.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	public static JSONObject toJSON(Object obj) {
		return new JSONObject(toMap(obj));
	}

	public static Object toJavaBean(Object obj, Map map) {
		Method[] methods = obj.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("set")) {
					String field = method.getName();
					field = field.substring(field.indexOf("set") + 3);
					// setUserName yields the key userName. A missing key passes null, and any
					// failed invoke, such as a parameter type that rejects a String, is swallowed
					// and leaves that property unset.
					field = field.toLowerCase().charAt(0) + field.substring(1);
					method.invoke(obj, map.get(field));
				}
			} catch (Exception e) {
			}
		}
		return obj;
	}

	public static Map toMap(Object obj) {
		Map map = new HashMap();
		Method[] methods = obj.getClass().getDeclaredMethods();
		for (Method method : methods) {
			String field;
			try {
				if (method.getName().startsWith("get")) {
					field = method.getName();
					field = field.substring(field.indexOf("get") + 3);
					field = field.toLowerCase().charAt(0) + field.substring(1);
					Object value = method.invoke(obj);
					// Each value is stored as its toString text and null as an empty string, so
					// the JSON holds strings only.
					map.put(field, value == null ? "" : value.toString());
				}
			} catch (Exception e) {
				// Getters that take parameters, or a method named just "get", fail here and are
				// skipped after printing the trace.
				e.printStackTrace();
			}
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static void toJavaBean(Object obj, String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// Malformed JSON throws here before any setter runs; the text is parsed once more inside
		// toMap(String).
		toJavaBean(obj, toMap(object.toString()));
	}

	@SuppressWarnings("unchecked")
	public static Map toMap(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		Map map = new HashMap();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, object.getString(key));
		}
		return map;
	}

}

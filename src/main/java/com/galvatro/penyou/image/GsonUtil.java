/*
 * Holds one shared Gson instance for parsing replies, and builds the flat string map that each
 * backend call posts.
 */
package com.galvatro.penyou.image;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GsonUtil {

	/**
	 * One instance serves every caller; Gson objects are thread-safe, so sharing it needs no lock.
	 */
	public static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * The form parameters of one backend call: call, version, and each name paired with the value
	 * at its index. Strings go as they are and null as ""; arrays and numbers go as JSON.
	 */
	public static Map<String, String> buildQueryParams(String call, String version, String[] names, Object[] values) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("call", call);
		params.put("version", version);
		// values must be at least as long as names. Example: names {page, tags} with values {2,
		// [a, b]} gives page=2 and tags=["a","b"] next to call and version. A name equal to call
		// or version replaces that entry.
		for (int i = 0; i < names.length; i++) {
			Object value = values[i];
			params.put(names[i], value == null ? "" : value instanceof String ? (String) value : gson.toJson(value));
		}
		return params;
	}
}

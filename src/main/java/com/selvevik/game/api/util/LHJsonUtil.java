/*
 * Serialises a map to a JSON object string with org.json.
 */
package com.selvevik.game.api.util;

import org.json.JSONObject;

import java.util.Map;

public class LHJsonUtil {
	public static String toJsonStr(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}
}

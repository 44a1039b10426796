package com.taltarex.unity.util;

public class ParamValidator {
	/**
	 * True for a missing string: null, "" or "null", which is what JSONObject.optString gives for
	 * a JSON null.
	 */
	public static boolean IsParamInvalid(String param) {
		return param == null || "".equals(param) || "null".equals(param);
	}
}

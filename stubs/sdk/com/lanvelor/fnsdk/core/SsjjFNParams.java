// Stand-in for the FNSDK platform's parameter set, which the game fills for invoke calls and the platform fills with results.
package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsjjFNParams {
    /** Entries in the order they were added; the platform puts non-String results here too. */
    final Map<String, Object> values = new LinkedHashMap<>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public Object getObj(String key) {
        return values.get(key);
    }
}

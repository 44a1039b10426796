// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk), which no registry serves.
package com.welvaren.sdk;

import com.welvaren.xutils.d.g;

/**
 * Builds query strings from request parameters.
 */
public class QueryStrings {
    /** "a=1&b=2": names and values URL-encoded, in the order they were added. */
    public static String build(g params) {
        return params.query();
    }
}

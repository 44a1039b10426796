// Stand-in: part of the replacement for the pay SDK's HTTP library (com.welvaren.xutils), which no registry serves.
package com.welvaren.xutils.d;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one request, kept in the order they were added.
 */
public class g {
    private final List<String[]> params = new ArrayList<String[]>();

    public g() {
    }

    /** Adds one parameter. A null value is sent as an empty one. */
    public void b(String name, String value) {
        params.add(new String[] {name, value});
    }

    /**
     * The parameters as a query string, "a=1&b=2", each name and value URL-encoded as UTF-8, in the
     * order they were added. Empty when there are none.
     */
    public String query() {
        StringBuilder query = new StringBuilder();
        try {
            for (String[] param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param[0], "UTF-8")).append('=');
                query.append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}

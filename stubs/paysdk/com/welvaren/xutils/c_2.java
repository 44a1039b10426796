// Stand-in: replacement for the pay SDK's HTTP client (com.welvaren.xutils), which no registry serves.
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.d.RequestCallback;
import com.welvaren.xutils.d.b.d;
import com.welvaren.xutils.d.g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests on a background thread and reports each outcome on the main thread.
 */
public class c_2 {
    public c_2() {
    }

    /**
     * A time setting in milliseconds (callers always pass 100). This client answers every request
     * from the network and keeps no answers to reuse, so the value changes nothing here.
     */
    public void a(long time) {
    }

    /**
     * Sends {@code url?query} (the query is {@link g#query()}; no "?" when there are no parameters)
     * with the given method. An HTTP 200 answer goes to {@code callback.onSuccess(body)}; any other
     * status, or a failure to connect or read, goes to {@code callback.onFailure(error, message)}.
     * Both are called on the main thread.
     */
    public void a(final d method, String url, g params, final RequestCallback callback) {
        String query = params.query();
        final String target = query.length() == 0 ? url : url + "?" + query;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(method, target);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }, "c_2").start();
    }

    private static String send(d method, String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setRequestMethod(method.name());
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}

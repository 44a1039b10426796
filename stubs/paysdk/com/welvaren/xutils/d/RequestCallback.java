// Stand-in: part of the replacement for the pay SDK's HTTP library (com.welvaren.xutils), which no registry serves.
package com.welvaren.xutils.d;

/**
 * Receives the outcome of one request sent by {@link com.welvaren.xutils.c_2}, on the main thread.
 */
public abstract class RequestCallback {
    /** The server answered with HTTP 200; body is the response text. */
    public abstract void onSuccess(String body);

    /** The request failed: no connection, or an HTTP status other than 200. */
    public abstract void onFailure(Throwable error, String message);
}

package com.welvaren.sdk.base.pay2;

import android.content.Context;

/**
 * Sends a request callback's own request: a GET of the API host's path for that callback, with
 * the common parameters.
 */
class PayController {

    private final Context context;

    PayController(Context context) {
        this.context = context;
    }

    void dispatch(PayRequestCallback callback) {
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        CommonParams.append(context, params);
        com.welvaren.xutils.c_2 http = new com.welvaren.xutils.c_2();
        http.a(100L);
        http.a(com.welvaren.xutils.d.b.d.GET,
                com.welvaren.sdk.base.login.ServerUrls.apiUrl + callback.getPath(), params, callback);
    }
}

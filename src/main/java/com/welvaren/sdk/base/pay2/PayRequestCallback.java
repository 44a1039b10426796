package com.welvaren.sdk.base.pay2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pay server callbacks. An answer is JSON {"code":1,"msg":..,"data":{..}}: code 1
 * goes to onData with data, anything else (another code, a body that is not JSON, no answer) to
 * onError with a message. A cancelled callback ignores its answer. Every callback waiting for an
 * answer is listed, so cancelAll reaches them all.
 */
abstract class PayRequestCallback extends com.welvaren.xutils.d.RequestCallback {

    private static final List<PayRequestCallback> pending = new ArrayList<PayRequestCallback>();

    boolean cancelled;

    boolean done;

    PayRequestCallback() {
        synchronized (pending) {
            pending.add(this);
        }
    }

    static void cancelAll() {
        List<PayRequestCallback> callbacks;
        synchronized (pending) {
            callbacks = new ArrayList<PayRequestCallback>(pending);
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).cancel();
        }
    }

    void cancel() {
        cancelled = true;
        finish();
    }

    private void finish() {
        done = true;
        synchronized (pending) {
            pending.remove(this);
        }
    }

    /** Path on the API host of this callback's own request, for PayController. */
    String getPath() {
        return "";
    }

    @Override
    public final void onSuccess(String body) {
        finish();
        if (cancelled) {
            return;
        }
        JSONObject data;
        try {
            JSONObject answer = new JSONObject(body);
            if (answer.optInt("code") != 1) {
                onError(answer.optString("msg"));
                return;
            }
            data = answer.optJSONObject("data");
        } catch (JSONException e) {
            onError("返回数据有误");
            return;
        }
        onData(data == null ? new JSONObject() : data);
    }

    @Override
    public final void onFailure(Throwable error, String message) {
        finish();
        if (!cancelled) {
            onError("网络错误，请稍后再试");
        }
    }

    abstract void onData(JSONObject data);

    abstract void onError(String message);
}

package com.welvaren.sdk.base.pay2;

import org.json.JSONObject;

/**
 * Answer of an SMS order: the order id goes to the pay view's order task, which starts; a failure
 * shows the "order failed" state.
 */
class SmsOrderCallback extends OrderRequestCallback {

    SmsOrderCallback(PayView payView, PayRequest request, String payType) {
        super(payView, request, payType, System.currentTimeMillis());
    }

    @Override
    void onData(JSONObject data) {
        payView.hideLoading();
        if (payView.orderRequest == this) {
            payView.orderRequest = null;
        }
        if (payView.orderTask != null) {
            payView.orderTask.orderId = data.optString("order_id");
            payView.orderTask.start();
        }
    }

    @Override
    void onError(String message) {
        if (payView.orderRequest == this) {
            payView.orderRequest = null;
        }
        payView.showOrderState(request, null, 2);
    }
}

package com.welvaren.sdk.base.pay2;

import org.json.JSONObject;

/**
 * Answer of an order request. The created order's pay URL goes to the owner to pay, with the
 * order's pay type; the time from the request to the answer is logged. A failure shows the
 * failure page whose "返回充值" goes back to the channel.
 */
class OrderRequestCallback extends PayRequestCallback {

    final PayView payView;

    final PayRequest request;

    final String payType;

    final long startTime;

    OrderRequestCallback(PayView payView, PayRequest request, String payType, long startTime) {
        this.payView = payView;
        this.request = request;
        this.payType = payType;
        this.startTime = startTime;
    }

    @Override
    void onData(JSONObject data) {
        payView.hideLoading();
        com.welvaren.sdk.base.stat.StatLogger.logEvent(payView.getContext(), "pay", "s_order_" + payType,
                String.valueOf(System.currentTimeMillis() - startTime));
        if (payView.payListener != null) {
            payView.payListener.openPayUrl(data.optString("pay_url"), data.optString("pay_type"));
        }
    }

    @Override
    void onError(String message) {
        payView.hideLoading();
        payView.showStatusView(StatusView.TYPE_FAILURE, "充值失败", message, "返回充值", new RechargeFailedListener(payView));
    }
}

/*
 * Order callback passing no request, only pay type and start time, to OrderRequestCallback.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Order answer for channel 87.
 */
class WeChatOrderCallback extends OrderRequestCallback {

    WeChatOrderCallback(PayView payView, String payType, long startTime) {
        super(payView, null, payType, startTime);
    }
}

/*
 * Order answer that keeps no request and passes null; OrderRequestCallback does all the handling.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Order answer for channel 520.
 */
class DirectOrderCallback extends OrderRequestCallback {

    DirectOrderCallback(PayView payView, String payType, long startTime) {
        super(payView, null, payType, startTime);
    }
}

/*
 * Order answer that keeps its request; OrderRequestCallback handles both the answer and the
 * failure.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Order answer for channel 70.
 */
class H5OrderCallback extends OrderRequestCallback {

    H5OrderCallback(PayView payView, PayRequest request, String payType, long startTime) {
        super(payView, request, payType, startTime);
    }
}

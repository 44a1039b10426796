/*
 * Order callback that hands the request, pay type and start time unchanged to
 * OrderRequestCallback.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Order answer for channel 101.
 */
class QQOrderCallback extends OrderRequestCallback {

    QQOrderCallback(PayView payView, PayRequest request, String payType, long startTime) {
        super(payView, request, payType, startTime);
    }
}

package com.welvaren.sdk.base.pay2;

/**
 * Order answer for channel 81 and 86.
 */
class PluginOrderCallback extends OrderRequestCallback {

    PluginOrderCallback(PayView payView, String payType, long startTime) {
        super(payView, null, payType, startTime);
    }
}

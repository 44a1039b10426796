package com.welvaren.sdk.base.pay2;

/**
 * Pay state from the pay SDKs, handed to the current page.
 */
class PayStateHandler implements com.welvaren.sdk.base.util.PayStateListener {

    private final PayView payView;

    PayStateHandler(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onPayState(String code, String message) {
        payView.updateCurrentPage(code, message);
    }
}

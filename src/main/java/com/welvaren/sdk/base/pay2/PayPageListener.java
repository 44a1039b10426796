package com.welvaren.sdk.base.pay2;

/**
 * Takes a page's submit to the pay view's limit check.
 */
class PayPageListener implements PageListener {

    private final PayView payView;

    PayPageListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onSubmit(PayPage page, PayRequest request) {
        payView.requestPayment(page, request);
    }
}

package com.welvaren.sdk.base.pay2;

/**
 * Answer of the amount limit check: an allowed payment goes on to the pay view's submit, a refused
 * one shows the reason.
 */
class PayLimitCallback implements com.welvaren.sdk.base.login.PayLimitChecker.Callback {

    private final PayView payView;
    private final PayPage page;
    private final PayRequest request;

    PayLimitCallback(PayView payView, PayPage page, PayRequest request) {
        this.payView = payView;
        this.page = page;
        this.request = request;
    }

    @Override
    public void onChecked(boolean allowed, String message) {
        if (allowed) {
            payView.onSubmit(page, request);
        } else {
            com.welvaren.sdk.base.util.UiUtils.showToast(payView.getContext(), message);
        }
    }
}

package com.welvaren.sdk.base.pay2;

/**
 * "使用其他充值方式" under the pay tip: ends this pay flow, so the owner offers the other methods.
 */
class OtherPayMethodsListener implements StatusActionListener {

    private final PayView payView;

    OtherPayMethodsListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onAction() {
        payView.onPayCancelled();
    }
}

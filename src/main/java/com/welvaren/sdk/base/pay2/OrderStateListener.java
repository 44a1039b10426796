package com.welvaren.sdk.base.pay2;

/**
 * "返回充值" after an SMS order state: back to the channel.
 */
class OrderStateListener implements StatusActionListener {

    private final PayView payView;

    OrderStateListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onAction() {
        payView.resumeLastPage();
    }
}

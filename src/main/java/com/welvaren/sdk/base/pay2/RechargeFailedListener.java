package com.welvaren.sdk.base.pay2;

/**
 * "返回充值" after a failed order: back to the channel.
 */
class RechargeFailedListener implements StatusActionListener {

    private final PayView payView;

    RechargeFailedListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onAction() {
        payView.resumeLastPage();
    }
}

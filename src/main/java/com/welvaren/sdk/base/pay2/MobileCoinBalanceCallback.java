/*
 * Routes a balance answer to the pay view's mobile coin page under the same 游币余额 label as the game
 * coin page.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Balance answer for the channel 96 page.
 */
class MobileCoinBalanceCallback extends BalanceCallback {

    MobileCoinBalanceCallback(PayView payView) {
        super(payView);
    }

    @Override
    CoinPayPage getPage() {
        return payView.mobileCoinPage;
    }

    @Override
    String getLabel() {
        return "游币余额";
    }
}

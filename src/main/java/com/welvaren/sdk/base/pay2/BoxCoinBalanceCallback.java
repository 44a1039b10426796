/*
 * Routes a balance answer to the pay view's box coin page under the label 游戏盒游币余额; BalanceCallback
 * does the showing.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Balance answer for the channel 110 page.
 */
class BoxCoinBalanceCallback extends BalanceCallback {

    BoxCoinBalanceCallback(PayView payView) {
        super(payView);
    }

    @Override
    CoinPayPage getPage() {
        return payView.boxCoinPage;
    }

    @Override
    String getLabel() {
        return "游戏盒游币余额";
    }
}

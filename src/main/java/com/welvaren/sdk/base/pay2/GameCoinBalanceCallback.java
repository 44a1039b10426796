/*
 * Routes a balance answer to the pay view's game coin page under the label 游币余额; BalanceCallback
 * does the showing.
 */
package com.welvaren.sdk.base.pay2;

/**
 * Balance answer for the channel 65 page.
 */
class GameCoinBalanceCallback extends BalanceCallback {

    GameCoinBalanceCallback(PayView payView) {
        super(payView);
    }

    @Override
    CoinPayPage getPage() {
        return payView.gameCoinPage;
    }

    @Override
    String getLabel() {
        return "游币余额";
    }
}

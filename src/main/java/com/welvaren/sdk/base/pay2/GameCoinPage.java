/*
 * Coin page whose refresh action asks the pay view to send the game coin balance request again.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;

/**
 * Channel 65 page (游币).
 */
class GameCoinPage extends CoinPayPage {

    GameCoinPage(PayView payView, Context context) {
        super(payView, context);
    }

    @Override
    void refresh() {
        payView.refreshGameCoinBalance();
    }
}

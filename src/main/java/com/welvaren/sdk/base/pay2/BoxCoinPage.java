/*
 * Coin page whose refresh action asks the pay view to load the box coin balance again.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;

/**
 * Channel 110 page (游戏盒游币).
 */
class BoxCoinPage extends CoinPayPage {

    BoxCoinPage(PayView payView, Context context) {
        super(payView, context);
    }

    @Override
    void refresh() {
        payView.refreshBoxBalance();
    }
}

/*
 * Coin page whose refresh action asks the pay view to reload the mobile coin balance.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;

/**
 * Channel 96 page (手游币).
 */
class MobileCoinPage extends CoinPayPage {

    MobileCoinPage(PayView payView, Context context) {
        super(payView, context);
    }

    @Override
    void refresh() {
        payView.refreshMobileCoinBalance();
    }
}

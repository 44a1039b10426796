/*
 * Listener for the update prompt's other pay methods choice; the pay view's showOtherPayMethods
 * handles the change.
 */
package com.welvaren.sdk.base.pay2;

import android.view.View;

/**
 * "其他充值方式" of the update prompt.
 */
class OtherPayListener implements View.OnClickListener {

    private final PayView payView;

    OtherPayListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        payView.showOtherPayMethods();
    }
}

package com.welvaren.sdk.base.pay2;

import java.util.ArrayList;

/**
 * Shows the next item in the bar every rotationDelay ms, from the first again after the last,
 * until stopped.
 */
class PayItemRotation implements Runnable {

    private final PayView payView;
    private final ArrayList items;
    private int index;

    boolean stopped;

    PayItemRotation(PayView payView, ArrayList items) {
        this.payView = payView;
        this.items = items;
        index = 0;
        stopped = false;
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        index = (index + 1) % items.size();
        payView.showSelectedItem((PayItem) items.get(index));
        payView.selectedPayItemView.getView().postDelayed(this, payView.rotationDelay);
    }
}

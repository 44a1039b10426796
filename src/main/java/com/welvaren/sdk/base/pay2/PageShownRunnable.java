package com.welvaren.sdk.base.pay2;

/**
 * Runs just after a channel is shown: the page becomes active and takes submits.
 */
class PageShownRunnable implements Runnable {

    private final PayView payView;

    PageShownRunnable(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        payView.setCurrentPageEnabled(true);
    }
}

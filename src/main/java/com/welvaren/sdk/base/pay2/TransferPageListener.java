package com.welvaren.sdk.base.pay2;

/**
 * Takes the channel 104 form to the pay view's submit.
 */
class TransferPageListener implements TransferListener {

    private final PayView payView;

    TransferPageListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onSubmit(TransferInfo info) {
        payView.submitPayment(info);
    }
}

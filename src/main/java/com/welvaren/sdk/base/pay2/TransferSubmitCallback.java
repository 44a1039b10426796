package com.welvaren.sdk.base.pay2;

import org.json.JSONObject;

/**
 * Answer of the channel 104 submit: on success the page shows its "submitted" note in place of
 * the form; on failure the form stays and the reason is shown in a toast.
 */
class TransferSubmitCallback extends PayRequestCallback {

    private final PayView payView;

    TransferSubmitCallback(PayView payView) {
        this.payView = payView;
    }

    @Override
    void onData(JSONObject data) {
        done();
        payView.showTransferPage(payView.payChannel, payView.payConfig, payView.modeHide);
    }

    @Override
    void onError(String message) {
        done();
        com.welvaren.sdk.base.util.UiUtils.showToast(payView.getContext(), "提交失败：" + message);
    }

    private void done() {
        payView.hideLoading();
        if (payView.submitRequest == this) {
            payView.submitRequest = null;
        }
    }
}

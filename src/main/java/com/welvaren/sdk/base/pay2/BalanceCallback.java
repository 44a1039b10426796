package com.welvaren.sdk.base.pay2;

import org.json.JSONObject;

/**
 * Answer of a coin balance request: the page shows the balance, or "获取失败" (0 to pay with) on
 * failure, and its submit button is enabled again.
 */
abstract class BalanceCallback extends PayRequestCallback {

    final PayView payView;

    BalanceCallback(PayView payView) {
        this.payView = payView;
    }

    /** The page the balance is for */
    abstract CoinPayPage getPage();

    abstract String getLabel();

    @Override
    void onData(JSONObject data) {
        show(String.valueOf(data.optInt("balance")));
    }

    @Override
    void onError(String message) {
        show("获取失败");
    }

    private void show(String balance) {
        if (payView.balanceRequest == this) {
            payView.balanceRequest = null;
        }
        CoinPayPage page = getPage();
        page.showBalance(getLabel(), balance);
        page.submitButton.setText("立即充值");
        page.submitButton.setEnabled(true);
    }
}

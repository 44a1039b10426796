package com.welvaren.sdk.base.pay2;

/**
 * Answer of the Alipay plugin check. A pass is remembered for the process and the channel is shown
 * again, now past the check; a failure runs the check step again, which shows the prompt of the
 * cached update info.
 */
class SecurityCheckCallback {

    private final PayView payView;

    SecurityCheckCallback(PayView payView) {
        this.payView = payView;
    }

    void onChecked(boolean passed) {
        if (passed) {
            PayContent.securityChecked = true;
            payView.resumeLastPage();
        } else {
            payView.checkSecurityPlugin();
        }
    }
}

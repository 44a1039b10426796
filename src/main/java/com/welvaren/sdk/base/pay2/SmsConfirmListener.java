/*
 * Click handler built with the pay view, context, pay type and request; a click logs an event
 * whose name is built from the pay type and then passes that same request to the pay view's order
 * step.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "立即充值" of the SMS confirm dialog: logged, then the SMS order is made.
 */
class SmsConfirmListener implements DialogInterface.OnClickListener {

    private final PayView payView;
    private final Context context;
    private final String payType;
    private final PayRequest request;

    SmsConfirmListener(PayView payView, Context context, String payType, PayRequest request) {
        this.payView = payView;
        this.context = context;
        this.payType = payType;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With pay type "12" the event name is "s_12_cf_ok"; it is logged before payWithOrder
        // runs.
        com.welvaren.sdk.base.stat.StatLogger.logEvent(context, "pay", "s_" + payType + "_cf_ok", "");
        payView.payWithOrder(request);
    }
}

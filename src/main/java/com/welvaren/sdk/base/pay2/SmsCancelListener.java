package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "取消" of the SMS confirm dialog: the dialog closes and the cancel is logged.
 */
class SmsCancelListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String payType;

    SmsCancelListener(PayView payView, Context context, String payType) {
        this.context = context;
        this.payType = payType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.welvaren.sdk.base.stat.StatLogger.logEvent(context, "pay", "s_" + payType + "_cf_cancel", "");
    }
}

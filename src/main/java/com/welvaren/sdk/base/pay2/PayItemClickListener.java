package com.welvaren.sdk.base.pay2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click on the item bar: the bar shows one line, so the item's whole text opens in a dialog.
 */
class PayItemClickListener implements View.OnClickListener {

    private final PayView payView;

    PayItemClickListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        PayItem item = (PayItem) v.getTag();
        if (item != null) {
            String text = com.welvaren.sdk.base.util.StringUtils.isNotEmpty(item.title) ? item.title : item.defaultTitle;
            AlertDialog.Builder builder = com.welvaren.sdk.base.util.UiUtils.dialogBuilder(payView.getContext());
            builder.setMessage(text);
            builder.setPositiveButton("确定", null);
            PayPopup.show(builder.create());
        }
    }
}

/*
 * Opens the dialer filled in with the number HotlineBar.getPhone takes from the hotline text, so
 * the user still places the call.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click on the hotline: opens the dialer with the hotline number.
 */
class HotlineClickListener implements View.OnClickListener {

    private final PayView payView;

    HotlineClickListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + payView.serviceHotlineView.getPhone()));
        // The pay view's context may not be an Activity, and starting an activity from any other
        // context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        payView.getContext().startActivity(intent);
    }
}

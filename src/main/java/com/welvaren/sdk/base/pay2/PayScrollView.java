package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scrolling content area of the pay view. While redirectTouch is set, touches are not taken for
 * scrolling but left to the target page (channel 104), whose form handles them itself.
 */
class PayScrollView extends ScrollView {

    /** Whether touches are left to touchTarget */
    boolean redirectTouch;

    /** Page that receives the touches while redirectTouch is set */
    TransferPayPage touchTarget;

    PayScrollView(PayView payView, Context context) {
        super(context);
        redirectTouch = false;
        touchTarget = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (redirectTouch && touchTarget != null) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}

package com.welvaren.sdk.base.pay2;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits for the carrier to bill an SMS order: it ticks once a second and after 10 ticks shows the
 * "order submitted" state, which tells the player what to check if the payment does not arrive.
 * A stopped or cancelled task does nothing more, and only the pay view's current task shows.
 */
class SmsOrderTask implements Runnable {

    static final long TICK_MS = 1000L;

    static final int TICKS = 10;

    private final PayView payView;

    private final Handler handler;

    final PayRequest request;

    String orderId;

    int tickCount;

    boolean stopped;

    private boolean cancelled;

    SmsOrderTask(PayView payView, PayRequest request) {
        this.payView = payView;
        this.request = request;
        handler = new Handler(Looper.getMainLooper());
        tickCount = 0;
    }

    void start() {
        handler.postDelayed(this, TICK_MS);
    }

    boolean isCancelled() {
        return cancelled;
    }

    void cancel(boolean interrupt) {
        cancelled = true;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (stopped || cancelled) {
            return;
        }
        tickCount++;
        if (tickCount <= TICKS) {
            handler.postDelayed(this, TICK_MS);
        } else {
            stopped = true;
            if (payView.orderTask == this) {
                payView.showOrderState(request, orderId, 1);
            }
        }
    }
}

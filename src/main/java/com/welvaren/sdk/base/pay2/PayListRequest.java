package com.welvaren.sdk.base.pay2;

/**
 * A pay list load; done once answered or cancelled.
 */
abstract class PayListRequest extends PayRequestCallback {

    boolean isDone() {
        return done;
    }
}

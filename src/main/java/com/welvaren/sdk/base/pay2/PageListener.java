package com.welvaren.sdk.base.pay2;

/**
 * Receives what a pay page submits.
 */
interface PageListener {

    void onSubmit(PayPage page, PayRequest request);
}

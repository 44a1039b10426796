package com.welvaren.sdk.base.pay2;

/**
 * Receives the transfer form of the channel 104 page.
 */
interface TransferListener {

    void onSubmit(TransferInfo info);
}

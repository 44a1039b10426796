package com.welvaren.sdk.base.pay2;

/**
 * What the channel 104 form submits.
 */
class TransferInfo {
    String payer;
    String contact;
    String payMoney;
    String payBank;
    String payTime;
}

package com.welvaren.sdk.base.pay2;

/**
 * A notice line for the item bar. Its pay type ties it to a channel; a type of channel "0" or none
 * applies to every channel.
 */
class PayItem {
    String payType;
    String title;
    String defaultTitle;
}

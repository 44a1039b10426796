package com.welvaren.sdk.base.pay2;

/**
 * An entry of a channel's items.
 */
class PayChannelItem {
    String servicePhone;
}

package com.welvaren.sdk.base.pay2;

/**
 * Process-wide pay flags.
 */
class PayContent {

    /** The Alipay plugin security check passed in this process */
    static boolean securityChecked = false;

    /** Whether pages may load the full pay list; set by the owner */
    static boolean fullListEnabled = false;

    static boolean isFullListEnabled() {
        return fullListEnabled;
    }
}

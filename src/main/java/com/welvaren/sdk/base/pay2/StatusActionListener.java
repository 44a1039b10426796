package com.welvaren.sdk.base.pay2;

/**
 * The action of a status page's button.
 */
interface StatusActionListener {

    void onAction();
}

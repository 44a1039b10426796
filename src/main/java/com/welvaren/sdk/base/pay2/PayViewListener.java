package com.welvaren.sdk.base.pay2;

import java.util.List;

/**
 * Callbacks from the pay view to its owner.
 */
interface PayViewListener {

    void showToast(String message, int duration);

    void showLoading(String message);

    /** Opens a pay page (browser flow or an order's pay URL) for the given raw pay type */
    void openPayUrl(String url, String payType);

    void hideLoading();

    /** Pay list state 3: the owner refreshes the list itself */
    void onRefresh();

    /** The hotline text in compact mode */
    void showHotline(String text);

    /** The pay list entries for the current level, or null when no list is known */
    void onPayListReady(List list, boolean force);

    void onCancel();

    void onRefreshStart();
}

package com.welvaren.sdk.base.pay2;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs the pay pages open over a page. They belong to that page, so a page change dismisses
 * them all.
 */
class PayPopup {

    private static final List<Dialog> shown = new ArrayList<Dialog>();

    static void show(Dialog dialog) {
        shown.add(dialog);
        dialog.show();
    }

    static void dismissAll() {
        for (int i = 0; i < shown.size(); i++) {
            shown.get(i).dismiss();
        }
        shown.clear();
    }
}

// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.util), which no registry serves.
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {
    /** Shows or hides the soft keyboard for the given input view. */
    public static void setVisible(Context context, View view, boolean visible) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

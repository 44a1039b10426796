// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.util), which no registry serves.
package com.welvaren.sdk.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class UiUtils {
    /** Shows a short toast. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A builder for the SDK's dialogs. */
    public static AlertDialog.Builder dialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}

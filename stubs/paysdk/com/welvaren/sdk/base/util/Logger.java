// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.util), which no registry serves.
package com.welvaren.sdk.base.util;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}

// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk), which no registry serves.
package com.welvaren.sdk;

import android.util.Log;

/**
 * The SDK's log.
 */
public class SdkLog {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}

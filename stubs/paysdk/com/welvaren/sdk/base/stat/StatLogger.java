// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.stat), which no registry serves.
package com.welvaren.sdk.base.stat;

import android.content.Context;
import android.util.Log;

/**
 * Records usage events. This replacement writes them to the log.
 */
public class StatLogger {
    public static void logEvent(Context context, String category, String event, String value) {
        Log.i("StatLogger", category + " " + event + " " + value);
    }
}

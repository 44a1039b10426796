// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

import android.content.Context;

/**
 * The pay plugin used by channels 81 and 86.
 */
public class PayPlugin {
    /**
     * Whether the plugin can pay now; {@code prompt} asks for a message when it cannot. The
     * plugin is part of this replacement, with nothing to load, so it is always ready.
     */
    public static boolean checkReady(Context context, boolean prompt) {
        return true;
    }
}

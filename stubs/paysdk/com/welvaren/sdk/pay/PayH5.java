// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat pay through a web page.
 */
public class PayH5 {
    /** True when the package manager knows WeChat ("com.tencent.mm"). */
    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Frees what a payment held; this replacement holds nothing between payments. */
    public static void release() {
    }
}

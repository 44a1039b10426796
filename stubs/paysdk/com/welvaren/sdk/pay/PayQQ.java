// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * QQ pay.
 */
public class PayQQ {
    /** True when the package manager knows QQ ("com.tencent.mobileqq"). */
    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Frees what a payment held; this replacement holds nothing between payments. */
    public static void release() {
    }
}

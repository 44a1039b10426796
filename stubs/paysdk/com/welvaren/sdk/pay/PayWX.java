// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat app pay. The pay view reaches these checks by reflection.
 */
public class PayWX {
    /** True when the package manager knows WeChat ("com.tencent.mm"). */
    public static boolean hasInstallWX(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the installed WeChat can pay; this replacement knows no version limit, so any installed WeChat can. */
    public static boolean isSupportWXPay(Context context) {
        return hasInstallWX(context);
    }

    /** True when this app declares the activity WeChat returns pay results to: {@code <package>.wxapi.WXPayEntryActivity}. */
    public static boolean hasWXPayCallbackActivity(Context context) {
        try {
            context.getPackageManager().getActivityInfo(
                    new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

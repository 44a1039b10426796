package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks that the Alipay plugin can pay safely: the plugin must be ready and the Alipay app
 * installed. A failed check leaves update info with the prompt's texts until reset. The answer
 * comes later on the main thread.
 */
class AlipayUpdateChecker {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static final AlipayUpdateChecker instance = new AlipayUpdateChecker();

    private UpdateInfo updateInfo;

    static AlipayUpdateChecker getInstance() {
        return instance;
    }

    UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    void reset() {
        updateInfo = null;
    }

    void check(final Context context, final SecurityCheckCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean passed = com.welvaren.sdk.pay.PayPlugin.checkReady(context, false) && isAlipayInstalled(context);
                if (!passed) {
                    updateInfo = new UpdateInfo(true,
                            "当前的支付宝插件无法安全使用，请更新游戏，或使用其他方式充值。",
                            "请确认已安装最新版支付宝。");
                }
                callback.onChecked(passed);
            }
        });
    }

    private static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

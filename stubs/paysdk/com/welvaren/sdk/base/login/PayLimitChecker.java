// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.login), which no registry serves.
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks whether an amount may be paid.
 */
public class PayLimitChecker {
    private static final PayLimitChecker INSTANCE = new PayLimitChecker();

    /** Receives the answer of {@link #check}. */
    public interface Callback {
        void onChecked(boolean allowed, String message);
    }

    public static PayLimitChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Allows any amount above 0; 0 or less is refused with "充值金额有误" (wrong amount). The answer
     * comes later on the main thread.
     */
    public void check(Context context, int money, final Callback callback) {
        final boolean allowed = money > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onChecked(allowed, allowed ? "" : "充值金额有误");
            }
        });
    }
}

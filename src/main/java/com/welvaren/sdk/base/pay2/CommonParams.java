package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.provider.Settings;

/**
 * Parameters every pay request carries: the app's package and the device id.
 */
class CommonParams {

    static void append(Context context, com.welvaren.xutils.d.g params) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        params.b("package", context.getPackageName());
        params.b("device_id", deviceId == null ? "" : deviceId);
    }
}

// Stand-in for the FNSDK platform's information getters: the platform id and tag come from the game's FNConfig4399jm.
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lanvelor.fnsdk.platform.FNConfig4399jm;

/**
 * The platform (4399jm) is the only one configured, so it is also the raw platform and the
 * channel: the ids are its platform id, the tags and the SY channel its platform tag.
 */
public class FNInfo {
    public static String getFNPid() {
        return FNConfig4399jm.fn_platformId;
    }

    public static String getFNPTag() {
        return FNConfig4399jm.fn_platformTag;
    }

    public static String getRawFNPid() {
        return FNConfig4399jm.fn_platformId;
    }

    public static String getRawFNPTag() {
        return FNConfig4399jm.fn_platformTag;
    }

    public static String getSYChannel() {
        return FNConfig4399jm.fn_platformTag;
    }

    public static String getFNChannel() {
        return FNConfig4399jm.fn_platformId;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return "android";
    }
}

/*
 * Collects device and telephony values into one object in a single call. GetDeviceInfo reads the
 * Build constants, then the TelephonyManager values it reads outside the inner try, then, in that
 * try, those the phone permission guards, and lastly derives networkClass from networkType through
 * GetNetworkClass. A failure outside the inner try discards the whole object.
 */
package com.taltarex.unity.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Snapshot of Build and telephony values. Instances are created only by GetDeviceInfo.
 */
public class DeviceInfo {
    public String device;
    public String display;
    public String manufacturer;
    public String model;
    public String product;
    public String sdkVersion;
    /**
     * The API level as a number, while sdkVersion holds the release name string.
     */
    public int sdk;
    public String deviceId;
    public String deviceSoftwareVersion;
    public String lineNumber;
    public int networkType;
    /**
     * Derived from networkType, never read from the system.
     */
    public String networkClass;
    public String networkOperator;
    public String networkOperatorName;
    public String simOperator;
    public String simOperatorName;
    public int phoneType;

    private DeviceInfo() {
    }

    /**
     * Returns null on failure. Values the phone permission guards stay null (networkType 0,
     * unknown) when the permission is missing or the system withholds them.
     */
    public static DeviceInfo GetDeviceInfo(Context context) {
        // Any Throwable below makes the result null, never a partly filled object.
        try {
            DeviceInfo res = new DeviceInfo();
            res.device = Build.DEVICE;
            res.display = Build.DISPLAY;
            res.manufacturer = Build.MANUFACTURER;
            res.model = Build.MODEL;
            res.product = Build.PRODUCT;
            res.sdkVersion = Build.VERSION.RELEASE;
            res.sdk = Build.VERSION.SDK_INT;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            res.networkOperator = tm.getNetworkOperator();
            res.networkOperatorName = tm.getNetworkOperatorName();
            res.simOperator = tm.getSimOperator();
            res.simOperatorName = tm.getSimOperatorName();
            res.phoneType = tm.getPhoneType();
            // Fields fill in order until a SecurityException: if getDeviceId throws, networkType
            // keeps its value while deviceId, deviceSoftwareVersion and lineNumber stay null.
            try {
                res.networkType = tm.getNetworkType();
                res.deviceId = tm.getDeviceId();
                res.deviceSoftwareVersion = tm.getDeviceSoftwareVersion();
                res.lineNumber = tm.getLine1Number();
            } catch (SecurityException e) {
            }
            // Runs after the inner catch, so networkClass is set even without the permission:
            // networkType left at 0 gives "unknown".
            res.networkClass = GetNetworkClass(res.networkType);
            return res;
        } catch (Throwable t) {
            return null;
        }
    }

    // "2G", "3G", "4G", "5G", or "unknown" for any other type.
    private static String GetNetworkClass(int networkType) {
        // Groups radio types by generation; for example NETWORK_TYPE_HSPAP gives "3G", and IWLAN
        // is counted with LTE as "4G".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }
}

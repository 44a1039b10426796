/*
 * Relays results from an SDK into native code through JNI: QR-code login and its confirmation,
 * senseless bind and pay checks, version checks, login success, failure and cancel, user
 * switching, logout, payment, the exit dialog, sharing, account binding, share and invite links,
 * temp-account checks, game config and pop pages. Each public method checks
 * AndroidPlugin.IsLibraryLoaded() at call time and, only when it is true, posts a Runnable to
 * YLActivity's UI thread that invokes the matching native method with the same arguments. Result
 * codes and descriptions pass through untouched; this class never inspects them, and results that
 * arrive before the library is loaded are dropped.
 */
package com.taltarex.unity.plugin;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.taltarex.unity.YLActivity;

/**
 * Holds no state; because the switch to the UI thread happens inside each method, these entry
 * points can be called from any thread.
 */
public class FNSDKPluginCallback {
    /**
     * Native counterparts are bound by JNI name and signature, so renaming a method or changing a
     * parameter type here needs the matching change on the native side.
     */
    private static native void JNIOnQRCodeLoginResult(int errorCode, String errorMsg);
    private static native void JNIOnConfirmQRCodeLoginResult(int errorCode, String errorMsg);
    private static native void JNIOnSenselessGetBindInfo(int result, String desc);
    private static native void JNIOnSenselessIsSupportPay(int result, String desc);
    private static native void JNIOnCheckAndUpdateVersion(int result);
    /**
     * These natives receive the SsjjFNUser object itself rather than extracted fields, so native
     * code must read what it needs from the Java object through JNI.
     */
    private static native void JNIOnLoginSucceed(SsjjFNUser user);
    private static native void JNIOnLoginFailed(String msg);
    private static native void JNIOnLoginCancel();
    private static native void JNIOnSwitchUser(SsjjFNUser user);
    private static native void JNIOnLogout();
    private static native void JNIOnLogoutException(String msg);
    private static native void JNIOnPay(int resultCode, String description);
    private static native void JNIOnShowExitDialog(int resultCode);
    private static native void JNIOnExit();
    private static native void JNIOnShare(String result);
    private static native void JNIOnCheckBind(String tempUid, String bindUid);
    private static native void JNIOnGetShareData(int code, String desc);
    private static native void JNIOnGetShareUrl(int code, String desc);
    private static native void JNIOnGetInviteUrl(int code, String desc);
    private static native void JNIOnCheckTempAccount(int result);
    private static native void JNIOnGetGameConfig(int result, String desc);
    private static native void JNIOnShowPopPage(int result, String desc);

    /**
     * errorCode and errorMsg travel together as one pair; no success or failure branching happens
     * on this side.
     */
    public static void OnQRCodeLoginResult(final int errorCode, final String errorMsg) {
        // A result reported while the library is not loaded is lost here and never redelivered,
        // because nothing records it for a later call.
        if(AndroidPlugin.IsLibraryLoaded())
        {
            // runOnUiThread runs the Runnable immediately on the UI thread or posts it to the
            // queue from any other thread, so results reach native code in the order they were
            // posted.
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnQRCodeLoginResult(errorCode, errorMsg);
                }
            });
        }
    }

    public static void OnConfirmQRCodeLoginResult(final int errorCode, final String errorMsg) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnConfirmQRCodeLoginResult(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * The int result and its text description are forwarded as a pair, with no mapping of the code
     * to a meaning on this side.
     */
    public static void OnSenselessGetBindInfo(final int result, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnSenselessGetBindInfo(result, desc);
                }
            });
        }
    }

    public static void OnSenselessIsSupportPay(final int result, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnSenselessIsSupportPay(result, desc);
                }
            });
        }
    }

    /**
     * Only an int result is delivered; any detail beyond that code is not carried through this
     * path.
     */
    public static void OnCheckAndUpdateVersion(final int result) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnCheckAndUpdateVersion(result);
                }
            });
        }
    }

    /**
     * The captured reference is the same SsjjFNUser instance the caller supplied, not a copy, so
     * changes made to it before the Runnable runs are visible to native code.
     */
    public static void OnLoginSucceed(final SsjjFNUser user) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLoginSucceed(user);
                }
            });
        }
    }

    /**
     * The failure message is forwarded as is, null included, since no check stands before the
     * native call.
     */
    public static void OnLoginFailed(final String msg) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLoginFailed(msg);
                }
            });
        }
    }

    /**
     * Carries no arguments; native code is only told that the login was cancelled.
     */
    public static void OnLoginCancel() {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLoginCancel();
                }
            });
        }
    }

    /**
     * The new user is passed as the object itself, like the login-success path, so native code
     * reads it the same way in both cases.
     */
    public static void OnSwitchUser(final SsjjFNUser user) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnSwitchUser(user);
                }
            });
        }
    }

    public static void OnLogout() {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLogout();
                }
            });
        }
    }

    /**
     * Unlike OnLogout, this path carries a message string alongside the logout notification.
     */
    public static void OnLogoutException(final String msg) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLogoutException(msg);
                }
            });
        }
    }

    /**
     * The payment result is marshalled to the UI thread like every other callback, so native code
     * receives it in posting order relative to login and logout events.
     */
    public static void OnPay(final int resultCode, final String description) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnPay(resultCode, description);
                }
            });
        }
    }

    /**
     * The int resultCode is forwarded unchanged; how it is read is left to native code.
     */
    public static void OnShowExitDialog(final int resultCode) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnShowExitDialog(resultCode);
                }
            });
        }
    }

    public static void OnExit() {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnExit();
                }
            });
        }
    }

    /**
     * The share outcome arrives as a single string with no separate numeric code.
     */
    public static void OnShare(final String result) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnShare(result);
                }
            });
        }
    }

    /**
     * The guest account's temporary uid and the uid it is bound to, as the SDK's check-bind listener
     * passes them.
     */
    public static void OnCheckBind(final String tempUid, final String bindUid) {
        // Both uids are captured as given, so an empty or null bindUid reaches native code
        // unchanged.
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnCheckBind(tempUid, bindUid);
                }
            });
        }
    }

    /**
     * The share-link request result is delivered as a code plus description pair, the same shape
     * as the invite-link path.
     */
    public static void OnGetShareUrl(final int code, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnGetShareUrl(code, desc);
                }
            });
        }
    }

    public static void OnGetInviteUrl(final int code, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnGetInviteUrl(code, desc);
                }
            });
        }
    }

    /**
     * Only an int result is delivered for the temp-account check, with no description string.
     */
    public static void OnCheckTempAccount(final int result) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnCheckTempAccount(result);
                }
            });
        }
    }

    /**
     * The game config travels in desc as plain text; no parsing happens before the native call.
     */
    public static void OnGetGameConfig(final int result, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnGetGameConfig(result, desc);
                }
            });
        }
    }

    public static void OnShowPopPage(final int result, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnShowPopPage(result, desc);
                }
            });
        }
    }

    /**
     * The result parameter here fills the native method's code parameter; only the names differ,
     * and the value is passed straight through.
     */
    public static void OnGetShareData(final int result, final String desc) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnGetShareData(result, desc);
                }
            });
        }
    }

}

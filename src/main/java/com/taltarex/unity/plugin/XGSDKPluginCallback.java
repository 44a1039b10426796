/*
 * Forwards push results from XGSDKPlugin to native code. Each method returns at once when
 * AndroidPlugin.IsLibraryLoaded() is false, and since nothing is queued, that result is lost.
 * Otherwise the method posts a Runnable to the UI thread, which calls the matching native method
 * with the same arguments.
 */
package com.taltarex.unity.plugin;

import com.taltarex.unity.YLActivity;

public class XGSDKPluginCallback {

    public static void OnRegisterResult(final int result, final String token) {
        if (!AndroidPlugin.IsLibraryLoaded())
            return;
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JNIOnRegisterResult(result, token);
            }
        });
    }

    public static void OnUnregisterResult(final int result) {
        if (!AndroidPlugin.IsLibraryLoaded())
            return;
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JNIOnUnregisterResult(result);
            }
        });
    }

    public static void OnSetTagResult(final int result, final String tag) {
        if (!AndroidPlugin.IsLibraryLoaded())
            return;
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JNIOnSetTagResult(result, tag);
            }
        });
    }

    public static void OnDeleteTagResult(final int result, final String tag) {
        if (!AndroidPlugin.IsLibraryLoaded())
            return;
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JNIOnDeleteTagResult(result, tag);
            }
        });
    }

    /**
     * These bodies come from the loaded native library, and calling one that has no linked
     * implementation throws UnsatisfiedLinkError.
     */
    private static native void JNIOnRegisterResult(int result, String token);
    private static native void JNIOnUnregisterResult(int result);
    private static native void JNIOnSetTagResult(int result, String tag);
    private static native void JNIOnDeleteTagResult(int result, String tag);
}

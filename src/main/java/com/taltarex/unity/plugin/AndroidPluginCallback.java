/*
 * Forwards Android-side events into native code through JNI: lifecycle changes, key presses,
 * clipboard reads, text-input and edit-dialog activity, image, photo, QR-scan and crop results,
 * keyboard height, log text and network changes. Each public method first asks
 * AndroidPlugin.IsLibraryLoaded() and, only when it returns true, posts a Runnable to YLActivity's
 * UI thread that calls the matching native method with the captured arguments. When the check
 * fails the event is simply discarded; nothing here queues it for later delivery.
 */
package com.taltarex.unity.plugin;

import com.taltarex.unity.YLActivity;

/**
 * Holds no state: every member is static, so callers use the class without an instance.
 */
public class AndroidPluginCallback {
    /**
     * These natives are bound by JNI name and signature, so renaming one or changing a parameter
     * type needs the same change on the native side; the wrappers below call them only after the
     * loaded check passes.
     */
    private static native void JNIOnPrintLog(String text);
    private static native void JNIOnEnterBackground();
    private static native void JNIOnEnterForeground(int duration);
    private static native void JNIOnTerminate();
    private static native void JNIOnKeyUp(int keyCode);
    private static native void JNIOnGetClipboardText(String text);
    private static native void JNIOnInputTextChanged(String text);
    private static native void JNIOnInputReturn();
    private static native void JNIOnEditDialogShow();
    private static native void JNIOnEditDialogHide();
    private static native void JNIOnEditDialogClick(float x, float y);
    private static native void JNIOnSelectImage(String[] result);
    private static native void JNIOnPhotograph(String result);
    private static native void JNIOnScanQRCode(String result);
    private static native void JNIOnCropImage(String result);

    private static native void JNIOnNetworkChanged();
    /**
     * The height reaches native code exactly as the caller passed it; no unit conversion happens
     * on this path.
     */
    private static native void JNIOnGetKeyboardHeight(int result);

    /**
     * Lifecycle notifications share the wrapper pattern, so native code sees them on the UI thread
     * rather than on the thread that reported them.
     */
    public static void OnEnterBackground()
    {
        // The loaded check runs on the caller's thread at call time, not later when the Runnable
        // executes on the UI thread.
        if(AndroidPlugin.IsLibraryLoaded())
        {
            // runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
            // posts it to that thread's queue, so calls from a background thread reach native code
            // after this method returns, in the order they were posted.
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnEnterBackground();
                }
            });
        }
    }

    /**
     * Parameters are final because the anonymous Runnable captures them; duration is forwarded
     * unchanged.
     */
    public static void OnEnterForeground(final int duration) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnEnterForeground(duration);
                }
            });
        }
    }

    public static void OnTerminate() {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnTerminate();
                }
            });
        }
    }

    /**
     * Every key code is forwarded; no filtering or mapping of keys happens here.
     */
    public static void OnKeyUp(final int keyCode) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnKeyUp(keyCode);
                }
            });
        }
    }

    /**
     * The text is passed through as given, null included, since no check stands between the caller
     * and the native call.
     */
    public static void OnGetClipboardText(final String text) {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnGetClipboardText(text);
                }
            });
        }
    }

    public static void OnInputTextChanged(final String text)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnInputTextChanged(text);
                }
            });
        }
    }

    public static void OnInputReturn()
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnInputReturn();
                }
            });
        }
    }

    public static void OnEditDialogShow() {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnEditDialogShow();
                }
            });
        }
    }

    public static void OnEditDialogHide()
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnEditDialogHide();
                }
            });
        }
    }

    /**
     * The x and y floats are forwarded with no coordinate mapping, so they stay in whatever space
     * the caller measured them.
     */
    public static void OnEditDialogClick(final float x, final float y)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnEditDialogClick(x, y);
                }
            });
        }
    }

    /**
     * The array reference is captured rather than copied, so any change the caller makes before
     * the Runnable runs is what native code sees.
     */
    public static void OnSelectImage(final String[] imagePaths)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnSelectImage(imagePaths);
                }
            });
        }
    }

    public static void OnScanQRCode(final String content)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnScanQRCode(content);
                }
            });
        }
    }

    public static void OnGetKeyboardHeight(final int height)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnGetKeyboardHeight(height);
                }
            });
        }
    }

    /**
     * Log text also travels through the UI thread, so it reaches native code interleaved in
     * posting order with the other events rather than immediately.
     */
    public static void OnPrintLog(final String content)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnPrintLog(content);
                }
            });
        }
    }

    public static void OnCropImage(final String content)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnCropImage(content);
                }
            });
        }
    }

    public static void OnPhotograph(final String content)
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnPhotograph(content);
                }
            });
        }
    }


    /**
     * Carries no data; native code learns only that a change happened.
     */
    public static void OnNetworkChanged()
    {
        if(AndroidPlugin.IsLibraryLoaded())
        {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnNetworkChanged();
                }
            });
        }
    }
}

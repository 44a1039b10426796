// Stand-in for the game engine's native library: receives AndroidPluginCallback's JNI* calls and hands them to Engine.
package engine;

import com.taltarex.unity.plugin.AndroidPluginCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies in place of AndroidPluginCallback's methods, so no call reaches
 * the engine; each one only becomes a line in Engine's record.
 */
@Implements(value = AndroidPluginCallback.class, isInAndroidSdk = false)
public class ShadowAndroidPluginCallback {
    @Implementation
    protected static void JNIOnPrintLog(String text) {
        Engine.receive("JNIOnPrintLog", text);
    }

    @Implementation
    protected static void JNIOnEnterBackground() {
        Engine.receive("JNIOnEnterBackground");
    }

    @Implementation
    protected static void JNIOnEnterForeground(int duration) {
        Engine.receive("JNIOnEnterForeground", duration);
    }

    @Implementation
    protected static void JNIOnTerminate() {
        Engine.receive("JNIOnTerminate");
    }

    @Implementation
    protected static void JNIOnKeyUp(int keyCode) {
        Engine.receive("JNIOnKeyUp", keyCode);
    }

    @Implementation
    protected static void JNIOnGetClipboardText(String text) {
        Engine.receive("JNIOnGetClipboardText", text);
    }

    @Implementation
    protected static void JNIOnInputTextChanged(String text) {
        Engine.receive("JNIOnInputTextChanged", text);
    }

    @Implementation
    protected static void JNIOnInputReturn() {
        Engine.receive("JNIOnInputReturn");
    }

    @Implementation
    protected static void JNIOnEditDialogShow() {
        Engine.receive("JNIOnEditDialogShow");
    }

    @Implementation
    protected static void JNIOnEditDialogHide() {
        Engine.receive("JNIOnEditDialogHide");
    }

    @Implementation
    protected static void JNIOnEditDialogClick(float x, float y) {
        Engine.receive("JNIOnEditDialogClick", x, y);
    }

    @Implementation
    protected static void JNIOnSelectImage(String[] result) {
        Engine.receive("JNIOnSelectImage", (Object) result);
    }

    @Implementation
    protected static void JNIOnPhotograph(String result) {
        Engine.receive("JNIOnPhotograph", result);
    }

    @Implementation
    protected static void JNIOnScanQRCode(String result) {
        Engine.receive("JNIOnScanQRCode", result);
    }

    @Implementation
    protected static void JNIOnCropImage(String result) {
        Engine.receive("JNIOnCropImage", result);
    }

    @Implementation
    protected static void JNIOnNetworkChanged() {
        Engine.receive("JNIOnNetworkChanged");
    }

    @Implementation
    protected static void JNIOnGetKeyboardHeight(int result) {
        Engine.receive("JNIOnGetKeyboardHeight", result);
    }
}

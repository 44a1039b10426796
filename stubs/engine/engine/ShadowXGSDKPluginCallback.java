// Stand-in for the game engine's native library: receives XGSDKPluginCallback's JNI* calls and hands them to Engine.
package engine;

import com.taltarex.unity.plugin.XGSDKPluginCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric these replace the class's own methods, only passing name and arguments to
 * Engine.receive.
 */
@Implements(value = XGSDKPluginCallback.class, isInAndroidSdk = false)
public class ShadowXGSDKPluginCallback {
    @Implementation
    protected static void JNIOnRegisterResult(int result, String token) {
        Engine.receive("JNIOnRegisterResult", result, token);
    }

    @Implementation
    protected static void JNIOnUnregisterResult(int result) {
        Engine.receive("JNIOnUnregisterResult", result);
    }

    @Implementation
    protected static void JNIOnSetTagResult(int result, String tag) {
        Engine.receive("JNIOnSetTagResult", result, tag);
    }

    @Implementation
    protected static void JNIOnDeleteTagResult(int result, String tag) {
        Engine.receive("JNIOnDeleteTagResult", result, tag);
    }
}

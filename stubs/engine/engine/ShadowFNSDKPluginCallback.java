// Stand-in for the game engine's native library: receives FNSDKPluginCallback's JNI* calls and hands them to Engine.
package engine;

import com.taltarex.unity.plugin.FNSDKPluginCallback;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies in place of FNSDKPluginCallback's methods, so no call reaches the
 * engine. Each one only becomes a line in Engine's record, with a user object shown by its
 * String.valueOf text.
 */
@Implements(value = FNSDKPluginCallback.class, isInAndroidSdk = false)
public class ShadowFNSDKPluginCallback {
    @Implementation
    protected static void JNIOnQRCodeLoginResult(int errorCode, String errorMsg) {
        Engine.receive("JNIOnQRCodeLoginResult", errorCode, errorMsg);
    }

    @Implementation
    protected static void JNIOnConfirmQRCodeLoginResult(int errorCode, String errorMsg) {
        Engine.receive("JNIOnConfirmQRCodeLoginResult", errorCode, errorMsg);
    }

    @Implementation
    protected static void JNIOnSenselessGetBindInfo(int result, String desc) {
        Engine.receive("JNIOnSenselessGetBindInfo", result, desc);
    }

    @Implementation
    protected static void JNIOnSenselessIsSupportPay(int result, String desc) {
        Engine.receive("JNIOnSenselessIsSupportPay", result, desc);
    }

    @Implementation
    protected static void JNIOnCheckAndUpdateVersion(int result) {
        Engine.receive("JNIOnCheckAndUpdateVersion", result);
    }

    @Implementation
    protected static void JNIOnLoginSucceed(SsjjFNUser user) {
        Engine.receive("JNIOnLoginSucceed", user);
    }

    @Implementation
    protected static void JNIOnLoginFailed(String msg) {
        Engine.receive("JNIOnLoginFailed", msg);
    }

    @Implementation
    protected static void JNIOnLoginCancel() {
        Engine.receive("JNIOnLoginCancel");
    }

    @Implementation
    protected static void JNIOnSwitchUser(SsjjFNUser user) {
        Engine.receive("JNIOnSwitchUser", user);
    }

    @Implementation
    protected static void JNIOnLogout() {
        Engine.receive("JNIOnLogout");
    }

    @Implementation
    protected static void JNIOnLogoutException(String msg) {
        Engine.receive("JNIOnLogoutException", msg);
    }

    @Implementation
    protected static void JNIOnPay(int resultCode, String description) {
        Engine.receive("JNIOnPay", resultCode, description);
    }

    @Implementation
    protected static void JNIOnShowExitDialog(int resultCode) {
        Engine.receive("JNIOnShowExitDialog", resultCode);
    }

    @Implementation
    protected static void JNIOnExit() {
        Engine.receive("JNIOnExit");
    }

    @Implementation
    protected static void JNIOnShare(String result) {
        Engine.receive("JNIOnShare", result);
    }

    @Implementation
    protected static void JNIOnCheckBind(String tempUid, String bindUid) {
        Engine.receive("JNIOnCheckBind", tempUid, bindUid);
    }

    @Implementation
    protected static void JNIOnGetShareData(int code, String desc) {
        Engine.receive("JNIOnGetShareData", code, desc);
    }

    @Implementation
    protected static void JNIOnGetShareUrl(int code, String desc) {
        Engine.receive("JNIOnGetShareUrl", code, desc);
    }

    @Implementation
    protected static void JNIOnGetInviteUrl(int code, String desc) {
        Engine.receive("JNIOnGetInviteUrl", code, desc);
    }

    @Implementation
    protected static void JNIOnCheckTempAccount(int result) {
        Engine.receive("JNIOnCheckTempAccount", result);
    }

    @Implementation
    protected static void JNIOnGetGameConfig(int result, String desc) {
        Engine.receive("JNIOnGetGameConfig", result, desc);
    }

    @Implementation
    protected static void JNIOnShowPopPage(int result, String desc) {
        Engine.receive("JNIOnShowPopPage", result, desc);
    }
}

// Stand-in for the game engine's native library: receives AgoraSDKPluginCallback's JNI* calls and hands them to Engine.
package engine;

import com.taltarex.unity.plugin.AgoraSDKPluginCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies in place of AgoraSDKPluginCallback's methods, so no call reaches
 * the engine; each one only becomes a line in Engine's record.
 */
@Implements(value = AgoraSDKPluginCallback.class, isInAndroidSdk = false)
public class ShadowAgoraSDKPluginCallback {
    @Implementation
    protected static void JNIOnJoinChannelSuccess(String args) {
        Engine.receive("JNIOnJoinChannelSuccess", args);
    }

    @Implementation
    protected static void JNIOnRejoinChannelSuccess(String args) {
        Engine.receive("JNIOnRejoinChannelSuccess", args);
    }

    @Implementation
    protected static void JNIOnWarning(int warn) {
        Engine.receive("JNIOnWarning", warn);
    }

    @Implementation
    protected static void JNIOnError(int err) {
        Engine.receive("JNIOnError", err);
    }

    @Implementation
    protected static void JNIOnLeaveChannel(String args) {
        Engine.receive("JNIOnLeaveChannel", args);
    }

    @Implementation
    protected static void JNIOnAudioRouteChanged(int routing) {
        Engine.receive("JNIOnAudioRouteChanged", routing);
    }

    @Implementation
    protected static void JNIOnAudioQuality(String args) {
        Engine.receive("JNIOnAudioQuality", args);
    }

    @Implementation
    protected static void JNIOnAudioVolumeIndication(String args) {
        Engine.receive("JNIOnAudioVolumeIndication", args);
    }

    @Implementation
    protected static void JNIOnUserJoined(String args) {
        Engine.receive("JNIOnUserJoined", args);
    }

    @Implementation
    protected static void JNIOnUserOffline(String args) {
        Engine.receive("JNIOnUserOffline", args);
    }

    @Implementation
    protected static void JNIOnUserMuteAudio(String args) {
        Engine.receive("JNIOnUserMuteAudio", args);
    }

    @Implementation
    protected static void JNIOnRtcStats(String args) {
        Engine.receive("JNIOnRtcStats", args);
    }

    @Implementation
    protected static void JNIOnLastmileQuality(int quality) {
        Engine.receive("JNIOnLastmileQuality", quality);
    }

    @Implementation
    protected static void JNIOnNetworkQuality(String args) {
        Engine.receive("JNIOnNetworkQuality", args);
    }

    @Implementation
    protected static void JNIOnConnectionInterrupted() {
        Engine.receive("JNIOnConnectionInterrupted");
    }

    @Implementation
    protected static void JNIOnConnectionLost() {
        Engine.receive("JNIOnConnectionLost");
    }

    @Implementation
    protected static void JNIOnRequestChannelKey() {
        Engine.receive("JNIOnRequestChannelKey");
    }
}

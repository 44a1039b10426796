/*
 * Relays engine events from AgoraSDKPlugin's handler into native code. Each public method first
 * asks AndroidPlugin.IsLibraryLoaded and silently drops the event when that returns false.
 * Otherwise it hands a Runnable to the YLActivity UI thread, and that Runnable calls the matching
 * private native method with the same argument, so every native call runs on the UI thread
 * whichever thread raised the event. String arguments are the JSON texts built by AgoraSDKPlugin,
 * while warnings, errors, last-mile quality and audio route arrive as bare ints.
 */
package com.taltarex.unity.plugin;

import com.taltarex.unity.YLActivity;

public class AgoraSDKPluginCallback {

    /**
     * The library check runs on the calling thread before anything is posted. args is final so the
     * Runnable can still use it when it runs later.
     */
    public static void OnJoinChannelSuccess(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            // runOnUiThread runs the Runnable at once when the caller is already on the UI thread
            // and otherwise queues it, so the native call may happen after this method has
            // returned.
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnJoinChannelSuccess(args);
                }
            });
        }
    }

    public static void OnRejoinChannelSuccess(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnRejoinChannelSuccess(args);
                }
            });
        }
    }

    /**
     * The int events use the same check-then-post pattern, with the value captured in the Runnable
     * at the time of the call.
     */
    public static void OnWarning(final int warn) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnWarning(warn);
                }
            });
        }
    }

    public static void OnError(final int err) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnError(err);
                }
            });
        }
    }

    public static void OnLeaveChannel(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLeaveChannel(args);
                }
            });
        }
    }

    public static void OnAudioRouteChanged(final int routing) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnAudioRouteChanged(routing);
                }
            });
        }
    }

    public static void OnAudioQuality(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnAudioQuality(args);
                }
            });
        }
    }

    /**
     * This layer passes the volume JSON through without reading it, so the possibly missing
     * speakers key is left for the native side to handle.
     */
    public static void OnAudioVolumeIndication(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnAudioVolumeIndication(args);
                }
            });
        }
    }

    public static void OnUserJoined(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnUserJoined(args);
                }
            });
        }
    }

    public static void OnUserOffline(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnUserOffline(args);
                }
            });
        }
    }

    public static void OnUserMuteAudio(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnUserMuteAudio(args);
                }
            });
        }
    }

    public static void OnRtcStats(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnRtcStats(args);
                }
            });
        }
    }

    public static void OnLastmileQuality(final int quality) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnLastmileQuality(quality);
                }
            });
        }
    }

    public static void OnNetworkQuality(final String args) {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnNetworkQuality(args);
                }
            });
        }
    }

    /**
     * The no-argument events only signal that something happened; the native side receives no
     * payload.
     */
    public static void OnConnectionInterrupted() {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnConnectionInterrupted();
                }
            });
        }
    }

    public static void OnConnectionLost() {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnConnectionLost();
                }
            });
        }
    }

    public static void OnRequestChannelKey() {
        if (AndroidPlugin.IsLibraryLoaded()) {
            YLActivity.GetInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JNIOnRequestChannelKey();
                }
            });
        }
    }

    /**
     * These are implemented in the native library whose load state IsLibraryLoaded reports. Each
     * one is reached only after that check has passed on the posting thread.
     */
    private static native void JNIOnJoinChannelSuccess(String args);
    private static native void JNIOnRejoinChannelSuccess(String args);
    private static native void JNIOnWarning(int warn);
    private static native void JNIOnError(int err);
    private static native void JNIOnLeaveChannel(String args);
    private static native void JNIOnAudioRouteChanged(int routing);
    private static native void JNIOnAudioQuality(String args);
    private static native void JNIOnAudioVolumeIndication(String args);
    private static native void JNIOnUserJoined(String args);
    private static native void JNIOnUserOffline(String args);
    private static native void JNIOnUserMuteAudio(String args);
    private static native void JNIOnRtcStats(String args);
    private static native void JNIOnLastmileQuality(int quality);
    private static native void JNIOnNetworkQuality(String args);
    private static native void JNIOnConnectionInterrupted();
    private static native void JNIOnConnectionLost();
    private static native void JNIOnRequestChannelKey();
}

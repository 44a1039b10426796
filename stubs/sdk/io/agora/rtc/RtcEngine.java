// Stand-in for the Agora voice-chat engine: a channel with only the local user in it, answering on the UI thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Every call returns 0. Joining answers onJoinChannelSuccess with the channel and the uid asked for
 * (or one given by the engine for 0); leaving answers onLeaveChannel with the call's statistics; while
 * in a channel with volume indication on, onAudioVolumeIndication reports the local user every
 * interval. There is no one else in the channel and no sound, so volumes are 0 and muting changes
 * nothing heard. destroy ends the engine: nothing more is answered.
 */
public abstract class RtcEngine {
    private static RtcEngine current;
    private static int nextUid = 1;

    private final Handler ui = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private int volumeInterval;
    private final Runnable volumeIndication = new Runnable() {
        @Override
        public void run() {
            if (channel == null || volumeInterval <= 0) return;
            IRtcEngineEventHandler.AudioVolumeInfo self = new IRtcEngineEventHandler.AudioVolumeInfo();
            self.uid = uid;
            handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[] {self}, 0);
            ui.postDelayed(this, volumeInterval);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler) {
        };
        return current;
    }

    public static void destroy() {
        if (current != null) {
            current.ui.removeCallbacksAndMessages(null);
            current = null;
        }
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int joinChannel(String key, final String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : nextUid++;
        joinedAt = SystemClock.elapsedRealtime();
        final int joinedUid = uid;
        ui.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        startVolumeIndication();
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            stats.users = 1;
            channel = null;
            ui.removeCallbacks(volumeIndication);
            ui.post(() -> handler.onLeaveChannel(stats));
        }
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setSpeakerphoneVolume(int volume) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeInterval = interval;
        startVolumeIndication();
        return 0;
    }

    private void startVolumeIndication() {
        ui.removeCallbacks(volumeIndication);
        if (channel != null && volumeInterval > 0) {
            ui.postDelayed(volumeIndication, volumeInterval);
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    public int startEchoTest() {
        return 0;
    }

    public int stopEchoTest() {
        return 0;
    }

    public int renewChannelKey(String key) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }
}

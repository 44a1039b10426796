/*
 * Wraps one process-wide Agora RtcEngine so that code outside Java can run voice calls through
 * static methods that take plain ints, booleans or JSON strings. Create must run first. It builds
 * the engine with an event handler that turns each engine event it overrides into a JSON string or
 * a bare int and forwards it to AgoraSDKPluginCallback. Every other control method reads the
 * shared engine field and returns -1 when no engine exists; otherwise it returns the engine's own
 * result code. Destroy clears the field, after which Create can be called again.
 */
package com.taltarex.unity.plugin;

import com.taltarex.unity.YLActivity;
import com.taltarex.unity.util.Logger;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AgoraSDKPlugin {

    /**
     * Shared by every method. It is non-null only between a Create call and the next Destroy, so
     * it also serves as the created flag that each wrapper tests.
     */
    private static RtcEngine engine = null;


    /**
     * Returns -1 without touching anything if an engine already exists, so a second Create before
     * Destroy keeps the first engine and its handler. Otherwise it builds the engine on the
     * YLActivity instance and returns 0.
     */
    public static int Create(String appID) {
        if (null != engine) {
            return -1;
        }
        engine = RtcEngine.create(
                YLActivity.GetInstance(),
                appID,
                new IRtcEngineEventHandler() {

                    // Packs channel, uid and elapsed into one JSON object and passes its text to
                    // OnJoinChannelSuccess. For example, channel room1, uid 42 and elapsed 300
                    // become a string holding those three keys and values. A JSON exception is
                    // caught and the event is dropped without any report; the other JSON handlers
                    // below do the same.
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("channel", channel);
                            jsonParams.put("uid", uid);
                            jsonParams.put("elapsed", elapsed);
                            AgoraSDKPluginCallback.OnJoinChannelSuccess(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("channel", channel);
                            jsonParams.put("uid", uid);
                            jsonParams.put("elapsed", elapsed);
                            AgoraSDKPluginCallback.OnRejoinChannelSuccess(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    // Like last-mile quality, audio route and the three no-argument connection and
                    // key events, warning and error codes pass straight through as ints with no
                    // JSON wrapping.
                    public void onWarning(int warn) {
                        AgoraSDKPluginCallback.OnWarning(warn);
                    }

                    public void onError(int err) {
                        AgoraSDKPluginCallback.OnError(err);
                    }

                    // When stats is null nothing is forwarded at all. Otherwise the twelve
                    // RtcStats fields are copied under their own names, the same key set that
                    // onRtcStats builds.
                    public void onLeaveChannel(RtcStats stats) {
                        if (null != stats) {
                            try {
                                JSONObject jsonParams = new JSONObject();
                                jsonParams.put("totalDuration", stats.totalDuration);
                                jsonParams.put("txBytes", stats.txBytes);
                                jsonParams.put("rxBytes", stats.rxBytes);
                                jsonParams.put("txKBitRate", stats.txKBitRate);
                                jsonParams.put("rxKBitRate", stats.rxKBitRate);
                                jsonParams.put("txAudioKBitRate", stats.txAudioKBitRate);
                                jsonParams.put("rxAudioKBitRate", stats.rxAudioKBitRate);
                                jsonParams.put("txVideoKBitRate", stats.txVideoKBitRate);
                                jsonParams.put("rxVideoKBitRate", stats.rxVideoKBitRate);
                                jsonParams.put("users", stats.users);
                                jsonParams.put("cpuTotalUsage", stats.cpuTotalUsage);
                                jsonParams.put("cpuAppUsage", stats.cpuAppUsage);
                                AgoraSDKPluginCallback.OnLeaveChannel(jsonParams.toString());
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Same twelve-key layout as onLeaveChannel, so one parser on the receiving
                    // side handles both, but it is sent through OnRtcStats. A null stats also
                    // skips the callback.
                    public void onRtcStats(RtcStats stats) {
                        if (null != stats) {
                            try {
                                JSONObject jsonParams = new JSONObject();
                                jsonParams.put("totalDuration", stats.totalDuration);
                                jsonParams.put("txBytes", stats.txBytes);
                                jsonParams.put("rxBytes", stats.rxBytes);
                                jsonParams.put("txKBitRate", stats.txKBitRate);
                                jsonParams.put("rxKBitRate", stats.rxKBitRate);
                                jsonParams.put("txAudioKBitRate", stats.txAudioKBitRate);
                                jsonParams.put("rxAudioKBitRate", stats.rxAudioKBitRate);
                                jsonParams.put("txVideoKBitRate", stats.txVideoKBitRate);
                                jsonParams.put("rxVideoKBitRate", stats.rxVideoKBitRate);
                                jsonParams.put("users", stats.users);
                                jsonParams.put("cpuTotalUsage", stats.cpuTotalUsage);
                                jsonParams.put("cpuAppUsage", stats.cpuAppUsage);
                                AgoraSDKPluginCallback.OnRtcStats(jsonParams.toString());
                            } catch (Exception e) {
                            }
                        }
                    }

                    // delay and lost arrive as short and are widened to int when stored, so the
                    // JSON holds ordinary numbers.
                    public void onAudioQuality(int uid, int quality, short delay, short lost) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("uid", uid);
                            jsonParams.put("quality", quality);
                            jsonParams.put("delay", delay);
                            jsonParams.put("lost", lost);
                            AgoraSDKPluginCallback.OnAudioQuality(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    // totalVolume is always written. The speakers array is added only when the
                    // engine passes a non-null array, so a receiver has to allow that key to be
                    // missing.
                    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("totalVolume", totalVolume);
                            if (null != speakers) {
                                JSONArray speakerArray = new JSONArray();
                                // One object per speaker, holding uid and volume, kept in the
                                // engine's order. An empty array still yields an empty speakers
                                // list rather than a missing key.
                                for (AudioVolumeInfo speaker : speakers) {
                                    JSONObject speakerParams = new JSONObject();
                                    speakerParams.put("uid", speaker.uid);
                                    speakerParams.put("volume", speaker.volume);
                                    speakerArray.put(speakerParams);
                                }
                                jsonParams.put("speakers", speakerArray);
                            }
                            AgoraSDKPluginCallback.OnAudioVolumeIndication(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("uid", uid);
                            jsonParams.put("txQuality", txQuality);
                            jsonParams.put("rxQuality", rxQuality);
                            AgoraSDKPluginCallback.OnNetworkQuality(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    public void onLastmileQuality(int quality) {
                        AgoraSDKPluginCallback.OnLastmileQuality(quality);
                    }

                    public void onUserJoined(int uid, int elapsed) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("uid", uid);
                            jsonParams.put("elapsed", elapsed);
                            AgoraSDKPluginCallback.OnUserJoined(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    public void onUserOffline(int uid, int reason) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("uid", uid);
                            jsonParams.put("reason", reason);
                            AgoraSDKPluginCallback.OnUserOffline(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    public void onUserMuteAudio(int uid, boolean muted) {
                        try {
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("uid", uid);
                            jsonParams.put("muted", muted);
                            AgoraSDKPluginCallback.OnUserMuteAudio(jsonParams.toString());
                        } catch (Exception e)  {
                        }
                    }

                    public void onConnectionLost() {
                        AgoraSDKPluginCallback.OnConnectionLost();
                    }

                    public void onConnectionInterrupted() {
                        AgoraSDKPluginCallback.OnConnectionInterrupted();
                    }

                    public void onRequestChannelKey() {
                        AgoraSDKPluginCallback.OnRequestChannelKey();
                    }

                    public void onAudioRouteChanged(int routing) {
                        AgoraSDKPluginCallback.OnAudioRouteChanged(routing);
                    }
                }
        );
        // 0 is returned as soon as RtcEngine.create returns, without inspecting what it stored in
        // engine.
        return 0;
    }

    /**
     * This and the other one-line wrappers follow one rule: they return -1 when Create has not run
     * or Destroy has cleared the engine, and otherwise pass back the engine call's own return
     * value unchanged.
     */
    public static int SetChannelProfile(int profile) {
        return (null == engine) ? -1 : engine.setChannelProfile(profile);
    }

    public static int EnableAudio() {
        return (null == engine) ? -1 : engine.enableAudio();
    }

    public static int DisableAudio() {
        return (null == engine) ? -1 : engine.disableAudio();
    }

    /**
     * Expects a JSON object with channelKey, channelName, optionalInfo and optionalUid. Absent
     * keys fall back to the org.json opt defaults of empty text and 0. For example,
     * {"channelName":"room1"} calls joinChannel with channelName room1 and optionalUid 0.
     */
    public static int JoinChannel(String param) {
        int retval = -1;
        if (null != engine) {
            try {
                JSONTokener parser = new JSONTokener(param);
                // The cast fails when the text is valid JSON but not an object, such as an array
                // or a bare number. That exception, like any parse error, lands in the catch below
                // and leaves retval at -1.
                JSONObject jsonParams = (JSONObject)parser.nextValue();
                String channelKey = jsonParams.optString("channelKey");
                String channelName = jsonParams.optString("channelName");
                String optionalInfo = jsonParams.optString("optionalInfo");
                int optionalUid = jsonParams.optInt("optionalUid");
                retval = engine.joinChannel(channelKey, channelName, optionalInfo, optionalUid);
            } catch (Exception e) {
                // The failure is logged with the method name and the exception message, and the
                // caller still gets -1.
                Logger.Error("AgoraSDKPlugin.JoinChannel " + e.getMessage());
            }
        }
        return retval;
    }

    public static int LeaveChannel() {
        return (null == engine) ? -1 : engine.leaveChannel();
    }

    public static int SetDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker) {
        return (null == engine) ? -1 : engine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    public static int SetEnableSpeakerPhone(boolean enable) {
        return (null == engine) ? -1 : engine.setEnableSpeakerphone(enable);
    }

    public static int SetSpeakerPhoneVolume(int volume) {
        return (null == engine) ? -1 : engine.setSpeakerphoneVolume(volume);
    }

    /**
     * Reads interval and smooth from a JSON object. A missing key becomes 0 before it reaches
     * enableAudioVolumeIndication, and any parse or cast failure is logged and returns -1.
     */
    public static int EnableAudioVolumeIndication(String param) {
        int retval = -1;
        if (null != engine) {
            try {
                JSONTokener parser = new JSONTokener(param);
                JSONObject jsonParams = (JSONObject)parser.nextValue();
                int interval = jsonParams.optInt("interval");
                int smooth = jsonParams.optInt("smooth");
                retval = engine.enableAudioVolumeIndication(interval, smooth);
            } catch (Exception e) {
                Logger.Error("AgoraSDKPlugin.EnableAudioVolumeIndication " + e.getMessage());
            }
        }
        return retval;
    }

    public static int MuteLocalAudioStream(boolean mute) {
        return (null == engine) ? -1 : engine.muteLocalAudioStream(mute);
    }

    public static int MuteAllRemoteAudioStreams(boolean mute) {
        return (null == engine) ? -1 : engine.muteAllRemoteAudioStreams(mute);
    }

    /**
     * The boolean is read from the key muted, not mute, which is the same name the OnUserMuteAudio
     * event JSON uses. A missing key gives false, so {"uid":7} calls muteRemoteAudioStream(7,
     * false).
     */
    public static int MuteRemoteAudioStream(String param) {
        int retval = -1;
        if (null != engine) {
            try {
                JSONTokener parser = new JSONTokener(param);
                JSONObject jsonParams = (JSONObject)parser.nextValue();
                int uid = jsonParams.optInt("uid");
                boolean mute = jsonParams.optBoolean("muted");
                retval = engine.muteRemoteAudioStream(uid, mute);
            } catch (Exception e) {
                Logger.Error("AgoraSDKPlugin.MuteRemoteAudioStream " + e.getMessage());
            }
        }
        return retval;
    }

    /**
     * Reads filePath, loopback, replace and cycle. Missing booleans become false and a missing
     * cycle becomes 0, and each value is passed straight to startAudioMixing.
     */
    public static int StartAudioMixing(String param) {
        int retval = -1;
        if (null != engine) {
            try {
                JSONTokener parser = new JSONTokener(param);
                JSONObject jsonParams = (JSONObject)parser.nextValue();
                String filePath = jsonParams.optString("filePath");
                boolean loopback = jsonParams.optBoolean("loopback");
                boolean replace = jsonParams.optBoolean("replace");
                int cycle = jsonParams.optInt("cycle");
                retval = engine.startAudioMixing(filePath, loopback, replace, cycle);
            } catch (Exception e) {
                Logger.Error("AgoraSDKPlugin.StartAudioMixing " + e.getMessage());
            }
        }
        return retval;
    }

    public static int StopAudioMixing() {
        return (null == engine) ? -1 : engine.stopAudioMixing();
    }

    public static int PauseAudioMixing() {
        return (null == engine) ? -1 : engine.pauseAudioMixing();
    }

    public static int ResumeAudioMixing() {
        return (null == engine) ? -1 : engine.resumeAudioMixing();
    }

    public static int AdjustAudioMixingVolume(int volume) {
        return (null == engine) ? -1 : engine.adjustAudioMixingVolume(volume);
    }

    /**
     * Both mixing queries return the engine's value directly, so a -1 from them can mean either
     * that no engine exists or that the engine itself returned -1.
     */
    public static int GetAudioMixingDuration() {
        return (null == engine) ? -1 : engine.getAudioMixingDuration();
    }

    public static int GetAudioMixingCurrentPosition() {
        return (null == engine) ? -1 : engine.getAudioMixingCurrentPosition();
    }

    public static int StartEchoTest() {
        return (null == engine) ? -1 : engine.startEchoTest();
    }

    public static int StopEchoTest() {
        return (null == engine) ? -1 : engine.stopEchoTest();
    }

    public static int RenewChannelKey(String key) {
        return (null == engine) ? -1 : engine.renewChannelKey(key);
    }

    public static int SetLogFile(String log) {
        return (null == engine) ? -1 : engine.setLogFile(log);
    }

    public static int SetLogFilter(int filter) {
        return (null == engine) ? -1 : engine.setLogFilter(filter);
    }

    /**
     * Does nothing when no engine exists, so calling it twice has no further effect.
     */
    public static void Destroy() {
        if (null != engine) {
            // The field is cleared before RtcEngine.destroy runs. From this point every wrapper
            // returns -1 and Create may build a new engine.
            engine = null;
            RtcEngine.destroy();
        }
    }
}

/*
 * Checks AgoraSDKPlugin's static voice-chat calls as the engine makes them. Each call returns 0 on
 * success and -1 when refused, and events reach the engine as JNIOn messages read with
 * Engine.take(). Plugin state is static, so setup calls Destroy() and drains Engine first. Create
 * must come before any other call, and a second Create is refused until Destroy.
 */
package com.taltarex.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltarex.unity.YLActivity;

import engine.Engine;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** AgoraSDKPlugin's jobs, from the engine's calls, against the voice-chat stand-in (stubs/sdk). */
@RunWith(RobolectricTestRunner.class)
public class AgoraSDKPluginTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(YLActivity.class).setup();
        // Plugin state outlives a test, so destroying it here makes each test start uncreated.
        AgoraSDKPlugin.Destroy();
        // Drains messages left over from earlier tests; as the size checks show, take() returns
        // the messages and empties the queue.
        Engine.take();
    }


    @Test
    public void everyCallIsRefusedBeforeCreate() {
        assertEquals(-1, AgoraSDKPlugin.SetChannelProfile(0));
        assertEquals(-1, AgoraSDKPlugin.JoinChannel("{\"channelName\":\"room1\"}"));
        assertEquals(-1, AgoraSDKPlugin.MuteLocalAudioStream(true));
        assertEquals(-1, AgoraSDKPlugin.LeaveChannel());
        // Refused calls send nothing to the engine.
        assertEquals(0, Engine.take().size());
    }

    @Test
    public void joinTalkAndLeaveAChannel() {
        assertEquals(0, AgoraSDKPlugin.Create("app-id"));
        // A second Create while one exists returns -1.
        assertEquals(-1, AgoraSDKPlugin.Create("app-id"));
        assertEquals(0, AgoraSDKPlugin.SetChannelProfile(0));
        // optionalUid 7 becomes the uid in the join callback, which is already in Engine when
        // JoinChannel returns.
        assertEquals(0, AgoraSDKPlugin.JoinChannel("{\"channelName\":\"room1\",\"optionalUid\":7}"));
        assertEquals(Arrays.asList("JNIOnJoinChannelSuccess({\"channel\":\"room1\",\"uid\":7,\"elapsed\":0})"), Engine.take());

        assertEquals(0, AgoraSDKPlugin.EnableAudioVolumeIndication("{\"interval\":200,\"smooth\":3}"));
        // Advancing the clock by one 200 ms interval yields exactly one volume report.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("JNIOnAudioVolumeIndication({\"totalVolume\":0,\"speakers\":[{\"uid\":7,\"volume\":0}]})"),
                Engine.take());
        assertEquals(0, AgoraSDKPlugin.MuteLocalAudioStream(true));
        assertEquals(0, AgoraSDKPlugin.MuteAllRemoteAudioStreams(true));
        assertEquals(0, AgoraSDKPlugin.MuteRemoteAudioStream("{\"uid\":8,\"muted\":true}"));
        assertEquals(0, AgoraSDKPlugin.StartAudioMixing("{\"filePath\":\"/sdcard/bgm.mp3\",\"cycle\":1}"));
        assertEquals(0, AgoraSDKPlugin.PauseAudioMixing());
        assertEquals(0, AgoraSDKPlugin.AdjustAudioMixingVolume(50));
        assertEquals(0, AgoraSDKPlugin.ResumeAudioMixing());
        assertEquals(0, AgoraSDKPlugin.StopAudioMixing());

        assertEquals(0, AgoraSDKPlugin.LeaveChannel());
        List<String> left = Engine.take();
        assertEquals(1, left.size());
        // Only the start and the user count are checked, since the test does not fix the other
        // fields.
        assertTrue(left.get(0), left.get(0).startsWith("JNIOnLeaveChannel({\"totalDuration\":0,"));
        assertTrue(left.get(0), left.get(0).contains("\"users\":1,"));
        // Another second of clock time sends nothing, so leaving also stopped the volume reports.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, Engine.take().size());

        AgoraSDKPlugin.Destroy();
        // After Destroy, calls are refused again and a new Create succeeds.
        assertEquals(-1, AgoraSDKPlugin.JoinChannel("{\"channelName\":\"room1\"}"));
        assertEquals(0, AgoraSDKPlugin.Create("app-id"));
    }

    @Test
    public void jsonCallsRefuseTextThatIsNotAnObject() {
        AgoraSDKPlugin.Create("app-id");
        // An array, empty text, broken JSON and null are each refused with -1, and no message is
        // sent.
        assertEquals(-1, AgoraSDKPlugin.JoinChannel("[1,2]"));
        assertEquals(-1, AgoraSDKPlugin.EnableAudioVolumeIndication(""));
        assertEquals(-1, AgoraSDKPlugin.MuteRemoteAudioStream("{bad"));
        assertEquals(-1, AgoraSDKPlugin.StartAudioMixing(null));
        assertEquals(0, Engine.take().size());
    }
}

/*
 * Drives XGSDKPlugin's static methods the way the engine calls them, then checks the messages sent
 * back through Engine and the alarms scheduled through AlarmManager. setUp resumes an activity,
 * keeps its shadow AlarmManager and clears Engine, so Engine.take() returns only this test's
 * messages.
 */
package com.taltarex.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.taltarex.unity.YLActivity;

import engine.Engine;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** XGSDKPlugin's jobs, from the engine's calls, against the push stand-in (stubs/sdk). */
@RunWith(RobolectricTestRunner.class)
public class XGSDKPluginTest {
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        YLActivity yl = Robolectric.buildActivity(YLActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) yl.getSystemService(Context.ALARM_SERVICE));
        Engine.clear();
    }


    @Test
    public void pushResultsReachTheEngineThroughTheReceiver() {
        XGSDKPlugin.Register();
        List<String> got = Engine.take();
        assertEquals(1, got.size());
        // Registration reports result code 0 and a token of 32 lowercase hex digits.
        assertTrue(got.get(0), got.get(0).matches("JNIOnRegisterResult\\(0, [0-9a-f]{32}\\)"));
        XGSDKPlugin.SetTag("vip");
        // The empty and null tags produce no message, because the expected list holds only the
        // "vip" calls.
        XGSDKPlugin.SetTag("");
        XGSDKPlugin.DeleteTag("vip");
        XGSDKPlugin.DeleteTag(null);
        XGSDKPlugin.Unregister();
        assertEquals(Arrays.asList("JNIOnSetTagResult(0, vip)", "JNIOnDeleteTagResult(0, vip)", "JNIOnUnregisterResult(0)"),
                Engine.take());
    }

    @Test
    public void localNotificationsAreScheduledAtTheirMinuteAndCleared() throws Exception {
        // Of these three calls only the first schedules an alarm. The slash-separated date and the
        // empty content are both rejected.
        XGSDKPlugin.AddLocalNotification("2030-01-02 21:05:30", "Raid opens", 1, "");
        XGSDKPlugin.AddLocalNotification("2030/01/02 21:05", "Raid opens", 1, "");
        XGSDKPlugin.AddLocalNotification("2030-01-02 21:05:30", "", 1, "");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The trigger time is cut to the minute, so the 30 seconds are dropped.
        long minute = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-02 21:05").getTime();
        assertEquals(minute, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        XGSDKPlugin.CancelAllLocalNotifications();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}

/*
 * Robolectric tests that drive YLActivity through its lifecycle and check what reaches the engine,
 * the wake lock and the brightness observer, and the launch info kept from a view intent. The
 * lifecycle test reads the recorded engine calls in order after idling the main looper, with print
 * log calls removed.
 */
package com.taltarex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.taltarex.unity.plugin.AndroidPlugin;
import com.taltarex.unity.util.Logger;

import engine.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** The game activity's lifecycle as the engine sees it. */
@RunWith(RobolectricTestRunner.class)
public class YLActivityTest {
    @Test
    public void lifecycleReachesTheEngineWithSecondsAway() {
        // Empties the recorded engine calls so the list holds only this test's calls.
        Engine.clear();
        ActivityController<YLActivity> controller = Robolectric.buildActivity(YLActivity.class).setup();
        controller.pause();
        // YLActivity reads the wall clock, which Robolectric leaves alone: move the pause back instead.
        long pausedAt = ReflectionHelpers.getField(controller.get(), "enterBgTime");
        // Moving the pause time back 90500 ms makes the resume report 90, whole seconds with the
        // half second dropped.
        ReflectionHelpers.setField(controller.get(), "enterBgTime", pausedAt - 90500);
        controller.resume();
        // KEYCODE_BACK is 4, which the engine receives as JNIOnKeyUp(4).
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
        // Runs tasks still queued on the main looper so every engine call is recorded before the
        // list is read.
        ShadowLooper.idleMainLooper();
        List<String> lifecycle = new ArrayList<>();
        for (String s : Engine.received())
            if (!s.startsWith("JNIOnPrintLog")) lifecycle.add(s);
        assertEquals(Arrays.asList("JNIOnEnterForeground(0)", "JNIOnEnterBackground()", "JNIOnEnterForeground(90)",
                "JNIOnKeyUp(4)", "JNIOnEnterBackground()", "JNIOnTerminate()"), lifecycle);
        // After destroy no activity instance is left, which is why the following Logger call has
        // no game to reach.
        assertNull(YLActivity.GetInstance());
        Logger.Error("no game to tell"); // must not throw without an activity
    }

    @Test
    public void brightnessLockAndObserverLastWhileInForeground() {
        ActivityController<YLActivity> controller = Robolectric.buildActivity(YLActivity.class).setup();
        Uri brightness = Settings.System.getUriFor("screen_brightness");
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // setup leaves the latest wake lock held and one observer registered on the brightness
        // setting.
        assertTrue(lock.isHeld());
        assertEquals(1, shadowOf(controller.get().getContentResolver()).getContentObservers(brightness).size());
        controller.pause();
        // Pausing releases the lock and removes the brightness observer.
        assertFalse(lock.isHeld());
        assertEquals(0, shadowOf(controller.get().getContentResolver()).getContentObservers(brightness).size());
    }

    @Test
    public void launchUrlIsKeptAsJson() throws Exception {
        Robolectric.buildActivity(YLActivity.class).setup();
        // A launch without a view intent leaves no launch info.
        assertNull(AndroidPlugin.GetAppLaunchInfo());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zzxy://open/room?id=7&name=a%20b"));
        ActivityController<YLActivity> controller = Robolectric.buildActivity(YLActivity.class, view).setup();
        JSONObject info = new JSONObject(AndroidPlugin.GetAppLaunchInfo());
        assertEquals("zzxy", info.getString("scheme"));
        assertEquals("open", info.getString("host"));
        assertEquals("/room", info.getString("path"));
        // The query is stored decoded, so %20 comes back as a space, and the args hold each
        // parameter by name.
        assertEquals("id=7&name=a b", info.getString("query"));
        assertEquals("a b", info.getJSONObject("args").getString("name"));

        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        // A main intent keeps the earlier launch info, while the view intent after it replaces it.
        assertEquals("open", new JSONObject(AndroidPlugin.GetAppLaunchInfo()).getString("host"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zzxy://pay")));
        assertEquals("pay", new JSONObject(AndroidPlugin.GetAppLaunchInfo()).getString("host"));
    }
}

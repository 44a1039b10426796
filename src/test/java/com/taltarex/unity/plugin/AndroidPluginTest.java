/*
 * Checks the engine-facing static methods of AndroidPlugin that read or change device state. Each
 * check first sets a system service's answer through a Robolectric shadow, then parses the
 * plugin's JSON or string reply. Each test builds and resumes a fresh YLActivity and clears
 * Engine, so messages from earlier tests are not seen. Replies that go through the engine are read
 * with sent(), which idles the main looper first so posted work has run.
 */
package com.taltarex.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.taltarex.unity.YLActivity;
import com.taltarex.unity.receiver.ReceiverManager;

import engine.Engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The engine's calls into AndroidPlugin that answer from the system's state. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPluginTest {
    // A self-signed certificate, subject CN=Test.
    private static final String CERT = "MIIBczCCARmgAwIBAgIUePpux9rAYx5+YDo8MYkEYST/DQEwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEVGVzdDAeFw0yNjEyMTYxNTI2MTNaFw0zNjEyMTMxNTI2MTNaMA8xDTALBgNVBAMMBFRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATr7CG2HT0m41mjkLwYfQqrTeSyvy/jeNc84FZsOfR4YIGgimhI6P6/2IwL8T6mcwamvBqRXDM85oImVbZjonjJo1MwUTAdBgNVHQ4EFgQUCVFuRM9R4SWJrhe44iF1h17RPJYwHwYDVR0jBBgwFoAUCVFuRM9R4SWJrhe44iF1h17RPJYwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAuGyHE2PUjKFQ75hfe8qnAqGFzGOlCTMEzE7Tsr2ICO8CIE3X54NK21l42LD97bzuIgdcHbRYZuBtV4Geh8K1wanC";

    /**
     * Kept so a test can drive the lifecycle, as the broadcast test does with pause().
     */
    private ActivityController<YLActivity> controller;
    private YLActivity activity;
    private Application app;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(YLActivity.class).setup();
        activity = controller.get();
        // The application is used for permission grants, broadcasts and started activities that go
        // through the app context.
        app = activity.getApplication();
        Engine.clear();
    }

    /**
     * Idles the main looper so posted work runs, then keeps the engine messages with the given
     * prefix in arrival order.
     */
    private static List<String> sent(String prefix) {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        for (String s : Engine.received())
            if (s.startsWith(prefix)) out.add(s);
        return out;
    }

    @Test
    public void quitFinishesTheGame() {
        AndroidPlugin.Quit();
        // Quit is observed through the activity's finishing flag.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memoryInfoIsInMegabytes() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3072 << 20 bytes is 3072 MiB, and the reply comes back as 3072 and 512, so the plugin
        // reports whole megabytes.
        info.totalMem = 3072L << 20;
        info.availMem = 512L << 20;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        JSONObject json = new JSONObject(AndroidPlugin.GetMemoryInfo());
        assertEquals(3072, json.getLong("totalMem"));
        assertEquals(512, json.getLong("availMem"));
        // Only the presence of usedMem is checked, since its value is not pinned here.
        assertTrue(json.has("usedMem"));
    }

    @Test
    public void packageInfosCarryParsedSignatures() throws Exception {
        // The certificate's bytes are wrapped as a package signature, which the plugin parses into
        // certificate fields.
        Signature signature = new Signature(Base64.getDecoder().decode(CERT));
        PackageManager pm = activity.getPackageManager();
        // The app's own package info is edited in place so the plugin sees the signature.
        shadowOf(pm).getInternalMutablePackageInfo("com.brarorex.zzxy").signatures = new Signature[] {signature};
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.versionName = "2.5";
        other.signatures = new Signature[] {signature};
        shadowOf(pm).installPackage(other);

        JSONObject own = new JSONObject(AndroidPlugin.GetPackageInfo());
        assertEquals("com.brarorex.zzxy", own.getString("packageName"));
        assertEquals("1.0", own.getString("versionName"));
        String certText = own.getJSONArray("signatures").getString(0);
        // SerialNumber appears as an unquoted decimal number, so the hex constant is converted
        // through BigInteger to compare the same value.
        assertTrue(certText, certText.contains("\"SerialNumber\":" + new BigInteger("78FA6EC7DAC0631E7E603A3C3189046124FF0D01", 16)));
        JSONObject cert = new JSONObject(certText);
        assertEquals("CN=Test", cert.getString("Subject"));
        assertEquals("CN=Test", cert.getString("Issuer"));
        assertEquals(3, cert.getInt("Version"));

        JSONArray all = new JSONArray(AndroidPlugin.GetAllPackageInfos());
        JSONObject found = null;
        // Scans the full list for the extra package, since its position is not fixed.
        for (int i = 0; i < all.length(); i++)
            if ("com.example.other".equals(all.getJSONObject(i).getString("packageName"))) found = all.getJSONObject(i);
        assertEquals("2.5", found.getString("versionName"));
        // The other package carries the same signature, so it renders to identical text.
        assertEquals(certText, found.getJSONArray("signatures").getString(0));
    }

    @Test
    public void clipboardTextGoesToTheEngine() {
        AndroidPlugin.SetClipboardText("hello");
        // Setting null does not replace the earlier text, because the read that follows still
        // returns hello.
        AndroidPlugin.SetClipboardText(null);
        AndroidPlugin.GetClipboardText();
        // Idling delivers the first reply before the clip is cleared.
        ShadowLooper.idleMainLooper();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        AndroidPlugin.GetClipboardText();
        // An empty clipboard is reported as the literal null.
        assertEquals(Arrays.asList("JNIOnGetClipboardText(hello)", "JNIOnGetClipboardText(null)"), sent("JNIOnGetClipboardText"));
    }

    @Test
    public void deviceInfoReadsBuildAndTelephony() throws Exception {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each shadow setter fixes one value that the plugin copies into its JSON.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(tm).setDeviceId("86001");
        shadowOf(tm).setNetworkOperatorName("Carrier");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        JSONObject json = new JSONObject(AndroidPlugin.GetDeviceInfo());
        assertEquals(Build.MODEL, json.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, json.getInt("sdk"));
        assertEquals("86001", json.getString("deviceId"));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, json.getInt("networkType"));
        // The LTE network type is classed as 4G.
        assertEquals("4G", json.getString("networkClass"));
        assertEquals("Carrier", json.getString("networkOperatorName"));
        assertEquals(TelephonyManager.PHONE_TYPE_GSM, json.getInt("phoneType"));

        // Without the phone permission the guarded values are left out, the rest is still reported.
        shadowOf(tm).setReadPhoneStatePermission(false);
        json = new JSONObject(AndroidPlugin.GetDeviceInfo());
        assertFalse(json.has("deviceId"));
        // Without the permission the network class falls back to unknown, while the operator name
        // is still read.
        assertEquals("unknown", json.getString("networkClass"));
        assertEquals("Carrier", json.getString("networkOperatorName"));
    }

    @Test
    public void networkInfoReadsWifiAndActiveNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is disabled while mobile data is active, so the reply mixes both sources.
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject json = new JSONObject(AndroidPlugin.GetNetworkInfo());
        assertEquals(ConnectivityManager.TYPE_MOBILE, json.getInt("networkType"));
        assertTrue(json.getBoolean("available"));
        assertEquals(WifiManager.WIFI_STATE_DISABLED, json.getInt("wifiState"));
        shadowOf(cm).setActiveNetworkInfo(null);
        json = new JSONObject(AndroidPlugin.GetNetworkInfo());
        // With no active network the type is -1 and available is false.
        assertEquals(-1, json.getInt("networkType"));
        assertFalse(json.getBoolean("available"));
    }

    @Test
    public void batteryAndNetworkBroadcastsReachTheGameWhileInForeground() throws Exception {
        ReceiverManager.RegisterReceivers(activity); // again, as a second resume would
        // Level 45 on a scale of 50 is reported as a percentage: 45 * 100 / 50 = 90. The network
        // broadcast yields exactly one message, so the second registration did not double the
        // callbacks.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(90, new JSONObject(AndroidPlugin.GetDeviceState()).getInt("batteryLevel"));
        assertEquals(Arrays.asList("JNIOnNetworkChanged()"), sent("JNIOnNetworkChanged"));

        // After pausing and unregistering, the broadcasts are not handled, so the level stays 90
        // instead of 10 and no second network message arrives.
        controller.pause();
        ReceiverManager.UnregisterReceivers(activity);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(90, new JSONObject(AndroidPlugin.GetDeviceState()).getInt("batteryLevel"));
        assertEquals(1, sent("JNIOnNetworkChanged").size());
    }

    @Test
    public void appMetaDataIsStringified() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putInt("channel", 5);
        // The meta-data is set on the package's application info, where the plugin reads it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.brarorex.zzxy").applicationInfo.metaData = metaData;
        // An int value comes back in its string form, and a missing key gives null.
        assertEquals("5", AndroidPlugin.GetAppMetaData("channel"));
        assertNull(AndroidPlugin.GetAppMetaData("missing"));
    }

    @Test
    public void checkPermissionAnswersGrantsAndTheMicrophone() {
        // Granted camera and microphone answer true, denied phone state answers false, and empty
        // or null names also answer false.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(AndroidPlugin.CheckPermission(Manifest.permission.CAMERA));
        assertFalse(AndroidPlugin.CheckPermission(Manifest.permission.READ_PHONE_STATE));
        assertTrue(AndroidPlugin.CheckPermission(Manifest.permission.RECORD_AUDIO));
        assertFalse(AndroidPlugin.CheckPermission(""));
        assertFalse(AndroidPlugin.CheckPermission(null));
    }

    @Test
    public void storageTrafficProcessesAndUniqueId() {
        // Internal storage is the app's files directory.
        assertEquals(activity.getFilesDir().getAbsolutePath(), AndroidPlugin.GetInternalStoragePath());
        int uid = activity.getApplicationInfo().uid;
        // Traffic counts equal the per-uid TrafficStats values for this app's uid.
        assertEquals(TrafficStats.getUidRxBytes(uid), AndroidPlugin.GetReceiveByteNum());
        assertEquals(TrafficStats.getUidTxBytes(uid), AndroidPlugin.GetTransmitByteNum());

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo("com.brarorex.zzxy", 1, null);
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo("com.brarorex.zzxy:push", 2, null);
        // Two processes belong to this package: the main one and one with a :push suffix.
        shadowOf(am).setProcesses(Arrays.asList(main, push));
        // Names come back as a JSON array in the order the processes were given.
        assertEquals("[\"com.brarorex.zzxy\",\"com.brarorex.zzxy:push\"]", AndroidPlugin.GetProcessNames());
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        // No running processes gives null rather than an empty array.
        assertNull(AndroidPlugin.GetProcessNames());

        String id = AndroidPlugin.GetUniqueID();
        // The id is 32 uppercase hex digits.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("another");
        // Changing the device id afterwards leaves the id unchanged, so the id stays fixed after
        // the first call.
        assertEquals(id, AndroidPlugin.GetUniqueID());
    }

    @Test
    public void openUrlStartsAViewIntent() {
        // Empty and null URLs start nothing.
        AndroidPlugin.OpenUrl("");
        AndroidPlugin.OpenUrl(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        AndroidPlugin.OpenUrl("https://example.com/news?id=3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URL passes through unchanged as the intent's data.
        assertEquals(Uri.parse("https://example.com/news?id=3"), intent.getData());
    }

    @Test
    public void statusBarAndScreenScale() {
        AndroidPlugin.SetStatusBarVisible(true);
        ShadowLooper.idleMainLooper();
        // A visible status bar clears FLAG_FULLSCREEN.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AndroidPlugin.SetStatusBarVisible(false);
        // One valid colour is followed by two that fail to parse; the failures leave the applied
        // colour unchanged.
        AndroidPlugin.SetStatusBarColor("#FF112233");
        AndroidPlugin.SetStatusBarColor("no colour");
        AndroidPlugin.SetStatusBarColor("");
        ShadowLooper.idleMainLooper();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());
        // The bad colour is logged to the engine.
        assertTrue(sent("JNIOnPrintLog").get(0).startsWith("JNIOnPrintLog(AndroidPlugin.SetStatusBarColor java.lang.IllegalArgumentException"));
        // At the default density the screen scale is 1.
        assertEquals(1f, AndroidPlugin.GetScreenScale(), 0f);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void screenScaleIsHalfTheDensity() {
        // At xxhdpi, density 3 halved gives 1.5.
        assertEquals(1.5f, AndroidPlugin.GetScreenScale(), 0f);
    }

    @Test
    public void vibrateRunsHalfASecond() {
        AndroidPlugin.Vibrate();
        ShadowLooper.idleMainLooper();
        // Vibrate runs for 500 ms.
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}

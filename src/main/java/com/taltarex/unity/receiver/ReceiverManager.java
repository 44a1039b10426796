package com.taltarex.unity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import com.taltarex.unity.model.DeviceState;
import com.taltarex.unity.plugin.AndroidPluginCallback;

/**
 * System broadcasts the game listens to while in the foreground: the battery level, kept in
 * DeviceState, and network changes, passed to the engine. YLActivity registers on every resume and
 * unregisters on every pause; repeated calls do nothing.
 */
public class ReceiverManager {
    private static final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // For example, level 45 of scale 50 is 90 percent.
            if (level >= 0 && scale > 0) {
                DeviceState.GetCurrentState().batteryLevel = level * 100 / scale;
            }
        }
    };

    private static final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky copy replayed at registration is the state already known, not a change.
            if (!isInitialStickyBroadcast()) {
                AndroidPluginCallback.OnNetworkChanged();
            }
        }
    };

    /** The application context both receivers are registered with, or null while unregistered. */
    private static Context registeredContext;

    public static void RegisterReceivers(Context context) {
        // The application context outlives any one activity, so a later activity can unregister.
        Context app = context.getApplicationContext();
        if (registeredContext != app) {
            app.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            app.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registeredContext = app;
        }
    }

    public static void UnregisterReceivers(Context context) {
        if (registeredContext != null) {
            registeredContext.unregisterReceiver(batteryReceiver);
            registeredContext.unregisterReceiver(networkReceiver);
            registeredContext = null;
        }
    }
}

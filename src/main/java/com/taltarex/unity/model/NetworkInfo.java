/*
 * Takes a snapshot of the Wi-Fi state, the Wi-Fi signal level and the active network's type and
 * availability. The private constructor means callers can only obtain one through the static
 * GetNetworkInfo factory.
 */
package com.taltarex.unity.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkInfo {
    public boolean available;
    public int networkType;
    public int rssiLevel;
    public int wifiState;

    private NetworkInfo() {
    }

    public static NetworkInfo GetNetworkInfo(Context context) {
        NetworkInfo res = new NetworkInfo();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        res.wifiState = wifiManager.getWifiState();
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            // With 5 levels the result ranges from 0 to 4; -1 below marks missing connection info.
            res.rssiLevel = WifiManager.calculateSignalLevel(info.getRssi(), 5);
        } else {
            res.rssiLevel = -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            res.networkType = activeNetwork.getType();
            res.available = activeNetwork.isAvailable();
        } else {
            // With no active network the type is -1 and the network counts as unavailable.
            res.networkType = -1;
            res.available = false;
        }
        return res;
    }
}

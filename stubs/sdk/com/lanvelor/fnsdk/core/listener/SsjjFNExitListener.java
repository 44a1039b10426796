// Stand-in for the FNSDK platform's listener of the platform exit (SsjjFNSDK.exit).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}

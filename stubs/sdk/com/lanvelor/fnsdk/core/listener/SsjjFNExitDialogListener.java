// Stand-in for the FNSDK platform's listener of the platform exit dialog (SsjjFNSDK.showPlatformExitDialog).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();
    void onCancel();
}

// Stand-in for the FNSDK platform's function names, as FNSDKPlugin.ShowExitDialog asks for them.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    /** Name of the platform exit dialog for SsjjFNSDK.isSurportFunc. */
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}

// Stand-in for the FNSDK platform's listener of the version check (SsjjFNSDK.checkAndUpdateVersion).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNUpdateListener {
    void onNotNewVersion();
    void onNotSDCard();
    void onCancelForceUpdate();
    void onCancelNormalUpdate();
    void onCheckVersionFailure();
    void onForceUpdateLoading();
    void onNormalUpdateLoading();
    void onNetWorkError();
    void onException(String errMsg);
}

// Stand-in for the FNSDK platform's listener of signing the SDK in (SsjjFNSDK.init).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();
    void onFailed(String errMsg);
}

// Stand-in for the FNSDK platform's listener of billing (SsjjFNSDK.pay).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();
    void onFailed(String errMsg);
    void onCancel();
}

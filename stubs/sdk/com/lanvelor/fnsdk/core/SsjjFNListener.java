// Stand-in for the FNSDK platform's result listener of invoke calls (SsjjFNSDK.invoke, SsjjFNSpecial.invoke).
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int status, String msg, SsjjFNParams values);
}

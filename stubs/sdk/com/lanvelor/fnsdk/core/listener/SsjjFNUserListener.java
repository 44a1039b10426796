// Stand-in for the FNSDK platform's listener of login, switch user and logout (SsjjFNSDK.setUserListener).
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);
    void onLoginFailed(String errMsg);
    void onLoginCancel();
    void onSwitchUser(SsjjFNUser user);
    void onLogout();
    void onLogoutException(String message);
}

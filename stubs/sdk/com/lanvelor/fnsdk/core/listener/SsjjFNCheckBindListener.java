// Stand-in for the FNSDK platform's listener of the guest bind check (FNGuestManager.setCheckBindListener).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNCheckBindListener {
    void onCheckBind(String tempUid, String bindUid);
}

// Stand-in for the FNSDK platform's guest account manager: binding the guest account to a real one.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.listener.SsjjFNCheckBindListener;

/**
 * The signed-in user is a guest (temporary) account until the game accepts a bind check; a new
 * login starts a new guest.
 */
public class FNGuestManager {
    static final String TEMP_UID = "guest-1";
    static final String BIND_UID = "user-1";

    private static final FNGuestManager instance = new FNGuestManager();

    private SsjjFNCheckBindListener checkBindListener;
    private boolean bound;

    public static FNGuestManager getInstance() {
        return instance;
    }

    public void setCheckBindListener(SsjjFNCheckBindListener listener) {
        checkBindListener = listener;
    }

    /** The game's answer to onCheckBind: true binds the guest account. */
    public void setCheckBindResult(boolean result, String msg) {
        bound = result;
    }

    public boolean canShowBindButton() {
        return !bound;
    }

    /** Asks the game, through the registered listener, whether the guest may be bound. */
    public void startBind(Activity activity) {
        final SsjjFNCheckBindListener listener = checkBindListener;
        if (listener != null) {
            SsjjFNSDK.post(() -> listener.onCheckBind(TEMP_UID, BIND_UID));
        }
    }

    void newGuest() {
        bound = false;
    }
}

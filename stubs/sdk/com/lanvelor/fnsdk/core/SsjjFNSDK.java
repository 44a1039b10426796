// Stand-in for the FNSDK platform (sign-in, version check, billing, exit and invoke calls); it answers every listener on the UI thread.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Init succeeds, there is never a new version, login and switch user sign a guest in, and billing
 * answers unpaid unless a test has called setNextPayPaid. The log* statistics and the platform
 * pages (user centre, game centre, BBS, float bar) do nothing.
 */
public class SsjjFNSDK {
    /** The functions this stand-in answers: by their own methods, and through invoke. */
    private static final List<String> FUNCS = Arrays.asList("login", "switchUser", "logout", "pay", "exit",
            SsjjFNTag.FUNC_showPlatformExitDialog);
    private static final List<String> INVOKE_FUNCS = Arrays.asList("getShareUrl", "getInviteUrl", "getShareData",
            "showPopPage");

    private static final SsjjFNSDK instance = new SsjjFNSDK();

    private final Set<String> off = new HashSet<>();
    private Activity activity;
    private SsjjFNUserListener userListener;
    private boolean nextPayPaid;

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Test control: turns a function off (isSurportFunc says no, invoke fails) or on again. */
    public void setSupport(String func, boolean supported) {
        if (supported) off.remove(func); else off.add(func);
    }

    /** Test control: the next pay succeeds instead of failing. */
    public void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    public void init(Activity activity, final SsjjFNInitListener listener) {
        this.activity = activity;
        post(listener::onSucceed);
    }

    public void checkAndUpdateVersion(Activity activity, final SsjjFNUpdateListener listener) {
        post(listener::onNotNewVersion);
    }

    public void logLoginFinish(String uid) {
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    }

    public void logRoleLevel(String roleLevel, String serverId) {
    }

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        final SsjjFNUserListener listener = userListener;
        FNGuestManager.getInstance().newGuest();
        if (listener != null) {
            final SsjjFNUser user = new SsjjFNUser();
            post(() -> listener.onLoginSucceed(user));
        }
    }

    public void switchUser(Activity activity) {
        final SsjjFNUserListener listener = userListener;
        FNGuestManager.getInstance().newGuest();
        if (listener != null) {
            final SsjjFNUser user = new SsjjFNUser();
            post(() -> listener.onSwitchUser(user));
        }
    }

    public boolean isSurportFunc(String func) {
        return (FUNCS.contains(func) || INVOKE_FUNCS.contains(func)) && !off.contains(func);
    }

    public void logout(Activity activity) {
        final SsjjFNUserListener listener = userListener;
        if (listener != null) {
            post(listener::onLogout);
        }
    }

    public void pay(Activity activity, SsjjFNProduct product, final SsjjFNPayListener listener) {
        final boolean paid = nextPayPaid;
        nextPayPaid = false;
        post(() -> {
            if (paid) listener.onSucceed(); else listener.onFailed("unpaid");
        });
    }

    /** Shows the platform's exit dialog on the activity given to init; the tapped button answers. */
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .setCancelable(false)
                .show();
    }

    public void exit(final SsjjFNExitListener listener) {
        post(listener::onCompleted);
    }

    public void showUserCenter(Activity activity) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void showBBS(Activity activity) {
    }

    public void showFloatBar(Activity activity) {
    }

    public void hideFloatBar(Activity activity) {
    }

    public void setOauthData(Activity activity, String data) {
    }

    /**
     * showPopPage answers 0 (shown). The share, invite and share-data links answer 0 with a link
     * that carries the parameters sent, e.g. fnsdk://getShareUrl?uid=1&roleId=2. A function turned
     * off or unknown answers 1 with a message.
     */
    public void invoke(Activity activity, final String func, SsjjFNParams params, final SsjjFNListener listener) {
        if (listener == null) return;
        final SsjjFNParams values = new SsjjFNParams();
        final int status;
        final String msg;
        if (!INVOKE_FUNCS.contains(func) || off.contains(func)) {
            status = 1;
            msg = "unsupported function " + func;
        } else {
            status = 0;
            msg = "ok";
            if (!func.equals("showPopPage")) {
                Uri.Builder link = new Uri.Builder().scheme("fnsdk").authority(func);
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.values.entrySet()) {
                        link.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                String url = link.build().toString();
                values.add("url", url);
                values.add("qrdata", url);
                values.add("fullurl", url);
                values.add("iconurl", "");
                values.add("title", func);
                values.add("desc", url);
            }
        }
        post(() -> listener.onCallback(status, msg, values));
    }
}

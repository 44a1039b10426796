// Stand-in for the FNSDK platform's sharing: the platforms are the game's FNShareConfig plugins (tencent, wechat, weibo).
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sharing to a supported platform succeeds and reports that platform (FNShareItem.shareTo); any
 * other platform fails. Sharing to a list answers once for each platform in it. Answers come on
 * the UI thread.
 */
public class FNShare {
    private static final FNShare instance = new FNShare();

    public static FNShare getInstance() {
        return instance;
    }

    public List<String> getSurportList() {
        return new ArrayList<>(Arrays.asList(com.lanvelor.fnsdk.share.tencent.FNShareConfig.fn_pluginTag,
                com.lanvelor.fnsdk.share.wechat.FNShareConfig.fn_pluginTag,
                com.lanvelor.fnsdk.share.weibo.FNShareConfig.fn_pluginTag));
    }

    public void share(Activity activity, List<String> platforms, FNShareItem item, final FNShareListener listener) {
        if (platforms == null || platforms.isEmpty()) {
            final FNShareItem none = new FNShareItem();
            new Handler(Looper.getMainLooper()).post(() -> listener.onFail(none, "no platform"));
            return;
        }
        for (String platform : platforms) {
            share(activity, platform, item, listener);
        }
    }

    public void share(Activity activity, final String platform, FNShareItem item, final FNShareListener listener) {
        final FNShareItem shared = new FNShareItem();
        shared.shareTo = platform;
        final boolean supported = getSurportList().contains(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (supported) listener.onSucceed(shared); else listener.onFail(shared, "unsupported platform " + platform);
        });
    }
}

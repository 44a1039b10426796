// Stand-in for the FNSDK platform's special APIs (4399 assistant, QR login, senseless account, Zhizhu, YYB); it answers on the UI thread.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers the API names the game calls, with the codes the game's constants give them: the
 * assistant lists its functions (a click shows a toast "assistant <id>"), a QR code with a URL logs
 * in, the guest has no phone bound and may pay, the game config names the platform, YYB share
 * succeeds and YYB login signs the guest in. A name turned off or unknown answers 0 with a message.
 */
public class SsjjFNSpecial {
    private static final List<String> APIS = Arrays.asList("4399CheckAssiSupportFunc", "4399LoginByQRCodeFunc",
            "4399ConfirmQRCodeLoginFunc", "4399SenselessAccountSetFunc", "4399SenselessGetBindInfo",
            "4399SenselessIsSupportPay", "ZhizhuIsTempAccount", "ZhizhuGetGameConfig", "yybShowNotice", "yybShare",
            "yybShareWithPhoto", "login_qq", "login_weixin", "yybQueryMyInfo");
    /** The assistant's functions, by id. */
    private static final int[] ASSI_FUNCS = {1001, 1002, 2001, 2002, 2003, 3001, 3002, 3003, 3004, 3005, 3006,
            4001, 5001};

    private static final SsjjFNSpecial instance = new SsjjFNSpecial();

    private final Set<String> off = new HashSet<>();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    /** Test control: turns an API off (isSurportApi says no, invoke fails) or on again. */
    public void setSupport(String api, boolean supported) {
        if (supported) off.remove(api); else off.add(api);
    }

    public boolean isSurportApi(String api) {
        return APIS.contains(api) && !off.contains(api);
    }

    public void invoke(Activity activity, String api, SsjjFNParams params, final SsjjFNListener listener) {
        if (isSurportApi(api) && (api.equals("login_qq") || api.equals("login_weixin"))) {
            SsjjFNSDK.getInstance().login(activity);
        }
        if (listener == null) return;
        final SsjjFNParams values = new SsjjFNParams();
        int code = 1;
        String msg = "ok";
        if (!isSurportApi(api)) {
            code = 0;
            msg = "unsupported api " + api;
        } else if (api.equals("4399CheckAssiSupportFunc")) {
            SparseArray<View.OnClickListener> funcs = new SparseArray<>();
            for (final int id : ASSI_FUNCS) {
                funcs.put(id, view -> Toast.makeText(view.getContext(), "assistant " + id, Toast.LENGTH_SHORT).show());
            }
            values.values.put("4399_api_assi_funcs", funcs);
        } else if (api.equals("4399LoginByQRCodeFunc")) {
            String url = params == null ? null : params.get("4399_param_qrc_url");
            if (url == null || url.isEmpty()) {
                code = 0;
                msg = "no qr code url";
            } else {
                msg = "logged in by " + url;
            }
        } else if (api.equals("4399SenselessGetBindInfo")) {
            code = 4;
        } else if (api.equals("ZhizhuIsTempAccount")) {
            code = FNGuestManager.getInstance().canShowBindButton() ? 1 : 2;
        } else if (api.equals("ZhizhuGetGameConfig")) {
            values.add("Zhizhu_param_get_gameConfig",
                    "{\"FNPid\":\"" + FNInfo.getFNPid() + "\",\"FNPTag\":\"" + FNInfo.getFNPTag() + "\"}");
        } else if (api.equals("yybShare") || api.equals("yybShareWithPhoto")) {
            code = 16601;
            msg = "shared " + (params == null ? null : params.get("title"));
        } else if (api.equals("yybQueryMyInfo")) {
            code = 15600;
            values.add("openId", FNGuestManager.TEMP_UID);
            values.add("nickname", "guest");
        }
        final int status = code;
        final String message = msg;
        SsjjFNSDK.post(() -> listener.onCallback(status, message, values));
    }
}

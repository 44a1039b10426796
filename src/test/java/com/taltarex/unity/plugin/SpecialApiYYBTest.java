/*
 * Calls SpecialApiYYB's static helpers directly, with a listener that records each callback as
 * "status msg". It then checks that a share made while the share API is marked unsupported yields
 * no callback, since only two answers are expected. The support flag lives on the SsjjFNSpecial
 * singleton and is restored in finally, so a failed call cannot leave it off for later tests.
 * Finally it installs the user listener and checks that the QQ login helper's result reaches
 * Engine.
 */
package com.taltarex.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.taltarex.unity.YLActivity;

import engine.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** SpecialApiYYB's helpers (no engine call reaches them) against the FNSDK stand-in (stubs/sdk). */
@RunWith(RobolectricTestRunner.class)
public class SpecialApiYYBTest {
    @Test
    public void helpersCallTheSupportedApisOnly() {
        YLActivity yl = Robolectric.buildActivity(YLActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        SsjjFNListener listener = new SsjjFNListener() {
            @Override
            public void onCallback(int status, String msg, SsjjFNParams values) {
                answers.add(status + " " + msg);
            }
        };
        SsjjFNParams share = new SsjjFNParams();
        share.add(SpecialApiYYB.KEY_YYB_SHARE_TITLE, "Raid");
        SpecialApiYYB.FNYYBShare(yl, share, listener);
        SpecialApiYYB.FNYYBQueryMyInfo(yl, listener);
        // With support off, this third share must add nothing to answers.
        SsjjFNSpecial.getInstance().setSupport(SpecialApiYYB.API_yybShare, false);
        try {
            SpecialApiYYB.FNYYBShare(yl, share, listener);
        } finally {
            SsjjFNSpecial.getInstance().setSupport(SpecialApiYYB.API_yybShare, true);
        }
        // Callbacks may be posted to the main looper, so they are run before answers is compared.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(SpecialApiYYB.CODE_YYB_SHARE_SUCCEED + " shared Raid",
                SpecialApiYYB.CODE_YYB_QUERY_MYINFO_SUCCESS + " ok"), answers);

        // The user listener has to be installed before the login so that its success travels to
        // Engine. Engine is cleared after installing it, so only the login's messages remain.
        FNSDKPlugin.SetUserListener();
        ShadowLooper.idleMainLooper();
        Engine.clear();
        SpecialApiYYB.FNYYBLoginQQ(yl);
        ShadowLooper.idleMainLooper();
        String received = Engine.received().toString();
        // The received text doubles as the failure message.
        assertTrue(received, received.contains("JNIOnLoginSucceed("));
    }
}

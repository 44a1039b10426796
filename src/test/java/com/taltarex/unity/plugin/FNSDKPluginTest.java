/*
 * Checks FNSDKPlugin's static bridge between the engine and the FNSDK classes. Each test calls a
 * plugin method as the engine would, then reads the JNIOn replies with Engine.take(), which
 * returns them and clears the queue. Support flags on the SsjjFNSDK and SsjjFNSpecial singletons
 * switch single functions off. Those singletons outlive a test, so each flag change is restored in
 * a finally block. Setup starts YLActivity, runs Init and drains its messages, so every test
 * begins initialised with an empty queue.
 */
package com.taltarex.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.taltarex.unity.YLActivity;

import engine.Engine;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** FNSDKPlugin's jobs, from the engine's calls, against the FNSDK stand-in (stubs/sdk). */
@RunWith(RobolectricTestRunner.class)
public class FNSDKPluginTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(YLActivity.class).setup();
        // Init runs in setup so every test starts initialised; the next line drops any messages it
        // sent.
        FNSDKPlugin.Init();
        Engine.take();
    }


    /**
     * Clicks a button on the most recent dialog; the DialogInterface constant chooses positive or
     * negative.
     */
    private static void tap(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
    }

    @Test
    public void initVersionAndConfig() throws Exception {
        // The init result is 1 after the Init call in setup.
        assertEquals(1, FNSDKPlugin.GetInitResult());
        FNSDKPlugin.CheckAndUpdateVersion();
        // The version check replies at once with 0.
        assertEquals(Arrays.asList("JNIOnCheckAndUpdateVersion(0)"), Engine.take());
        JSONObject config = new JSONObject(FNSDKPlugin.GetFNConfig());
        assertEquals("274", config.getString("FNPid"));
        assertEquals("4399jm", config.getString("FNPTag"));
    }

    @Test
    public void userListenerGetsLoginSwitchAndLogout() {
        // The listener is set first, so the login, switch and logout calls that follow produce
        // exactly three messages.
        FNSDKPlugin.SetUserListener();
        FNSDKPlugin.Login();
        FNSDKPlugin.SwitchUser();
        FNSDKPlugin.Logout();
        List<String> got = Engine.take();
        assertEquals(3, got.size());
        // Users are sent in their toString form, so only the class-name prefix is checked.
        assertTrue(got.get(0), got.get(0).startsWith("JNIOnLoginSucceed(com.lanvelor.fnsdk.core.entity.SsjjFNUser"));
        assertTrue(got.get(1), got.get(1).startsWith("JNIOnSwitchUser(com.lanvelor.fnsdk.core.entity.SsjjFNUser"));
        assertEquals("JNIOnLogout()", got.get(2));
    }

    @Test
    public void payFailsUnlessPaid() {
        // A default payment is unpaid and fails with code 1; marking the next payment as paid
        // gives 0 with a null message.
        FNSDKPlugin.Pay(new SsjjFNProduct());
        assertEquals(Arrays.asList("JNIOnPay(1, unpaid)"), Engine.take());
        SsjjFNSDK.getInstance().setNextPayPaid(true);
        FNSDKPlugin.Pay(new SsjjFNProduct());
        assertEquals(Arrays.asList("JNIOnPay(0, null)"), Engine.take());
    }

    @Test
    public void exitDialogOfPlatformOrGame() {
        // While showPlatformExitDialog is supported, the platform dialog is shown; its message is
        // checked before the positive click reports 0.
        FNSDKPlugin.ShowExitDialog();
        Engine.take();
        assertEquals("Exit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("JNIOnShowExitDialog(0)"), Engine.take());

        // With the platform dialog switched off, the plugin shows its own dialog, and the negative
        // button reports 1.
        SsjjFNSDK.getInstance().setSupport("showPlatformExitDialog", false);
        try {
            FNSDKPlugin.ShowExitDialog();
            Engine.take();
            assertEquals("确定退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            tap(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(Arrays.asList("JNIOnShowExitDialog(1)"), Engine.take());
        } finally {
            // The singleton keeps the flag across tests, so it is restored even when an assertion
            // fails.
            SsjjFNSDK.getInstance().setSupport("showPlatformExitDialog", true);
        }
        // Exit replies with an empty JNIOnExit.
        FNSDKPlugin.Exit();
        assertEquals(Arrays.asList("JNIOnExit()"), Engine.take());
    }

    @Test
    public void shareToOnePlatformOrAll() {
        // The supported platforms come back as a JSON array.
        assertEquals("[\"tencent\",\"wechat\",\"weibo\"]", FNSDKPlugin.GetShareSupportList());
        FNSDKPlugin.ShareLink("{\"title\":\"t\",\"url\":\"https://example.com\",\"shareTo\":\"wechat\"}");
        // An unsupported target fails with result 1 and an error that names it.
        FNSDKPlugin.ShareLink("{\"title\":\"t\",\"shareTo\":\"facebook\"}");
        assertEquals(Arrays.asList("JNIOnShare({\"result\":0,\"shareTo\":\"wechat\"})",
                "JNIOnShare({\"result\":1,\"shareTo\":\"facebook\",\"error\":\"unsupported platform facebook\"})"),
                Engine.take());
        // With no shareTo, the image goes to every supported platform in list order, with one
        // reply each.
        FNSDKPlugin.ShareImage("{\"imagePath\":\"/sdcard/a.png\"}");
        assertEquals(Arrays.asList("JNIOnShare({\"result\":0,\"shareTo\":\"tencent\"})",
                "JNIOnShare({\"result\":0,\"shareTo\":\"wechat\"})", "JNIOnShare({\"result\":0,\"shareTo\":\"weibo\"})"),
                Engine.take());
        // A null image parameter is reported as a failed share; an empty link parameter is ignored.
        FNSDKPlugin.ShareImage(null);
        FNSDKPlugin.ShareLink("");
        List<String> failed = Engine.take();
        assertEquals(1, failed.size());
        // Only the failure prefix is checked, since the error text is not fixed here.
        assertTrue(failed.get(0), failed.get(0).startsWith("JNIOnShare({\"result\":1,\"error\":"));
    }

    @Test
    public void shareInviteAndShareDataLinksCarryTheParameters() throws Exception {
        FNSDKPlugin.GetShareUrl("{\"uid\":\"7\",\"roleName\":\"Ann\"}");
        FNSDKPlugin.GetInviteUrl("{\"uid\":\"7\",\"inviteType\":\"2\"}");
        FNSDKPlugin.GetInviteUrl("{\"uid\":\"7\"}");
        FNSDKPlugin.GetShareData("{\"type\":\"season\"}");
        List<String> got = Engine.take();
        assertEquals(4, got.size());
        // Each reply has the form name(1, json); cutting the prefix and the final parenthesis
        // leaves JSON that holds the url.
        String[] calls = {"JNIOnGetShareUrl(1, ", "JNIOnGetInviteUrl(1, ", "JNIOnGetInviteUrl(1, ", "JNIOnGetShareData(1, "};
        String[] urls = new String[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(got.get(i), got.get(i).startsWith(calls[i]));
            // For example, JNIOnGetShareUrl(1, is 20 characters long, so the substring starts
            // after it and stops before the closing ')'.
            String json = got.get(i).substring(calls[i].length(), got.get(i).length() - 1);
            urls[i] = new JSONObject(json).getString("url");
        }
        // Parameters missing from the input are still written, empty, in a fixed order.
        assertEquals("fnsdk://getShareUrl?uid=7&roleId=&roleName=Ann&roleLevel=&serverId=&serverName=&callbackInfo=",
                urls[0]);
        // inviteType is appended only when it is given, as the next check shows.
        assertTrue(urls[1], urls[1].endsWith("&callbackInfo=&inviteType=2"));
        assertTrue(urls[2], urls[2].endsWith("&callbackInfo="));
        // Share data adds type and an empty headImage.
        assertTrue(urls[3], urls[3].contains("&type=season&headImage=&"));
    }

    @Test
    public void linkRequestsAnswerBadParametersAndFailures() {
        // Five bad calls yield only four replies, so one of the two bad GetShareUrl inputs sends
        // no message.
        FNSDKPlugin.GetShareUrl("[1]");
        FNSDKPlugin.GetInviteUrl("");
        FNSDKPlugin.GetShareData("{bad");
        FNSDKPlugin.GetShareUrl(null);
        SsjjFNSDK.getInstance().setSupport("getShareUrl", false);
        try {
            // With getShareUrl unsupported, valid parameters fail and the reply appends the SDK's
            // reason.
            FNSDKPlugin.GetShareUrl("{}");
            assertEquals(Arrays.asList("JNIOnGetShareUrl(0, 传入参数错误)", "JNIOnGetInviteUrl(0, 传入参数错误)",
                    "JNIOnGetShareData(0, 传入参数错误)", "JNIOnGetShareUrl(0, 返回失败: unsupported function getShareUrl)"),
                    Engine.take());
        } finally {
            SsjjFNSDK.getInstance().setSupport("getShareUrl", true);
        }
    }

    @Test
    public void assistantRequestSupportAndClick() {
        FNSDKPlugin.RequestAssistant();
        Engine.take();
        // WEB_BBS is supported, while an unknown function id 42 is not.
        assertTrue(FNSDKPlugin.IsAssistantSupport(FNSpecialApi4399.AssiFunc.WEB_BBS));
        assertFalse(FNSDKPlugin.IsAssistantSupport(42));
        FNSDKPlugin.ClickAssistant(FNSpecialApi4399.AssiFunc.WEB_BBS);
        Engine.take();
        // The click's effect is observed through the latest toast.
        assertEquals("assistant 3002", ShadowToast.getTextOfLatestToast());
        // With the support-check function off, even a supported function reads as unsupported.
        SsjjFNSpecial.getInstance().setSupport(FNSpecialApi4399.API_4399CheckAssiSupportFunc, false);
        try {
            assertFalse(FNSDKPlugin.IsAssistantSupport(FNSpecialApi4399.AssiFunc.WEB_BBS));
        } finally {
            SsjjFNSpecial.getInstance().setSupport(FNSpecialApi4399.API_4399CheckAssiSupportFunc, true);
        }
    }

    @Test
    public void qrCodeLoginAndConfirm() {
        // Login and confirm each return true and reply with code 1, and the login message echoes
        // the URL.
        assertTrue(FNSDKPlugin.QRCodeLogin("https://example.com/qr?k=1"));
        assertTrue(FNSDKPlugin.ConfirmQRCodeLogin());
        assertEquals(Arrays.asList("JNIOnQRCodeLoginResult(1, logged in by https://example.com/qr?k=1)",
                "JNIOnConfirmQRCodeLoginResult(1, ok)"), Engine.take());
        SsjjFNSpecial.getInstance().setSupport(FNSpecialApi4399.API_4399LoginByQRCodeFunc, false);
        try {
            // When the function is unsupported, login returns false and sends nothing.
            assertFalse(FNSDKPlugin.QRCodeLogin("https://example.com/qr?k=1"));
            assertEquals(0, Engine.take().size());
        } finally {
            SsjjFNSpecial.getInstance().setSupport(FNSpecialApi4399.API_4399LoginByQRCodeFunc, true);
        }
    }

    @Test
    public void senselessSetBindInfoAndPaySupport() {
        // SenselessAccountSet sends no message, so only the bind-info and pay-support replies
        // follow.
        assertTrue(FNSDKPlugin.SenselessAccountSet());
        assertTrue(FNSDKPlugin.SenselessGetBindInfo());
        FNSDKPlugin.SenselessIsSupportPay();
        assertEquals(Arrays.asList("JNIOnSenselessGetBindInfo(4, null)", "JNIOnSenselessIsSupportPay(1, ok)"),
                Engine.take());
        SsjjFNSpecial.getInstance().setSupport(FNSpecialApi4399.API_4399SenselessGetBindInfo, false);
        try {
            // With bind info unsupported, the call returns false.
            assertFalse(FNSDKPlugin.SenselessGetBindInfo());
        } finally {
            SsjjFNSpecial.getInstance().setSupport(FNSpecialApi4399.API_4399SenselessGetBindInfo, true);
        }
    }

    @Test
    public void guestBindEndsTheTempAccount() {
        // The listener is set first so bind events reach the engine; whatever it sends straight
        // away is dropped.
        FNSDKPlugin.SetCheckBindListener();
        Engine.take();
        assertTrue(FNSDKPlugin.CanShowBindButton());
        FNSDKPlugin.StartBind();
        FNSDKPlugin.IsTempAccount();
        // StartBind reports the guest and user ids, and IsTempAccount answers 1 before the bind
        // result and 2 after it.
        assertEquals(Arrays.asList("JNIOnCheckBind(guest-1, user-1)", "JNIOnCheckTempAccount(1)"), Engine.take());
        // A successful bind result hides the bind button.
        FNSDKPlugin.SetCheckBindResult(true, "bound");
        Engine.take();
        assertFalse(FNSDKPlugin.CanShowBindButton());
        FNSDKPlugin.IsTempAccount();
        assertEquals(Arrays.asList("JNIOnCheckTempAccount(2)"), Engine.take());
    }

    @Test
    public void gameConfigAndPopPage() {
        FNSDKPlugin.GetGameConfig();
        FNSDKPlugin.ShowPopPage();
        // The game config carries the same two keys as GetFNConfig, and the pop page replies 1
        // with null.
        assertEquals(Arrays.asList("JNIOnGetGameConfig(1, {\"FNPid\":\"274\",\"FNPTag\":\"4399jm\"})",
                "JNIOnShowPopPage(1, null)"), Engine.take());
    }
}

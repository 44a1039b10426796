/*
 * Checks that submitting each kind of pay page either reaches the owner's openPayUrl with the
 * expected URL, or stops with the expected toast or dialog. The channel id passed to show picks
 * the page kind. Browser and card pages put the request's fields into the order URL. Plugin,
 * Alipay, WeChat, QQ, H5 and coin pages first order through the loopback server, whose order id
 * 10001 ends up in the URL. SMS pages confirm in a dialog and then wait out SmsOrderTask's ticks
 * before showing the order state.
 */
package com.welvaren.sdk.base.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.welvaren.sdk.base.login.ServerUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Submitting from each page to its pay flow. */
public class PayViewSubmitTest extends PayViewTestBase {

    /**
     * Options sit in rows of three: index 3 clicks row 1, column 0, and index 1 clicks row 0,
     * column 1.
     */
    static void clickOption(OptionGroup group, int index) {
        ((ViewGroup) ((ViewGroup) group.getView()).getChildAt(index / 3)).getChildAt(index % 3).performClick();
    }

    @Test
    public void browserPayOpensTheOrderUrlBuiltFromTheRequest() throws Exception {
        show("29_52");
        // An empty amount is refused with a toast and nothing is opened.
        submit("");
        assertEquals("充值金额有误", toast());
        assertNull(lastCall("openPayUrl"));

        // Option 3 selects 50, which appears both as pay_money and as select_money in the URL.
        clickOption(view.currentPage.optionGroup, 3);
        view.currentPage.submitButton.performClick();
        String call = awaitCall("openPayUrl");
        assertTrue(call, call.startsWith("openPayUrl(" + ServerUrls.webUrl
                + "/service/pay/order?pay_money=50&pay_type=29&sub_type=&select_money=50&package="));
        assertTrue(call, call.endsWith("&callback_info=, 29)"));
        assertTrue(calls.contains("showToast(正在打开充值...)"));
    }

    @Test
    public void cardPaySendsBothInputsAsSubType() throws Exception {
        show("28_30_41");
        // Option 1 of the type group selects pay type 30. The two card inputs are joined with "|",
        // sent as %7C, and select_money stays empty because the amount was typed.
        clickOption(view.currentPage.typeGroup, 1);
        submit("50", "123", "456");
        String call = awaitCall("openPayUrl");
        assertTrue(call, call.contains("?pay_money=50&pay_type=30&sub_type=123%7C456&select_money=&"));
        assertTrue(call, call.endsWith(", 30)"));
    }

    @Test
    public void pluginPayOrdersThroughTheApi() throws Exception {
        show("81");
        submit("30");
        assertEquals("openPayUrl(" + ServerUrls.webUrl + "/service/pay/order?order_id=10001, 81)", awaitCall("openPayUrl"));
        assertTrue(calls.contains("showLoading(正在生成订单...)"));
        // Loading is shown while the order is made and hidden just before the URL built from the
        // server's order id is opened.
        assertEquals("hideLoading()", calls.get(calls.size() - 2));
        assertTrue(server.requests().get(0).startsWith("/service/pay/order?pay_money=30&pay_type=81&"));
    }

    @Test
    public void alipayOrdersOnceTheCheckPassed() throws Exception {
        // The Alipay check needs the Alipay package installed before the order goes ahead.
        install(AlipayUpdateChecker.ALIPAY_PACKAGE);
        show("520");
        submit("30");
        assertEquals("openPayUrl(" + ServerUrls.webUrl + "/service/pay/order?order_id=10001, 520)", awaitCall("openPayUrl"));
    }

    @Test
    public void weChatPayNeedsWeChat() throws Exception {
        assertOrderNeedsApp("87", "com.tencent.mm", "您未安装微信，请使用其他方式充值！");
    }

    @Test
    public void qqPayNeedsQq() throws Exception {
        assertOrderNeedsApp("101", "com.tencent.mobileqq", "您未安装QQ，请安装QQ，或使用其他方式充值。");
    }

    @Test
    public void h5PayNeedsWeChat() throws Exception {
        assertOrderNeedsApp("70", "com.tencent.mm", "您未安装微信，请安装微信，或使用其他方式充值。");
    }

    /**
     * Without the app, submitting only toasts. The single order request counted afterwards shows
     * the first submit sent none.
     */
    private void assertOrderNeedsApp(String channelId, String app, String missingAppToast) throws Exception {
        show(channelId);
        submit("30");
        assertEquals(missingAppToast, toast());

        install(app);
        submit("30");
        assertEquals("openPayUrl(" + ServerUrls.webUrl + "/service/pay/order?order_id=10001, " + channelId + ")",
                awaitCall("openPayUrl"));
        assertEquals(1, requestsTo("/service/pay/order"));
    }

    @Test
    public void coinPayNeedsTheBalance() throws Exception {
        server.setBalance("110", 30);
        show("110");
        await(() -> view.boxCoinPage.submitButton.isEnabled());
        // Against a balance of 30, 50 is refused; an amount equal to the balance goes through.
        submit("50");
        assertEquals("您的Acme游戏盒游币余额不足", toast());
        assertNull(lastCall("openPayUrl"));

        submit("30");
        assertTrue(awaitCall("openPayUrl").contains("?pay_money=30&pay_type=110&"));
    }

    @Test
    public void smsPayNeedsAChosenAmount() {
        show("32_33_34");
        clickOption(view.currentPage.optionGroup, 1);
        // Typing 15 after choosing option 1 leaves no chosen amount. The page toasts 请选择金额 and
        // opens no confirm dialog.
        submit("15");
        assertEquals("", view.currentPage.optionGroup.getSelectedValue());
        assertEquals("请选择金额", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmedSmsOrderEndsInTheOrderState() throws Exception {
        show("32_33_34");
        // Option 1 is the 10 元 amount named in the confirm dialog. Confirming orders pay_type 32
        // with money 10.
        clickOption(view.currentPage.optionGroup, 1);
        view.currentPage.submitButton.performClick();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您将使用短信充值10元"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> view.orderTask != null && view.orderTask.orderId != null);
        assertTrue(server.requests().get(0).startsWith("/service/pay/order?pay_money=10&pay_type=32&sub_type=&select_money=10&"));
        // For SmsOrderTask.TICKS ticks no status shows. One more tick shows the submitted order,
        // with id 10001 and the daily and monthly limits.
        idle(SmsOrderTask.TICK_MS * SmsOrderTask.TICKS);
        assertFalse(view.isStatusShowing());

        idle(SmsOrderTask.TICK_MS);
        assertEquals("订单已提交", status().titleView.getText().toString());
        String message = status().messageView.getText().toString();
        assertTrue(message, message.contains("订单号: 10001"));
        assertTrue(message, message.endsWith("每日100元，每月500元"));

        status().actionButton.performClick();
        assertTrue(view.currentPage instanceof SmsPayPage);
    }
}

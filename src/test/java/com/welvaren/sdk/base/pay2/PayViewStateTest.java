/*
 * Drives a PayView through the fixture of PayViewTestBase and checks the pay list, balance
 * throttling, order and status pages, transfer submission, notices, pay state and the pause,
 * resume and destroy hooks. Each test sets up input or server data, acts on the view, then checks
 * the owner calls recorded in calls, the requests the loopback PayServer saw, or the view's
 * fields. Server answers come back through the main looper, so tests reach them with await or
 * awaitCall. Timers such as the balance throttle, the item bar and the SMS order ticks are stepped
 * with idle.
 */
package com.welvaren.sdk.base.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvaren.sdk.base.util.TextCodec;
import com.welvaren.sdk.pay.PayListEntry;
import com.welvaren.sdk.pay.PaySettings;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.ArrayList;

/** Pay list, balances, order and status pages, transfer, notices and the life cycle. */
public class PayViewStateTest extends PayViewTestBase {

    @Test
    public void payListKeepsTheEntriesUpToTheLevel() {
        // No entries have been set yet, so the list reported to the owner is null, and force is
        // the false passed in.
        view.refreshPayList(2, false);
        assertEquals("onPayListReady(null, false)", lastCall("onPayListReady"));

        // The entries carry minimum levels 1, 2 and 3. At level 2, "87" (level 3) is dropped and
        // the owner gets [29, 81], with force echoing the true passed in.
        view.payListEntries = new ArrayList();
        view.payListEntries.add(entry("29", "1"));
        view.payListEntries.add(entry("81", "2"));
        view.payListEntries.add(entry("87", "3"));
        view.refreshPayList(2, true);
        assertEquals("onPayListReady([29, 81], true)", lastCall("onPayListReady"));
        assertEquals(2, view.getRequestState());
    }

    @Test
    public void pageWithoutItemsLoadsTheFullList() throws Exception {
        // With fullListEnabled, showing a channel without items fetches the list from the server.
        // Until the answer arrives, pageState is 2 and submit is disabled. The server holds "29"
        // (level 1) and "87" (level 3), and the level 2 set just before filters the answer to
        // [29]. A single request to /service/pay/list is expected for all of this.
        PayContent.fullListEnabled = true;
        server.addPayListEntry("29", "网银", "1");
        server.addPayListEntry("87", "微信", "3");
        view.refreshPayList(2, false);
        view.showPayInfo(channel("29_52"), new PaySettings());
        assertEquals(2, view.pageState);
        assertFalse(view.currentPage.submitButton.isEnabled());

        assertEquals("onPayListReady([29], true)", awaitCall("onPayListReady([29]"));
        assertEquals(1, view.pageState);
        assertTrue(view.currentPage.submitButton.isEnabled());
        assertEquals(1, requestsTo("/service/pay/list"));
    }

    @Test
    public void failedFullListLeavesTheListToTheOwner() throws Exception {
        PayContent.fullListEnabled = true;
        // With the server stopped the full-list request fails; the view then asks the owner to
        // refresh and pageState becomes 3.
        server.stop();
        show("29_52");
        awaitCall("onRefresh()");
        assertEquals(3, view.pageState);
    }

    @Test
    public void balanceRefreshIsThrottled() throws Exception {
        server.setBalance("65", 70);
        show("65");
        await(() -> view.gameCoinPage.submitButton.isEnabled());
        // This refresh comes right after the first balance load, so it sends nothing and submit
        // stays enabled.
        view.refreshGameCoinBalance();
        assertTrue(view.gameCoinPage.submitButton.isEnabled());

        idle(1000);
        // After 1000 ms a refresh goes out and disables submit until the balance 70 arrives.
        // Showing "65" again sends no request, so the total is two: the first show and this
        // refresh.
        view.refreshGameCoinBalance();
        assertFalse(view.gameCoinPage.submitButton.isEnabled());
        await(() -> view.gameCoinPage.submitButton.isEnabled());
        assertEquals(70, view.gameCoinPage.getBalance());
        show("65");
        assertEquals(2, requestsTo("/service/user/money"));
    }

    @Test
    public void failedOrderShowsAFailurePageThatReturnsToTheChannel() throws Exception {
        show("81");
        // The request has no pay_money, so the server rejects the order. Its message becomes the
        // status page text under the title 充值失败.
        PayRequest request = new PayRequest();
        request.payType = "81";
        view.sendOrderRequest(request, new PluginOrderCallback(view, "plugin81", 0L));
        await(() -> view.isStatusShowing());
        assertEquals("充值失败", status().titleView.getText().toString());
        assertEquals("missing pay_money", status().messageView.getText().toString());

        // The status page's action returns to the channel's amount page.
        status().actionButton.performClick();
        assertTrue(view.currentPage instanceof AmountPayPage);
    }

    @Test
    public void failedSmsOrderShowsOrderFailed() throws Exception {
        show("32_33_34");
        PayRequest request = new PayRequest();
        // No money is set here; the failed order shows 生成订单失败！ and clears view.orderRequest.
        request.payType = "33";
        view.payWithOrder(request);
        await(() -> view.isStatusShowing());
        assertEquals("生成订单失败！", status().titleView.getText().toString());
        assertNull(view.orderRequest);
    }

    @Test
    public void transferIsSubmittedOnceComplete() throws Exception {
        show("104");
        TransferPayPage page = view.transferPage;
        page.payerField.editText.setText("张三");
        page.contactField.editText.setText("13800000000");
        page.moneyField.editText.setText("500");
        page.timeField.editText.setText("2024-05-01 10:00");
        // The bank field is still empty. The server's "missing pay_bank" comes back as a toast
        // prefixed 提交失败：, and the form stays up.
        page.submitButton.performClick();
        await(() -> "提交失败：missing pay_bank".equals(toast()));
        assertTrue(page.formView.isShown());

        page.bankField.editText.setText("工商银行");
        page.submitButton.performClick();
        await(() -> !page.formView.isShown());
        // Index 1 is the second request, the submission that succeeded. Payer and contact are sent
        // TextCodec-encoded and then URL-encoded, while the money goes as plain digits.
        String request = server.requests().get(1);
        assertTrue(request, request.startsWith("/service/pay/order/?payer=" + URLEncoder.encode(TextCodec.encode("张三"), "UTF-8")
                + "&contact=" + URLEncoder.encode(TextCodec.encode("13800000000"), "UTF-8") + "&pay_money=500&pay_bank="));
        assertNull(view.submitRequest);
    }

    @Test
    public void noticesFillTheItemBar() throws Exception {
        // Notices are keyed by pay type. "65"'s first text is empty, and the bar for that channel
        // shows its second text instead.
        server.addNotice("52", "网银首充送10%", "首充优惠");
        server.addNotice("65", "", "游币八折");
        // The notice answer fills payItemList through the looper, hence the await before the
        // channels are shown.
        view.queryNotice();
        await(() -> view.payItemList != null);
        show("29_52");
        assertEquals("网银首充送10%", barText());
        show("65");
        assertEquals("游币八折", barText());
    }

    @Test
    public void payStateReachesThePageInFront() {
        show("43");
        // A pay state pushed through statusListener lands in the note view of whichever page is in
        // front.
        view.statusListener.onPayState("0", "支付成功");
        assertEquals("支付成功", view.currentPage.noteView.getText().toString());
    }

    @Test
    public void pauseStopsTheRotation() {
        view.payItemList = new ArrayList();
        view.payItemList.add(PayViewChannelTest.item("0", "甲", ""));
        view.payItemList.add(PayViewChannelTest.item("", "乙", ""));
        show("43");
        // After onPause, 6 s of idle time leaves the bar on the first item, 甲.
        view.onPause();
        idle(6000);
        assertEquals("甲", barText());
    }

    @Test
    public void resumeRefreshesTheCoinPageInFront() throws Exception {
        show("96");
        await(() -> view.mobileCoinPage.submitButton.isEnabled());
        // The idle gets past the balance throttle, so onPageResume reloads the coin page in front
        // and disables submit until the answer.
        idle(1000);
        view.onPageResume();
        assertFalse(view.mobileCoinPage.submitButton.isEnabled());

        await(() -> view.mobileCoinPage.submitButton.isEnabled());
        // With page "43" in front, a resume requests no balance, so the total stays at two: the
        // first load and the resume above.
        show("43");
        idle(1000);
        view.onPageResume();
        assertEquals(2, requestsTo("/service/user/money"));
    }

    @Test
    public void destroyCancelsThePendingSmsOrder() throws Exception {
        show("32_33_34");
        PayRequest request = new PayRequest();
        request.payType = "34";
        request.payMoney = "10";
        request.selectMoney = "10";
        view.payWithOrder(request);
        // The page is destroyed while the SMS order is pending. The owner sees 订单已取消, yet the
        // order request still reaches the server once.
        view.onPageDestroy();
        assertEquals("订单已取消", toast());

        await(() -> requestsTo("/service/pay/order") == 1);
        // The sleep gives the server's answer time to be queued before idle runs 20 SMS ticks.
        // Neither a status page nor an orderTask remains after them.
        Thread.sleep(100);
        idle(SmsOrderTask.TICK_MS * 20);
        assertFalse(view.isStatusShowing());
        assertNull(view.orderTask);
    }

    /**
     * Builds a list entry from a pay type and a minimum level, both held as strings.
     */
    static PayListEntry entry(String payType, String minLevel) {
        PayListEntry entry = new PayListEntry();
        entry.payType = payType;
        entry.minLevel = minLevel;
        return entry;
    }
}

/*
 * Checks which page the pay view puts into its channel container for each channel string, and the
 * state around it. That state covers the type selector, the coin balance load, touch redirection
 * for the transfer page, the security check step, the hotline text and the rotating item bar.
 * Channel strings are pay types joined by underscores; with more than one type the selector shows
 * and the first is chosen. show, channel, idle, await, server, status and calls come from
 * PayViewTestBase.
 */
package com.welvaren.sdk.base.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Showing a channel: which page, its state, the hotline and the item bar. */
public class PayViewChannelTest extends PayViewTestBase {

    /**
     * Draws the view at its laid-out size so pixels can be compared. The view must already have a
     * non-zero size, because createBitmap rejects a zero width or height.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void directChannelsShareTheAmountPageWithTheirTypes() {
        // With two types the selector is visible and "29" is chosen.
        show("29_52");
        PayPage page = view.currentPage;
        assertTrue(page instanceof AmountPayPage);
        assertSame(page.getView(), view.channelContainer.getChildAt(0));
        assertEquals(View.VISIBLE, page.typeGroup.getView().getVisibility());
        assertEquals("29", page.typeGroup.getSelectedValue());

        // The chosen amount is drawn unlike the others, and plain again once the choice is cleared.
        View amount = ((ViewGroup) ((ViewGroup) page.optionGroup.getView()).getChildAt(1)).getChildAt(0);
        // The plain rendering is captured before any choice; sameAs compares every pixel.
        Bitmap plain = drawn(amount);
        PayViewSubmitTest.clickOption(page.optionGroup, 3);
        assertFalse(plain.sameAs(drawn(amount)));
        page.optionGroup.clearSelection();
        assertTrue(plain.sameAs(drawn(amount)));

        // A single-type channel reuses the same AmountPayPage, hides the selector and puts that
        // type in the request.
        show("81");
        assertSame(page, view.currentPage);
        assertEquals(View.GONE, page.typeGroup.getView().getVisibility());
        assertEquals("81", page.buildRequest().payType);
    }

    @Test
    public void cardChannelsShowCardInputs() {
        // A three-type card channel shows the selector. The single-type "31" still gets a card
        // page, with its first input visible.
        show("28_30_41");
        assertTrue(view.currentPage instanceof CardPayPage);
        assertEquals(View.VISIBLE, view.currentPage.typeGroup.getView().getVisibility());
        show("31");
        assertTrue(view.currentPage instanceof CardPayPage);
        assertTrue(view.currentPage.firstInput.isShown());
    }

    @Test
    public void coinPageLoadsItsBalance() throws Exception {
        // The server answers a balance of 120 for type "96".
        server.setBalance("96", 120);
        view.showPayInfo(channel("96"), new com.welvaren.sdk.pay.PaySettings());
        CoinPayPage page = view.mobileCoinPage;
        assertSame(page, view.currentPage);
        assertFalse(page.submitButton.isEnabled());
        // While loading, submit is disabled and shows loading text, and the balance is still 0.
        assertEquals("正在获取余额...", page.submitButton.getText().toString());
        assertEquals(0, page.getBalance());

        // Once submit is enabled the balance is 120, fetched with exactly one request.
        await(() -> page.submitButton.isEnabled());
        assertEquals(120, page.getBalance());
        assertEquals(1, requestsTo("/service/user/money"));
    }

    @Test
    public void smsChannelShowsTheSmsPage() {
        show("32_33_34");
        assertTrue(view.currentPage instanceof SmsPayPage);
        assertSame(view.currentPage.getView(), view.channelContainer.getChildAt(0));
    }

    @Test
    public void transferChannelTakesTheTouchesUntilAnotherChannel() {
        // The transfer page is not a PayPage, so currentPage is null. The scroll view sends its
        // touches to the transfer page until another channel is shown.
        show("104");
        assertNull(view.currentPage);
        assertSame(view.transferPage.getView(), view.channelContainer.getChildAt(0));
        assertTrue(view.transferPage.formView.isShown());
        assertTrue(view.scrollView.redirectTouch);
        assertSame(view.transferPage, view.scrollView.touchTarget);

        show("43");
        assertFalse(view.scrollView.redirectTouch);
        assertNull(view.scrollView.touchTarget);
    }

    @Test
    public void unknownChannelEmptiesThePage() {
        show("43");
        // An unknown type leaves the container empty, even when another page was showing before.
        show("999");
        assertEquals(0, view.channelContainer.getChildCount());
    }

    @Test
    public void alipayWaitsForTheSecurityCheck() throws Exception {
        // With the checker's package installed, the check passes during idle and the amount page
        // appears for "520".
        install(AlipayUpdateChecker.ALIPAY_PACKAGE);
        view.showPayInfo(channel("520"), new com.welvaren.sdk.pay.PaySettings());
        assertEquals("安全检测", status().titleView.getText().toString());

        idle(10);
        assertTrue(PayContent.securityChecked);
        assertTrue(view.currentPage instanceof AmountPayPage);
        assertEquals("520", view.currentPage.buildRequest().payType);
    }

    @Test
    public void failedSecurityCheckPromptsForAnUpdate() {
        // Without that package the check fails. The container's child is tagged with an
        // UpdatePromptView instead of showing a page.
        show("520");
        idle(0);
        assertFalse(PayContent.securityChecked);
        UpdatePromptView prompt = (UpdatePromptView) view.channelContainer.getChildAt(0).getTag();
        assertNull(view.currentPage);
        assertEquals("立即更新游戏", prompt.positiveButton.getText().toString());

        // The positive button opens the market link for the app's own package.
        prompt.positiveButton.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The negative button shows the pay tips status, and its action button cancels, so the
        // last recorded call is onCancel().
        prompt.negativeButton.performClick();
        assertEquals(com.welvaren.sdk.pay.PayTips.getMessage(), status().titleView.getText().toString());
        status().actionButton.performClick();
        assertEquals("onCancel()", calls.get(calls.size() - 1));
    }

    @Test
    public void hotlineComesFromTheFirstItemWithAPhone() {
        // The extra arguments are item phones. The empty one is skipped and "95000" is used, and a
        // later show without phones keeps that number.
        show("43", "", "95000", "96000");
        assertEquals("客服热线：95000", view.serviceHotlineView.phoneView.getText().toString());
        show("43");
        assertEquals("客服热线：95000", view.serviceHotlineView.phoneView.getText().toString());

        // The click dials through ACTION_DIAL with a tel: URI.
        view.serviceHotlineView.phoneView.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95000", dial.getDataString());
    }

    @Test
    @Config(qualifiers = "land")
    public void compactModeHandsTheHotlineToTheOwner() {
        // In landscape the hotline goes to the owner through showHotline, and the view keeps its
        // default number.
        show("43", "95000");
        assertEquals("showHotline(客服热线：95000)", lastCall("showHotline"));
        assertEquals("客服热线：400-000-0000", view.serviceHotlineView.phoneView.getText().toString());
    }

    @Test
    public void itemBarIsHiddenFixedOrRotating() {
        view.payItemList = new ArrayList();
        // An item for another pay type with no default title leaves the bar hidden on channel
        // "43".
        view.payItemList.add(item("65", "游币八折", ""));
        show("43");
        assertFalse(view.isPayItemVisible());

        // The item with payType "0" and a default title makes the bar visible on "43" with that
        // text.
        view.payItemList.add(item("0", "", "全场返利"));
        show("43");
        assertTrue(view.isPayItemVisible());
        assertEquals("全场返利", barText());
        // Tapping opens an alert with the same text. With one matching item the bar stays on it
        // after 6000 ms.
        view.selectedPayItemView.getView().performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全场返利", shadowOf(notice).getMessage().toString());
        idle(6000);
        assertEquals("全场返利", barText());

        view.payItemList.add(item("52", "网银首充", ""));
        // Showing a channel closes the open notice. With two matching items the bar switches every
        // 5000 ms.
        show("29_52");
        assertFalse(notice.isShowing());
        assertEquals("全场返利", barText());
        idle(5000);
        assertEquals("网银首充", barText());
        idle(5000);
        assertEquals("全场返利", barText());
    }

    /**
     * Builds an item; defaultTitle is the text that shows on the bar when the title is empty.
     */
    static PayItem item(String payType, String title, String defaultTitle) {
        PayItem item = new PayItem();
        item.payType = payType;
        item.title = title;
        item.defaultTitle = defaultTitle;
        return item;
    }
}

/*
 * Sets up the shared fixture for the PayView tests. Before each test it resets the static
 * PayContent flags and the Alipay checker, sets the clock, starts a PayServer, puts a new PayView
 * into a Robolectric activity and records every listener call as text. Tests steer the view with
 * show and submit, step timers with idle, and wait for server answers with await, which polls
 * while running the main looper. After each test, pending pay request callbacks are cancelled
 * before the server stops.
 */
package com.welvaren.sdk.base.pay2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.welvaren.sdk.pay.PayChannel;
import com.welvaren.sdk.pay.PaySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import payserver.PayServer;

/** A PayView on screen in an activity, talking to a PayServer on loopback; the owner's calls are recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayViewTestBase {

    PayServer server;
    Activity activity;
    PayView view;
    /**
     * Holds the listener calls in order, as "name(args)".
     */
    final List<String> calls = new ArrayList<String>();

    @Before
    public void setUpView() throws Exception {
        // These flags are static and outlive a test, so each test starts from false.
        PayContent.securityChecked = false;
        PayContent.fullListEnabled = false;
        AlipayUpdateChecker.getInstance().reset();
        // The pay view's throttles read the clock (System.currentTimeMillis, instrumented here), which
        // idle() advances; on a device it starts far from 0.
        SystemClock.setCurrentTimeMillis(1700000000000L);
        server = PayServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PayView(activity);
        // Each listener method appends its name and arguments to calls. Toast durations are
        // dropped, and pay lists are reduced to their pay types.
        view.setPayListener(new PayViewListener() {
            public void showToast(String message, int duration) { calls.add("showToast(" + message + ")"); }
            public void showLoading(String message) { calls.add("showLoading(" + message + ")"); }
            public void openPayUrl(String url, String payType) { calls.add("openPayUrl(" + url + ", " + payType + ")"); }
            public void hideLoading() { calls.add("hideLoading()"); }
            public void onRefresh() { calls.add("onRefresh()"); }
            public void showHotline(String text) { calls.add("showHotline(" + text + ")"); }
            public void onPayListReady(List list, boolean force) { calls.add("onPayListReady(" + describe(list) + ", " + force + ")"); }
            public void onCancel() { calls.add("onCancel()"); }
            public void onRefreshStart() { calls.add("onRefreshStart()"); }
        });
        // Attaching the view to the activity is what lets isShown checks on its views be true.
        activity.setContentView(view.getView());
    }

    @After
    public void tearDownView() {
        // Callbacks still pending are cancelled first, then the server is stopped.
        PayRequestCallback.cancelAll();
        server.stop();
    }

    /**
     * Gives "null" for a null list, or else the pay types in order, such as [29, 81]. Each element
     * is cast to PayListEntry.
     */
    static String describe(List list) {
        if (list == null) {
            return "null";
        }
        List<String> types = new ArrayList<String>();
        for (Object entry : list) {
            types.add(((com.welvaren.sdk.pay.PayListEntry) entry).payType);
        }
        return types.toString();
    }

    /** Shows a channel whose items carry these service phones, then lets the page become active. */
    void show(String channelId, String... phones) {
        // The 10 ms idle runs work the view posts when a channel is shown.
        view.showPayInfo(channel(channelId, phones), new PaySettings());
        idle(10);
    }

    /**
     * One item is built per phone, so calling with no phones gives a channel with an empty item
     * list.
     */
    static PayChannel channel(String channelId, String... phones) {
        PayChannel channel = new PayChannel();
        channel.id = channelId;
        channel.items = new ArrayList();
        for (String phone : phones) {
            PayChannelItem item = new PayChannelItem();
            item.servicePhone = phone;
            channel.items.add(item);
        }
        return channel;
    }

    /** Runs the main looper's work due within ms. */
    void idle(long ms) {
        // Advances the looper's clock by ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for answers of the pay server, which arrive through the main looper. */
    void await(Callable<Boolean> done) throws Exception {
        // Polls up to 250 times, 20 ms apart, about 5 s in all, running the looper each time. A
        // final check fails with the recorded calls and requests.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("expected effect did not show; calls: " + calls + ", requests: " + server.requests(), done.call());
    }

    /** Waits for the owner call starting with this text, and returns it. */
    String awaitCall(final String prefix) throws Exception {
        await(() -> lastCall(prefix) != null);
        return lastCall(prefix);
    }

    String lastCall(String prefix) {
        // Searches from the newest call, so the latest match wins.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(prefix)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Enters an amount, and the card inputs on card pages, then submits the page in front. */
    void submit(String amount, String... cardInputs) {
        PayPage page = view.currentPage;
        page.inputField.editText.setText(amount);
        // The card inputs are filled only when exactly two are given. The idle(0) then runs what
        // the click posted, such as a toast or dialog.
        if (cardInputs.length == 2) {
            page.firstInput.setText(cardInputs[0]);
            page.secondInput.setText(cardInputs[1]);
        }
        page.submitButton.performClick();
        idle(0);
    }

    void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registers each package with the shadow package manager, so the view's installed-app
            // checks see it.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    String barText() {
        return view.selectedPayItemView.textView.getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    int requestsTo(String path) {
        int count = 0;
        for (String request : server.requests()) {
            // Matches the path alone or followed by "?". "/service/pay/order/?payer=..." therefore
            // does not count toward "/service/pay/order".
            if (request.equals(path) || request.startsWith(path + "?")) {
                count++;
            }
        }
        return count;
    }

    StatusView status() {
        assertTrue("no status page in front; calls: " + calls, view.isStatusShowing());
        // The status page is the first child of channelContainer, and its StatusView is kept as
        // that view's tag.
        return (StatusView) view.channelContainer.getChildAt(0).getTag();
    }
}

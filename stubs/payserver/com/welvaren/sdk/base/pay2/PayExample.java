// Example, not a test (surefire leaves it out): the pay view in an activity pays through channel 81 against the
// pay server stand-in. Run: mvn -q -B test -Dtest=PayExample
package com.welvaren.sdk.base.pay2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welvaren.sdk.pay.PayChannel;
import com.welvaren.sdk.pay.PaySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayExample {

    private String opened;

    @Test
    public void payThroughChannel81() throws Exception {
        PayServer server = PayServer.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PayView view = new PayView(activity);
            view.setPayListener(new PayViewListener() {
                public void showToast(String message, int duration) { print("showToast(" + message + ", " + duration + ")"); }
                public void showLoading(String message) { print("showLoading(" + message + ")"); }
                public void openPayUrl(String url, String payType) { opened = url; print("openPayUrl(" + url + ", " + payType + ")"); }
                public void hideLoading() { print("hideLoading()"); }
                public void onRefresh() { print("onRefresh()"); }
                public void showHotline(String text) { print("showHotline(" + text + ")"); }
                public void onPayListReady(List list, boolean force) { print("onPayListReady(" + list + ", " + force + ")"); }
                public void onCancel() { print("onCancel()"); }
                public void onRefreshStart() { print("onRefreshStart()"); }
            });
            activity.setContentView(view.getView());

            // Show channel 81; the page takes submits once it has been shown.
            PayChannel channel = new PayChannel();
            channel.id = "81";
            view.showPayInfo(channel, new PaySettings());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

            // Enter 50 and press the page's submit button; wait for the server's answer.
            view.currentPage.inputField.editText.setText("50");
            view.currentPage.submitButton.performClick();
            for (int i = 0; i < 250 && opened == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            print("server received " + server.requests());
        } finally {
            server.stop();
        }
    }

    private static void print(String line) {
        System.out.println("PayExample: " + line);
    }
}

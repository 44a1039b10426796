// Stand-in for the pay SDK's WeChat pay callback activity (base of the app's wxapi.WXPayEntryActivity); it has no WeChat to answer and finishes.
package com.welvaren.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEventHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

// Stand-in for the FNSDK platform's WeChat callback activity (base of the app's wxapi.WXEntryActivity); it has no WeChat to answer and finishes.
package com.lanvelor.fnsdk.share.wechat;

import android.app.Activity;
import android.os.Bundle;

public class FNWXHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

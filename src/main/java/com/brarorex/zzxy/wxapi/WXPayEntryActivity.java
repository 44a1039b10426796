package com.brarorex.zzxy.wxapi;

import com.welvaren.sdk.wxapi.WXPayEventHandlerActivity;

/**
 * 微信支付相应。接收微信支付的回调。该Activity一定要以类名WXPayEntryActivity放在应用程序包名内的wxapi包下，
 * 否则微信的回调不能正常响应。
 */

public class WXPayEntryActivity extends WXPayEventHandlerActivity {

}

package com.brarorex.zzxy.wxapi;

import com.lanvelor.fnsdk.share.wechat.FNWXHandlerActivity;

/**
 * 微信相应。接收微信的回调，处理分享和登陆结果。该Activity一定要以类名WXEntryActivity放在应用程序包名
 * 内的wxapi包下，否则微信的回调不能正常响应。
 */

public class WXEntryActivity extends FNWXHandlerActivity {

}

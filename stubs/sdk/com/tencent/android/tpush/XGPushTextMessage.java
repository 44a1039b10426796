// Stand-in for the push service's (tpush) report of a pushed text message; the app's receiver uses no member of it.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}

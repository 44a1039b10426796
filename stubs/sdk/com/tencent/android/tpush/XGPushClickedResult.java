// Stand-in for the push service's (tpush) report of a notification the user tapped; the app's receiver uses no member of it.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}

// Stand-in for the push service's (tpush) report of a local or pushed notification that was shown; the app's receiver uses no member of it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}

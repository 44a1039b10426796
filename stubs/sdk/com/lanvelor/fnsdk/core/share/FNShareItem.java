// Stand-in for the FNSDK platform's share item: what is shared, and the platform it was shared to.
package com.lanvelor.fnsdk.core.share;

public class FNShareItem {
    /** The platform's plugin tag (e.g. "wechat"), set when the item is shared. */
    public String shareTo;
}

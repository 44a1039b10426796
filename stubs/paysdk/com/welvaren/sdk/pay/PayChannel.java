// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

import java.util.List;

/**
 * A pay channel as the pay view shows it.
 */
public class PayChannel {
    /** Channel id, e.g. "81", "29_52" or "104" (see {@link PayTypes}). */
    public String id;

    /** The channel's entries (the pay view's PayChannelItem objects). */
    public List items;
}

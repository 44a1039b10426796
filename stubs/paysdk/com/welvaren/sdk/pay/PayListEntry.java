// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

/**
 * One entry of the pay list.
 */
public class PayListEntry {
    public String payType;
    public String name;
    /** Lowest level (an integer string) at which the entry is offered. */
    public String minLevel;
}

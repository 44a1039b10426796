// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

/**
 * The settings a channel is shown with. The pay view only passes them on.
 */
public class PaySettings {
}

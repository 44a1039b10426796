// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

/**
 * The tip shown when the player is sent to another pay method.
 */
public class PayTips {
    public static String getMessage() {
        return "当前充值方式暂不可用，请使用其他充值方式。";
    }
}

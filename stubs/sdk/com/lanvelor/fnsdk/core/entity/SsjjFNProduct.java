// Stand-in for the FNSDK platform's product entity, the order the engine hands to FNSDKPlugin.Pay.
package com.lanvelor.fnsdk.core.entity;

/**
 * The product to pay for. The game's Java code uses no member of it.
 */
public class SsjjFNProduct {
}

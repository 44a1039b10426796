// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.util), which no registry serves.
package com.welvaren.sdk.base.util;

/**
 * Receives pay state changes: a result code (an integer string) and a message.
 */
public interface PayStateListener {
    void onPayState(String code, String message);
}

// Stand-in for the FNSDK platform's user entity, handed to the game on login and switch user (FNSDKPlugin.SetUserListener).
package com.lanvelor.fnsdk.core.entity;

/**
 * The signed-in user. The game's Java code uses no member of it; it passes the object on to the
 * engine as it is.
 */
public class SsjjFNUser {
}

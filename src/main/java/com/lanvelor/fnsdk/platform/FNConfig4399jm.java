/*
 * Holds the 4399jm platform settings as public static strings that are not final, so other code
 * reads them directly and can reassign them at runtime.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 4399精灵SDK配置类
 */

public class FNConfig4399jm {
    // SDK对应的平台标记。产生FNSDK中唯一的平台id。
    public static String fn_platformTag = "4399jm";
    
    // SDK对应的平台索引。产生FNSDK中唯一的平台id。
    public static String fn_platformId = "274";
    
    // 4399精灵gameId【必改】
    public static String fn_gameId = "YOUR_APP_ID";
    
    // 4399精灵客户端ID和密匙
    public static String CLIENT_ID = "YOUR_APP_ID";
    public static String CLIENT_KEY = "YOUR_CLIENT_KEY";
}

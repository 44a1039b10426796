/*
 * Holds the QQ plugin identifiers and login settings as static strings that are not final.
 */
package com.lanvelor.fnsdk.share.tencent;

/**
 * The wechat and weibo configs use the same class name, so only the package tells them apart.
 */
public class FNShareConfig {
    // 插件对应的分享类型id。产生FNSDK中唯一的平台id。
    public static String fn_pluginId = "10";

    // 插件对应的分享类型标记。产生FNSDK中唯一的平台id。
    public static String fn_pluginTag = "tencent";
    
	//腾讯QQ开放平台申请的APP Id
	public static String qqAppId = "YOUR_QQ_APP_ID";
    
    // 设置QQ登录代理所需的权限。参考QQ SDK帮助文档。
    public static String qqLoginScope = "get_simple_userinfo";
}

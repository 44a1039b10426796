package com.lanvelor.fnsdk.share.wechat;

/**
 * Same simple name as the tencent and weibo configs; its static fields are non-final, so callers
 * can change them at runtime.
 */
public class FNShareConfig {
    // 插件对应的分享类型id。产生FNSDK中唯一的平台id。
    public static String fn_pluginId = "8";

    // 插件对应的分享类型标记。产生FNSDK中唯一的平台id。
    public static String fn_pluginTag = "wechat";
    
    //微信开发平台申请的AppId
    public static String wxAppId = "";
    
    //微信公众平台申请的appKey
    public static String wxAppKey = "YOUR_WX_APP_KEY";


    // 设置微信登录代理所需的权限，多个用逗号分隔。参考api文档。
    // snsapi_message Use the IM-related interface
    // snsapi_userinfo Used to obtain user information
    public static String wxLoginScope = "snsapi_userinfo";
}

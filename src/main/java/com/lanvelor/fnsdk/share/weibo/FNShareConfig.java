package com.lanvelor.fnsdk.share.weibo;

/**
 * 微博的授权配置
 *
 */
public class FNShareConfig {
    // 插件对应的分享类型id。产生FNSDK中唯一的平台id。
    public static String fn_pluginId = "12";

    // 插件对应的分享类型标记。产生FNSDK中唯一的平台id。
    public static String fn_pluginTag = "weibo";

    //微博开放平台申请的AppId【必改】
    public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";


}

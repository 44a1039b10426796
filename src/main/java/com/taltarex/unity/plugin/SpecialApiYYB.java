/*
 * Wraps this channel's special SDK calls as static methods that invoke SsjjFNSpecial with a string
 * API key. Every wrapper except FNYYBShowNotice first checks isSurportApi and does nothing, with
 * no callback, when the key is unsupported. Results reach the caller only through the listener it
 * passes in, and the two login wrappers pass none. The constants name the params keys callers fill
 * in, the share-way values and the result codes to compare against.
 */
package com.taltarex.unity.plugin;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

/**
 * 应用宝，其他特殊参数
 */
public class SpecialApiYYB {

    /**
     * yybShowNotice：显示应用宝公告页
     *  请传入公告页对应的sceneId
     */
    public static final String API_yybShowNotice = "yybShowNotice";
    /**
     * FNYYBShowNotice stores the given sceneId under this key, and it is the only entry in the
     * params that method builds.
     */
    public static final String KEY_YYB_SCENEID = "sceneId";

    /**
     * yybShare：应用宝分享
     *
     */
    public static final String API_yybShare = "yybShare";
    public static final String KEY_YYB_SHARE_TITLE = "title"; //分享title
    public static final String KEY_YYB_SHARE_DESC = "desc"; //分享描述
    public static final String KEY_YYB_SHARE_IMG_URL = "imgUrl"; //分享图片链接地址
    public static final String KEY_YYB_SHARE_IMG_PATH = "imgPath"; //sd卡分享图片地址
    public static final String KEY_YYB_SHARE_IMG_DATA = "imgData"; //分享图片数据
    /**
     * Callers put these keys into the SsjjFNParams they hand to FNYYBShare, and the wrapper
     * forwards that object unchanged.
     */
    public static final String KEY_YYB_SHARE_URL = "url"; //分享链接

    /**
     * yybShareWithPhoto 应用宝分享带图
     *
     */
    public static final String API_yybShareWithPhoto = "yybShareWithPhoto";
    public static final String KEY_YYB_SHOW_SHARE_WAY = "shareWay";// 分享方式，取值见YYB_SHOW_SHARE_WAY_*
    public static final int YYB_SHOW_SHARE_WAY_QQ = 16611; // 弹出选择分享到qq
    public static final int YYB_SHOW_SHARE_WAY_WEIXIN = 16612; // 弹出选择分享到wx
    public static final int YYB_SHOW_SHARE_WAY_QQ_ADN_WEIXIN = 16613; // 弹出选择分享到qq和wx

    public static final int CODE_YYB_SHARE_SUCCEED = 16601;//分享成功
    public static final int CODE_YYB_SHARE_CANCEL = 16600;//取消分享
    public static final int CODE_YYB_SHARE_FAILED = 16602;//分享失败



    /**
     * 应用宝 登录用户个人属性
     */
    //微信登录
    public static final String API_yybLoginWeiXin = "login_weixin";
    //QQ登录
    public static final String API_yybLoginQQ = "login_qq";
    //查询个人信息
    public static final String API_yybQueryMyInfo = "yybQueryMyInfo";
    public static final int CODE_YYB_QUERY_MYINFO_SUCCESS = 15600; //查询个人信息请求成功
    public static final int CODE_YYB_QUERY_MYINFO_FAILED = 15601; //查询个人信息请求失败

    /**返回参数KEY */
    public static final String KEY_PICTURE_MIDDLE = "pictureMiddle"; //中图
    public static final String KEY_PICTURE_LARGE = "pictureLarge"; //大图
    public static final String KEY_PICTURE_SMALL = "pictureSmall";  //小图
    public static final String KEY_NICKNAME = "nickname";  //昵称
    public static final String KEY_OPENID = "openId";  //登录标识
    public static final String KEY_GENDER = "gender";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";

    /**
     * Unlike the other wrappers it skips the isSurportApi check and passes a null listener, so the
     * caller gets no result and cannot tell whether the notice was shown.
     */
    public static void FNYYBShowNotice(Activity activity, String sceneId) {
        SsjjFNParams fnParams = new SsjjFNParams();
        fnParams.add(KEY_YYB_SCENEID, sceneId);
        SsjjFNSpecial.getInstance().invoke(activity, API_yybShowNotice, fnParams, null);
    }

    public static void FNYYBShare(Activity activity, SsjjFNParams fnParams, final SsjjFNListener listener) {
        if(SsjjFNSpecial.getInstance().isSurportApi(API_yybShare)) {
            SsjjFNSpecial.getInstance().invoke(activity, API_yybShare, fnParams, listener);
        }
    }

    public static void FNYYBShareWithPhoto(Activity activity, SsjjFNParams fnParams, final SsjjFNListener listener) {
        if(SsjjFNSpecial.getInstance().isSurportApi(API_yybShareWithPhoto)) {
            SsjjFNSpecial.getInstance().invoke(activity, API_yybShareWithPhoto, fnParams, listener);
        }
    }

    /**
     * With null params and a null listener, the login outcome is not reported through this method;
     * the same holds for FNYYBLoginWeiXin.
     */
    public static void FNYYBLoginQQ(Activity activity) {
        if(SsjjFNSpecial.getInstance().isSurportApi(API_yybLoginQQ)) {
            SsjjFNSpecial.getInstance().invoke(activity, API_yybLoginQQ, null, null);
        }
    }

    public static void FNYYBLoginWeiXin(Activity activity) {
        if(SsjjFNSpecial.getInstance().isSurportApi(API_yybLoginWeiXin)) {
            SsjjFNSpecial.getInstance().invoke(activity, API_yybLoginWeiXin, null, null);
        }
    }

    /**
     * Compare the listener's code with CODE_YYB_QUERY_MYINFO_SUCCESS or
     * CODE_YYB_QUERY_MYINFO_FAILED; when the key is unsupported the listener is never called.
     */
    public static void FNYYBQueryMyInfo(Activity activity, final SsjjFNListener listener) {
        if(SsjjFNSpecial.getInstance().isSurportApi(API_yybQueryMyInfo)) {
            SsjjFNSpecial.getInstance().invoke(activity, API_yybQueryMyInfo, null, listener);
        }
    }
}

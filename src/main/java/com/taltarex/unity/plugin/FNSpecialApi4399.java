/*
 * Calls optional features of the SsjjFNSpecial SDK by string API key, mostly after asking
 * isSurportApi whether the key is available. Results come back either as a boolean return or
 * through FNSDKPluginCallback. The assistant flow has two stages: RequestAssistant asks the SDK
 * for a SparseArray of click listeners keyed by feature id and caches it in the static funcList.
 * IsAssistantSupport and ClickAssistant only read that cache, so they answer false or do nothing
 * until that callback has stored a list. The QR-code login methods post their invoke to the UI
 * thread, while the senseless account and bind-info methods invoke on the caller's thread.
 */
package com.taltarex.unity.plugin;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.taltarex.unity.YLActivity;

/**
 * 4399 拓展类
 */
public class FNSpecialApi4399 {

    public static final String Ssjj_SDK_API_VERSION = "3.7.14.0";

    public static final String Ssjj_ASSI_API_VERSION = "3.7.6.0";


    //请求小助手相关
    public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED = 1;
    public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_FAILED = 0;
    /**
     * The support check and the invoke in the assistant flow both use this key, and the SDK's
     * reply carries the listener array under KEY_ASSI_FUNCS.
     */
    public static final String API_4399CheckAssiSupportFunc = "4399CheckAssiSupportFunc";
    public static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";
    /**
     * Feature ids are grouped by thousands: 1xxx sharing, 2xxx showing content, 3xxx web pages,
     * 4001 MENU_HIDE and 5001 SHOW_SOCIETY; callers pass these ids to IsAssistantSupport and
     * ClickAssistant.
     */
    public static class AssiFunc {
    public final static int SHARE_GAME = 1001;
    public final static int SHARE_IMG = 1002;

    public final static int NOTICE = 2001;
    public final static int SHOW_PIC = 2002;
    public final static int SHOW_OCS = 2003;

    public final static int WEB_USER = 3001;
    public final static int WEB_BBS = 3002;
    public final static int WEB_CHARGE = 3003;
    public final static int WEB_HOME = 3004;
    public final static int WEB_ACTIVITY = 3005;
    public final static int WEB_GIFT = 3006;

    public final static int MENU_HIDE = 4001;

    public final static int SHOW_SOCIETY = 5001;

    /**
     * 根据ID返回名称
     * */
    public static String getNameById(int id){
        // Any id outside the listed constants, such as 1003, falls to the default label, so the
        // result is never null.
        switch (id)
        {
            case SHARE_GAME:return  "分享游戏";
            case SHARE_IMG:return  "分享图片";
            case NOTICE:return  "通知";
            case SHOW_PIC:return  "图片";
            case SHOW_OCS:return  "客服";
            case WEB_USER:return  "个人中心";
            case WEB_BBS:return  "论坛";
            case WEB_CHARGE:return  "充值";
            case WEB_HOME:return  "官网";
            case WEB_ACTIVITY:return  "活动";
            case WEB_GIFT:return  "礼包";

            case MENU_HIDE:return  "隐藏";

            case SHOW_SOCIETY:return  "圈子";
            default:return "新东西?";
        }
    }
    }

    /**
     * 支付相关
     * */
    public static final int CODE_PAY_SUPPORT = 1;
    public static final int CODE_PAY_NOT_SUPPORT = 2;
    public static final String API_4399SenselessIsSupportPay = "4399SenselessIsSupportPay";

    /**4399上传图片相关 */
    public static final int CODE_SUCCEED = 1;
    public static final int CODE_FAILED = 0;
    public static final int CODE_CANCLE = 2;
    public static final int CODE_LOADING = 3;
    public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS = "4399_api_upload_loading_current_funcs";
    public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS = "4399_api_upload_loading_total_funcs";
    public static final String API_4399UploadPictureFunc = "4399UploadPictureFunc";
    public static final String PARAM_KEY_UPLOAD_PICTURE = "4399_param_upload_picture";
    public static final String PARAM_KEY_UPLOAD_IS_SHRINK = "4399_param_upload_is_shrink";

    /**4399二维码登录相关 */
    public static final String API_4399LoginByQRCodeFunc = "4399LoginByQRCodeFunc";  //二维码
    public static final String API_4399ConfirmQRCodeLoginFunc = "4399ConfirmQRCodeLoginFunc";  //确认二维码
    public static final String PARAM_KEY_QRC_URL = "4399_param_qrc_url";  //二维码发过来的URL

    /**4399 无感知切账号相关 */
    public static final String API_4399SenselessAccountSetFunc = "4399SenselessAccountSetFunc";

    /**4399 无感支付相关 */
    public static final String API_4399SenselessGetBindInfo = "4399SenselessGetBindInfo";
    /**
     * SenselessGetBindInfo reads this entry from the callback params as a String, but only when
     * the code is CODE_SUCCESS_SENSELESS_BINDED.
     */
    public static final String PARAM_KEY_SENSELESS_GET_BINDINFO = "4399_param_get_bindinfo";

    /**
     * 静默绑定手机code
     */
    public static final int CODE_SUCCESS_SENSELESS_UNBIND = 4;
    public static final int CODE_SUCCESS_SENSELESS_BINDED = 5;



    /**
     * 4399 分享相关
     */

    public static final String API_4399Share = "4399Share";
    /** 分享类型*/
    public static final String PARAM_KEY_SHARE_TYPE = "4399_param_share_type";
    /** 是否增加链接参数*/
    public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
    /** 分享内容描述*/
    public static final String PARAM_KEY_SHARE_ITEM_DESC = "4399_param_share_item_desc";
    /** 分享内容链接*/
    public static final String PARAM_KEY_SHARE_ITEM_LINK = "4399_param_share_item_link";
    /** 分享图片本地资源路径*/
    public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH = "4399_param_share_item_image_path";
    /** 分享内容标题*/
    public static final String PARAM_KEY_SHARE_ITEM_TITLE = "4399_param_share_item_title";

    /** <p>
     分享内容</p>
     */
    public static class ShareItem {
        /**
         * 分享内容描述
         */
        public String desc;
        /**
         * 分享内容标题
         */
        public String title;
        /**
         * 分享内容链接
         */
        public String link;
        /**
         * 分享图片链接
         */
        public String imgUrl;


        public ShareItem() {
        }

        /**
         * The arguments run title, description, link, image URL, which is not the order the fields
         * are declared in, so positional calls must follow this order.
         */
        public ShareItem(String t, String d, String l, String u) {
            title = t;
            desc = d;
            link = l;
            imgUrl = u;
        }

        /**
         * for wechat
         */
        static final String TYPE_WX_FRIEND = "wechat_friend";
        static final String TYPE_WX_TIME_LINE = "wechat_time_line";
    }

    /**
     * Returns at once and fills funcList later from the SDK callback; call it before
     * IsAssistantSupport or ClickAssistant, whose answers depend on the list it stores.
     */
    public static void RequestAssistant() {

        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the key is unsupported nothing is invoked and funcList keeps its previous
                // value, which is null if no list was ever stored.
                if(SsjjFNSpecial.getInstance().isSurportApi(FNSpecialApi4399.API_4399CheckAssiSupportFunc)){
                    GetAssiSupportFuncs(YLActivity.GetInstance(), new SsjjFNListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjFNParams params) {
                            switch (code) {
                                case CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED:
                                    Object object = params.getObj(KEY_ASSI_FUNCS);
                                    // Only a SparseArray replaces the cache; a failure code or any
                                    // other object type leaves the previous list in place.
                                    if (object instanceof SparseArray<?>) {
                                        funcList = (SparseArray<View.OnClickListener>) object;
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Shared cache written by RequestAssistant's callback and read by IsAssistantSupport and
     * ClickAssistant; each feature id maps to the listener that ClickAssistant fires for it.
     */
    private static SparseArray<View.OnClickListener> funcList;

    /**
     * True only when the key is supported, a non-empty list is cached and it holds a listener for
     * the id; for example, before the cache is filled, or for id 4001 when the list has no entry
     * for it, the result is false.
     */
    public static boolean IsAssistantSupport(int nFuncId) {
        boolean result=false;
        if(SsjjFNSpecial.getInstance().isSurportApi(FNSpecialApi4399.API_4399CheckAssiSupportFunc)){
            if(null!=funcList&&0!=funcList.size()){
                View.OnClickListener func = funcList.get(nFuncId);
                if(func!=null)
                {
                    result = true;
                }else{
                    result=false;
                }
            }
        }

        return result;
    }

    public static void ClickAssistant(final int funcId) {
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clicks made before RequestAssistant has stored a list are silently ignored, and
                // unlike IsAssistantSupport this path does not recheck isSurportApi.
                if (null == funcList || 0 == funcList.size()) {//这里适当的做些用户提醒也是可以的
                    return;
                }
                View.OnClickListener func = funcList.get(funcId);
                if (func != null) {
                    // The listener needs a View argument, so a new View is built on the activity
                    // just to pass in; it is never attached to a layout.
                    func.onClick(new View(YLActivity.GetInstance()));
                }
            }
        });
    }

    /**
     * A true return only means the request was posted to the UI thread; the login outcome arrives
     * later through FNSDKPluginCallback.OnQRCodeLoginResult with the SDK's code and message.
     */
    public static boolean QRCodeLogin(final String qrcUrl){
        if(!SsjjFNSpecial.getInstance().isSurportApi(API_4399LoginByQRCodeFunc))  {  //是否支持
            return false;
        }
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNParams params = new SsjjFNParams();
                params.add(PARAM_KEY_QRC_URL, qrcUrl);
                SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), API_4399LoginByQRCodeFunc, params, new SsjjFNListener() {   //根据API Key 执行对应方法
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams params) {
                        FNSDKPluginCallback.OnQRCodeLoginResult(code,msg);
                    }
                });
            }
        });

        return true;

    }

    /**
     * Follows the same pattern as QRCodeLogin but sends no params, and the result goes to
     * FNSDKPluginCallback.OnConfirmQRCodeLoginResult.
     */
    public static boolean ConfirmQRCodeLogin() {
        if(!SsjjFNSpecial.getInstance().isSurportApi(API_4399ConfirmQRCodeLoginFunc)){
            return false;
        }
        YLActivity.GetInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), API_4399ConfirmQRCodeLoginFunc,null, new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams params) {
                        FNSDKPluginCallback.OnConfirmQRCodeLoginResult(code,msg);
                    }
                });
            }
        });

        return true;
    }

    public static boolean SenselessAccountSet(){

        if(!SsjjFNSpecial.getInstance().isSurportApi(API_4399SenselessAccountSetFunc)){
            return false;
        }
        // Runs on the calling thread with no params and no listener, so the true return is the
        // only signal and no outcome is reported.
        SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), API_4399SenselessAccountSetFunc, null,  null);

        return true;

    }

    public static boolean SenselessGetBindInfo(){

        if(!SsjjFNSpecial.getInstance().isSurportApi(API_4399SenselessGetBindInfo)){
            return false;
        }

        SsjjFNSpecial.getInstance().invoke(YLActivity.GetInstance(), API_4399SenselessGetBindInfo, null,  new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                // Code 5 passes the phone number from the params, code 4 passes null, and code 0
                // passes the SDK message as the second argument; any other code produces no
                // callback at all.
                if(code==CODE_SUCCESS_SENSELESS_BINDED) {
                    String phoneNumber = (String) params.getObj(PARAM_KEY_SENSELESS_GET_BINDINFO);
                    FNSDKPluginCallback.OnSenselessGetBindInfo(code, phoneNumber);
                }else if(code==CODE_SUCCESS_SENSELESS_UNBIND){
                    FNSDKPluginCallback.OnSenselessGetBindInfo(code, null);
                }else if(code==0){
                    FNSDKPluginCallback.OnSenselessGetBindInfo(code, msg);
                }
            }
        });

        return true;

    }
    /**
     * 获取小助手支持的功能列表
     */
    private static void GetAssiSupportFuncs(Activity activity, SsjjFNListener listener) {
        SsjjFNSpecial.getInstance().invoke(activity, FNSpecialApi4399.API_4399CheckAssiSupportFunc, null, listener);
    }
}

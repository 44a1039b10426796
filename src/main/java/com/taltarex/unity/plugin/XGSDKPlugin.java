/*
 * Connects the app to the tpush library in two directions. Static methods such as Register, SetTag
 * and AddLocalNotification call XGPushManager with the YLActivity instance as context and return
 * at once. The library later reports outcomes to this receiver's overrides, which log the result
 * and hand the error code to XGSDKPluginCallback. Register pairs with onRegisterResult, Unregister
 * with onUnregisterResult, and SetTag and DeleteTag with their tag results. The shown, clicked and
 * text-message overrides are empty, so those events are dropped here.
 */
package com.taltarex.unity.plugin;

import android.content.Context;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.taltarex.unity.YLActivity;
import com.taltarex.unity.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XGSDKPlugin extends XGPushBaseReceiver {

    /**
     * Set to true in onRegisterResult when the error code is zero.
     */
    private static boolean isRegistered = false;  //是否注册过

    public static final String LogTag = "TPushReceiver";

    public static void Register(){
        Logger.Log("信鸽推送 注册");
        XGPushManager.registerPush(YLActivity.GetInstance());
    }

    public static void Unregister() {
        Logger.Log("信鸽推送 注销");
        XGPushManager.unregisterPush(YLActivity.GetInstance());
    }

    /**
     * A null or empty tag returns early, so no onSetTagResult follows and no callback reaches the
     * native side; DeleteTag behaves the same way.
     */
    public static void SetTag(String tag) {
        if (tag == null || tag.isEmpty())
            return;

        Logger.Log("信鸽推送 设置标签 " + tag);

        XGPushManager.setTag(YLActivity.GetInstance(), tag);
    }

    public static void DeleteTag(String tag) {
        if (tag == null || tag.isEmpty())
            return;
        Logger.Log("信鸽推送 删除标签 " +tag);
        XGPushManager.deleteTag(YLActivity.GetInstance(), tag);
    }

    //date 格式：yyyy-MM-dd HH:mm:ss
    public static void AddLocalNotification(String date, String content, int badge, String custom) {

        // A null or empty date or content returns without scheduling or logging anything.
        if (null == date || date.equals("")) {
            return;
        }

        if (null == content || content.equals("")) {
            return;
        }


        Date firedate = null;

        try {
            // The input must match this pattern. parse reads from the start and ignores trailing
            // text, and default lenient parsing rolls an out-of-range field such as minute 75 into
            // the next hour instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            firedate = sdf.parse(date);
        }catch (ParseException ex) {
            Logger.Error("AddLocalNotification " + ex.getLocalizedMessage());
            return;
        }

        XGLocalMessage msg = new XGLocalMessage();

        Logger.Log("信鸽推送 本地通知");

        // The title is always the app_name string resource, resolved by name through
        // YLActivity.GetIdentifier.
        msg.setTitle(YLActivity.GetInstance().getResources().getString(YLActivity.GetIdentifier("app_name", "string")));

        msg.setContent(content);

        // The library takes date, hour and minute as separate strings, so the seconds are dropped:
        // an input time of 21:05:30 becomes hour 21 and minute 05, with the day given in yyyyMMdd
        // form.
        msg.setDate(new SimpleDateFormat("yyyyMMdd").format(firedate));
        msg.setHour(new SimpleDateFormat("HH").format(firedate));
        msg.setMin(new SimpleDateFormat("mm").format(firedate));

        XGPushManager.addLocalNotification(YLActivity.GetInstance(), msg);
    }

    //取消全部本地通知
    public static void CancelAllLocalNotifications() {
        Logger.Log("信鸽推送 清理所有本地通知");
        XGPushManager.clearLocalNotifications(YLActivity.GetInstance());
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage result) {
    }


    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null context or message returns before any callback, so the native side never hears
        // about that registration.
        if (context == null || message == null) {
            return;
        }

        // A zero code means success and forwards the token; any other code is forwarded with an
        // empty token.
        if (errorCode == 0) {
            Logger.Log("信鸽推送 注册成功 ");
            isRegistered = true;
            String token = message.getToken();
            XGSDKPluginCallback.OnRegisterResult(0, token);
        } else {
            Logger.Log("信鸽推送 注册失败" + errorCode);
            XGSDKPluginCallback.OnRegisterResult(errorCode, "");
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            Logger.Log("信鸽推送 注销成功");
        } else {
            Logger.Log("信鸽推送 注销失败" + errorCode);
        }

        // Forwards every code, success or not, after logging it.
        XGSDKPluginCallback.OnUnregisterResult(errorCode);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            Logger.Log("信鸽推送 设置标签成功" + tagName);
        } else {
            Logger.Log("信鸽推送 设置标签失败 " + tagName + " " + errorCode);
        }
        XGSDKPluginCallback.OnSetTagResult(errorCode, tagName);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            Logger.Log("信鸽推送 删除标签成功 " + tagName);
        } else {
            Logger.Log("信鸽推送 删除标签失败 " + tagName);
        }
        XGSDKPluginCallback.OnDeleteTagResult(errorCode, tagName);
    }

}

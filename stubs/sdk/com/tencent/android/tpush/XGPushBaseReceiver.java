// Stand-in for the push service's (tpush) receiver base: it hands the service's results (XGPushManager's broadcasts) to the on*Result callbacks.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app declares its subclass in the manifest for the action ACTION_FEEDBACK; each broadcast
 * carries the result's type, errorCode and token or tag. A local notification's alarm comes as type
 * "showed": it is shown, then reported.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        int errorCode = intent.getIntExtra("errorCode", 0);
        String type = String.valueOf(intent.getStringExtra("type"));
        if (type.equals("register")) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
        } else if (type.equals("unregister")) {
            onUnregisterResult(context, errorCode);
        } else if (type.equals("setTag")) {
            onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
        } else if (type.equals("deleteTag")) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra("tag"));
        } else if (type.equals("showed")) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("local", "Local notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
            manager.notify(intent.getIntExtra("id", 0), new Notification.Builder(context, "local")
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("content"))
                    .build());
            onNotifactionShowedResult(context, new XGPushShowedResult());
        }
    }

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}

// Stand-in for the push service (tpush): register, unregister and tags answer through the app's push receiver; local notifications are alarms.
package com.tencent.android.tpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Each request succeeds (errorCode 0) and its result is an explicit broadcast of
 * XGPushBaseReceiver.ACTION_FEEDBACK to the app's package, which the receiver the app declares
 * for it hands to its on*Result callbacks. The token is the same for the same app on the same
 * device.
 */
public class XGPushManager {
    private static final List<PendingIntent> scheduled = new ArrayList<>();
    private static int nextId = 1;

    private static Intent result(Context context, String type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("errorCode", 0);
    }

    public static void registerPush(Context context) {
        String device = context.getPackageName() + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes(device.getBytes()).toString().replace("-", "");
        context.sendBroadcast(result(context, "register").putExtra("token", token));
    }

    public static void unregisterPush(Context context) {
        context.sendBroadcast(result(context, "unregister"));
    }

    public static void setTag(Context context, String tag) {
        context.sendBroadcast(result(context, "setTag").putExtra("tag", tag));
    }

    public static void deleteTag(Context context, String tag) {
        context.sendBroadcast(result(context, "deleteTag").putExtra("tag", tag));
    }

    /**
     * Sets an alarm at the message's date, hour and minute (local time), which shows the
     * notification. Returns its id, or -1 when the time cannot be read.
     */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        long fireAt;
        try {
            fireAt = new SimpleDateFormat("yyyyMMddHHmm").parse(message.date + message.hour + message.min).getTime();
        } catch (ParseException e) {
            return -1;
        }
        int id = nextId++;
        Intent show = result(context, "showed").putExtra("id", id)
                .putExtra("title", message.title).putExtra("content", message.content);
        PendingIntent alarm = PendingIntent.getBroadcast(context, id, show, PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, fireAt, alarm);
        scheduled.add(alarm);
        System.out.println("XGPushManager: local notification " + id + " set for " + new Date(fireAt));
        return id;
    }

    public static void clearLocalNotifications(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent alarm : scheduled) {
            alarms.cancel(alarm);
        }
        scheduled.clear();
    }
}

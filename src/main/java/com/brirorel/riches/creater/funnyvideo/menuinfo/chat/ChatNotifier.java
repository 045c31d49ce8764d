/*
 * Posts and cancels one chat notification under a single fixed id, so a new notice replaces the
 * previous one. Tapping it opens DirectChatNoticeActivity with the sender's user name and nickname
 * as extras. The NotificationManager is looked up once and cached in a static field.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ChatNotifier {
    private static NotificationManager notificationManager;

    public static void cancelNotification(Context context) {
        getNotificationManager(context).cancel(88170);
    }

    public static void showNotification(Context context, int iconResId, String statusBarText, String title, String contentText, String fromUserName, String nickName) {
        // Cancels the current notice under the same id first, so only the newest sender's notice
        // is left.
        cancelNotification(context);
        Notification notification = new Notification(iconResId, statusBarText, System.currentTimeMillis());
        // FLAG_AUTO_CANCEL means tapping the notice dismisses it.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intentObject = new Intent(context, DirectChatNoticeActivity.class);
        intentObject.putExtra("fromUname", fromUserName);
        intentObject.putExtra("fromNick", nickName);
        intentObject.setAction("android.intent.action.MAIN");
        intentObject.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK is needed when starting from a non-activity context.
        intentObject.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any pending intent
        // already held, so the activity receives the latest sender rather than an earlier one.
        notification.setLatestEventInfo(context, title, contentText, PendingIntent.getActivity(context, 0, intentObject, PendingIntent.FLAG_UPDATE_CURRENT));
        getNotificationManager(context).notify(88170, notification);
    }

    private static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            // Only the first context passed is used for the lookup; later calls reuse the cached
            // manager whatever context they pass.
            notificationManager = (NotificationManager) context.getSystemService("notification");
        }
        return notificationManager;
    }
}

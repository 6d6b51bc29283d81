package cn.ixtelix.neoclubmobile.util.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.SettingsManager;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity;
import cn.ixtelix.neoclubmobile.ui.activity.chat.NotifyActivity;
import cn.ixtelix.neoclubmobile.util.avim.AVIMMessageHelper;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Posts one system notification per conversation. The conversation id is the notification tag,
 * so a newer message replaces the older notification of the same conversation, and
 * clearNotification removes it. Tapping a notification opens the chat screen, or the notify
 * screen for the friend, team and post notices.
 */
public class NotificationUtils {

    private static final int NOTIFICATION_ID = 0;

    public static void clearNotification(Context context, String conversationId) {
        getManager(context).cancel(conversationId, NOTIFICATION_ID);
    }

    public static void notifyNotifyConversation(Context context, String conversationId,
                                                String title, NotifyModel notify) {
        // The same text the conversation list shows for this notice.
        String text = notify.getTitle() + notify.getContent();
        notify(context, conversationId, title, text,
                new NotifyActivity.Builder(context, conversationId).create());
    }

    public static void notifyNotifyConversation(Context context, String conversationId,
                                                String title, PostNotifyModel notify) {
        String text = notify.getUser().getName()
                + (notify.getType().equals("comment") ? "评论了你" : "回复了你")
                + "：" + notify.getContent();
        notify(context, conversationId, title, text,
                new NotifyActivity.Builder(context, conversationId).create());
    }

    public static void notifyUserConversation(Context context, String conversationId,
                                              UserModel from, AVIMMessage message) {
        notify(context, conversationId, from.getName(),
                AVIMMessageHelper.toSimpleMessage(message),
                new ChatActivity.Builder(context, conversationId).create());
    }

    public static void notifyTeamConversation(Context context, String conversationId,
                                              TeamModel team, UserModel from, AVIMMessage message) {
        notify(context, conversationId, team.getName(),
                from.getName() + ":" + AVIMMessageHelper.toSimpleMessage(message),
                new ChatActivity.Builder(context, conversationId).create());
    }

    private static void notify(Context context, String conversationId, String title, String text,
                               Intent intent) {
        // The request code differs per conversation, so each notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                conversationId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Sound and vibration follow the notification settings (both on by default).
        int defaults = Notification.DEFAULT_LIGHTS;
        if (SettingsManager.getBoolean(context, SettingsManager.BOOLEAN_NOTIFY_SOUND)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (SettingsManager.getBoolean(context, SettingsManager.BOOLEAN_NOTIFY_VIBRATE)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        getManager(context).notify(conversationId, NOTIFICATION_ID, notification);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

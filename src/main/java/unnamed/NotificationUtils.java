package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Notification channel and builder of the app's status notifications.
 */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Creates (or updates) the channel; an empty name falls back to the channel id. */
    public static void createChannel(Context context, String channelId, String channelName, String description) {
        NotificationChannel channel = new NotificationChannel(channelId,
                TextUtils.isEmpty(channelName) ? channelId : channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        getNotificationManager(context).createNotificationChannel(channel);
    }

    /**
     * A builder with the small icon resource and the large icon bitmap (none when hideIcon), the tap intent,
     * the buttons, ongoing while active, dismissed on tap when cancel, shown on the lock screen when lockScreen,
     * popping up when autoShow, and kept on this device when onlyLocal.
     */
    public static NotificationCompat.Builder createBuilder(Context context, String channelId, String title, String content,
                                                           int smallIconResId, Bitmap largeIcon, PendingIntent pendingIntent,
                                                           List<NotificationButton> buttons, boolean hideIcon, boolean active,
                                                           boolean cancel, boolean lockScreen, boolean autoShow, boolean onlyLocal) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResId)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setOngoing(active)
                .setAutoCancel(cancel)
                .setLocalOnly(onlyLocal)
                .setVisibility(lockScreen ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(autoShow ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        if (!hideIcon && largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (buttons != null) {
            for (NotificationButton button : buttons) {
                builder.addAction(button.icon, button.title, button.intent);
            }
        }
        return builder;
    }
}

/*
 * Singleton that keeps one context, channel id, default title, content and large icon, and builds,
 * shows and cancels notifications with them. init must run first: it stores the context, picks the
 * channel id, gets the notification manager and cancels every notification already posted, sets
 * the title and content fallbacks, creates the channel and stores the icon. The shorter
 * createBuilder overloads fill in the stored title, content, channel id, context and icon, and
 * every overload ends in NotificationUtils.createBuilder. showNotification and cancelNotification
 * keep a map from id to posted notification in step with the manager.
 */
package com.meldara.tools.utils.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApkInstaller;
import unnamed.AppStringIds;
import unnamed.NotificationButton;
import unnamed.NotificationUtils;

/**
 * 消息通知工具类
 */
@SuppressWarnings("unused")
public class NotificationHelper {

    /**
     * volatile 修饰符: 此类对象为防止指令重排序
     */
    public static volatile NotificationHelper mInstance;

    /**
     * 构造器枚举
     */
    public enum BuildType {
        Activity,
        Service,
        Broadcast
    }

    public Context context;
    /**
     * Default until init replaces it with the given id or the package name.
     */
    public String channelId = "NotificationHelper";

    /**
     * Fallback title set by init and used by the shortest createBuilder overload, as is content
     * below.
     */
    public String title = "";

    public String content = "";

    /**
     * Set by init, passed as the Bitmap argument by the overload taking a channel name, and freed
     * by recycleLargeIcon.
     */
    public Bitmap largeIcon = null;

    /**
     * Null until init, and showNotification and cancelNotification both need it set.
     */
    public NotificationManager notificationManager;

    /**
     * Keyed by id only, not tag, so notifications sharing an id under different tags share one
     * entry and the later one replaces it.
     */
    public final Map<Integer, Notification> notifications = new ConcurrentHashMap<>();

    /**
     * 单例(双重锁偏执模式)
     *
     * @return NotificationHelper
     */
    public static NotificationHelper getInstance() {
        if (null == mInstance) {
            synchronized (NotificationHelper.class) {
                if (null == mInstance) {
                    mInstance = new NotificationHelper();
                }
            }
        }
        return mInstance;
    }

    public PendingIntent getPendingIntent(Intent intent, int requestCode, BuildType type, int flags) {
        // setFlags replaces any flags the caller already set, and it changes the caller's own
        // intent object.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);

        PendingIntent pendingIntent;
        // Activity and Broadcast get their own kinds; Service falls to the default getService
        // branch. The stored context is used, so init must have run.
        switch (type) {
            case Activity:
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
                break;
            case Broadcast:
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                break;
            default:
                pendingIntent = PendingIntent.getService(context, requestCode, intent, flags);
                break;
        }
        return pendingIntent;
    }

    public NotificationCompat.Builder createBuilder(int largeIconResId,
                                                    PendingIntent pendingIntent,
                                                    boolean isHideIcon,
                                                    boolean isActive,
                                                    boolean isCancel,
                                                    boolean isLockScreen,
                                                    boolean isAutoShow) {

        // Uses the stored title and content and passes no buttons.
        return createBuilder(title, content, largeIconResId, pendingIntent, null, isHideIcon, isActive, isCancel, isLockScreen, isAutoShow);
    }

    public NotificationCompat.Builder createBuilder(Context context, String channelId, String title, String content,
                                                    int largeIconResId, Bitmap smallIcon,
                                                    PendingIntent pendingIntent,
                                                    List<NotificationButton> buttonList,
                                                    boolean isHideIcon,
                                                    boolean isActive,
                                                    boolean isCancel,
                                                    boolean isLockScreen,
                                                    boolean isAutoShow) {
        // isOnlySendLocal defaults to false here.
        return createBuilder(context, channelId, title, content, largeIconResId, smallIcon, pendingIntent, buttonList, isHideIcon, isActive, isCancel, isLockScreen, isAutoShow, false);

    }

    public NotificationCompat.Builder createBuilder(Context context, String channelId, String title, String content,
                                                    int largeIconResId, Bitmap smallIcon,
                                                    PendingIntent pendingIntent,
                                                    List<NotificationButton> buttonList,
                                                    boolean isHideIcon,
                                                    boolean isActive,
                                                    boolean isCancel,
                                                    boolean isLockScreen,
                                                    boolean isAutoShow,
                                                    boolean isOnlySendLocal) {

        return NotificationUtils.createBuilder(context, channelId, title, content, largeIconResId, smallIcon, pendingIntent, buttonList, isHideIcon, isActive, isCancel, isLockScreen, isAutoShow, isOnlySendLocal);
    }

    public NotificationCompat.Builder createBuilder(String title, String content,
                                                    int largeIconResId,
                                                    PendingIntent pendingIntent,
                                                    List<NotificationButton> buttonList,
                                                    boolean isHideIcon,
                                                    boolean isActive,
                                                    boolean isCancel,
                                                    boolean isLockScreen,
                                                    boolean isAutoShow) {
        // Fills in the stored channel id.
        return createBuilder(channelId, title, content, largeIconResId, pendingIntent, buttonList, isHideIcon, isActive, isCancel, isLockScreen, isAutoShow);
    }

    public NotificationCompat.Builder createBuilder(String channelName, String title, String content,
                                                    int largeIconResId,
                                                    PendingIntent pendingIntent,
                                                    List<NotificationButton> buttonList,
                                                    boolean isHideIcon,
                                                    boolean isActive,
                                                    boolean isCancel,
                                                    boolean isLockScreen,
                                                    boolean isAutoShow) {

        // Fills in the stored context and the stored large icon bitmap.
        return createBuilder(context, channelName, title, content, largeIconResId, largeIcon, pendingIntent, buttonList, isHideIcon, isActive, isCancel, isLockScreen, isAutoShow);
    }


    /**
     * 移除消息通知
     *
     * @param tag     标记
     * @param groupId 消息组ID
     */
    public void cancelNotification(String tag, int groupId) {
        // Cancels by tag and id, but the map entry for that id is removed whatever the tag.
        notificationManager.cancel(tag, groupId);
        notifications.remove(groupId);
    }

    public void init(@NonNull Context context, String channelName, int largeIconResId) {
        // The empty second argument becomes the channel id, so init falls back to the package
        // name; the empty content selects the app_is_running string.
        init(context, "", channelName, "", largeIconResId);
    }

    public void init(@NonNull Context context, String subject,
                     String channelName, String content, int largeIconResId) {
        try {
            // If decoding throws, recycleLargeIcon frees and clears any icon held from before, so
            // null is passed on.
            largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconResId);
        } catch (Exception e) {
            e.printStackTrace();
            recycleLargeIcon();
        }
        // subject lands in the channel id slot, so an empty subject gives the package name as
        // channel id.
        init(context, subject, channelName, content, largeIcon);
    }

    public void init(@NonNull Context context, String channelId, String channelName,
                     String content, @Nullable Bitmap largeIcon) {
        this.context = context;
        // An empty or null channel id falls back to the package name.
        if (TextUtils.isEmpty(channelId)) {
            this.channelId = context.getPackageName();
        } else {
            this.channelId = channelId;
        }

        notificationManager = NotificationUtils.getNotificationManager(context);
        // Cancels every notification this app has posted before the new setup takes effect.
        notificationManager.cancelAll();
        if (TextUtils.isEmpty(channelName)) {
            // An empty channelName takes the title from ApkInstaller.getAppLabel(context).
            this.title = ApkInstaller.getAppLabel(context);
        } else {
            this.title = channelName;
        }
        // Empty or null content falls back to the app_is_running string resource.
        if (TextUtils.isEmpty(content)) {
            this.content = context.getString(AppStringIds.app_is_running);
        } else {
            this.content = content;
        }

        // Receives the channel id chosen above, but the name and content as passed, not the
        // title or content fallbacks chosen above.
        NotificationUtils.createChannel(context, this.channelId, channelName, content);
        // null clears the stored icon.
        this.largeIcon = largeIcon;
    }

    /**
     * 显示消息通知
     *
     * @param tag          标记
     * @param groupId      消息组ID
     * @param notification 消息实体
     */
    public void showNotification(String tag, int groupId, Notification notification) {
        // Posting again with the same tag and id updates the shown notification and replaces the
        // map entry for that id.
        notificationManager.notify(tag, groupId, notification);
        notifications.put(groupId, notification);
    }

    /**
     * A recycled bitmap must not be drawn or used again afterwards.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            bitmap.recycle();
        }
    }

    /**
     * Nulling the field after recycling means later builders receive null instead of a recycled
     * bitmap.
     */
    public final void recycleLargeIcon() {
        if (null != largeIcon) {
            recycleBitmap(largeIcon);
            largeIcon = null;
        }
    }
}

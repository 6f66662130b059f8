/*
 * Keeps the app's notification up as a sticky service. Each start command can first relaunch or
 * resume the app. On Android O and later it then promotes the service to the foreground with App's
 * notification, and before O it shows that notification directly. notificationId records which
 * notification is up so onDestroy can remove it.
 */
package com.meldara.gnsstools.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.meldara.gnsstools.App;
import com.meldara.gnsstools.utils.AppUtils;

public class ServiceNotification extends Service {
    /**
     * Exposes the extra key that a caller sets to true in the start Intent to request restartApp.
     */
    public static String getCurrentTag() {
        return TAG;
    }
    private static final String TAG = "ServiceNotification";

    private int notificationId = 20309000;

    public ServiceNotification() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void restartApp() {
        try {
            Context context = getApplicationContext();
            if (!AppUtils.isAppAlive(context)) {
                // app not running
                AppUtils.relaunchApp(context);
            } else {
                // app still alive
                AppUtils.resumeApp(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY a recreated service can receive a null Intent, hence the null check.
        if (null != intent && intent.getBooleanExtra(TAG, false)){
            restartApp();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationId = App.getInstance().getNotificationId();
            Notification notification = App.getInstance().createNotification();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q on, the location foreground type is declared; failures are only
                    // printed, and the command still returns START_STICKY.
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else {
                    startForeground(notificationId, notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificationId = App.getInstance().showAppNotification();
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches stop foreground mode and remove the notification; the constant form is
            // used from Tiramisu on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        } else {
            App.getInstance().hideAppNotification(notificationId);
        }

        super.onDestroy();
    }
}

/*
 * Requests the app's runtime permissions through the PermissionRequest builder and reports the
 * outcome to an optional caller listener. checkAppGlobalPermission asks for notifications, then
 * location, then Bluetooth; each step starts only from the previous step's grant callback, so the
 * requests appear one after another rather than together. A denial at notifications or location is
 * forwarded to the listener and stops the chain, while the Bluetooth result goes to the listener
 * directly. The other public methods request or check one permission on their own.
 */
package com.meldara.gnsstools.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.gnsstools.App;

import java.util.Arrays;
import java.util.List;

import unnamed.PermissionListenerDefaults;
import unnamed.PermissionListener;
import unnamed.PermissionRequest;

/**
 * App 权限请求工具类
 */


public class AppPermissionUtils {

    private static final String TAG = "AppPermissionUtils";

    public static void checkAppGlobalPermission(Activity activity, @Nullable PermissionListener listener) {
        Log.i(TAG, "checkAppGlobalPermission: activity = " + activity.getComponentName());
        // Whatever flag the notification grant carries, the chain moves on to location.
        checkNotificationPermission(activity, new PermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean doNotAskAgain) {
                Log.i(TAG, "[checkNotificationPermission]onGranted: allGranted = " + doNotAskAgain + ",permissions =" + Arrays.toString(permissions.toArray()));
                checkLocationPermission(activity, new PermissionListener() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        Log.i(TAG, "[checkLocationPermission]onDenied: doNotAskAgain = " + doNotAskAgain + ",permissions =" + Arrays.toString(permissions.toArray()));
                        if (listener != null) {
                            listener.onDenied(permissions, doNotAskAgain);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        Log.i(TAG, "[checkLocationPermission]onGranted: allGranted = " + allGranted + ",permissions =" + Arrays.toString(permissions.toArray()));
                        // Bluetooth is requested only when every location permission was granted;
                        // on a partial grant the chain stops here and the caller's listener
                        // receives no callback.
                        if (allGranted) {
                            // The caller's listener is handed straight to the Bluetooth request,
                            // so its final callbacks come from that request.
                            checkBluetoothPermission(activity, listener);
                        }
                    }
                });
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                Log.i(TAG, "[checkNotificationPermission]onDenied: doNotAskAgain = " + doNotAskAgain + ",permissions =" + Arrays.toString(permissions.toArray()));
                if (listener != null) {
                    listener.onDenied(permissions, doNotAskAgain);
                }
            }

        });
    }

    /**
     * Scan, connect and advertise are asked for together in one request.
     */
    private static void checkBluetoothPermission(Activity activity, @Nullable PermissionListener listener) {
        //蓝牙方面的权限
        PermissionRequest
                .with(activity)
                .permission(Manifest.permission.BLUETOOTH_SCAN)
                .permission(Manifest.permission.BLUETOOTH_CONNECT)
                .permission(Manifest.permission.BLUETOOTH_ADVERTISE)
                .request(listener
                );
    }

    public static void checkExternalStoragePermission(Activity activity, @Nullable PermissionListener listener) {
        PermissionRequest
                .with(activity)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionListener() {
                             @Override
                             public void onDenied(@NonNull List permissions, boolean doNotAskAgain) {
                                 // Runs the library's default denial handling first, then informs
                                 // the caller.
                                 PermissionListenerDefaults.onDenied(this, permissions, doNotAskAgain);
                                 if (listener != null) {
                                     listener.onDenied(permissions, doNotAskAgain);
                                 }
                             }

                             @Override
                             public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                 // prepareToConnect runs on every grant callback, whatever
                                 // allGranted says, and before the caller is told.
                                 App.getInstance().prepareToConnect();
                                 if (listener != null) {
                                     listener.onGranted(permissions, allGranted);
                                 }
                             }
                         }
                );
    }

    //位置方面的权限
    private static void checkLocationPermission(Activity activity, @Nullable PermissionListener listener) {
        // Background location is asked for in the same request as coarse and fine location.
        PermissionRequest
                .with(activity)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .request(listener);
    }

    //请求通知权限
    public static void checkNotificationPermission(Activity activity, @Nullable PermissionListener listener) {
        // The caller's listener is passed to the request unchanged.
        PermissionRequest
                .with(activity)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request(listener);
    }

    public static void checkPhoneStatePermission(Activity activity, @Nullable PermissionListener listener) {
        PermissionRequest
                .with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(listener);
    }

    /**
     * Checks current state only; no request is shown.
     */
    public static boolean isGrantedExternalStoragePermission(Activity activity) {
        return PermissionRequest.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    public static boolean isPhoneStatePermission(Activity activity) {
        return PermissionRequest.isGranted(activity, Manifest.permission.READ_PHONE_STATE);
    }

}

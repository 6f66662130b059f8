/*
 * Asks for camera or all-files storage access from an Activity through a builder chain that names
 * one permission and passes the optional listener to request, and checks whether storage access is
 * already held.
 */
package com.meldara.coord.permission;

import android.app.Activity;

import androidx.annotation.Nullable;

import unnamed.PermissionListener;
import unnamed.PermissionRequester;

public class PermissionUtils {

    public static void checkCameraPermission(Activity activity, @Nullable PermissionListener listener) {
        PermissionRequester.with(activity)
                .permission("android.permission.CAMERA")
                .request(listener);
    }

    private static void checkExternalStoragePermission(Activity activity, @Nullable PermissionListener listener) {
        PermissionRequester.with(activity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(listener);
    }

    /**
     * Only queries the current state and never prompts the user.
     */
    public static boolean isGrantedExternalStoragePermission(Activity activity) {

        return PermissionRequester.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }
}

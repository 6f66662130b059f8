/*
 * Shows a non-cancelable warning after a permission is denied, letting the user either open this
 * app's system settings page or cancel and have the denial recorded.
 */
package com.meldara.gnsstools.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;

import com.meldara.gnsstools.R;

import unnamed.DenialTracker;

public class PermissionDialogUtils {
    /**
     * The listener runs after either button, once the dialog is dismissed, and must not be null
     * because it is invoked directly.
     */
    public static void showGlobalDeniedWarningDialog(Activity activity, @StringRes int messageId, DialogInterface.OnClickListener listener){
        new AlertDialog
                .Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.app_warn)
                .setMessage(messageId)
                .setPositiveButton(R.string.function_setting, ((dialog, which) -> {
                    //打开权限设置界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI points the settings screen at this app's own details
                    // page.
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    // NEW_TASK starts the settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    listener.onClick(dialog,which);
                }))
                .setNegativeButton(R.string.function_cancel, ((dialog, which) -> {
                    dialog.dismiss();
                    // Records the denial through DenialTracker before the caller's listener runs.
                    DenialTracker.markDenied();
                    listener.onClick(dialog,which);
                }))
                .show();
    }
}

/*
 * Permission checks for Android 13 that adjust the answers of the base class. The five new runtime
 * permissions are checked as they are. Background body sensors need the foreground sensor
 * permission too. Apps targeting 33 or later have storage permissions mapped onto the three media
 * permissions. Anything else, and any app targeting below 33, falls through to the base
 * implementation. Notification permission gets its own settings screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 33)
public class PermissionCompatV33 extends PermissionCompatBase {
    /**
     * Permissions checked one to one against their own grant state, without any of the mapping
     * below.
     */
    private static final String[] PERMISSION_HELPERS = new String[] {
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.NEARBY_WIFI_DEVICES",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"

    };

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        // Background sensor access counts as granted only when the foreground BODY_SENSORS
        // permission is granted as well.
        if (PermissionUtils.equalsPermission(
                permission,
                "android.permission.BODY_SENSORS_BACKGROUND")) {
            return PermissionUtils.isGranted(context, "android.permission.BODY_SENSORS")
                   && PermissionUtils.isGranted(context, "android.permission.BODY_SENSORS_BACKGROUND");
        }

        if (PermissionUtils.containsPermission(PERMISSION_HELPERS, permission)) {
            return PermissionUtils.isGranted(context, permission);
        }

        int targetSdkVersion = AppInfoUtil.getTargetSdkVersion(context);
        // The storage mapping depends on the app's target SDK, not the device, so an app targeting
        // 32 on this platform still goes to the base check.
        if (targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.equalsPermission(
                    permission, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Write access to external storage is reported granted unconditionally for these
                // apps.
                return true;
            }
            if (PermissionUtils.equalsPermission(
                    permission, "android.permission.READ_EXTERNAL_STORAGE")) {
                // Read access counts as granted only when all three media permissions are granted;
                // any one missing gives false.
                return PermissionUtils.isGranted(context, "android.permission.READ_MEDIA_IMAGES")
                       && PermissionUtils.isGranted(context, "android.permission.READ_MEDIA_VIDEO")
                       && PermissionUtils.isGranted(context, "android.permission.READ_MEDIA_AUDIO");
            }
        }

        return super.isPermissionGranted(context, permission);
    }

    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        if (PermissionUtils.equalsPermission(
                permission, "android.permission.BODY_SENSORS_BACKGROUND")) {
            // While the foreground sensor permission is missing, the answer is based on that
            // permission, since it must be handled before the background one.
            if (!PermissionUtils.isGranted(activity, "android.permission.BODY_SENSORS")) {
                return !PermissionUtils.shouldShowRequestRationale(activity, "android.permission.BODY_SENSORS");
            } else {
                // True only when the permission is not granted and the system reports no request
                // rationale for it.
                return !PermissionUtils.isGranted(activity, permission)
                        && !PermissionUtils.shouldShowRequestRationale(activity, permission);
            }
        }

        if (PermissionUtils.containsPermission(PERMISSION_HELPERS, permission)) {
            return !PermissionUtils.isGranted(activity, permission)
                    && !PermissionUtils.shouldShowRequestRationale(activity, permission);
        }

        int targetSdkVersion = AppInfoUtil.getTargetSdkVersion(activity);
        if (targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.equalsPermission(
                    permission, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Matches isPermissionGranted, which reports this permission granted for such
                // apps.
                return false;
            }
            if (PermissionUtils.equalsPermission(
                    permission, "android.permission.READ_EXTERNAL_STORAGE")) {
                // True only when every one of the three media permissions is both not granted and
                // without a request rationale; one granted or rationale-flagged permission makes
                // it false.
                return !PermissionUtils.isGranted(activity, "android.permission.READ_MEDIA_IMAGES")
                        && !PermissionUtils.shouldShowRequestRationale(activity, "android.permission.READ_MEDIA_IMAGES")
                        && !PermissionUtils.isGranted(activity, "android.permission.READ_MEDIA_VIDEO")
                        && !PermissionUtils.shouldShowRequestRationale(activity, "android.permission.READ_MEDIA_VIDEO")
                        && !PermissionUtils.isGranted(activity, "android.permission.READ_MEDIA_AUDIO")
                        && !PermissionUtils.shouldShowRequestRationale(activity, "android.permission.READ_MEDIA_AUDIO");
            }
        }

        return super.shouldShowRationale(activity, permission);
    }

    @Override
    public Intent getSettingsIntent(@NonNull Context context, @NonNull String permission) {
        if (PermissionUtils.equalsPermission(
                permission, "android.permission.POST_NOTIFICATIONS")) {
            // Notification permission opens the app's notification settings instead of the base
            // class's screen.
            return NotificationSettings.getNotificationSettingsIntent(context);
        }
        return super.getSettingsIntent(context, permission);
    }
}

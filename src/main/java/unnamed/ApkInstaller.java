package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Installed-app facts (version, name) and the system installer for a downloaded APK.
 */
public final class ApkInstaller {
    private ApkInstaller() {
    }

    /** What the upgrade check needs of an installed app. */
    public static final class InstalledInfo {
        public final String packageName;
        public final String versionName;
        public final long versionNum;
        public final String label;

        InstalledInfo(String packageName, String versionName, long versionNum, String label) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionNum = versionNum;
            this.label = label;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getVersionNum() {
            return versionNum;
        }
    }

    /** The installed app of that package, or null when it is not installed; withLabel also reads its name. */
    public static InstalledInfo getInstalledInfo(Context context, String packageName, boolean withLabel) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            String label = withLabel && info.applicationInfo != null
                    ? String.valueOf(manager.getApplicationLabel(info.applicationInfo)) : null;
            return new InstalledInfo(info.packageName, info.versionName, info.getLongVersionCode(), label);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** This app's version code (0 when it can't be read). */
    public static long getVersionCode(Context context) {
        InstalledInfo info = getInstalledInfo(context, context.getPackageName(), false);
        return info == null ? 0 : info.versionNum;
    }

    /** This app's name as the launcher shows it. */
    public static String getAppLabel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static Uri getFileUri(Context context, File file) {
        return AndroidFileUtils.getUriForFile(context, file);
    }

    /** Opens the system installer for the APK. */
    public static void install(Context context, Uri apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

/*
 * Mutable record describing one installed application package: label, icon, package name, version,
 * paths, installer, SDK levels, uid and flags. Every field is public and also has a plain getter
 * or setter that does no checking, so callers may go through either; nothing here validates or
 * derives values.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class AppEntry {
    /**
     * Int fields such as flags, versionCode, targetSdk, minSdk and uid start at 0, so an entry
     * that was never filled in reads as 0 rather than failing; String and Drawable fields stay
     * null until set.
     */
    public int flags = 0;
    public Drawable icon;
    public String label;
    public String packageName;
    /**
     * position has a setter but no getter, so code reading it must use the public field directly.
     */
    public int position;
    public int versionCode = 0;
    public String versionName;
    public String sourcePath;
    public String dataDir;
    public String installer;
    public int targetSdk = 0;
    public int minSdk = 0;
    public int uid = 0;


    public Drawable getIcon() {
        return this.icon;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getSourcePath() {
        return this.sourcePath;
    }

    public String getDataDir() {
        return this.dataDir;
    }

    public String getInstaller() {
        return this.installer;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getTargetSdk() {
        return this.targetSdk;
    }

    public int getMinSdk() {
        return this.minSdk;
    }

    public int getUid() {
        return this.uid;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Stores the value as given; there is no range check, so a negative position is kept.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setTargetSdk(int targetSdk) {
        this.targetSdk = targetSdk;
    }

    public void setMinSdk(int minSdk) {
        this.minSdk = minSdk;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}

package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Plain holder whose setters store values as given, with no checks.
 */
public class AppEntry {
    /**
     * Numeric fields start at 0 and object fields at null. A 0 cannot be told apart from a value
     * that was never set.
     */
    public int flags = 0;
    public Drawable icon;
    public String label;
    public String packageName;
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

    public void setPosition(int i) {
        this.position = i;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }

    public void setSourcePath(String str) {
        this.sourcePath = str;
    }

    public void setDataDir(String str) {
        this.dataDir = str;
    }

    public void setInstaller(String str) {
        this.installer = str;
    }

    public void setVersionCode(int i) {
        this.versionCode = i;
    }

    public void setTargetSdk(int i) {
        this.targetSdk = i;
    }

    public void setMinSdk(int i) {
        this.minSdk = i;
    }

    public void setUid(int i) {
        this.uid = i;
    }

    public void setFlags(int i) {
        this.flags = i;
    }
}

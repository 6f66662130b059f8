package unnamed;

import com.meldara.communication.object.EnumUpgradeStatus;

/**
 * A receiver's software upgrade state ($$Hu query, $$HF start download, $$Hv install; one byte selects
 * the channel): current version and build, whether a newer one is out, its version, build and release note,
 * the bytes downloaded of the total, and the upgrade status.
 */
public class UpgradeInfo {
    private String currentVersion = "";
    private int currentBuild;
    private boolean newVersion;
    private String latestVersion = "";
    private int latestBuild;
    private String releaseNote = "";
    private float downloadedSize;
    private float totalSize;
    private EnumUpgradeStatus upgradeStatus = EnumUpgradeStatus.NOT_STARTED_DOWNLOAD;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getCurrentBuild() {
        return currentBuild;
    }

    public void setCurrentBuild(int currentBuild) {
        this.currentBuild = currentBuild;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getLatestBuild() {
        return latestBuild;
    }

    public void setLatestBuild(int latestBuild) {
        this.latestBuild = latestBuild;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public float getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(float downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public float getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }

    public EnumUpgradeStatus getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(EnumUpgradeStatus upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }}

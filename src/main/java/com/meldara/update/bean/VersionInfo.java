package com.meldara.update.bean;

/**
 * A version that the update server offers: its name, whether the update is forced, the file's
 * name and where it is downloaded from.
 */
public class VersionInfo {

    private String version;
    private boolean forcible;
    private String fileName;
    private String downloadPath;

    public String getVersion() {
        return version;
    }

    public boolean isForcible() {
        return forcible;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}

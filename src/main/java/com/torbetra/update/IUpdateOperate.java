package com.torbetra.update;

import java.io.Reader;

/**
 * One updatable part of the receiver (firmware, board firmware, software): its update info,
 * the check for a newer version and the upload of the update.
 */
public interface IUpdateOperate {
    void addOnUploadListener(OnUploadProcessListener listener);

    void addUpdateCheckListener(UpdateCheckListener l);

    UpdateInfo analyzeUpdateInfo(Reader reader);

    void checkLocalUpdateInfo();

    boolean checkRemoteUpdate();

    void checkUpdate();

    String getRemoteFullPath();

    SoftwareUpdateInfo getSoftUpdateInfo();

    UpdateInfo getUpdateInfo();

    String getUpdateInfoURL();

    void rebootDevice();

    void removeUpdateCheckListener(UpdateCheckListener l);

    void removeUploadListener(OnUploadProcessListener listener);

    void setSoftUpdateInfo(SoftwareUpdateInfo updateInfo);

    void setUpdateInfo(UpdateInfo updateInfo);

    void startUpdate(String remoteUri);

    void stopUpdate();
}

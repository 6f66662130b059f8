package com.torbetra.update;

/**
 * Progress and result of an update upload.
 */
public interface OnUploadProcessListener {
    void onUploadProcess(int uploadTotal, int uploadProgress, long uploadSize);

    void onUploadResult(int uploadCode, String uploadMsg);
}

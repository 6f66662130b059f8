/*
 * Callback for file tasks between peers: it receives a remote file list, the start, finish or
 * failure of each sent or received file with its count and index, the results of list sending and
 * deletion, and socket errors.
 */
package com.meldara.wifidirectlib.callback;

import com.meldara.wifidirectlib.protocol.bean.FileInfo;

import java.util.List;

public interface WifiDirectTaskSolveCallback {
    void onGetFileList(List<FileInfo> fileList);

    void onSendFileList(boolean isSuccess);

    void onStartSendFile(int fileCount, int index, String fileName);

    void onSendFileFinish();

    void onSendFileFail(String fileName);

    void onStartReceiveFile(int fileCount, int index, String fileName);

    void onReceiveFileFinish();

    void onReceiveFileFail(String fileName);

    void onDeleteFile(boolean isSuccess);

    void socketError();
}

/*
 * Holds one download response as a mutable bean of a file type, a file id, three int sizes and a
 * data String, each passed through its getter and setter unchanged.
 */
package com.melvelia.sdk.model;

public class DownloadFileResp {

    private String fileType;
    private String fileId;
    /**
     * fileLength, downloadSize and dataLen are separate ints. Nothing here checks them against
     * each other or against data.length(), so any consistency must come from whoever fills the
     * object. Unset, they read as 0.
     */
    private int fileLength;
    private int downloadSize;
    private int dataLen;
    private String data;

    public String getData() {
        return data;
    }

    public int getDataLen() {
        return dataLen;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public String getFileId() {
        return fileId;
    }

    public int getFileLength() {
        return fileLength;
    }

    public String getFileType() {
        return fileType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public String toString() {
        // Prints data in full between quotes, so a large data payload makes the log line just as
        // large.
        return "DownloadFileResp{"
                + "fileType='" + fileType + '\''
                + ", fileId='" + fileId + '\''
                + ", fileLength=" + fileLength
                + ", downloadSize=" + downloadSize
                + ", dataLen=" + dataLen
                + ", data='" + data + '\''
                + '}';
    }
}

/*
 * Plain holder for one file's id, name, time string and length, filled through the four-argument
 * constructor or through setters.
 */
package com.torbetra.cloud.data;

public class FileInfo {

    private int mFileId;
    private String mFileName;
    private String mTime;
    /**
     * Held as a long, so lengths beyond the int range are kept without truncation.
     */
    private long mFileLength;


    public int getFileId() {
        return mFileId;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getTime() {
        return mTime;
    }

    public void setFileId(int id) {
        this.mFileId = id;
    }

    public void setFileLength(long len) {
        this.mFileLength = len;
    }

    public void setFileName(String name) {
        this.mFileName = name;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    @Override
    public String toString() {
        // Quotes the name and time, so unset values appear as 'null'.
        return "FileInfo{" +
                "mFileId=" + mFileId +
                ", mFileName='" + mFileName + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mFileLength=" + mFileLength +
                '}';
    }

    public FileInfo(int fileId, String fileName, String time, long fileLength){
        this.mFileId = fileId;
        this.mFileName = fileName;
        this.mTime = time;
        this.mFileLength = fileLength;
    }

    /**
     * Leaves the id and length at 0 and the name and time null.
     */
    public FileInfo(){}
}

/*
 * Bundles one file operation request: a user id, a file id, an operation type and a file type as
 * plain ints, plus a FileInfo and an FTParams object. Getters return the stored objects themselves
 * rather than copies, so changes made to them show through this instance.
 */
package com.torbetra.cloud.data;

public class Files {

    /**
     * Both ids start at -1 and the two type codes at 0 until they are set.
     */
    private int mUserId = -1;
    private int mFileId = -1;
    private int mOperType = 0;
    private int mFileType = 0;
    /**
     * Starts as an empty FileInfo, so getFileInfo is non-null on a default instance; setFileInfo
     * or the full constructor can replace it, null included.
     */
    private FileInfo mFileInfo = new FileInfo();
    private FTParams mParams;

    public int getFileId() {
        return mFileId;
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    public int getFileType() {
        return mFileType;
    }

    public int getOperType() {
        return mOperType;
    }

    public FTParams getParams() {
        return mParams;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setFileId(int id) {
        this.mFileId = id;
    }

    public void setFileInfo(FileInfo info) {
        this.mFileInfo = info;
    }

    public void setFileType(int type) {
        this.mFileType = type;
    }

    public void setOperType(int mode) {
        this.mOperType = mode;
    }

    public void setParams(FTParams params) {
        this.mParams = params;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    @Override
    public String toString() {
        return "Files{" +
                "mUserId=" + mUserId +
                ", mFileId=" + mFileId +
                ", mOperType=" + mOperType +
                ", mFileType=" + mFileType +
                ", mFileInfo=" + mFileInfo +
                ", mParams=" + mParams +
                '}';
    }

    public Files(int userId, int fileId, int operType, int fileType, FileInfo fileInfo, FTParams params){
        this.mUserId = userId;
        this.mFileId = fileId;
        this.mOperType = operType;
        this.mFileType = fileType;
        this.mFileInfo = fileInfo;
        this.mParams = params;
    }

    public Files(){}

}

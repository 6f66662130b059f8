/*
 * Carries a file id and an int offset and implements Android's Parcelable so instances can be
 * passed between components. writeToParcel writes fileId and then fileOffset, and the Parcel
 * constructor reads them back in that same order.
 */
package com.melvelia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadFileInfo implements Parcelable {

    private String fileId;
    private int fileOffset;

    /**
     * Must read in exactly the order writeToParcel writes (String, then int); swapping the two
     * reads would misalign the parcel data.
     */
    public DownloadFileInfo(Parcel in) {
        fileId = in.readString();
        fileOffset = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileId() {
        return fileId;
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{"
                + "fileId='" + fileId + '\''
                + ", fileOffset=" + fileOffset
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeInt(fileOffset);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<DownloadFileInfo> CREATOR = new Creator<DownloadFileInfo>() {
        @Override
        public DownloadFileInfo createFromParcel(Parcel in) {
            return new DownloadFileInfo(in);
        }

        @Override
        public DownloadFileInfo[] newArray(int size) {
            return new DownloadFileInfo[size];
        }
    };

    public DownloadFileInfo() {
    }
}

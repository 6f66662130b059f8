/*
 * Describes one file for upload (name, size, type, start and end time of its data, a flag and a
 * key) and lets it cross Android component or process boundaries as a Parcel. writeToParcel and
 * both readers, CREATOR and the Parcel constructor, use one fixed field order, which is the whole
 * wire format: a field added, removed or moved in one place must be changed the same way in all
 * three.
 */
package com.melvelia.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传文件配置类
 */
public class FileConfig implements Parcelable {

    private String name;                    /*!< 文件名, string */
    private int size;                       /*!< 文件大小 */
    private String type;                    /*!< 文件类型, string */
    private String beginTime;               /*!< 数据起始时间, string */
    private String endTime;                 /*!< 数据结束时间, string */
    private int flag;                       /*!< 标志 */
    private String fileKey;                 /*!< 文件key, string */

    /**
     * Needed by CREATOR, which fills the fields directly after constructing with this.
     */
    public FileConfig() {}

    /**
     * Returns 0, declaring that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileKey() {
        return fileKey;
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Labels the time fields begin and end rather than by their field names.
        return "FileConfig{" +
                "name='" + name + '\'' +
                ", size=" + size +
                ", type='" + type + '\'' +
                ", begin='" + beginTime + '\'' +
                ", end='" + endTime + '\'' +
                ", flag=" + flag +
                ", fileKey='" + fileKey + '\'' +
                '}';
    }

    /**
     * Reads in write order: string, int, three strings, int, string; a mismatch would shift every
     * later field.
     */
    public static final Parcelable.Creator<FileConfig> CREATOR = new Parcelable.Creator<FileConfig>() {
        public FileConfig createFromParcel(Parcel source) {
            FileConfig fileConfig = new FileConfig();
            fileConfig.name = source.readString();
            fileConfig.size = source.readInt();
            fileConfig.type = source.readString();
            fileConfig.beginTime = source.readString();
            fileConfig.endTime = source.readString();
            fileConfig.flag = source.readInt();
            fileConfig.fileKey = source.readString();
            return fileConfig;
        }

        // Gives an array of the requested length with every slot null.
        public FileConfig[] newArray(int size) {
            return new FileConfig[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeString(type);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeInt(flag);
        dest.writeString(fileKey);
    }

    /**
     * Same read order as CREATOR, so either path yields an equal object.
     */
    public FileConfig(Parcel source) {
        name = source.readString();
        size = source.readInt();
        type = source.readString();
        beginTime = source.readString();
        endTime = source.readString();
        flag = source.readInt();
        fileKey = source.readString();
    }
}

/*
 * Bundles a list of file entries (id, type, format) and a list of key/value metadata pairs so they
 * can cross Android component boundaries as a Parcelable. Each level writes and reads its fields
 * in one fixed order: the outer object writes the file list and then the metadata list, and each
 * element writes its own strings in declaration order. The reading constructors must mirror those
 * orders field for field.
 */
package com.melvelia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ResolveTaskSubInfo implements Parcelable {

  private List<FileEntry> files;
  private List<MetaInfo> metaInfos;

  public ResolveTaskSubInfo() {
  }

  public ResolveTaskSubInfo(Parcel in) {
    // Reads the files list before the metaInfos list, matching writeToParcel; swapping either side
    // would hand file data to MetaInfo.CREATOR and misalign every later read.
    this.files = in.createTypedArrayList(FileEntry.CREATOR);
    this.metaInfos = in.createTypedArrayList(MetaInfo.CREATOR);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no field carries a file descriptor.
    return 0;
  }

  public List<FileEntry> getFiles() {
    return files;
  }

  public List<MetaInfo> getMetaInfos() {
    return metaInfos;
  }

  public void setFiles(List<FileEntry> files) {
    this.files = files;
  }

  public void setMetaInfos(List<MetaInfo> metaInfos) {
    this.metaInfos = metaInfos;
  }

  @Override
  public String toString() {
    return "ResolveTaskSubInfo{" +
        "files=" + files +
        ", metaInfo=" + metaInfos +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeTypedList records a null list as a -1 length, which createTypedArrayList turns back
    // into null, so an unset list survives the round trip as null.
    dest.writeTypedList(files);
    dest.writeTypedList(metaInfos);
  }

  public static final Creator<ResolveTaskSubInfo> CREATOR = new Creator<ResolveTaskSubInfo>() {
    @Override
    public ResolveTaskSubInfo createFromParcel(Parcel in) {
      return new ResolveTaskSubInfo(in);
    }

    @Override
    public ResolveTaskSubInfo[] newArray(int size) {
      return new ResolveTaskSubInfo[size];
    }
  };

  public static class FileEntry implements Parcelable {

    private String fileId;
    private String fileType;
    private String fileFormat;

    public FileEntry() {
    }

    /**
     * Fills all three fields at once; the no-argument constructor leaves them null.
     */
    public FileEntry(String fileId, String fileType, String fileFormat) {
      this.fileId = fileId;
      this.fileType = fileType;
      this.fileFormat = fileFormat;
    }

    public FileEntry(Parcel in) {
      // Strings are read as id, type, format, the same order writeToParcel uses; readString
      // returns null wherever null was written.
      this.fileId = in.readString();
      this.fileType = in.readString();
      this.fileFormat = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getFileFormat() {
      return fileFormat;
    }

    public String getFileId() {
      return fileId;
    }

    public String getFileType() {
      return fileType;
    }

    public void setFileFormat(String fileFormat) {
      this.fileFormat = fileFormat;
    }

    public void setFileId(String fileId) {
      this.fileId = fileId;
    }

    public void setFileType(String fileType) {
      this.fileType = fileType;
    }

    @Override
    public String toString() {
      return "FileEntry{" +
          "fileId='" + fileId + '\'' +
          ", fileType='" + fileType + '\'' +
          ", fileFormat='" + fileFormat + '\'' +
          '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(fileId);
      dest.writeString(fileType);
      dest.writeString(fileFormat);
    }


    /**
     * Passed to createTypedArrayList by the outer Parcel constructor so each list element is
     * rebuilt with the FileEntry(Parcel) constructor.
     */
    public static final Creator<FileEntry> CREATOR = new Creator<FileEntry>() {
      @Override
      public FileEntry createFromParcel(Parcel in) {
        return new FileEntry(in);
      }

      @Override
      public FileEntry[] newArray(int size) {
        return new FileEntry[size];
      }
    };
  }

  public static class MetaInfo implements Parcelable {

    private String key;
    private String value;

    public MetaInfo() {
    }

    public MetaInfo(String key, String value) {
      this.key = key;
      this.value = value;
    }

    public MetaInfo(Parcel in) {
      // Reads key then value, mirroring writeToParcel; a null key or value round-trips as null.
      this.key = in.readString();
      this.value = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getKey() {
      return key;
    }

    public String getValue() {
      return value;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public void setValue(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "MetaInfo{" +
          "key='" + key + '\'' +
          ", value='" + value + '\'' +
          '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(key);
      dest.writeString(value);
    }

    /**
     * Lets the outer Parcel constructor rebuild each metadata element through
     * createTypedArrayList.
     */
    public static final Creator<MetaInfo> CREATOR = new Creator<MetaInfo>() {
      @Override
      public MetaInfo createFromParcel(Parcel in) {
        return new MetaInfo(in);
      }

      @Override
      public MetaInfo[] newArray(int size) {
        return new MetaInfo[size];
      }
    };
  }
}

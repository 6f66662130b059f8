/*
 * Models a task query result: an outer wrapper holds a list of per-task records, and each record
 * holds an id, a type, a numeric status and cost, begin and end times, and a list of result file
 * entries with id, type and format. All classes are plain mutable beans, and toString nests, so
 * printing the wrapper prints each record and each of its file entries.
 */
package com.melvelia.sdk.model;

import java.util.List;

public final class ResolveTaskResultInfo {

  /**
   * Inside this class the simple name ResolveTaskQueryInfo resolves to the nested class below, not
   * to the Parcelable top-level class of the same name in this package; code elsewhere must write
   * ResolveTaskResultInfo.ResolveTaskQueryInfo to reach this one.
   */
  private List<ResolveTaskQueryInfo> resolveTaskQueryInfos;

  public List<ResolveTaskQueryInfo> getResolveTaskQueryInfos() {
    return resolveTaskQueryInfos;
  }

  public void setResolveTaskQueryInfos(
      List<ResolveTaskQueryInfo> resolveTaskQueryInfos) {
    this.resolveTaskQueryInfos = resolveTaskQueryInfos;
  }

  @Override
  public String toString() {
    return "ResolveTaskResultInfo{" +
        "resolveTaskQueryInfos=" + resolveTaskQueryInfos +
        '}';
  }

  /**
   * @Description: 任务查询结果信息
   */
  public static class ResolveTaskQueryInfo {

    private String taskId;
    private String taskType;
    private int taskStatus;
    private int taskCost;
    /**
     * Begin and end times are raw longs, left at 0 when never set, and nothing here checks that
     * end is not before begin.
     */
    private long beginTime;
    private long endTime;
    /**
     * Null until set; the setter keeps the caller's list object as it is.
     */
    private List<ResFileEntry> resFileEntrys;

    public long getBeginTime() {
      return beginTime;
    }

    public long getEndTime() {
      return endTime;
    }

    public List<ResFileEntry> getResFileEntrys() {
      return resFileEntrys;
    }

    public int getTaskCost() {
      return taskCost;
    }

    public String getTaskId() {
      return taskId;
    }

    public int getTaskStatus() {
      return taskStatus;
    }

    public String getTaskType() {
      return taskType;
    }

    public void setBeginTime(long beginTime) {
      this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
      this.endTime = endTime;
    }

    public void setResFileEntrys(
        List<ResFileEntry> resFileEntrys) {
      this.resFileEntrys = resFileEntrys;
    }

    public void setTaskCost(int taskCost) {
      this.taskCost = taskCost;
    }

    public void setTaskId(String taskId) {
      this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
      this.taskStatus = taskStatus;
    }

    public void setTaskType(String taskType) {
      this.taskType = taskType;
    }

    @Override
    public String toString() {
      return "ResolveTaskQueryInfo{" +
          "taskId='" + taskId + '\'' +
          ", taskType='" + taskType + '\'' +
          ", taskStatus=" + taskStatus +
          ", taskCost=" + taskCost +
          ", beginTime=" + beginTime +
          ", endTime=" + endTime +
          ", resFileEntrys=" + resFileEntrys +
          '}';
    }

    /**
     * Has the same three string fields as ResolveTaskSubInfo.FileEntry but does not implement
     * Parcelable.
     */
    public static class ResFileEntry {

      private String fileId;
      private String fileType;
      private String fileFormat;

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
        return "ResFileEntry{" +
            "fileId='" + fileId + '\'' +
            ", fileType='" + fileType + '\'' +
            ", fileFormat='" + fileFormat + '\'' +
            '}';
      }

    }

  }

}

/*
 * Carries a list of task id strings and lets Android pass it between components as a Parcelable.
 */
package com.melvelia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResolveTaskQueryInfo implements Parcelable {

  private List<String> taskIds;

  public ResolveTaskQueryInfo() {
  }

  public ResolveTaskQueryInfo(Parcel in) {
    // Must read exactly what writeToParcel writes; a list written as null comes back null rather
    // than empty.
    taskIds = in.createStringArrayList();
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public List<String> getTaskIds() {
    return taskIds;
  }

  public void setTaskIds(List<String> taskIds) {
    this.taskIds = taskIds;
  }

  @Override
  public String toString() {
    return "ResolveTaskQueryInfo{" +
        "taskIds=" + taskIds +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the string list as the only payload, so the Parcel constructor reads it back with
    // createStringArrayList.
    dest.writeStringList(taskIds);
  }

  public static final Creator<ResolveTaskQueryInfo> CREATOR = new Creator<ResolveTaskQueryInfo>() {
    @Override
    public ResolveTaskQueryInfo createFromParcel(Parcel in) {
      return new ResolveTaskQueryInfo(in);
    }

    @Override
    public ResolveTaskQueryInfo[] newArray(int size) {
      return new ResolveTaskQueryInfo[size];
    }
  };
}

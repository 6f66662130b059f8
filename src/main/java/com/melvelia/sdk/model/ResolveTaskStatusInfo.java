/*
 * Wraps a list of per-task status pairs, each a task id with an integer status, as mutable beans
 * with no validation.
 */
package com.melvelia.sdk.model;

import java.util.List;

public final class ResolveTaskStatusInfo {
  /**
   * Null until setResolveTaskQueryStatuses is called; the getter returns the same list object the
   * setter received, so callers share it.
   */
  private List<ResolveTaskQueryStatus> resolveTaskQueryStatuses;

  public List<ResolveTaskQueryStatus> getResolveTaskQueryStatuses() {
    return resolveTaskQueryStatuses;
  }

  public void setResolveTaskQueryStatuses(
      List<ResolveTaskQueryStatus> resolveTaskQueryStatuses) {
    this.resolveTaskQueryStatuses = resolveTaskQueryStatuses;
  }

  @Override
  public String toString() {
    return "ResolveTaskStatusInfo{" +
        "resolveTaskQueryStatuses=" + resolveTaskQueryStatuses +
        '}';
  }

  /**
   * @Description: 任务查询状态信息
   */
  public static class ResolveTaskQueryStatus {

    private String taskId;
    /**
     * Primitive int, so a status that was never set reads as 0 rather than null.
     */
    private int taskStatus;

    public String getTaskId() {
      return taskId;
    }

    public int getTaskStatus() {
      return taskStatus;
    }

    public void setTaskId(String taskId) {
      this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
      this.taskStatus = taskStatus;
    }

    @Override
    public String toString() {
      return "ResolveTaskStatusInfo{" +
              "taskId='" + taskId + '\'' +
              ", taskStatus=" + taskStatus +
              '}';
    }
  }
}

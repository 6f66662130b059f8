/*
 * Pairs a task listener with the arguments passed to each of its callbacks.
 */
package com.meldara.communication;

import com.meldara.core.utils.BaseTaskListener;

public class TaskRequest {
    public BaseTaskListener listener;
    public Object[] args;

    public TaskRequest(BaseTaskListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }
}

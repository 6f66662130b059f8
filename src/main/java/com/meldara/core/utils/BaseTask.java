package com.meldara.core.utils;

/**
 * A job for BaseExecutor: the listener that runs it and the arguments handed to each of its calls.
 */
public class BaseTask {
    public BaseTaskListener callback;
    public Object[] param;
}

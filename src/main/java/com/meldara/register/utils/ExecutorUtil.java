/*
 * Provides one lazily created, process-wide thread pool that has a fixed size based on the
 * processor count. Each submit call forwards the task to the pool, stores the returned Future on a
 * stack and hands the same Future back to the caller.
 */
package com.meldara.register.utils;

import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ExecutorUtil {

    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ExecutorUtil instance;
    private ExecutorService threadExec;
    private Stack<Future<?>> futureList;

    private ExecutorUtil() {
        threadExec = Executors.newFixedThreadPool(getCoreSize());
        futureList = new Stack<>();
    }

    private void addFuture(Future<?> future) {
        futureList.add(future);
    }

    private int getCoreSize() {
        //获取到CPU的核数
        int cpuNums = Runtime.getRuntime().availableProcessors();
        // Leaves one core free. For example, 8 processors give 7 threads and 1 processor gives 1
        // thread.
        if (cpuNums > 1)
            return (cpuNums - 1);
        else
            return cpuNums;
    }

    /**
     * Double-checked locking means only the first callers take the lock, and at most one instance
     * is ever built.
     */
    public static ExecutorUtil getInstance() {
        if (instance == null) {
            synchronized(ExecutorUtil.class) {
                if (instance == null) {
                    instance = new ExecutorUtil();
                }
            }
        }
        return instance;
    }

    public ExecutorService getThreadExec() {
        return threadExec;
    }

    public void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones. After it, the pool rejects
        // new submissions.
        threadExec.shutdownNow();
    }

    public Future<?> submit(Runnable runnable) {
        Future<?> future = threadExec.submit(runnable);
        addFuture(future);
        return future;
    }

    public Future<?> submit(Callable callable) {
        Future<?> future = threadExec.submit(callable);
        addFuture(future);
        return future;
    }
}

/*
 * Runs BaseTask callbacks off the main thread and returns their results through a Handler, either
 * concurrently on a cached thread pool or one after another on an AsyncTask. Both public entry
 * points only post a message (what 3 or 4) to handler, so queueing and the running flag are
 * handled on the handler's thread. Concurrent tasks go through a TaskCallable wrapped in a
 * TaskFuture, whose done() sends the outcome back. Serial tasks are appended to pendingTasks and
 * drained by LinkedTask, which publishes each outcome. deliverResult then dispatches what 1 to
 * onUIThread or what 2 to onException.
 */
package com.meldara.core.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meldara.core.ObjectUtils;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class BaseExecutor {
    private ExecutorService executor;
    private LinkedTask currentTask;
    /**
     * Queue of serial tasks. It is created on the first enqueueSerial and set back to null by
     * LinkedTask.onPostExecute once that finds it empty. Adds and removals lock on this
     * BaseExecutor.
     */
    private LinkedList<BaseTask> pendingTasks;
    /**
     * True while a LinkedTask is draining pendingTasks. enqueueSerial checks it so a new
     * LinkedTask is started only when none is running.
     */
    private boolean running = false;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs BaseExecutor. onUIThread, onException and the queueing steps all run there.
     */
    private TaskHandler handler = new TaskHandler();

    private class TaskHandler extends Handler {
        // 1: 成功结果, 2: 异常, 3: 并发执行, 4: 串行执行
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TaskResult tr = (TaskResult) msg.obj;
                    // An exception thrown by onUIThread is passed to the same task's onException
                    // instead of escaping the handler.
                    try {
                        tr.task.callback.onUIThread(tr.result, tr.task.param);
                    } catch (Exception e) {
                        tr.task.callback.onException(e, tr.task.param);
                    }
                    break;

                case 2:
                    TaskResult tr2 = (TaskResult) msg.obj;
                    tr2.task.callback.onException(tr2.error, tr2.task.param);
                    break;

                case 3:
                    BaseTask task = (BaseTask) msg.obj;
                    runOnExecutor(task);
                    break;

                case 4:
                    BaseTask task2 = (BaseTask) msg.obj;
                    enqueueSerial(task2);
                    break;
            }
        }
    }

    private class TaskFuture extends FutureTask<TaskResult> {
        private BaseTask task;

        public TaskFuture(BaseTask task, TaskCallable tc) {
            super(tc);
            this.task = task;
        }

        /**
         * Runs on the pool thread once the future completes. TaskCallable already stores
         * exceptions from onBGThread in its result, so get() throws here mostly on cancellation,
         * and that case becomes a result carrying only the exception.
         */
        @Override protected void done() {
            TaskResult tr = null;
            try {
                tr = get();
            } catch (Exception e) {
                tr = new TaskResult();
                tr.task = task;
                tr.error = e;
            }
            deliverResult(tr);
        }
    }

    private class TaskCallable implements Callable<TaskResult> {
        private TaskResult outcome;

        public TaskCallable(BaseTask task) {
            outcome = new TaskResult();
            outcome.task = task;
        }

        @Override
        public TaskResult call() {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                outcome.result = outcome.task.callback.onBGThread(outcome.task.param);
            } catch (Exception e) {
                outcome.error = e;
            }
            return outcome;
        }
    }

    private class TaskResult {
        Object result;
        Exception error;
        BaseTask task;
    }

    private void deliverResult(TaskResult tr) {
        if (ObjectUtils.isNotEmpty(handler) && ObjectUtils.isNotEmpty(tr)) {
            Message m = handler.obtainMessage();
            m.obj = tr;
            // A result with no error goes to case 1 (onUIThread); one with an error goes to case 2
            // (onException).
            m.what = ObjectUtils.isEmpty(tr.error) ? 1 : 2;
            m.sendToTarget();
        }
    }

    private void runOnExecutor(BaseTask task) {
        // A null task, or one without a callback, is dropped with no error reported.
        if (ObjectUtils.isNotEmpty(task) && ObjectUtils.isNotEmpty(task.callback)) {
            TaskCallable tc = new TaskCallable(task);
            TaskFuture tf = new TaskFuture(task, tc);
            getExecutor().submit(tf);
        }
    }

    private void enqueueSerial(BaseTask task) {
        if (ObjectUtils.isNotEmpty(task) && ObjectUtils.isNotEmpty(task.callback)) {
            // The list is null before the first serial task and after a drain that ended empty, so
            // it is recreated here.
            if (ObjectUtils.isEmpty(pendingTasks)) {
                pendingTasks = new LinkedList<>();
            }
            synchronized (this) {
                pendingTasks.add(task);
            }

            // Example: executeSerially(A) and then executeSerially(B) before A finishes. A's
            // message starts a LinkedTask and sets running. B's message only appends B, and the
            // running LinkedTask takes it after A in the same loop.
            if (!running) {
                currentTask = new LinkedTask();
                running = true;
                currentTask.execute();
            }
        }
    }

    public void executeConcurrently(BaseTask task) {
        if (ObjectUtils.isNotEmpty(handler)) {
            Message m = handler.obtainMessage();
            m.obj = task;
            m.what = 3;
            m.sendToTarget();
        }
    }

    public void executeSerially(BaseTask task) {
        if (ObjectUtils.isNotEmpty(handler)) {
            Message m = handler.obtainMessage();
            m.obj = task;
            m.what = 4;
            m.sendToTarget();
        }
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    class LinkedTask extends AsyncTask<Object, TaskResult, BaseTask> {

        @Override
        protected BaseTask doInBackground(Object... objects) {

            BaseTask bt = null;
            // Takes the head of the queue under the lock until the queue is empty. Each task runs
            // on the AsyncTask's background thread, and its outcome, including any exception, is
            // published rather than returned.
            while (running) {
                synchronized (BaseExecutor.this) {
                    if (pendingTasks.isEmpty()) {
                        break;
                    }
                    bt = pendingTasks.removeFirst();
                }
                if (ObjectUtils.isNotEmpty(bt) && ObjectUtils.isNotEmpty(bt.callback)) {
                    TaskResult tr = new TaskResult();
                    tr.task = bt;
                    try {
                        tr.result = bt.callback.onBGThread(bt.param);
                    } catch (Exception e) {
                        tr.error = e;
                    }
                    publishProgress(tr);
                }
            }
            // Returns the last task taken, or null if none was taken; onPostExecute does not use
            // it for delivery.
            return bt;
        }

        @Override
        protected void onPostExecute(BaseTask bt) {
            super.onPostExecute(bt);
            // Runs on the main thread after the loop ends. If tasks arrived after the loop's final
            // empty check, a new LinkedTask is started for them. Otherwise the queue is discarded,
            // and the next enqueueSerial recreates it.
            running = false;
            if (pendingTasks != null && !pendingTasks.isEmpty()) {
                currentTask = new LinkedTask();
                running = true;
                currentTask.execute();
            } else if (pendingTasks != null) {
                pendingTasks.clear();
                pendingTasks = null;
            }
        }

        @Override
        protected void onProgressUpdate(TaskResult... values) {
            TaskResult tr = values[0];
            deliverResult(tr);
        }
    }

}

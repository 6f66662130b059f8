/*
 * Runs TaskRequest work off the main thread in two ways and delivers every outcome back on the
 * main looper. submitTask posts code 3, so runOnPool (on the main thread) wraps the request in a
 * TaskCallable and TaskFuture and submits it to a cached thread pool; when the future finishes,
 * done() posts the result. Code 4 instead appends the request to the shared pendingTasks list,
 * which a single LinkedTask drains one request at a time in FIFO order. Both paths end in
 * postResult, which sends code 1 on success or 2 on error to TaskHandler, which calls the
 * listener's onUIThread or onException.
 */
package com.meldara.communication;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

class BaseExecutor {
    private ExecutorService executor;
    private TaskHandler handler = new TaskHandler();
    /**
     * Created on demand by enqueueTask and set back to null by onPostExecute once drained; add and
     * removeFirst both lock on this BaseExecutor instance.
     */
    private LinkedList<TaskRequest> pendingTasks;
    /**
     * True while a LinkedTask is draining the queue; enqueueTask starts a new LinkedTask only when
     * this is false.
     */
    private boolean running = false;
    private LinkedTask task;

    /**
     * Serial worker that calls onBGThread for each queued request on the AsyncTask background
     * thread and publishes each outcome so it reaches postResult on the main thread.
     */
    class LinkedTask extends AsyncTask<Object, TaskResult, TaskRequest> {
        @Override
        protected TaskRequest doInBackground(Object... parms) {
            TaskRequest request = null;
            while (running) {
                synchronized (BaseExecutor.this) {
                    // The lock covers only the take; onBGThread runs outside it, so enqueueTask
                    // can add while a request is being processed.
                    if (pendingTasks.isEmpty())
                        break;
                    request = pendingTasks.removeFirst();
                }
                if (request == null || request.listener == null)
                    continue;
                TaskResult r = new TaskResult();
                r.task = request;
                try {
                    // An exception from onBGThread is stored in r.error instead of ending the
                    // loop, so later requests still run and this one is routed to onException.
                    r.result = request.listener.onBGThread(request.args);
                } catch (Exception e) {
                    r.error = e;
                }
                publishProgress(r);
            }
            // The last request removed, or null if the queue was already empty.
            return request;
        }

        protected void onPostExecute(TaskRequest result) {
            super.onPostExecute(result);
            // Requests added after the loop finished are run by a new LinkedTask; otherwise the
            // queue is dropped here, so the next enqueueTask creates a new list and starts a new
            // LinkedTask.
            running = false;
            if (pendingTasks != null && !pendingTasks.isEmpty()) {
                BaseExecutor.this.task = new LinkedTask();
                running = true;
                BaseExecutor.this.task.execute();
            } else if (pendingTasks != null) {
                pendingTasks.clear();
                pendingTasks = null;
            }
        }

        /**
         * Runs on the main thread; publishProgress is always called with a single TaskResult, so
         * only values[0] is used.
         */
        protected void onProgressUpdate(TaskResult... values) {
            TaskResult m = values[0];
            postResult(m);
        }
    }

    /**
     * Shared by the LinkedTask path and TaskFuture.done(), which runs on a pool thread; a null
     * result is dropped without a message.
     */
    private void postResult(TaskResult m) {
        if (handler != null && m != null) {
            Message msg = handler.obtainMessage();
            msg.obj = m;
            msg.what = m.error == null ? 1 : 2;
            msg.sendToTarget();
        }
    }

    private class TaskResult {
        TaskRequest task;
        Object result;
        Exception error;
    }

    /**
     * Bound to the main looper, so listener callbacks and the dispatch into runOnPool and
     * enqueueTask all happen on the main thread.
     */
    private class TaskHandler extends Handler {

        public TaskHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    TaskRequest tr = (TaskRequest) msg.obj;
                    runOnPool(tr);
                    break;
                case 1:
                    TaskResult result = (TaskResult) msg.obj;
                    // If onUIThread itself throws, the same listener's onException receives that
                    // exception with the request's args.
                    try {
                        result.task.listener.onUIThread(result.result, result.task.args);
                    } catch (Exception e) {
                        result.task.listener.onException(e, result.task.args);
                    }
                    break;
                case 2:
                    TaskResult result2 = (TaskResult) msg.obj;
                    result2.task.listener.onException(result2.error, result2.task.args);
                    break;
                // Code 4 sends the request into the serial queue instead of the pool.
                case 4:
                    TaskRequest request = (TaskRequest) msg.obj;
                    enqueueTask(request);
                    break;
            }
        }
    }

    /**
     * done() runs on the pool thread once the callable completes or the future is cancelled; a
     * failing get() becomes an error result tied to the same request.
     */
    private class TaskFuture extends FutureTask<TaskResult> {

        private TaskRequest task;

        public TaskFuture(TaskRequest task, TaskCallable taskCallable) {
            super(taskCallable);
            this.task = task;
        }

        @Override
        protected void done() {
            TaskResult m = null;
            try {
                m = get();
            } catch (Exception e) {
                m = new TaskResult();
                m.task = task;
                m.error = e;
            }
            postResult(m);
        }

    }

    /**
     * Lowers the worker thread to background priority before calling onBGThread; exceptions are
     * captured in the result, not thrown, so get() normally returns and errors travel inside the
     * TaskResult.
     */
    private class TaskCallable implements Callable<TaskResult> {

        private TaskResult result = new TaskResult();

        public TaskCallable(TaskRequest task) {
            result.task = task;
        }

        @Override
        public TaskResult call() {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                result.result = result.task.listener.onBGThread(result.task.args);
            } catch (Exception ex) {
                result.error = ex;
            }
            return result;
        }
    }

    /**
     * Can be called from any thread: it only posts code 3, and the pool submission happens later
     * on the main thread.
     */
    public void submitTask(TaskRequest task) {
        if (null != handler) {
            Message m = handler.obtainMessage();
            m.obj = task;
            m.what = 3;
            m.sendToTarget();
        }
    }

    /**
     * The pool is created on the first call and reused; a cached pool adds threads as needed, so
     * pool tasks may run in parallel, unlike the serial queue.
     */
    public ExecutorService getExecutor() {
        if (executor == null)
            executor = Executors.newCachedThreadPool();
        return executor;
    }

    @SuppressWarnings("unchecked")
    private void runOnPool(TaskRequest task) {
        if (task == null || task.listener == null)
            return;
        TaskCallable callable = new TaskCallable(task);
        TaskFuture future = new TaskFuture(task, callable);
        getExecutor().submit(future);
    }

    /**
     * Reached only through code 4 on the main thread, the same thread as onPostExecute, which also
     * reads and resets pendingTasks and running.
     */
    private void enqueueTask(TaskRequest task) {
        if (task == null || task.listener == null)
            return;

        if (pendingTasks == null) {
            pendingTasks = new LinkedList<TaskRequest>();
        }
        synchronized (this) {
            pendingTasks.add(task);
        }

        if (!running) {
            this.task = new LinkedTask();
            running = true;
            this.task.execute();
        }
    }

}

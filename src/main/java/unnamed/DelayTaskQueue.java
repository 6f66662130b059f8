/*
 * Runs submitted tasks one at a time on a single background thread, passing each to the subclass's
 * handle as the DelayQueue releases it. submit adds a task's delay to the running pendingDelay and
 * queues an entry; the worker takes due entries, calls handle, then subtracts that entry's delay.
 * Both sides change pendingDelay under the instance lock.
 */
package unnamed;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DelayTaskQueue {
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public DelayQueue<DelayedEntry> delayQueue = new DelayQueue<DelayedEntry>();
    public long pendingDelay = 0;

    public abstract void handle(QueuedTask task);

    /**
     * Field initializers run before this body, so worker is already set when it reaches the
     * executor, and the loop starts at construction.
     */
    public DelayTaskQueue() {
        executor.execute(worker);
    }

    // Each task is scheduled after the sum of the delays of all tasks still pending
    public synchronized void submit(QueuedTask task) {
        long plusDelay = task.getDelay();
        pendingDelay += plusDelay;
        DelayedEntry entry = new DelayedEntry(plusDelay, pendingDelay, task);
        delayQueue.put(entry);
    }

    public final Runnable worker = new Runnable() {
        public void run() {
            // An exception outside handle, including an interrupt while waiting in take, ends the
            // loop and the worker for good.
            try {
                while (true) {
                    DelayedEntry entry = delayQueue.take();
                    if (entry != null) {
                        QueuedTask task = entry.getTask();
                        if (task != null) {
                            try {
                                handle(task);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // Reached even when handle threw, so a failed task still removes its
                            // share from pendingDelay.
                            long delay = entry.getTaskDelay();
                            synchronized (DelayTaskQueue.this) {
                                pendingDelay -= delay;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}

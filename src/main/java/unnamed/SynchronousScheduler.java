/*
 * Scheduler that runs direct tasks on the calling thread, sleeping that thread first for delayed
 * ones. Workers queue tasks ordered by execution time, then by submission order. The caller that
 * raises wip from zero drains the queue on its own thread, while concurrent callers only enqueue.
 * Delayed worker tasks sleep until they are due, so a drain blocks for the whole delay. Disposing
 * a worker stops the drain and drops queued tasks.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler that executes the scheduled Runnables on the caller thread of the
 * {@link Scheduler.Worker#schedule(Runnable)} or
 * {@link Scheduler.Worker#schedule(Runnable, long, TimeUnit)}.
 */
public final class SynchronousScheduler extends Scheduler {

    public static final SynchronousScheduler INSTANCE = new SynchronousScheduler();

    public static SynchronousScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new SynchronousWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable task) {
        // The hook is applied before running, so it can wrap or replace the task. The returned
        // disposable has nothing to cancel because the task has already finished.
        task = PluginHooks.onSchedule(task);
        task.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable task, long delay, TimeUnit unit) {
        try {
            // The delay blocks the caller. On interrupt, the task never runs, the interrupt flag
            // is restored and the exception goes to PluginHooks.onError.
            unit.sleep(delay);
            task = PluginHooks.onSchedule(task);
            task.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            PluginHooks.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    public static final class SynchronousWorker extends Worker {
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * The caller that moves this counter from 0 owns the drain loop; every other caller only
         * adds to the queue and increments it.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Submission sequence number that breaks ties between equal execTimes, keeping FIFO order.
         */
        public final AtomicInteger counter = new AtomicInteger();

        public volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {

            // With now at 1000 ms and a 2 s delay, execTime is 3000. The same value orders the
            // queue and tells SleepingRunnable how long to wait.
            long execTime = now(TimeUnit.MILLISECONDS)
                    + unit.toMillis(delay);
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);

            // The loop keeps polling until the queue is empty and addAndGet(-missed) reaches 0, so
            // tasks added by other threads during the drain are run too.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {

                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    final TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                        continue;
                    }

                    // Entries cancelled through DisposeTask are skipped.
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
                return EmptyDisposable.INSTANCE;
            }
            // Only a caller that did not win the drain gets a disposable backed by DisposeTask.
            final DisposeTask task = new DisposeTask(timedRunnable);
            return io.reactivex.rxjava3.disposables.a.b(task);

        }

        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public DisposeTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // The flag is set before removal, so an entry the draining thread has already
                // polled is still skipped at its disposed check.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }


    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable runnable;

        public final long execTime;

        public final int count;

        public volatile boolean disposed;

        public TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Earlier execTime comes first. Two tasks due at 3000 with counts 4 and 5 run in count
            // order.
            int timeCompare = Long.compare(execTime, o.execTime);
            if (timeCompare == 0) {
                return Integer.compare(count, o.count);
            }
            return timeCompare;
        }
    }

    public static final class SleepingRunnable implements Runnable {

        public final Runnable runnable;

        public final SynchronousWorker worker;

        public final long execTime;

        public SleepingRunnable(Runnable runnable, SynchronousWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                // Sleeps only for the remaining time. An entry with execTime 3000 polled at 3400
                // gives a negative difference and runs at once.
                long timeDiff = execTime - worker.now(TimeUnit.MILLISECONDS);
                if (timeDiff > 0) {
                    try {
                        Thread.sleep(timeDiff);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        PluginHooks.onError(ex);
                        return;
                    }
                }

                // Checked again after the sleep, so disposing the worker during the wait cancels
                // the task.
                if (!worker.disposed) {
                    runnable.run();
                }
            }
        }
    }
}

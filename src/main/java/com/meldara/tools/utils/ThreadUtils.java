/*
 * Builds thread pools chosen by a type code, names their threads, and offers null-tolerant helpers
 * to submit, schedule and shut down work and to run code on the main thread. createExecutor is the
 * one factory the create helpers funnel into: the listed negative codes choose a pool kind, and
 * any other value is taken as the thread count of a fixed pool. Each pool gets a
 * UtilsThreadFactory, which names threads from the pool name, sets their priority, keeps them
 * non-daemon and logs any throwable that escapes a thread's run instead of letting it go uncaught.
 */
package com.meldara.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meldara.tools.logger.LogHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程池实例
 */
@SuppressWarnings("unused")
public class ThreadUtils {

    /**
     * 获取cpu个数
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * 线程池(Schedule)
     */
    public static final int TYPE_SCHEDULE = -12;
    /**
     * 线程池(Cpu)
     */
    public static final int TYPE_CPU = -8;

    /**
     * 线程池(IO)
     */
    public static final int TYPE_IO = -4;

    /**
     * 线程池(Cache)
     */
    public static final int TYPE_CACHE = -2;

    /**
     * 线程池(Single)
     */
    public static final int TYPE_SINGLE = -1;

    /**
     * 主线程
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 创建线程池
     *
     * @param name     线程池名称
     * @param type     线程池类型
     * @param priority the thread's priority
     * @return the executor's service
     */
    public static ExecutorService createExecutor(String name, int type, int priority) {
        String executorName;
        // 线程调度
        if (TextUtils.isEmpty(name)) {
            // An empty or null name gives just the pool kind as the thread name prefix.
            switch (type) {
                case TYPE_SINGLE:
                    executorName = "Single";
                    break;
                case TYPE_CPU:
                    executorName = "Cpu";
                    break;
                case TYPE_IO:
                    executorName = "Io";
                    break;
                case TYPE_CACHE:
                    executorName = "Cache";
                    break;
                case TYPE_SCHEDULE:
                    executorName = "Schedule";
                    break;
                default:
                    executorName = "Fixed";
                    break;
            }
        } else {
            // Otherwise the name follows the kind in parentheses, e.g. "Io(net)" for TYPE_IO and
            // "net".
            switch (type) {
                case TYPE_SINGLE:
                    executorName = "Single(" + name + ")";
                    break;
                case TYPE_CPU:
                    executorName = "Cpu(" + name + ")";
                    break;
                case TYPE_IO:
                    executorName = "Io(" + name + ")";
                    break;
                case TYPE_CACHE:
                    executorName = "Cache(" + name + ")";
                    break;
                case TYPE_SCHEDULE:
                    executorName = "Schedule(" + name + ")";
                    break;
                default:
                    executorName = "Fixed(" + name + ")";
                    break;
            }
        }

        // The same type code now picks the pool, so this switch and the naming switches must list
        // the same cases.
        switch (type) {
            case TYPE_SINGLE:
                return Executors.newSingleThreadExecutor(new UtilsThreadFactory(executorName, priority));
            case TYPE_CPU:
                // CPU pool: cpuCount+1 core and 2*cpuCount+1 maximum threads with a 128-slot
                // queue, so with 4 CPUs that is 5 core and 9 maximum. Extra threads start only
                // once the queue is full, idle extras end after 30 seconds, and a task arriving
                // when both are full is rejected by the default handler with
                // RejectedExecutionException.
                return new ThreadPoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128), new UtilsThreadFactory(executorName, priority));
            case TYPE_IO:
                // IO pool has equal core and maximum, 2*cpuCount+1 (9 for 4 CPUs), so the
                // keep-alive does not retire core threads, and the 128-slot queue still bounds
                // waiting tasks.
                return new ThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128), new UtilsThreadFactory(executorName, priority));
            case TYPE_CACHE:
                // Cached pool grows without limit and reuses threads that have become idle.
                return Executors.newCachedThreadPool(new UtilsThreadFactory(executorName, priority));
            case TYPE_SCHEDULE:
                // Scheduled pool with cpuCount+1 core threads; createScheduledExecutor casts the
                // result and relies on this branch.
                return Executors.newScheduledThreadPool(cpuCount + 1, new UtilsThreadFactory(executorName, priority));
            default:
                // Any unlisted type is used as the thread count, e.g. 3 gives a three-thread fixed
                // pool; zero or an unlisted negative makes newFixedThreadPool throw
                // IllegalArgumentException.
                return Executors.newFixedThreadPool(type, new UtilsThreadFactory(executorName, priority));
        }
    }

    /**
     * 线程池添加线程
     *
     * @param pool     线程池实体
     * @param runnable 要被执行的实体
     * @return {@link Future}<?>
     */
    public static Future<?> submit(final ExecutorService pool, final Runnable runnable) {
        // A null pool or task returns null rather than throwing, so callers must check the
        // returned Future.
        if (null == runnable || null == pool) {
            return null;
        }
        return pool.submit(runnable);
    }

    /**
     * 线程池添加线程
     *
     * @param pool     线程池实体
     * @param task     要被执行的实体
     * @param <T>
     * @return {@link Future}<?>
     */
    public static <T> Future<T> submit(final ExecutorService pool, final Callable<T> task) {
        if (null == task || null == pool) {
            return null;
        }
        // Unlike the Runnable overload, this Future yields the callable's result.
        return pool.submit(task);
    }

    /**
     * 创建定时线程池
     *
     * @param command 要被执行的实体
     * @param delay   延迟
     * @param period  周期
     * @param unit    时间单位
     * @param isFixed true: 固定周期执行;false : 固定延迟执行
     * @return {@link ScheduledFuture}<?>
     */
    public static ScheduledFuture<?> schedule(final ScheduledExecutorService pool,
                                              final Runnable command,
                                              long delay,
                                              long period,
                                              TimeUnit unit,
                                              boolean isFixed) {
        if (null == command || null == pool)
            return null;
        // Fixed rate keeps start times on a grid spaced by period from the first run; fixed delay
        // waits period after each run ends. A period of zero or less makes either call throw
        // IllegalArgumentException.
        if (isFixed) {
            return pool.scheduleAtFixedRate(command, delay, period, unit);
        } else {
            return pool.scheduleWithFixedDelay(command, delay, period, unit);
        }
    }

    /**
     * 创建IO线程池
     *
     * @param name 线程名称
     * @return the io executor
     */
    public static ExecutorService createIoExecutor(String name) {
        // Delegates with normal priority to the IO pool kind.
        return createFixedExecutor(name, TYPE_IO);
    }

    /**
     * 创建线程池(默认优先级)
     *
     * @param name 线程名称
     * @return the executor
     */
    public static ExecutorService createFixedExecutor(String name, int type) {
        return createNamedExecutor(name, type, Thread.NORM_PRIORITY);
    }

    /**
     * 创建线程池
     *
     * @param name 线程名称
     * @return the executor
     */
    public static ExecutorService createNamedExecutor(String name, int type, int priority) {
        return createExecutor(name, type, priority);
    }

    /**
     * 创建定时线程池
     *
     * @param name 线程名称
     * @return 定时线程池实体 {@link ScheduledExecutorService}
     */
    public static ScheduledExecutorService createScheduledExecutor(String name) {
        // The cast holds because the TYPE_SCHEDULE branch builds a scheduled pool.
        return (ScheduledExecutorService) createFixedExecutor(name, TYPE_SCHEDULE);
    }

    /**
     * 判断当前线程是否为主线程
     *
     * @return the boolean
     */
    public static boolean isMainThread() {
        // A thread with no looper has myLooper null, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(final Runnable runnable) {
        if (null == runnable) return;
        // On the main thread the runnable runs at once, synchronously; from any other thread it is
        // queued to the main looper and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /***
     * 调用关闭方法关闭之后的线程池不再接受新任务
     * 线程池将等待正在执行的任务和队列中等待的任务执行完毕才会销毁
     * @param pool 线程池实体 {@link ExecutorService}
     * @param wait 等待时间
     * @param unit  时间单位
     */
    public static void shutdown(final ExecutorService pool, long wait, TimeUnit unit) {
        if (null == pool)
            return;
        //关闭线程池、
        pool.shutdown();
        try {
            // Waits up to wait for running and queued tasks; on timeout, running tasks are
            // interrupted and queued ones dropped, then it waits once more for the same span, so
            // the call can block about twice wait.
            if (!pool.awaitTermination(wait, unit)) {
                //超时的话，强制关闭
                pool.shutdownNow();
                if (!pool.awaitTermination(wait, unit)) {
                    System.err.println("Pool did not terminate");
                }
            }

        } catch (InterruptedException ie) {
            // (Re-)Cancel if current thread also interrupted
            pool.shutdownNow();
            // Preserve interrupt status
            Thread.currentThread().interrupt();
            ie.printStackTrace();
        }
    }

    /**
     * 线程工厂
     * <p>主要做了几件事:
     * <p>1. 设置线程名称;
     * <p>2. 设置线程优先级;
     * <p>3. 创建线程;
     *
     */
    public static final class UtilsThreadFactory extends AtomicLong implements ThreadFactory {
        /**
         * Shared by all factories so each new factory takes the next pool number, e.g. the first
         * TYPE_IO factory without a name gives prefix "Io-pool-1-thread-".
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;
        public final int priority;

        public UtilsThreadFactory(final String prefix, int priority) {
            SecurityManager s = System.getSecurityManager();
            // New threads join the security manager's group when one is installed, else the group
            // of the thread constructing the factory.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = prefix + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
            this.priority = priority;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The factory's own AtomicLong value numbers its threads from 0, so the first is named
            // prefix plus 0; a stack size of 0 leaves the default.
            Thread t = new Thread(group, r, namePrefix + getAndIncrement(), 0) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Throwable t) {
                        LogHelper.getInstance().logThrowable("ThreadUtils", "Request threw uncaught throwable", t, Log.ERROR);
                    }
                }
            };
            // New threads inherit daemon status from the creating thread, so this clears it for
            // pool threads.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // The thread group's maximum priority caps the value actually applied.
            t.setPriority(priority);
            return t;
        }
    }
}

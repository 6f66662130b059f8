/*
 * Builds named thread pools and moves work onto the Android main thread. Pool requests go through
 * newExecutorOfType and newExecutorWithPriority to createExecutor, which picks the thread-name
 * label and the pool shape from one int that is either a negative type code or a positive thread
 * count. Each pool gets its own UtilsThreadFactory, which numbers pools and threads and logs
 * throwables that escape a thread. The static mainHandler serves both UI helpers, and
 * shutdownAndAwait stops a pool in two timed phases.
 */
package com.meldara.wifidirectlib.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadUtils {
    // == 变量定义 ========================================================================================
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once when the class loads, and every pool size is derived from it; for example, 4
     * processors give an IO pool of 9 threads.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    // == 定制的Executor ===================================================================================

    /**
     * 默认线程优先级
     */
    private static final int PRIORITY_NORMAL = Thread.NORM_PRIORITY;

    /**
     * 定时任务线程池
     */
    private static final int TYPE_SCHEDULED = -12;
    /**
     * CPU线程池
     */
    private static final int TYPE_CPU = -8;
    /**
     * IO 线程池
     */
    private static final int TYPE_IO = -4;
    /**
     * 缓存线程池
     */
    private static final int TYPE_CACHED = -2;
    /**
     * 单例线程池
     */
    private static final int TYPE_SINGLE = -1;

    // == 方法定义 =========================================================================================

    //  == 得到某种类型的线程池

    /**
     * IO 线程池，容量是(2*CPU)+1
     */
    public static ExecutorService newIoExecutor(String poolName) {
        // The IO code travels through the maximumPoolSize parameter, and createExecutor reads it
        // as a type, so core and maximum are both 2*cpuCount+1 threads.
        return newExecutorOfType(poolName, TYPE_IO);
    }

    /**
     * Fixed 线程池
     * <br>提供 maximumPoolSize，提供简单的调优参数
     */
    public static ExecutorService newExecutorOfType(String poolName, int maximumPoolSize) {
        // maximumPoolSize is passed on as the type code, so a positive n ends in
        // Executors.newFixedThreadPool(n); 0, or a negative value that is not a type code, reaches
        // that same branch and makes it throw IllegalArgumentException.
        return newExecutorWithPriority(poolName, maximumPoolSize, PRIORITY_NORMAL);
    }

    /**
     * Fixed 线程池 + priority
     * <br>提供 maximumPoolSize，提供简单的调优参数；提供 priority，对线程优先级做调整
     */
    public static ExecutorService newExecutorWithPriority(String poolName, int maximumPoolSize, int priority) {
        return createExecutor(poolName, maximumPoolSize, priority);
    }

    //  == 不同类型线程池的配置工厂

    public static ExecutorService createExecutor(String poolName, final int type, final int priority) {
        // TextUtils.isEmpty also covers null, so a null or empty name gives the bare label such as
        // "Io"; a given name is wrapped, so "Net" with TYPE_IO becomes "Io(Net)".
        if (TextUtils.isEmpty(poolName)) {
            switch (type) {
                case TYPE_SCHEDULED:
                    poolName = "Schedule";
                    break;
                case TYPE_CPU:
                    poolName = "Cpu";
                    break;
                case TYPE_IO:
                    poolName = "Io";
                    break;
                case TYPE_CACHED:
                    poolName = "Cache";
                    break;
                case TYPE_SINGLE:
                    poolName = "Single";
                    break;
                default:
                    poolName = "Fixed";
                    break;
            }
        } else {
            switch (type) {
                case TYPE_SCHEDULED:
                    poolName = "Schedule(" + poolName + ")";
                    break;
                case TYPE_CPU:
                    poolName = "Cpu(" + poolName + ")";
                    break;
                case TYPE_IO:
                    poolName = "Io(" + poolName + ")";
                    break;
                case TYPE_CACHED:
                    poolName = "Cache(" + poolName + ")";
                    break;
                case TYPE_SINGLE:
                    poolName = "Single(" + poolName + ")";
                    break;
                default:
                    poolName = "Fixed(" + poolName + ")";
                    break;
            }
        }

        // The type codes are negative, so any positive value falls to the default branch and is
        // used as a fixed thread count.
        switch (type) {
            case TYPE_SCHEDULED:
                return Executors.newScheduledThreadPool(cpuCount + 1, new UtilsThreadFactory(poolName, priority));
            case TYPE_CPU:
                // ThreadPoolExecutor adds threads beyond cpuCount+1 only once the 128-slot queue
                // is full; when the queue is full and 2*cpuCount+1 threads are running, it rejects
                // with RejectedExecutionException.
                return new ThreadPoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128), new UtilsThreadFactory(poolName, priority));
            case TYPE_IO:
                // Core equals maximum, and core threads do not time out by default, so the
                // 30-second keep-alive retires no thread; with all threads busy and 128 tasks
                // queued, the next task is rejected.
                return new ThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128), new UtilsThreadFactory(poolName, priority));
            case TYPE_CACHED:
                return Executors.newCachedThreadPool(new UtilsThreadFactory(poolName, priority));
            case TYPE_SINGLE:
                // One thread, so tasks run one at a time in submission order.
                return Executors.newSingleThreadExecutor(new UtilsThreadFactory(poolName, priority));
            default:
                return Executors.newFixedThreadPool(type, new UtilsThreadFactory(poolName, priority));
        }
    }

    /**
     * 提交一个 Task
     */
    public static Future<?> submitTask(ExecutorService executorService, Runnable task) {
        // A null task or executor gives null instead of a Future, so callers must check the
        // result; a rejection from the pool still propagates.
        if (task == null || executorService == null) {
            return null;
        }

        return executorService.submit(task);
    }

    //  == 线程工具方法

    public static ExecutorService newSingleExecutor() {
        // The empty name makes createExecutor label the pool plainly "Single".
        return newNamedSingleExecutor("");
    }

    public static ExecutorService newNamedSingleExecutor(String name) {
        return newExecutorOfType(name, ThreadUtils.TYPE_SINGLE);
    }


    // == UI 线程切换 ======================================================================================

    /**
     * 线程判断
     *
     * @return true in ui thread, false in sub thread
     */
    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * run On UI Thread
     *
     * @param action thread
     */
    public static void runOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }
        // On the main thread the action runs synchronously and finishes before this returns; on
        // any other thread it is queued on mainHandler and runs later.
        if (isMainThread()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * run On UI Thread Delayed
     *
     * @param action thread
     */
    public static void runOnUiThreadDelayed(Runnable action, long delay, TimeUnit delayTimeUnit) {
        if (action == null) return;

        // This always posts, even from the main thread; the delay is converted to milliseconds, so
        // 2 with SECONDS waits 2000 ms.
        mainHandler.postDelayed(action, delayTimeUnit.toMillis(delay));
    }

    // == 结束线程池 =======================================================================================

    /**
     * 关闭 {@link ExecutorService}
     *
     * @param pool    pool
     * @param timeout 超时时间
     * @param unit    单位
     */
    public static void shutdownAndAwait(ExecutorService pool, long timeout, TimeUnit unit) {
        if (pool == null) {
            return;
        }
        pool.shutdown(); // Disable new tasks from being submitted
        try {
            // This can wait up to timeout twice, once before shutdownNow and once after it, so the
            // call may block for about twice the given time.
            if (!pool.awaitTermination(timeout, unit)) { // 等待超时
                pool.shutdownNow(); // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!pool.awaitTermination(timeout, unit)) {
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
     * Extends AtomicLong to hold this factory's own thread counter, which starts at 0, while the
     * static POOL_NUMBER is shared by all factories; the first factory made for "Io(Net)" names
     * its first thread "Io(Net)-pool-1-thread-0".
     */
    public static final class UtilsThreadFactory extends AtomicLong
            implements ThreadFactory {

        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

        public final ThreadGroup group;
        public final String namePrefix;
        public final int priority;

        public UtilsThreadFactory(String prefix, int priority) {
            // When a SecurityManager is present its thread group is used, otherwise the group of
            // the thread that constructs the factory.
            SecurityManager s = System.getSecurityManager();
            group =
                    (s == null) ? Thread.currentThread().getThreadGroup() : s.getThreadGroup();
            namePrefix = prefix + "-" + "pool-" + POOL_NUMBER.getAndIncrement() + "-" + "thread-";
            this.priority = priority;
        }

        @Override
        public Thread newThread(@NonNull
                                        Runnable runnable) {
            String name = namePrefix + getAndIncrement();
            // A stack size of 0 keeps the platform default; the overridden run catches any
            // Throwable that escapes the runnable and logs it under the tag ThreadUtils instead of
            // passing it to the uncaught-exception handler.
            Thread t =
                    new Thread(group, runnable, name, 0) {
                        @Override
                        public void run() {
                            try {
                                super.run();
                            } catch (Throwable t) {
                                Log.e("ThreadUtils", "Request threw uncaught throwable", t);
                            }
                        }
                    };

            // A new Thread inherits daemon status from the thread that creates it, so it is forced
            // off here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // This also replaces the inherited priority; Thread caps it at the thread group's
            // maximum.
            t.setPriority(priority);
            return t;
        }
    }

}

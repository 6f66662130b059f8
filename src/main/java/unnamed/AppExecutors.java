/*
 * Shares one cached thread pool for background work and one main-looper Handler for posting back
 * to the UI thread, both created when getInstance first builds the singleton.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/***************************************************
 * 用于在非主线程下的工作子线程调度
 * 以及其它工作背景子线程调度
 ***************************************************/
public final class AppExecutors
{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile AppExecutors instance;

    public static AppExecutors getInstance()
    {
        if (instance == null)
        {
            synchronized (AppExecutors.class)
            {
                if (instance == null)
                {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public final ExecutorService executor;
    /**
     * Static but assigned in the constructor, so it stays null until an instance exists and is
     * replaced each time the constructor runs.
     */
    public static Handler mainHandler;

    public AppExecutors()
    {
        // A cached pool starts threads on demand, reuses idle ones and has no upper bound on
        // thread count.
        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(Runnable runnable)
    {
        executor.execute(runnable);
     }

    public void runOnMainThread(Runnable runnable)
    {
        mainHandler.post(runnable);
    }

    public Future<?> submit(Runnable runnable)
    {
        // Unlike execute, the returned Future lets the caller wait or cancel, and an exception
        // from the task is held in the Future instead of reaching the pool thread.
        return executor.submit(runnable);
    }
}

/*
 * Builds RxJava schedulers that post work to an Android Looper, optionally as asynchronous
 * messages. The main-thread scheduler is created lazily by a nested holder class, handed to
 * RxAndroidPlugins once when this class loads, and passed through the plugin hook again on each
 * getSerializedMainScheduler call. createScheduler probes whether asynchronous messages are
 * supported on old platforms and falls back to ordinary messages when they are not.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * @see android.os.Looper
 * @see android.os.Handler
 * @see android.os.Message
 */
public final class LooperSchedulers {
    /**
     * Set once at class load from RxAndroidPlugins.initMainThreadScheduler. That call is passed
     * getDefaultMainScheduler as a method reference, not an already built scheduler.
     */
    public static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(LooperSchedulers::getDefaultMainScheduler);

    public static Scheduler fromLooper(Looper looper, boolean isAsyncLooper) {
        return createScheduler(looper, isAsyncLooper);
    }

    public static Scheduler getDefaultMainScheduler() {
        // Reading the holder's field triggers its class initialization, so the main-looper
        // scheduler is built on first access and then reused.
        return MainSchedulerHolder.scheduler;
    }

    /**
     * 经过 RxAndroidPlugins 处理后的主线程调度器
     */
    public static Scheduler getSerializedMainScheduler() {
        // Any scheduler handler installed in RxAndroidPlugins is applied each time this is called,
        // so the result can differ from mainScheduler.
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    @SuppressLint("NewApi")
    public static Scheduler createScheduler(Looper looper, boolean isAsync) {
        int apiVers = Build.VERSION.SDK_INT;

        // 低版本上 setAsynchronous 可能不存在 此时退回同步消息
        if (isAsync && apiVers < 22) {
            // A pooled Message is borrowed only to test whether setAsynchronous exists; it is
            // recycled right after the test.
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                isAsync = false;
            }
            message.recycle();
        }
        // From API 22 on, or when isAsync was false, the flag reaches AndroidSchedulers unchanged.
        return AndroidSchedulers.from(looper, isAsync);
    }


    public static final class MainSchedulerHolder {
        public static final Scheduler scheduler =
                fromLooper(Looper.getMainLooper(), true);
    }
}

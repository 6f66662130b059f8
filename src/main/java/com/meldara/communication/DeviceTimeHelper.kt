/*
 * Estimates server time by storing a server timestamp alongside the monotonic elapsedRealtime
 * reading taken when it was stored, then adding the time elapsed since. Without a stored pair it
 * falls back to wall-clock time. Sync work goes to a single-thread executor created on first use,
 * and the last submitted future is kept so cancelTask can stop it.
 */
package com.meldara.communication

import android.os.SystemClock
import android.util.Pair
import com.meldara.tools.utils.ThreadUtils
import unnamed.TimeSyncTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class DeviceTimeHelper {
    private var executor: ExecutorService? = null
    /**
     * First is the server time in milliseconds; second is elapsedRealtime when it was recorded;
     * null means no sync has happened yet.
     */
    private var timebase: Pair<Long, Long>? = null
    private var task: Future<*>? = null

    companion object {
        private val instanceLazy: Lazy<DeviceTimeHelper> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceTimeHelper() }

        @JvmStatic
        fun getInstance(): DeviceTimeHelper = instanceLazy.value
    }

    @Synchronized
    fun clearTimebase() {
        timebase = null
    }

    private fun submit(runnable: Runnable) {
        // Created lazily on the first submit and then reused for every later task.
        executor ?: run {
            executor = ThreadUtils.createExecutor("DeviceTimeHelper", ThreadUtils.TYPE_SINGLE, Thread.NORM_PRIORITY)
        }
        // Only the latest future is kept, so cancelTask reaches just the most recent submission.
        task = ThreadUtils.submit(executor, runnable)
    }

    // Server timebase plus the time elapsed since it was recorded; local time if no timebase is set
    @Synchronized
    fun getServerTime(): Long {
        return timebase?.let {
            val timebaseOfServer = it.first
            val timebaseOfSystem = it.second
            // Example: server 1000 recorded at elapsed 500, now elapsed 800, gives 1000 + 300 =
            // 1300.
            timebaseOfServer + (SystemClock.elapsedRealtime() - timebaseOfSystem)
        } ?: System.currentTimeMillis()
    }

    @Synchronized
    fun setTimebase(timebaseOfServer: Long) {
        clearTimebase()
        timebase = Pair(
            timebaseOfServer,
            SystemClock.elapsedRealtime()
        )
    }

    fun setServerTime(time: Long) {
        setTimebase(time)
    }

    fun cancelTask() {
        // Passing true interrupts the task if it is already running.
        task?.cancel(true)
        task = null
    }

    fun startSync() {
        submit(TimeSyncTask())
    }
}

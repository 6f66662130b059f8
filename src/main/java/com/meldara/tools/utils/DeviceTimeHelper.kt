/*
 * Gives a device timestamp in milliseconds. Once a timebase is set, the time is its base stamp
 * plus the elapsed realtime since that base was recorded. With no timebase it falls back to the
 * wall clock.
 */
package com.meldara.tools.utils

import android.os.SystemClock
import android.util.Pair
import kotlin.LazyThreadSafetyMode

/**
 * 设备时间工具类
 */
class DeviceTimeHelper {
    /**
     * 时间基准: first 为基准时间戳, second 为对应的 elapsedRealtime
     */
    var timebase: Pair<Long, Long>? = null
    val names: MutableSet<String> = mutableSetOf()

    companion object {
        @JvmStatic
        val instance: DeviceTimeHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceTimeHelper() }
    }

    /**
     * 获得设备时间戳
     */
    fun getDeviceTime(): Long {
        var tempTime: Long = System.currentTimeMillis()
        timebase?.let {
            val beginTime = it.first
            val currentElapsedTimeMillis = it.second
            // For example, a base of 1_000_000 recorded at elapsed 5_000, read at elapsed 8_000,
            // gives 1_003_000. elapsedRealtime keeps counting through sleep and ignores changes to
            // the wall clock.
            tempTime = beginTime + (SystemClock.elapsedRealtime() - currentElapsedTimeMillis)
        }
        return tempTime
    }
}

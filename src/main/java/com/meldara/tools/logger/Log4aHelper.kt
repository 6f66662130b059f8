package com.meldara.tools.logger

import android.util.Log
import unnamed.LogWriter

class Log4aHelper private constructor() {

    companion object {
        val instance: Log4aHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Log4aHelper() }
    }

    val tag = "Log4aHelper"

    /**
     * The tag parameter is used as given; the class tag field plays no part here.
     */
    fun log(tag: String, msg: String, level: Int) {
        // Levels are android.util.Log priorities, so Log.ASSERT (7) lands in the error branch.
        when (level) {
            Log.VERBOSE -> {
                LogWriter.verbose(tag, msg)
            }

            Log.DEBUG -> {
                LogWriter.debug(tag, msg)
            }

            Log.INFO -> {
                LogWriter.info(tag, msg)
            }

            Log.WARN -> {
                LogWriter.warn(tag, msg)
            }

            Log.ERROR -> {
                LogWriter.error(tag, msg)
            }

            else -> {
                // 低于 VERBOSE 的级别按 VERBOSE 输出，其余按 ERROR 输出
                if (level < Log.VERBOSE) {
                    LogWriter.verbose(tag, msg)
                } else {
                    LogWriter.error(tag, msg)
                }
            }
        }
    }


}

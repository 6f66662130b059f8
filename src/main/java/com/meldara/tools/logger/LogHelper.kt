/*
 * Writes messages to LogTree at a level chosen from an android.util.Log priority. While enabled is
 * true, it also passes each tag and message to a registered ExportCallback. logMessage uses the
 * class's own tag and delegates to logWithTag, and logThrowable also attaches a Throwable to the
 * LogTree entry. Both paths write to LogTree first and call the callback afterwards, on the
 * calling thread.
 */
package com.meldara.tools.logger

import android.util.Log
import unnamed.LogTree

class LogHelper private constructor() {

    /**
     * Volatile so that a toggle made on one thread is seen by loggers on other threads. callback
     * has no such marker.
     */
    @Volatile
    var enabled = false
    var callback: ExportCallback? = null

    companion object {
        @JvmStatic
        val instance: LogHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogHelper() }
    }

    val tag = "LogHelper"

    fun logMessage(msg: String, logType: Int) {
        logWithTag(tag, msg, logType)
    }

    fun logWithTag(tag: String, msg: String, logType: Int) {
        when (logType) {
            Log.VERBOSE -> {
                LogTree.tag(tag).verbose(msg)
            }

            Log.DEBUG -> {
                LogTree.tag(tag).debug(msg)
            }

            Log.INFO -> {
                LogTree.tag(tag).info(msg)
            }

            Log.WARN -> {
                LogTree.tag(tag).warn(msg)
            }

            Log.ERROR -> {
                LogTree.tag(tag).error(msg)
            }

            else -> {
                // 低于 VERBOSE 的级别按 VERBOSE 输出，其余按 ERROR 输出
                if (logType < Log.VERBOSE) {
                    LogTree.tag(tag).verbose(msg)
                } else {
                    LogTree.tag(tag).error(msg)
                }
            }
        }
        // The callback runs only when enabled is true and a callback is set. It gets the message
        // text but not the level.
        if (enabled) {
            callback?.onMessage(tag, msg)
        }
    }

    fun logThrowable(tag: String, msg: String, e: Throwable?, logType: Int) {
        when (logType) {
            Log.VERBOSE -> {
                LogTree.tag(tag).verbose(e, msg)
            }

            Log.DEBUG -> {
                LogTree.tag(tag).debug(e, msg)
            }

            Log.INFO -> {
                LogTree.tag(tag).info(e, msg)
            }

            Log.WARN -> {
                LogTree.tag(tag).warn(e, msg)
            }

            Log.ERROR -> {
                LogTree.tag(tag).error(e, msg)
            }

            else -> {
                if (logType < Log.VERBOSE) {
                    LogTree.tag(tag).verbose(e, msg)
                } else {
                    LogTree.tag(tag).error(e, msg)
                }
            }
        }
        // Only the tag and message reach the callback; the Throwable does not.
        if (enabled) {
            callback?.onMessage(tag, msg)
        }
    }

    interface ExportCallback {
        fun onMessage(tag: String, msg: String)
    }
}

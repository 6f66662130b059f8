/*
 * Maps an android.util.Log priority to the matching LogTree level under a caller-given tag. Unlike
 * LogHelper, it never forwards messages to a callback.
 */
package com.meldara.tools.logger

import android.util.Log
import unnamed.LogTree

class Log4aHelper private constructor() {

    companion object {
        val instance: Log4aHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Log4aHelper() }
    }

    val tag = "Log4aHelper"

    fun log(tag: String, msg: String, level: Int) {
        // For example, Log.ASSERT (7) matches no branch and logs as error, while 0 falls below
        // VERBOSE (2) and logs as verbose.
        when (level) {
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
                if (level < Log.VERBOSE) {
                    LogTree.tag(tag).verbose(msg)
                } else {
                    LogTree.tag(tag).error(msg)
                }
            }
        }
    }


}

/*
 * Reports a zip operation's start, percent progress, and final success or error.
 */
package com.meldara.op.upgrade.base.callback

interface IZipCallback {
    fun onStart()
    fun onProgress(percent: Double)
    fun onFinish(success: Boolean, e: Throwable?)
}

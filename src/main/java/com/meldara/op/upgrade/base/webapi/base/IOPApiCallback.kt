package com.meldara.op.upgrade.base.webapi.base

/**
 * Result of one operation platform request: its code, whether it succeeded, the payload and the
 * message to show.
 */
fun interface IOPApiCallback<T> {

    fun onResult(code: String?, success: Boolean, data: T?, msg: String?)
}

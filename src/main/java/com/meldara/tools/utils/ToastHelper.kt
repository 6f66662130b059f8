/*
 * Shows toasts through one lazily created singleton that reuses a single Toast instance. Calls
 * made off the main thread are reposted to the UI thread. setContext must be called before the
 * first toast, because that Toast is built from the stored context.
 */
package com.meldara.tools.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import kotlin.LazyThreadSafetyMode

/**
 * toast工具类
 */
class ToastHelper private constructor() {
    private val tag = "ToastHelper"
    private var context: Context? = null
    private var toast: Toast? = null

    companion object {
        val instance: ToastHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ToastHelper() }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun show(message: String) {
        showToast(message, android.widget.Toast.LENGTH_SHORT)
    }

    fun showToast(message: String?, showTimeType: Int) {
        // Null and empty messages are dropped silently.
        if (TextUtils.isEmpty(message)) {
            return
        }
        if (ThreadUtils.isMainThread()) {
            val current = toast
            if (current == null) {
                // The duration passed on this first call stays with the Toast. Later showTimeType
                // values are never applied because only the text is replaced.
                toast = Toast.makeText(context, message, showTimeType).also { it.show() }
            } else {
                // Reusing the instance makes a new message replace the visible one instead of
                // queuing another toast.
                current.setText(message)
                current.show()
            }
        } else {
            ThreadUtils.runOnUiThread { showToast(message, showTimeType) }
        }
    }
}

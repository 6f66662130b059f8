/*
 * Shows short toast messages through one reused Toast instance, moving the call onto the UI thread
 * when needed. setContext must run before the first show, because the Toast is built from the
 * stored context.
 */
package com.meldara.communication

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.meldara.tools.utils.ThreadUtils

class ToastHelper private constructor() {
    private val tag: String = "ToastHelper"
    private var toast: Toast? = null
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }


    fun show(message: String) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    @SuppressLint("ShowToast")
    private fun showToast(message: String, showTimeType: Int) {
        // Null-safe empty check, so empty messages never create or update a toast.
        if (TextUtils.isEmpty(message)) {
            return
        }
        if (ThreadUtils.isMainThread()) {
            // Later calls reuse the existing toast and swap its text, so a new message replaces
            // the shown one instead of queuing another toast.
            if (toast == null) {
                toast = Toast.makeText(context, message, showTimeType)
                toast?.show()
            } else {
                toast?.also {
                    it.setText(message)
                    it.show()
                }
            }
        } else {
            // Reposts the whole call, which then takes the main-thread branch.
            ThreadUtils.runOnUiThread {
                showToast(message, showTimeType)
            }
        }
    }

    companion object {
        private val instanceLazy: Lazy<ToastHelper> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ToastHelper() }

        @JvmStatic
        val instance: ToastHelper by instanceLazy
    }
}

/*
 * Keeps one shared manager that, once init runs, holds a context and its default shared
 * preferences.
 */
package com.meldara.gnsstools.upload.gw.wg

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class GwWgManager {

    private var sp: SharedPreferences? = null
    private lateinit var context: Context

    /**
     * Must run before any use, since reading the lateinit context earlier throws.
     */
    fun init(context: Context) {
        this.context = context
        sp = PreferenceManager.getDefaultSharedPreferences(context)
    }

    companion object {
        const val currentTag = "GwWgManager"
        @JvmStatic
        val instance by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) { GwWgManager() }
    }

}

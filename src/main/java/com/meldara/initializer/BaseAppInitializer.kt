/*
 * Implements the AndroidX App Startup initializer so that create passes the context to
 * BaseApp.instance.init. The empty dependency list means no other initializer must run first.
 */
package com.meldara.initializer

import android.content.Context
import androidx.startup.Initializer
import com.meldara.tools.application.BaseApp

/**
 * Description: 基础App初始化
 *
 */
class BaseAppInitializer : Initializer<Unit> {
  fun initApp(context: Context) {
    BaseApp.instance.init(context)
  }

  override fun create(context: Context) {
    initApp(context)
  }

  override fun dependencies(): MutableList<Class<out Initializer<*>>> {
    return mutableListOf()
  }
}

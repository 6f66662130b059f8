/*
 * Holds one application-wide Context and, in init, hands it to MMKV, ToastHelper,
 * ContextInitializer, NetHelper and KeyboardUtils, so they are ready without their own setup.
 */
package com.meldara.tools.application

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import com.meldara.tools.utils.KeyboardUtils
import com.meldara.tools.utils.NetHelper
import com.meldara.tools.utils.ToastHelper
import unnamed.ContextInitializer

open class BaseApp private constructor() {

    companion object {
        @JvmStatic
        val instance: BaseApp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseApp() }
    }

    lateinit var context: Context

    fun init(context: Context) {
        // context is lateinit, so reading it before init has run throws.
        this.context = context
        // 通过回调加载 MMKV 的 native 库
        MMKV.initialize(context) { message ->
            ReLinker.loadLibrary(context, message)
        }
        ToastHelper.instance.setContext(context) // 初始化Toast上下文
        ContextInitializer.getInstance().init(context)
        // 初始化网络类
        NetHelper.getInstance().init(context)
        // 初始化键盘类
        KeyboardUtils.getInstance().init(context)
    }

}

/*
 * Turns the uninstall-result broadcast into a callback: a matching action, compared ignoring case,
 * reports true only when its result extra reads Success, also ignoring case.
 */
package com.meldara.op.upgrade.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 静默卸载监听
 */
class SilentUnInstallReceiver(
    // true: 成功; false: 失败
    private var callback: ((Boolean, Intent?) -> Unit)? = null
):BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent!=null && intent.action!=null){
            if (intent.action.equals("torbetra.bdhl.appUnInstall.result",true)){
                // A missing extra becomes an empty string, so it is reported as failure.
                val callbackValue = intent.getStringExtra("extra.appUnInstall.result") ?: ""
                try {
                    callback?.invoke("Success".equals(callbackValue,true),intent)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}

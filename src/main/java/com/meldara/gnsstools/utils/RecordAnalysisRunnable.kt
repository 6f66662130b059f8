/*
 * Walks a folder tree: given a root folder, it makes sure a RecordAnalysis subfolder exists, gets
 * a file list from it and passes each file to analysisFileAndSave. Results go back through the
 * optional callback: onSuccess after the loop or when there are no files, and onFailed for a null
 * or missing root or any thrown Exception.
 */
package com.meldara.gnsstools.utils

import android.util.Log
import com.meldara.gnsstools.callback.ICommonCallback
import java.io.File

class RecordAnalysisRunnable(private val rootDir: File?, private val callback: ICommonCallback?):
    Runnable {

    override fun run() {
        try {
            if(rootDir == null) {
                callback?.onFailed("GNSS Tools文件夹异常!")
                return
            }
            if (rootDir.exists() && rootDir.isDirectory) {
                var recordAnalysisRootFile = File(rootDir, "RecordAnalysis")
                if (!recordAnalysisRootFile.exists()) {
                    recordAnalysisRootFile.mkdirs()
                }

                val listFiles = getRecordFileListByTime(recordAnalysisRootFile)
                // A null or empty list counts as success, so an empty subfolder is not treated as
                // an error.
                if (listFiles.isNullOrEmpty()) {
                    callback?.onSuccess()
                    return
                }
                listFiles.forEach {
                    analysisFileAndSave(it)
                }
                callback?.onSuccess()
            } else {
                callback?.onFailed("GNSS Tools文件夹不存在!")
            }
        } catch (e: Exception) {
            // An exception from any one file stops the remaining files, and the failure message
            // appends the full stack trace.
            e.printStackTrace()
            callback?.onFailed("重复初始化测试数据分析异常!" + Log.getStackTraceString(e))
        }
    }
}

/*
 * Generic listener for Aria download tasks: it gets the caller's info object on start, on progress
 * with speed, and at the end with a result.
 */
package com.meldara.op.upgrade.base.callback

import com.arialyy.aria.core.task.DownloadTask

interface IDownloadListener<T> {
    // 下载开始
    fun onDownloadStart(info: T, task: DownloadTask)

    // 下载中
    fun onDownloading(info: T, task: DownloadTask, progress: Double, speed: String)

    // 下载完成
    fun onDownloadEnd(info: T, task: DownloadTask, result: Boolean, msg: String)
}

/*
 * Listener for Aria upload tasks covering start, progress with speed, and end with result and
 * message.
 */
package com.meldara.op.upgrade.base.callback

import com.arialyy.aria.core.task.UploadTask

interface IUploadListener {
    // 上传开始
    fun onUploadStart(task: UploadTask)

    // 上传中
    fun onUploading(task: UploadTask, progress: Double, speed: String)

    // 上传完成
    fun onUploadEnd(task: UploadTask, result: Boolean, msg: String)
}

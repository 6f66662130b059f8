package com.meldara.op.upgrade.base.callback

/**
 * Reports byte-based progress, where progress is a whole-number percent of totalBytes.
 */
interface IProgressListener {
    /**
     * 已处理文件大小
     *
     * @param curBytes 当前已处理的文件大小
     * @param totalBytes 文件总大小
     * @param progress 处理的百分比
     */
    fun onProgressChange(curBytes: Long, totalBytes: Long, progress: Int)
}

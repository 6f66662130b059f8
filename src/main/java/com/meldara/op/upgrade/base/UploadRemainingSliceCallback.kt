/*
 * Handles status reports for one slice upload and drives the rest of the file. Progress and
 * success reports store the slice in the helper's per-file info, recompute overall progress and
 * notify the callback. Success also removes the slice from the remaining map and asks the helper
 * to continue. A failure records a FileUploadException, stops uploading that id and logs the slice
 * and stack trace.
 */
package com.meldara.op.upgrade.base

import android.util.Log

import com.meldara.op.upgrade.base.callback.IUploadInfoCallback
import com.meldara.op.upgrade.base.model.FileUploadException
import com.meldara.op.upgrade.base.model.SliceInfo
import com.meldara.op.upgrade.base.model.UploadFileInfo
import com.meldara.op.upgrade.base.webapi.OPUpgradeBaseApiService
import com.meldara.op.upgrade.base.webapi.base.FileUploadStatus

import java.io.File

import kotlin.jvm.functions.Function6

internal class UploadRemainingSliceCallback(
    private val tmpSlice: SliceInfo,
    private val helper: OPUpgradeHelper,
    private val remainingSliceInfoMap: MutableMap<Int, SliceInfo>,
    private val api: OPUpgradeBaseApiService,
    private val file: File,
    private val md5: String,
    private val deviceId: String,
    private val callback: IUploadInfoCallback<UploadFileInfo>?
) : Function6<String, Int, Long, Long, SliceInfo, Throwable?, Unit> {
    override fun invoke(
        id: String,
        uploadStatus: Int,
        uploadSize: Long,
        totalSize: Long,
        slice: SliceInfo,
        throwable: Throwable?
    ) {
        if (uploadStatus == FileUploadStatus.Uploading.toInt() || uploadStatus == FileUploadStatus.UploadSuccess.toInt()) {
            // 上传过程中刷新进度
            if (uploadStatus == FileUploadStatus.UploadSuccess.toInt()) tmpSlice.uploaded = true

            helper.uploadFileInfoMap[id]?.let { info ->
                val sliceInfoMap = info.sliceInfoMap
                sliceInfoMap[tmpSlice.chunkNumber] = tmpSlice
                // The current slice is excluded so its bytes are counted only through uploadSize,
                // the live byte count of this slice.
                val uploadedInfoMap = sliceInfoMap.filter { it.value.uploaded && it.value.chunkNumber != tmpSlice.chunkNumber }
                val uploadedSize = uploadedInfoMap.entries.sumOf { entry -> entry.value.size }
                // Capped at 99.99, so a file never reaches 100 here. For example, a 1000-byte file
                // with 400 bytes in finished slices and 150 sent of the current slice gives
                // (150+400)*100/1000 = 55.0.
                val uploadProgressVal =
                    if (uploadedSize == file.length()) 99.99 else ((uploadSize + uploadedSize) * 100.0 / file.length()).coerceAtMost(99.99)
                // Only whole-percent increases above zero are reported, so repeated reports within
                // the same percent do not trigger a notification.
                if (uploadProgressVal.toInt() > 0 && uploadProgressVal.toInt() > info.progress) {
                    info.progress = uploadProgressVal.toInt()
                    info.uploadStatus = FileUploadStatus.Uploading.toInt()
                    callback?.onInfoChanged(info)
                }
            }

            // 上传成功
            if (uploadStatus == FileUploadStatus.UploadSuccess.toInt()) {
                // Removed before the helper is called again, so that call receives only slices not
                // yet uploaded.
                remainingSliceInfoMap.remove(tmpSlice.chunkNumber)
                // 继续上传剩余切片中 / 上传完成
                helper.uploadRemainingSlice(api = api, file = file, md5 = md5, deviceId = deviceId,
                    remainingSliceInfoMap = remainingSliceInfoMap, callback = callback)
            }
        } else if (uploadStatus == FileUploadStatus.UploadFailed.toInt()) {     // 上传文件出错
            // 标识上传失败
            helper.uploadFileInfoMap[id]?.error = FileUploadException(helper.context.getString(R.string.upload_failed), throwable)
            // 不再上传当前文件
            helper.stopUploadingFile(id, false, callback)
            helper.printLog(OPUpgradeHelper.currentTag, "Request upload file slice, but failed." +
                    "File is: ${file.absolutePath} , current slice is: ${slice.chunkName}(${slice.chunkNumber})\n" +
                    "Error: ${Log.getStackTraceString(throwable)}", Log.WARN)
        }
    }
}

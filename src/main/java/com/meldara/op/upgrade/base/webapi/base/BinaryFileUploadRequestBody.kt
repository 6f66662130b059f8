/*
 * Builds OkHttp request bodies that stream a file into the sink in chunks and report upload
 * progress to an optional listener. createWithProgressListener returns an anonymous body whose
 * writeTo delegates to processWriteTo, which reads the file chunk by chunk. It first reports
 * Uploading at 0, then reports at 10% steps below 100. On failure it reports UploadFailed and
 * rethrows.
 */
package com.meldara.op.upgrade.base.webapi.base

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink
import okio.Source
import okio.source

abstract class BinaryFileUploadRequestBody : RequestBody() {

    companion object {

        /**
         * 创建带文件上传进度实时监听器的 `BinaryFileUploadRequestBody` 对象
         *
         * @param contentType
         * data类型
         * @param file
         * 要上传的文件对象
         * @param uploadProgressListener
         * 文件上传进度实时监听器
         *
         */
        @JvmStatic
        fun createWithProgressListener(
            contentType: MediaType?, file: File?,
            uploadProgressListener: ((file: File, uploadStatus: Int, currentUploadLength: Long, totalLength: Long, progress: Double, exception: Throwable?) -> Unit)?,
            segmentSize: Long = 64L*1024L*1024L // 64M
        ): BinaryFileUploadRequestBody {
            // A null file fails at creation time, not later when OkHttp writes the body.
            if (file == null) {
                throw NullPointerException("file == null")
            }
            return object : BinaryFileUploadRequestBody() {
                override fun contentType(): MediaType? {
                    return contentType
                }

                /**
                 * The length is read from disk on every call, so it reflects the file as it is
                 * when OkHttp asks.
                 */
                override fun contentLength(): Long {
                    return file.length()
                }

                override fun writeTo(sink: BufferedSink) {
                    processWriteTo(
                        sink,
                        file,
                        uploadProgressListener,
                        segmentSize
                    )
                }
            }
        }

        @JvmStatic
        fun processWriteTo(
            sink: BufferedSink,
            file: File,
            uploadProgressListener: ((file: File, uploadStatus: Int, currentUploadLength: Long, totalLength: Long, progress: Double, exception: Throwable?) -> Unit)?,
            segmentSize: Long = DEFAULT_SEGMENT_SIZE //8K
        ) {
            var source: Source? = null
            var bytesForCurrentFile: Long = 0
            val totalLength = file.length()
            var exception: Exception? = null
            var progress = 0.0
            var success = false
            uploadProgressListener?.invoke(file, FileUploadStatus.Uploading.toInt(), 0L, totalLength, 0.0, exception)
            try {
                source = file.source()
                var prevPercent = 0
                var bytesRead: Long
                // Each read moves up to segmentSize bytes straight into the sink's buffer; -1
                // marks the end of the file, and an empty file ends the loop at once.
                while ((source.read(sink.buffer, segmentSize).also { bytesRead = it }) != -1L) {
                    bytesForCurrentFile += bytesRead
                    // Flushing after every chunk makes the reported progress follow bytes passed
                    // on, not bytes held in the buffer.
                    sink.flush()
                    progress = (if (bytesForCurrentFile >= totalLength) 100.0 else 100.0 * bytesForCurrentFile / totalLength)
                    try {
                        progress = DEFAULT_PROGRESS_FORMAT.format(progress).toDouble()
                    } catch (ignore: Exception) {
                    }
                    val percent = progress.toInt()
                    // Example: with 1000 bytes total, reaching 300 gives 30.0 and a callback, 350
                    // gives 35 and none. A chunk that jumps from 25% to 45% skips the 30% and 40%
                    // reports, and 100% is never reported here.
                    if (percent % 10 == 0 && prevPercent != percent && progress < 100) {
                        prevPercent = percent
                        uploadProgressListener?.invoke(file, FileUploadStatus.Uploading.toInt(), bytesForCurrentFile, totalLength, progress, exception)
                    }
                }
                success = true
            } catch (e: Exception) {
                // Only Exception is caught, so an Error propagates without the failure callback.
                exception = e
            } finally {
                source?.closeQuietly()
            }
            if (!success) {
                // The exception is passed to the listener and then rethrown. A successful run sends
                // no callback here.
                uploadProgressListener?.invoke(file, FileUploadStatus.UploadFailed.toInt(), bytesForCurrentFile, totalLength, progress, exception)
                exception?.let { throw it }
            }
        }
    }

}

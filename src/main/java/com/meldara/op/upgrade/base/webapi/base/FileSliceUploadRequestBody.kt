/*
 * Builds OkHttp request bodies that write one in-memory file slice to the sink in fixed-size
 * segments, reporting progress under the slice number to an optional listener.
 * createSliceWithProgressListener rejects null or empty content and returns an anonymous body
 * whose writeTo delegates to processWriteTo. That method reports Uploading at 0, then at 10% steps
 * below 100, and on a write failure reports UploadFailed and rethrows.
 */
package com.meldara.op.upgrade.base.webapi.base

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * 文件切片上传 `RequestBody` 对象
 */
abstract class FileSliceUploadRequestBody : RequestBody() {

    companion object {

        /**
         * 创建带文件切片上传进度实时监听器的 `FileSliceUploadRequestBody` 对象
         *
         * @param contentType
         * data类型
         * @param sliceNum
         * 文件切片序号
         * @param content
         * 切片文件内容
         * @param uploadProgressListener
         * 上传进度实时监听器
         *
         */
        @JvmStatic
        fun createSliceWithProgressListener(
            contentType: MediaType?, sliceNum: Int = 0, content: ByteArray?,
            uploadProgressListener: ((sliceNum: Int, uploadStatus: Int, currentUploadLength: Long, totalLength: Long, progress: Double, exception: Throwable?)-> Unit)?,
            segmentSize: Long = 64L*1024L*1024L // 64M
        ): FileSliceUploadRequestBody {

            // Empty content is rejected too, with the same NullPointerException as null.
            if (content == null || content.isEmpty()) {
                throw NullPointerException("content == null or is empty")
            }

            val contentLength = content.size.toLong()
            return object : FileSliceUploadRequestBody() {
                override fun contentType(): MediaType? {
                    return contentType
                }

                override fun contentLength(): Long {
                    return contentLength
                }

                override fun writeTo(sink: BufferedSink) {
                    processWriteTo(
                        sink,
                        sliceNum,
                        content,
                        uploadProgressListener,
                        segmentSize
                    )
                }
            }
        }

        @JvmStatic
        fun processWriteTo(
            sink: BufferedSink,
            sliceNum: Int = 0,
            content: ByteArray,
            uploadProgressListener: ((sliceNum: Int, uploadStatus: Int, currentUploadLength: Long, totalLength: Long, progress: Double, exception: Throwable?) -> Unit)?,
            segmentSize: Long = DEFAULT_SEGMENT_SIZE //8K
        ) {
            var exception: Exception? = null
            val contentLength = content.size.toLong()
            var progress: Double = 0.0
            // Ceiling division: 20000 bytes with segmentSize 8192 gives 2 full segments plus a
            // remainder, so 3 iterations.
            val iterateCount = ((contentLength / segmentSize) + (if (contentLength % segmentSize == 0L) 0 else 1)).toInt()
            uploadProgressListener?.invoke(sliceNum, FileUploadStatus.Uploading.toInt(), 0L, contentLength, 0.0, exception)
            var offset = 0L
            var prevPercent = 0
            for (i in 0 until iterateCount) {
                // Every segment but the last is full size; the last takes what remains, 20000 -
                // 16384 = 3616 in that example.
                val nextSegmentSize =
                    (if (i < iterateCount - 1) (segmentSize) else (contentLength - offset)).toInt()
                try {
                    // offset and the segment size are narrowed to Int because ByteArray offsets
                    // are Int.
                    sink.write(content, offset.toInt(), nextSegmentSize)
                    sink.flush()
                    offset += nextSegmentSize
                    // Example: after 8192 of 20000 bytes the progress is about 40.96, which gives
                    // percent 40 and a callback.
                    progress = (if (offset >= contentLength) 100.0 else 100.0 * offset / contentLength)
                    try {
                        progress = DEFAULT_PROGRESS_FORMAT.format(progress).toDouble()
                    } catch (ignore: Exception) {
                    }
                    val percent = progress.toInt()
                    if (percent % 10 == 0 && prevPercent != percent && progress < 100) {
                        prevPercent = percent
                        uploadProgressListener?.invoke(sliceNum, FileUploadStatus.Uploading.toInt(), offset, contentLength, progress, exception)
                    }
                } catch (e: Exception) {
                    // On a failed write, offset still counts only the segments written before it,
                    // and that value goes to the failure callback.
                    exception = e
                    break
                }
            }
            if (exception != null) {
                uploadProgressListener?.invoke(sliceNum, FileUploadStatus.UploadFailed.toInt(), offset, contentLength, progress, exception)
                throw exception
            }
        }
    }

}

/*
 * Uploads either a whole file or one byte range of a file to a URL with an HTTP PUT through
 * OkHttp, and reports progress and the final status to a caller's callback on the UI thread. Each
 * upload builds its request body with a progress listener and builds its own client. It records
 * the call in a shared concurrent map under a caller id or the file's absolute path. It then runs
 * the blocking call on a lazily created IO executor and attaches the resulting Future to that map
 * entry. Ending an upload removes its map entry, which cancels the call and Future, and only then
 * posts the result. Companion helpers split a file into ranges, read a range into memory, pick a
 * MIME type and build header maps.
 */
package com.meldara.op.upgrade.base.utils

import android.content.Context
import android.util.Log
import com.meldara.op.upgrade.base.OPUpgradeLogger
import com.meldara.op.upgrade.base.listener.IOPUpgradeLogger
import com.meldara.op.upgrade.base.model.SliceInfo
import com.meldara.op.upgrade.base.webapi.base.BinaryFileUploadRequestBody
import com.meldara.op.upgrade.base.webapi.base.DEFAULT_SEGMENT_SIZE
import com.meldara.op.upgrade.base.webapi.base.FileSliceUploadRequestBody
import com.meldara.op.upgrade.base.webapi.base.FileUploadStatus
import com.meldara.op.upgrade.base.webapi.interceptor.UpgradeBaseApiLogInterceptor
import com.meldara.tools.utils.ThreadUtils
import com.meldara.tools.utils.ssl.SSLUtils
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AndroidFileUtils

/**
 * Minio上传文件时帮助类
 */
class MinioUploadHelper {
    /**
     * Created on first submission and set back to null by releaseResource, so a later upload gets
     * a new executor.
     */
    private var minioUploadExecutorService: ExecutorService? = null

    /**
     * Replaceable through setLoggerDelegate; when it is null, every printLog call is dropped.
     */
    private var opLoggerDelegate: IOPUpgradeLogger? = OPUpgradeLogger()
    /**
     * Keyed by the caller's id for slices and by the absolute path for whole files. Each entry
     * holds the file, a content text, the OkHttp call and the worker Future. Result handlers
     * remove the entry when an upload ends.
     */
    private val uploadFileInfoMap = ConcurrentHashMap<String, MinioUploadInfo>()

    /**
     * Returns null without submitting when callable is null. Otherwise it returns the Future from
     * ThreadUtils.submit, which both upload methods pass to setUploadTask.
     */
    private fun <T> dealUploadWork(callable: Callable<T>?): Future<T>? {
        if (callable == null) {
            return null
        }
        // The currentTag is passed to createIoExecutor when the executor is first built.
        if (minioUploadExecutorService == null) {
            minioUploadExecutorService = ThreadUtils.createIoExecutor(currentTag)
        }
        return ThreadUtils.submit(minioUploadExecutorService, callable)
    }

    /**
     * 文件分片上传结果处理
     */
    private fun onFileSliceUploadResult(
        id: String,
        currentOffset: Long,
        size: Long,
        status: Int,
        sliceInfo: SliceInfo,
        e: Throwable?,
        onResult: ((String, Int, Long, Long, SliceInfo, Throwable?) -> Unit)?
    ) {
        // Removing the entry cancels its call and Future before the callback is posted, so a
        // terminal status stops the work tracked for this id. The callback itself runs on the UI
        // thread, not on the worker or listener thread.
        removeUploadFileInfo(id)
        ThreadUtils.runOnUiThread { onResult?.invoke(id, status, currentOffset, size, sliceInfo, e) }
    }

    /**
     * 文件单片上传（区别于分片）结果处理
     */
    private fun onFileUploadResult(
        file: File,
        url: String,
        status: Int,
        currentOffset: Long,
        e: Throwable?,
        onResult: ((Boolean, Int, File, String, Long, Throwable?) -> Unit)?
    ) {
        val path = file.absolutePath
        // Looked up by absolute path because doFileUpload registers the entry under that key.
        removeUploadFileInfo(path)
        ThreadUtils.runOnUiThread {
            // The Boolean is true only for UploadSuccess; every other status arrives as false.
            onResult?.invoke(
                status == FileUploadStatus.UploadSuccess.toInt(),
                status,
                file,
                url,
                currentOffset,
                e
            )
        }
    }

    /**
     * 增加上传文件信息
     */
    fun addUploadFileInfo(id: String, file: File, content: String, call: Call, task: Future<*>?) {
        // An empty id leaves the upload untracked, so it cannot be cancelled or queried by id. A
        // non-empty id replaces any earlier entry without cancelling that entry's call.
        if (id.isEmpty()) {
            return
        }
        uploadFileInfoMap[id] = MinioUploadInfo(file, content, call, task)
    }

    /**
     * Gives the entry added before the upload started its task, unless the upload has already
     * finished and removed it, or another upload has taken its id since.
     */
    private fun setUploadTask(id: String, call: Call, task: Future<*>?) {
        uploadFileInfoMap[id]?.let { pending ->
            if (pending.call === call) {
                // replace with an expected value swaps only while the map still holds an entry
                // equal to pending. A removal or a new upload racing between the read above and
                // this write therefore leaves the map as it is. The identity check on the call
                // ties the Future to the upload that produced it.
                uploadFileInfoMap.replace(id, pending, pending.copy(task = task))
            }
        }
    }

    /**
     * 清空文件上传信息
     */
    fun clearUploadFileInfo() {
        if (uploadFileInfoMap.isEmpty()) {
            return
        }

        // Each call and Future is cancelled before the map is cleared; cancel(true) also
        // interrupts a worker thread that is still running.
        for (entry in uploadFileInfoMap) {
            entry.value.call.cancel()
            entry.value.task?.cancel(true)
        }

        uploadFileInfoMap.clear()
    }

    /**
     * 获取文件上传信息
     *
     * @param path 上传文件映射信息key，可以是文件分片名称、文件路径等用户自定义的唯一键
     */
    fun getUploadFileInfo(path: String): MinioUploadInfo? {
        // Returns null when nothing is registered under the key, including after an upload has
        // ended, because the result handlers remove the entry.
        return uploadFileInfoMap[path]
    }

    /**
     * 获取全部文件上传信息
     */
    fun getUploadFileInfoMap(): Map<String, MinioUploadInfo> {
        // Returns the live concurrent map itself under a read-only type, not a copy, so it
        // reflects later additions and removals.
        return uploadFileInfoMap
    }

    /**
     * 查询文件是否正在上传中
     *
     * @param id 文件的路径或名称
     */
    fun isUploading(id: String): Boolean {
        // False when there is no entry, or when the entry has no Future yet. The second case holds
        // between addUploadFileInfo and setUploadTask in both upload methods.
        val minioUploadFileInfo = uploadFileInfoMap[id]
            ?: return false
        val task = minioUploadFileInfo.task
            ?: return false
        // A Future that has finished or been cancelled counts as not uploading, even if its entry
        // has not been removed yet.
        return !task.isDone && !task.isCancelled
    }

    /**
     * 获取日志代理类
     */
    fun getLoggerDelegate(): IOPUpgradeLogger? {
        return opLoggerDelegate
    }

    /**
     * 替换日志代理类
     */
    fun setLoggerDelegate(loggerDelegate: IOPUpgradeLogger?) {
        // Passing null silences both printLog overloads.
        this.opLoggerDelegate = loggerDelegate
    }

    /**
     * 释放资源
     */
    fun releaseResource() {
        // Cancels every tracked upload first, then shuts the executor down with zero wait. Nulling
        // the field lets dealUploadWork build a fresh executor later.
        clearUploadFileInfo()
        ThreadUtils.shutdown(minioUploadExecutorService, 0, TimeUnit.SECONDS)
        minioUploadExecutorService = null
    }

    /**
     * 移除上传文件映射信息
     *
     * @param id 文件上传映射信息key
     */
    fun removeUploadFileInfo(id: String) {
        // Both the HTTP call and the worker Future are cancelled before removal. An unknown id
        // only runs the remove, which changes nothing.
        val info = uploadFileInfoMap[id]
        if (info != null) {
            info.call.cancel()
            info.task?.cancel(true)
        }
        uploadFileInfoMap.remove(id)
    }

    /**
     * 上传文件分片<p>
     *
     * @param context                上下文
     * @param id                     上传文件映射信息key，可以是文件分片名称、文件路径等用户自定义的唯一键
     * @param targetFile             待上传文件
     * @param sliceInfo              文件分片信息
     * @param headerMap              请求头
     * @param segmentSize            上传文件分片包装请求体分段范围大小
     * @param onResult                上传回调
     */
    fun doFileSliceUpload(
        context: Context,
        id: String,
        targetFile: File,
        sliceInfo: SliceInfo,
        headerMap: Map<String, String>? = emptyMap(),
        segmentSize: Long = DEFAULT_SEGMENT_SIZE, // 默认分段大小
        onResult: ((String, Int, Long, Long, SliceInfo, Throwable?) -> Unit)?
    ) {
        // Each failed precondition logs a warning and returns without invoking onResult, so the
        // caller gets no callback in these cases.
        if (!targetFile.exists()) {
            printLog(
                currentTag,
                "Request upload file slice, but file is not exists! File path is: " + targetFile.absolutePath,
                Log.WARN
            )
            return
        }

        // Kotlin range equality treats every empty range as equal to LongRange.EMPTY, so any range
        // whose first exceeds its last is rejected here, for example 10..5.
        if (sliceInfo.range == LongRange.EMPTY) {
            printLog(
                currentTag,
                "Request upload file slice, but content range is empty! Slice is: " + sliceInfo.chunkName + "(" + sliceInfo.chunkNumber + ")",
                Log.WARN
            )
            return
        }

        if (sliceInfo.uploadUrl.isEmpty()) {
            printLog(
                currentTag,
                "Request upload file slice, but url is empty! Slice is: " + sliceInfo.chunkName + "(" + sliceInfo.chunkNumber + ")",
                Log.WARN
            )
            return
        }

        // Written by the request body's progress listener and read by the worker after execute
        // returns, so the final result carries the last reported byte count. It stays 0 if no
        // progress was reported.
        val currentOffset = AtomicLong(0)
        // Create a request with a slice of the specified range of the specified file.
        val sliceUploadRequest = buildFileSliceUploadRequest(
            getFileMimeType(context, targetFile),
            sliceInfo.uploadUrl,
            sliceInfo.chunkNumber,
            getFileSliceContent(targetFile, sliceInfo.range),
            headerMap,
            { sliceNum, uploadStatus, uploadedLength, totalLength, progress, throwable ->
                // Callback listener method.
                currentOffset.set(uploadedLength)
                val info = AndroidFileUtils.formatFileSize(context, uploadedLength) + "/" +
                        AndroidFileUtils.formatFileSize(context, totalLength)

                // Maps the numeric status to its enum name for the log; an unrecognised status is
                // logged without a status suffix.
                var statusInfo = when (uploadStatus) {
                    FileUploadStatus.Uploading.toInt() -> {
                        FileUploadStatus.Uploading.name
                    }
                    FileUploadStatus.UploadSuccess.toInt() -> {
                        FileUploadStatus.UploadSuccess.name
                    }
                    FileUploadStatus.UploadFailed.toInt() -> {
                        FileUploadStatus.UploadFailed.name
                    }
                    else -> {
                        ""
                    }
                }

                // Joins slice number, formatted sizes and progress with "---"; slice 3 at progress
                // 20.0 logs as 3---sent/total---20.0, followed by ---Uploading.
                val info4Logger = "$sliceNum---$info---$progress"
                if (statusInfo.isEmpty()) {
                    printLog(currentTag, info4Logger, Log.INFO)
                } else {
                    printLog(currentTag, "$info4Logger---$statusInfo", Log.INFO)
                }

                // Success or failure reported by the body ends the upload through the result
                // handler. While uploading, progress is forwarded only when its integer part is a
                // multiple of 10. For example, 20.7 truncates to 20 and is forwarded, 25.0 is not,
                // and several reports between 20 and 20.99 are each forwarded.
                if (uploadStatus == FileUploadStatus.UploadSuccess.toInt() ||
                    uploadStatus == FileUploadStatus.UploadFailed.toInt()
                ) {
                    onFileSliceUploadResult(id, uploadedLength, totalLength, uploadStatus, sliceInfo, throwable, onResult)
                } else if (uploadStatus == FileUploadStatus.Uploading.toInt() &&
                    progress.toInt() % 10 == 0
                ) {
                    ThreadUtils.runOnUiThread {
                        onResult?.invoke(
                            id,
                            uploadStatus,
                            uploadedLength,
                            totalLength,
                            sliceInfo,
                            throwable
                        )
                    }
                }
            },
            segmentSize
        )
            ?: return

        // Reached only with a non-null request; a null request already returned without a
        // callback. A socket factory from SSLUtils is installed with its trust manager, otherwise
        // OkHttp's platform default stays. The hostname verifier below is replaced in both cases.
        val sslSocketFactory = SSLUtils.getSSLSocketFactory()
        val httpClient = OkHttpClient().newBuilder()
        if (sslSocketFactory != null) {
            httpClient.sslSocketFactory(
                sslSocketFactory,
                SSLUtils.trustManager
            )
        }

        // 设置主机名校验并添加日志拦截
        httpClient.hostnameVerifier(SSLUtils.hostnameVerifier)
            .addInterceptor(UpgradeBaseApiLogInterceptor(HttpLoggingInterceptor.Level.BASIC))

        // Connect and write timeouts are 60 seconds each, and the read timeout keeps OkHttp's
        // default.
        val uploadCall = httpClient.connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build().newCall(sliceUploadRequest)

        // Registered with a null task before submission, so removeUploadFileInfo can already
        // cancel the call. The content field holds the chunk number as text.
        this.addUploadFileInfo(id, targetFile, sliceInfo.chunkNumber.toString(), uploadCall, null)

        // 后台处理上传动作
        val uploadFuture = dealUploadWork(Callable {
            // runCatching turns any exception from execute, including the IOException a cancelled
            // call throws, into a failure result handled below.
            val uploadCheckInvokeCatching = runCatching {
                // execute blocks this worker thread while the body is written, and that is when
                // the progress listener above fires.
                val call = uploadCall.execute()
                val uploadSuccess = call.isSuccessful
                val requestResultCode: Int
                // Any response outside 2xx is reported as UploadFailed with its message logged;
                // the Throwable slot stays null either way.
                if (uploadSuccess) {
                    requestResultCode = FileUploadStatus.UploadSuccess.toInt()
                } else {
                    printLog(
                        currentTag, "Upload file failed!" +
                                " File path is: " + targetFile.absolutePath +
                                "\nFailed info: " + call.message, Log.WARN
                    )
                    requestResultCode = FileUploadStatus.UploadFailed.toInt()
                }

                // Closes the response to release its connection; the response body is never read.
                call.close()
                return@runCatching Pair(requestResultCode, null)
            }

            // The size reported here is sliceInfo.size, while the listener path reports the body's
            // totalLength.
            uploadCheckInvokeCatching.onSuccess { doFileSliceUploadResult ->
                onFileSliceUploadResult(
                    id,
                    currentOffset.get(),
                    sliceInfo.size,
                    doFileSliceUploadResult.first,
                    sliceInfo,
                    doFileSliceUploadResult.second,
                    onResult
                )
            }

            // Reports UploadFailed with the caught exception. The offset is whatever the listener
            // last stored.
            uploadCheckInvokeCatching.exceptionOrNull()?.let { e ->
                printLog(
                    currentTag,
                    "Upload file slice(" + targetFile.absolutePath + ") failed." +
                            " Slice is: " + sliceInfo.chunkName + "(" + sliceInfo.chunkNumber + ")",
                    Log.WARN
                )
                onFileSliceUploadResult(
                    id,
                    currentOffset.get(),
                    sliceInfo.size,
                    FileUploadStatus.UploadFailed.toInt(),
                    sliceInfo,
                    e,
                    onResult
                )
            }

            // The Result becomes the Future's value; neither upload method reads it.
            uploadCheckInvokeCatching
        })

        // Runs after submission, so if the worker has already finished and removed the entry, no
        // Future is attached.
        setUploadTask(id, uploadCall, uploadFuture)
    }

    /**
     * 上传文件<p>
     *
     * @param context                上下文
     * @param url                    上传地址
     * @param targetFile             待上传文件
     * @param headerMap              请求头
     * @param segmentSize            上传文件包装请求体分段范围大小
     * @param onResult                上传回调
     */
    fun doFileUpload(
        context: Context,
        url: String?,
        targetFile: File,
        headerMap: Map<String, String>? = emptyMap(),
        segmentSize: Long = DEFAULT_SEGMENT_SIZE, // 默认分段大小
        onResult: ((Boolean, Int, File, String, Long, Throwable?) -> Unit)?
    ) {
        // As in doFileSliceUpload, failed checks log and return without a callback. A null request
        // from buildFileUploadRequest also returns silently below.
        if (!targetFile.exists()) {
            printLog(
                currentTag,
                "Request upload file, but file is not exists! File path is: " + targetFile.absolutePath,
                Log.WARN
            )
            return
        }

        if (url.isNullOrEmpty()) {
            printLog(
                currentTag,
                "Request upload file, but url is empty! File path is: " + targetFile.absolutePath,
                Log.WARN
            )
            return
        }

        // Shared between the body's listener and the worker, so the terminal callback carries the
        // last uploaded byte count.
        val currentOffset = AtomicLong(0)
        // Create a request with a file.
        val fileUploadRequest = buildFileUploadRequest(
            context,
            url,
            targetFile,
            headerMap,
            { file, uploadStatus, uploadedLength, totalLength, progress, throwable ->
                // Callback listener method.
                currentOffset.set(uploadedLength)
                val info = AndroidFileUtils.formatFileSize(context, uploadedLength) + "/" +
                        AndroidFileUtils.formatFileSize(context, totalLength)

                var statusInfo = when (uploadStatus) {
                    FileUploadStatus.Uploading.toInt() -> {
                        FileUploadStatus.Uploading.name
                    }
                    FileUploadStatus.UploadSuccess.toInt() -> {
                        FileUploadStatus.UploadSuccess.name
                    }
                    FileUploadStatus.UploadFailed.toInt() -> {
                        FileUploadStatus.UploadFailed.name
                    }
                    else -> {
                        ""
                    }
                }

                // Same log layout as the slice upload, with the file name in place of the slice
                // number.
                val info4Logger = "${file.name}---$info---$progress"
                if (statusInfo.isEmpty()) {
                    printLog(currentTag, info4Logger, Log.INFO)
                } else {
                    printLog(currentTag, "$info4Logger---$statusInfo", Log.INFO)
                }

                // Same terminal and every-ten throttling rules as doFileSliceUpload. Progress
                // callbacks pass false as the success flag and the listener's uploadedLength as
                // the offset.
                if (uploadStatus == FileUploadStatus.UploadSuccess.toInt() ||
                    uploadStatus == FileUploadStatus.UploadFailed.toInt()
                ) {
                    onFileUploadResult(file, url, uploadStatus, currentOffset.get(), throwable, onResult)
                } else if (uploadStatus == FileUploadStatus.Uploading.toInt() &&
                    progress.toInt() % 10 == 0
                ) {
                    ThreadUtils.runOnUiThread {
                        onResult?.invoke(
                            false,
                            uploadStatus,
                            file,
                            url,
                            uploadedLength,
                            throwable
                        )
                    }
                }
            },
            segmentSize
        )
            ?: return

        val sslSocketFactory = SSLUtils.getSSLSocketFactory()
        val httpClient = OkHttpClient().newBuilder()
        if (sslSocketFactory != null) {
            httpClient.sslSocketFactory(
                sslSocketFactory,
                SSLUtils.trustManager
            )
        }

        // 设置主机名校验并添加日志拦截
        httpClient.hostnameVerifier(SSLUtils.hostnameVerifier)
            .addInterceptor(UpgradeBaseApiLogInterceptor(HttpLoggingInterceptor.Level.BASIC))

        // Same 60-second connect and write timeouts as the slice upload, on a client built just
        // for this upload.
        val uploadCall = httpClient.connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build().newCall(fileUploadRequest)

        // Tracked under the absolute path with the URL as content. A second upload of the same
        // file replaces this entry, and its result handler removes by the same key.
        this.addUploadFileInfo(targetFile.absolutePath, targetFile, url, uploadCall, null)

        // 后台处理上传动作
        val uploadFuture = dealUploadWork(Callable {
            // Mirrors the slice worker: a 2xx response becomes UploadSuccess, other codes become
            // UploadFailed, and an exception becomes UploadFailed carrying that exception.
            val uploadCheckInvokeCatching = runCatching {
                val call = uploadCall.execute()
                val uploadSuccess = call.isSuccessful
                val requestResultCode: Int
                if (uploadSuccess) {
                    requestResultCode = FileUploadStatus.UploadSuccess.toInt()
                } else {
                    printLog(
                        currentTag, "Upload file failed!" +
                                " File path is: " + targetFile.absolutePath +
                                "\nFailed info: " + call.message, Log.WARN
                    )
                    requestResultCode = FileUploadStatus.UploadFailed.toInt()
                }

                call.close()
                return@runCatching Pair(requestResultCode, null)
            }

            uploadCheckInvokeCatching.onSuccess { doFileUploadResult ->
                onFileUploadResult(
                    targetFile,
                    url,
                    doFileUploadResult.first,
                    currentOffset.get(),
                    doFileUploadResult.second,
                    onResult
                )
            }

            uploadCheckInvokeCatching.exceptionOrNull()?.let { e ->
                printLog(
                    currentTag,
                    "Upload file (" + targetFile.absolutePath + ") failed.",
                    Log.WARN
                )
                onFileUploadResult(
                    targetFile,
                    url,
                    FileUploadStatus.UploadFailed.toInt(),
                    currentOffset.get(),
                    e,
                    onResult
                )
            }

            uploadCheckInvokeCatching
        })

        // Attaches the Future under the path key only if this call's entry is still registered.
        setUploadTask(targetFile.absolutePath, uploadCall, uploadFuture)
    }

    /**
     * 输出日志（使用默认标签）
     */
    fun printLog(msg: String, logType: Int) {
        printLog(currentTag, msg, logType)
    }

    /**
     * 输出日志
     */
    fun printLog(tag: String, msg: String, logType: Int) {
        // Delegates to the replaceable logger; a null delegate drops the message.
        opLoggerDelegate?.printLog(tag, msg, logType)
    }

    companion object {

        /**
         * Used as the log tag and as the argument for creating the upload executor.
         */
        const val currentTag = "MinioUploadHelper"
        /**
         * Fallback content type when no other type can be determined.
         */
        const val DEFAULT_MIME_TYPE = "*/*"
        /**
         * Default slice length of 64 × 1024 × 1024 = 67,108,864 bytes, also used when
         * calcFileSlices gets a non-positive size.
         */
        private const val DEFAULT_SLICE_SIZE = 1024 * 1024 * 64L

        /**
         * MinioUploadHelper单例对象
         */
        @JvmStatic
        val instance: MinioUploadHelper by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { MinioUploadHelper() }

        /**
         * buildFileUploadRequestHeaderMap
         */
        @JvmStatic
        fun buildFileUploadRequestHeaderMap(context: Context, deviceId: String? = ""): Map<String, String> {
            // DeviceId is sent only when it is non-empty; User-Agent is always "Android/" followed
            // by the app's package name.
            if (deviceId.isNullOrEmpty()) {
                return mapOf(
                    "User-Agent" to "Android/${context.packageName}"
                )
            } else {
                return mapOf(
                    "DeviceId" to deviceId,
                    "User-Agent" to "Android/${context.packageName}"
                )
            }
        }

        /**
         * buildFileUploadRequestHeaderMapNew
         */
        @JvmStatic
        fun buildFileUploadRequestHeaderMapNewWay(context: Context, deviceId: String? = ""): MutableMap<String, String> {
            // Same headers as buildFileUploadRequestHeaderMap, returned mutable so callers can add
            // entries before passing the map in.
            return if (deviceId.isNullOrEmpty()) {
                mutableMapOf(
                    "User-Agent" to "Android/${context.packageName}"
                )
            } else {
                mutableMapOf(
                    "DeviceId" to deviceId,
                    "User-Agent" to "Android/${context.packageName}"
                )
            }
        }

        /**
         * buildFileSliceUploadRequest
         */
        @JvmStatic
        fun buildFileSliceUploadRequest(
            contentType: String?,
            url: String?,
            sliceNum: Int = 0,
            content: ByteArray?,
            headerMap: Map<String, String>? = emptyMap(),
            callback: ((Int, Int, Long, Long, Double, Throwable?) -> Unit)?,
            segmentSize: Long = DEFAULT_SEGMENT_SIZE
        ): Request? {
            // A null or empty URL gives a null request, which makes doFileSliceUpload return
            // without a callback.
            if (url == null || url.isEmpty()) {
                return null
            }

            val process_mime_type = if (contentType.isNullOrEmpty()) DEFAULT_MIME_TYPE else contentType

            // The body receives the in-memory slice bytes, the slice number for progress reports,
            // the callback and segmentSize.
            val requestBody = FileSliceUploadRequestBody.createSliceWithProgressListener(
                process_mime_type.toMediaTypeOrNull(),
                sliceNum,
                content,
                callback,
                segmentSize
            )

            val requestBuilder = Request.Builder()
                .url(url)
                .method("PUT", requestBody)

            // header() replaces any earlier value for the same name, so each map key ends up with
            // a single value.
            if (!headerMap.isNullOrEmpty()) {
                headerMap.forEach {
                    requestBuilder.header(it.key, it.value)
                }
            }

            // Set after the caller's headers, so a Content-Type in headerMap is overridden by the
            // resolved type.
            requestBuilder.header("Content-Type", process_mime_type)

            return requestBuilder.build()
        }

        /**
         * Builds a PUT request whose body carries the whole targetFile with progress reports, or
         * returns null for a null or empty URL. The type comes from getFileMimeType and, as in the
         * slice builder, overrides any Content-Type in headerMap.
         */
        @JvmStatic
        fun buildFileUploadRequest(
            context: Context,
            url: String?,
            targetFile: File,
            headerMap: Map<String, String>? = emptyMap(),
            callback: ((File, Int, Long, Long, Double, Throwable?) -> Unit)?,
            segmentSize: Long = DEFAULT_SEGMENT_SIZE
        ): Request? {
            if (url == null || url.isEmpty()) {
                return null
            }

            val process_mime_type = getFileMimeType(context, targetFile)

            val requestBody = BinaryFileUploadRequestBody.createWithProgressListener(
                process_mime_type.toMediaTypeOrNull(),
                targetFile,
                callback,
                segmentSize
            )

            val requestBuilder = Request.Builder()
                .url(url)
                .method("PUT", requestBody)

            if (!headerMap.isNullOrEmpty()) {
                headerMap.forEach {
                    requestBuilder.header(it.key, it.value)
                }
            }

            requestBuilder.header("Content-Type", process_mime_type)

            return requestBuilder.build()
        }

        /**
         * 获取文件MimeType
         *
         * @param context   应用上下文接口
         * @param file      文件对象
         */
        @JvmStatic
        fun getFileMimeType(context: Context, file: File): String {
            var type = DEFAULT_MIME_TYPE
            try {
                // The content resolver is asked first, and a non-empty answer wins over the
                // extension table below.
                val parseUri = AndroidFileUtils.getUriForFile(context, file)
                val contentTypeString =
                    context.contentResolver.getType(parseUri)
                if (contentTypeString.isNullOrEmpty()) {
                    val fileExtension = file.extension
                    // 此处为Minio文件硬编码类型
                    when{
                        "mp4".equals(fileExtension, true) -> {
                            type = "video/mp4"
                        }

                        "jpg".equals(fileExtension, true) or ("jpeg".equals(fileExtension, true)) -> {
                            type = "image/jpeg"
                        }

                        "png".equals(fileExtension, true) -> {
                            type = "image/png"
                        }

                        "log".equals(fileExtension, true) or ("txt".equals(fileExtension, true)) -> {
                            type = "text/plain"
                        }

                        "3gpp".equals(fileExtension, true) -> {
                            type = "audio/3gpp"
                        }

                        "amr".equals(fileExtension, true) -> {
                            type = "audio/amr"
                        }
                    }
                } else {
                    type = contentTypeString
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return type
        }

        /**
         * 计算文件分片
         *
         * @param file               待上传文件
         * @param chunkSize          文件分片大小
         */
        @JvmStatic
        fun calcFileSlices(
            file : File,
            chunkSize: Long = DEFAULT_SLICE_SIZE
        ): Map<Int, LongRange> {
            // A chunk size of zero or less falls back to the 64 MiB default.
            val splitSize: Long = if (chunkSize <= 0) { DEFAULT_SLICE_SIZE } else { chunkSize }
            val fileLength = file.length()
            // Ceiling division: a 150-byte file with 64-byte chunks gives 150 / 64 = 2, plus 1 for
            // the remainder, so 3 slices.
            val originPartition = (fileLength / splitSize + if (fileLength % splitSize == 0L) 0 else 1).toInt()

            // Getting content partition range
            val contentPartition: MutableMap<Int, LongRange> = mutableMapOf()
            (0 until originPartition).forEach {
                // Each range's last value is the exclusive end offset, which getFileSliceContent
                // relies on. The example gives 0..64, 64..128 and 128..150, so neighbouring ranges
                // share their boundary value.
                if (it == originPartition - 1) {
                    contentPartition[it] = LongRange(it * splitSize, fileLength)
                } else {
                    contentPartition[it] = LongRange(it * splitSize, (it + 1) * splitSize)
                }
            }

            // An empty file yields an empty map.
            return contentPartition
        }

        /**
         * getFileSliceContent
         */
        @JvmStatic
        fun getFileSliceContent(file: File, range: LongRange): ByteArray? {
            var sliceBytes: ByteArray? = null
            var raf: RandomAccessFile? = null
            try {
                // Buffer length is last minus first, matching the exclusive ends from
                // calcFileSlices; 64..128 reads 64 bytes from offset 64. A range that gives a
                // negative length throws, is caught, and yields null.
                var byteArray = ByteArray((range.last - range.first).toInt())
                raf = RandomAccessFile(file, "r")
                raf.seek(range.first)
                // A single read call; a short count is kept as it is rather than retried.
                val readLength = raf.read(byteArray)
                // -1 means the seek landed at or past the end of the file, which leaves the result
                // null.
                if (readLength != -1) {
                    sliceBytes = if (readLength == byteArray.size) {
                        byteArray
                    } else {
                        // A read shorter than the range, such as a range reaching beyond the
                        // file's end, is trimmed to the bytes actually read.
                        byteArray.copyOf(readLength)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Close errors are ignored; any earlier exception has already left sliceBytes
                // null.
                runCatching { raf?.close() }
            }

            return sliceBytes
        }
    }
}

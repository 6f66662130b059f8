/*
 * Keeps the shared state for finding, downloading and reporting upgrades through an open-platform
 * web API, and for uploading log files to it. Companion helpers handle Aria download tasks,
 * version comparison, storage checks and building Rx web API services. The class itself listens to
 * Aria task events and turns them into start, progress and end calls for subclasses. init must run
 * before anything that reads context. refreshToken fills tokenInfo, passes the new token to every
 * registered callback and schedules the next refresh, and services built afterwards carry that
 * token. A log upload runs from uploadLogFile through dealFileChunkResponse and the recursive
 * uploadRemainingSlice to a merge request, falls back to doFileUpload, and keeps its progress per
 * MD5 in uploadFileInfoMap.
 */
package com.meldara.op.upgrade.base

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadReceiver
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.meldara.op.upgrade.base.callback.ITokenRefreshCallback
import com.meldara.op.upgrade.base.callback.IUploadInfoCallback
import com.meldara.op.upgrade.base.callback.IZipCallback
import com.meldara.op.upgrade.base.listener.IOPUpgradeLogger
import com.meldara.op.upgrade.base.model.EmptyResponse
import com.meldara.op.upgrade.base.model.EnumUpgradeType
import com.meldara.op.upgrade.base.model.FileUploadException
import com.meldara.op.upgrade.base.model.SliceInfo
import com.meldara.op.upgrade.base.model.TokenInfo
import com.meldara.op.upgrade.base.model.UploadFileInfo
import com.meldara.op.upgrade.base.utils.MinioUploadHelper
import com.meldara.op.upgrade.base.utils.ZipHelper
import com.meldara.op.upgrade.base.webapi.OPUpgradeBaseApiService
import com.meldara.op.upgrade.base.webapi.OPWebApiProcessor
import com.meldara.op.upgrade.base.webapi.base.DEFAULT_CHUNK_SIZE
import com.meldara.op.upgrade.base.webapi.base.DEFAULT_PROGRESS_FORMAT
import com.meldara.op.upgrade.base.webapi.base.FileUploadStatus
import com.meldara.op.upgrade.base.webapi.base.IOPApiCallback
import com.meldara.op.upgrade.base.webapi.base.WebApi
import com.meldara.op.upgrade.base.webapi.interceptor.AuthorizationInterceptor
import com.meldara.op.upgrade.base.webapi.interceptor.OPAuthInterceptor
import com.meldara.op.upgrade.base.webapi.interceptor.OPWebApiInterceptor
import com.meldara.op.upgrade.base.webapi.model.CommonFileUploadInfo
import com.meldara.op.upgrade.base.webapi.model.FileChunkInfo
import com.meldara.op.upgrade.base.webapi.model.FileChunkResponseInfo
import com.meldara.op.upgrade.base.webapi.model.LogUploadUrlInfo
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult
import com.meldara.tools.application.BaseApp
import com.meldara.tools.callback.ICommonCallback
import com.meldara.tools.utils.ThreadUtils
import com.meldara.tools.utils.ToastHelper
import com.meldara.tools.utils.notifications.NotificationHelper
import kotlin.ranges.LongRange
import kotlin.Pair
import kotlin.Triple
import kotlin.math.min
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Interceptor
import unnamed.AndroidFileUtils
import unnamed.Md5Util
import unnamed.StorageUtils
import unnamed.LooperSchedulers

/**
 * 线调升级开放平台升级检测相关操作辅助类
 *
 */
abstract class OPUpgradeHelper<T> : DownloadTaskListener {

    /**
     * Helpers that need no instance state: callers pass the Context explicitly, and each Aria
     * helper gets its receiver again through getDownloadReceiver.
     */
    companion object {

        /**
         * 默认无效下载任务ID
         */
        const val DEFAULT_INVALID_DOWNLOAD_TASK_ID = -1L

        /**
         * Used as the default log tag and also as the tag under which download notifications are
         * shown and cancelled.
         */
        @JvmField
        val currentTag = "OPUpgradeHelper"

        /**
         * 构建下载使用的HttpOption
         *
         * @param token        token
         * @param pkgName      app包名
         * @param versionNum   版本号
         *
         * @return 构建下载使用的HttpOption
         */
        @JvmStatic
        fun buildDownloadHttpOption(token: String?, pkgName: String, versionNum: Long): HttpOption {
            // Builds a fresh HttpOption on every call; the token header is added only when the
            // token is non-null and non-empty, so a download without a token sends just the query
            // parameters.
            val httpOption = HttpOption()
            // 下载请求参数设置
            token?.let {
                if (it.isNotEmpty()) {
                    val headerMap: MutableMap<String, String> = LinkedHashMap()
                    headerMap["token"] = it
                    httpOption.addHeaders(headerMap)
                }
            }
            // All three parameters always go on the request; versionNum is sent as its decimal
            // string, so 4027L becomes "4027".
            val paramMap: MutableMap<String, String> = LinkedHashMap()
            paramMap["appPackage"] = pkgName
            paramMap["originType"] = "1"
            paramMap["versionNum"] = versionNum.toString()
            httpOption.setParams(paramMap)
            return httpOption
        }

        /**
         * 取得webapi请求的基础url地址
         *
         * @param context 上下文
         * @param ip      ip地址或域名
         * @param port    端口号
         *
         * @return webapi请求的基础url地址
         */
        @JvmStatic
        fun buildWebApiBaseUrl(context: Context, ip: String, port: Int): String {
            // 基础url地址
            return WebApi.buildWebApiBaseUrl(context, ip, port)
        }

        /**
         * 计算文件MD5
         *
         * @param file 文件
         *
         * @return 文件MD5
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun calcFileMd5(file: File): String {
            // Hashes the whole file through Md5Util; a missing file makes the FileInputStream
            // constructor throw FileNotFoundException, which passes to the caller as the signature
            // declares.
            return Md5Util.hashStream(FileInputStream(file))
        }

        /**
         * 取消下载
         *
         * @param context      上下文
         * @param taskId       任务ID
         * @param removeFile   是否同时删除文件
         */
        @JvmStatic
        fun cancelDownload(context: Context, taskId: Long, removeFile: Boolean = true) {
            // Loads the Aria task record by its id and cancels it; with removeFile true, the
            // default, Aria is also asked to delete the downloaded file.
            val downloadTarget = getDownloadReceiver(context).load(taskId)
            downloadTarget.cancel(removeFile)
        }

        /**
         * 检测任务是否存在
         *
         * @return  第一个参数：是否需要重新下载
         *          第二个参数：未完成的下载任务实体
         */
        @JvmStatic
        fun checkTaskExists(context: Context, url: String, filePath: String, fileSize: Long): Pair<Boolean, DownloadEntity?> {
            // Looks through Aria's complete and incomplete task lists before a new download; any
            // exception along the way falls through to the final return, which asks for a fresh
            // download with no task to resume.
            try {
                val completeTasks = getDownloadReceiver(context).allCompleteTask
                val runningList = getDownloadReceiver(context).allNotCompleteTask
                val newTaskSize = fileSize
                var needDownload = false
                var existingTask: DownloadEntity? = null
                // 检测对应下载任务
                completeTasks?.let {
                    // A finished task counts as the same download when its path or its URL matches
                    // and its recorded size equals the new size; its file and record are then
                    // deleted so the old finished package is not reused.
                    val completeTask = it.firstOrNull { task ->
                        (task.filePath == filePath || task.url == url) && newTaskSize == task.fileSize
                    }
                    completeTask?.let { task ->
                        // 删除包文件
                        AndroidFileUtils.delete(context, File(task.filePath))
                        // 删除此任务
                        removeDownload(context, task.id)
                    }
                }
                // 检测对应下载任务
                runningList?.let {
                    // An unfinished task is matched by file path only and is always stopped first.
                    // If the new size is at least the recorded size it is kept for resuming; if
                    // the server now reports a smaller size, the partial file and record are
                    // deleted and needDownload becomes true.
                    val task = it.firstOrNull { task ->
                        task.filePath == filePath
                    }
                    task?.let { taskEntity ->
                        existingTask = taskEntity
                        // 停止对应任务
                        stopDownload(context, taskEntity.id)

                        // 检查接口返回的包文件大小
                        if (newTaskSize < taskEntity.fileSize) {
                            // 删除包文件
                            AndroidFileUtils.delete(context, File(taskEntity.filePath))
                            // 删除此任务
                            removeDownload(context, taskEntity.id)
                            needDownload = true
                        } else {
                            // 不用重新下载
                            needDownload = false
                        }
                    }
                }

                // existingTask is returned even when its file and record were just deleted, so
                // read the Boolean first: true means start over, false with a task means resume
                // it, false with null means nothing unfinished matched.
                return Pair(needDownload, existingTask)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached only when an exception was caught above.
            return Pair(true, null)
        }

        /**
         * 将中文转化为UTF-8格式的字符串
         *
         * @param s 原字符串
         *
         * @return  UTF-8格式的字符串
         */
        @JvmStatic
        fun cnToEncode(s: String): String {
            // Uri.encode percent-encodes every character outside its unreserved set and the
            // characters listed here, writing non-ASCII text such as Chinese as UTF-8 bytes;
            // slashes, query separators and existing % escapes in a URL therefore stay as they
            // are.
            return Uri.encode(s, "-![.:/,%?&=]")
        }

        /**
         * 比较2个版本号（前者大返回正数；后者大返回负数）
         *
         * @param versionName1  版本名称1
         * @param versionName2  版本名称2
         * @param ignoreDot     是否去掉"."后比较
         * @param isVersionCode 是否版本号比较
         *
         * @return              比较结果 正数：前者大; 负数:后者大; 0：相等
         */
        @JvmStatic
        fun compareVersionName(versionName1: String, versionName2: String, ignoreDot: Boolean, isVersionCode: Boolean = false): Int {
            // With isVersionCode the strings are read as whole numbers; an empty or non-numeric
            // string counts as 0 after its stack trace is printed, so "abc" against "5" compares 0
            // with 5 and gives a negative result.
            if (isVersionCode) {
                // 版本码比较
                var code1 = 0L
                if (versionName1.isNotEmpty()) {
                    try {
                        code1 = versionName1.toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()

                    }
                }
                var code2 = 0L
                if (versionName2.isNotEmpty()) {
                    try {
                        code2 = versionName2.toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }

                try {
                    return code1.compareTo(code2)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                // 这时按着版本名称比较
                return compareVersionName(versionName1, versionName2, ignoreDot, false)
            }

            // Identical strings return 0 before any filtering; "4.0.27_dev" against "4.0.27" goes
            // on and compares equal only after filterVersion strips the suffix.
            if (versionName1 == versionName2) {
                return 0
            }

            // With ignoreDot the dots are removed, so each side becomes one digit string; "4.0.27"
            // and "4.0.3" become "4027" and "403".
            val version1 = if (ignoreDot) {
                filterVersion(versionName1).replace(".", "")
            } else {
                filterVersion(versionName1)
            }
            val version2 = if (ignoreDot) {
                filterVersion(versionName2).replace(".", "")
            } else {
                filterVersion(versionName2)
            }
            // Splitting on a literal dot gives one segment per version part, or a single segment
            // when ignoreDot already removed the dots.
            val versionArr1 = version1.split("\\.".toRegex()).toTypedArray()
            val versionArr2 = version2.split("\\.".toRegex()).toTypedArray()
            // 取最小长度值
            val minLen = min(versionArr1.size, versionArr2.size)
            var diff = 0
            // Each pair of segments is compared by length first and only then by characters, which
            // orders digit strings by value without parsing them: "27" against "3" differs in
            // length by 1, so "4.0.27" is greater than "4.0.3", while "27" against "25" have equal
            // length and compare as text.
            for (i in 0 until minLen) {
                diff = versionArr1[i].length - versionArr2[i].length
                if (diff != 0) {
                    break
                }
                diff = versionArr1[i].compareTo(versionArr2[i])
                if (diff != 0) {
                    break
                }
            }
            // When all shared segments match, the version with more segments is greater: "4.0"
            // against "4.0.1" gives 2 - 3 = -1. The result is a difference rather than only -1, 0
            // or 1, so callers should test its sign.
            diff = if (diff != 0) {
                diff
            } else {
                versionArr1.size - versionArr2.size
            }
            return diff
        }

        /**
         * 获取版本号
         *
         * 比如传入的是 4.0.27_dev 返回的是 4.0.27
         *
         * @param content   版本号 比如 "4.0.27_dev"
         *
         * @return          "4.0.27"
         */
        @JvmStatic
        fun filterVersion(content: String): String {
            var filterVersion = content
            if (content.isNotEmpty()) {
                // The bracket expression is a single character class, so each character other than
                // digits, dots and the symbols listed inside it becomes "_", and the text before
                // the first "_" is kept: "4.0.27_dev" becomes "4.0.27", and "v1.2" becomes ""
                // because its first character is replaced.
                filterVersion = Pattern.compile("[^(\\d+)(\\.(\\d+))*$]").matcher(content).replaceAll("_").split("_".toRegex()).toTypedArray()[0]
            }
            return filterVersion
        }

        /**
         * 获取下载接收器
         *
         * @param context 上下文
         *
         * @return 下载接收器
         */
        @JvmStatic
        fun getDownloadReceiver(context: Context): DownloadReceiver {
            // Calls Aria.download with the given context each time; no receiver is cached here.
            return Aria.download(context)
        }

        /**
         * 取得下载根目录 (返回的文件路径)
         *
         * @param context        上下文
         * @param fileSize       需要的剩余空间数
         * @param preferSdCard   优先使用SD卡
         *
         * @return 第一个参数:是否有足够空间
         *         第二个参数:下载根目录 (返回的文件路径)
         *         第三个参数:是否使用SD卡
         */
        @JvmStatic
        fun getDownloadRootPath(context: Context, fileSize: Long, preferSdCard: Boolean = false): Triple<Boolean, String, Boolean> {
            // When the SD-card lookup returns the same path as internal storage there is only one
            // volume to check; otherwise the preferred volume is tried first and the other second.
            // isStorageSizeEnough needs the file size plus 100 MiB free, and internal storage also
            // keeps another 1 MiB: a 50 MiB package fits on an internal volume with 200 MiB free
            // because 150 MiB ≤ 199 MiB.
            val sdCardPath = StorageUtils.getSdCardPath(context, true)
            val innerStoragePath = StorageUtils.getInnerStoragePath(context)
            return if (sdCardPath == innerStoragePath) {
                if (isStorageSizeEnough(innerStoragePath, fileSize, true)) {
                    // 剩余空间足够
                    Triple(true, innerStoragePath, false)
                } else {
                    // 剩余空间不足
                    Triple(false, "", false)
                }
            } else {
                // The third value tells whether the chosen path is the SD card; when neither
                // volume has room the path is empty and the first value is false.
                if (preferSdCard) {
                    if (isStorageSizeEnough(sdCardPath, fileSize, false)) {
                        // 剩余空间足够
                        return Triple(true, sdCardPath, true)
                    } else if (isStorageSizeEnough(innerStoragePath, fileSize, true)) {
                        // 剩余空间足够
                        return Triple(true,  innerStoragePath, false)
                    } else {
                        // 剩余空间不足
                        return Triple(false, "", false)
                    }

                } else {
                    if (isStorageSizeEnough(innerStoragePath, fileSize, true)) {
                        // 剩余空间足够
                        Triple(true,  innerStoragePath, false)
                    } else if (isStorageSizeEnough(sdCardPath, fileSize, false)) {
                        // 剩余空间足够
                        Triple(true, sdCardPath, true)
                    } else {
                        // 剩余空间不足
                        Triple(false, "", false)
                    }
                }
            }
        }

        /**
         * 从url中取得文件名
         *
         * @param url 下载地址
         *
         * @return  文件名
         */
        @JvmStatic
        fun getFileNameFromUrl(url: String): String {
            if (url.isEmpty()) {
                return ""
            }
            // Takes the text after the last "/" without removing any query string; a URL that ends
            // in "/" gives an empty name, as does an empty URL.
            return url.split("/").lastOrNull() ?: ""
        }

        /**
         * 取得当前固件版本名称
         *
         * @return 当前固件版本名称
         */
        @JvmStatic
        fun getFirmwareVersionName(): String {
            // Uses Build.DISPLAY, the build's display string, as the source of the firmware
            // version.
            return getFirmwareVersionName(Build.DISPLAY)
        }

        /**
         * 取得当前固件版本号
         *
         * @return 当前固件版本号
         */
        @JvmStatic
        fun getFirmwareVersionNum(): Long {
            val versionName = getFirmwareVersionName()
            return try {
                // Drops the dots and parses the rest, so "1.2.3" becomes 123; a name that is not
                // all digits once its dots are gone returns 0.
                versionName.replace(".", "").toLong()
            } catch (e: Exception) {
                0
            }
        }

        /**
         * 取得RxJava的webapi请求服务
         *
         * @param context       上下文
         * @param address       ip地址或域名
         * @param port          端口号
         * @param cls           web api数据接口服务类
         * @param interceptor   拦截器
         *
         * @return RxJava的webapi请求服务
         */
        @JvmStatic
        fun <T> getRxWebApiService(context: Context, address: String, port: Int, cls: Class<T>, interceptor: Interceptor?): T {
            // Builds the base URL from address and port, then hands the service class and optional
            // interceptor to WebApi.
            return WebApi.getRxService(buildWebApiBaseUrl(context, address, port), cls, interceptor)
        }

        /**
         * 取得RxJava的webapi请求服务
         *
         * @param url           http请求url
         * @param cls           web api数据接口服务类
         * @param interceptor   拦截器
         *
         * @return RxJava的webapi请求服务
         */
        @JvmStatic
        fun <T> getRxWebApiService(url: String, cls: Class<T>, interceptor: Interceptor?): T {
            return WebApi.getRxService(url, cls, interceptor)
        }

        /**
         * 判断是否是中文字符
         *
         * @param c 字符
         *
         * @return true：是中文字符
         */
        @JvmStatic
        fun isChinese(c: Char): Boolean {
            // Checks the Unicode block only, so CJK punctuation, general punctuation such as an em
            // dash, and full-width Latin letters also count as Chinese here.
            val ub = Character.UnicodeBlock.of(c)
            return (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION)
        }

        /**
         * 指定路径是否有足够的剩余空间
         *
         * @param dirPath           需要检查有无足够空间的路径
         * @param fileSize          需要的剩余空间数
         * @param isInnerStorage    是否是内部存储的路径
         *
         * @return true：有足够的剩余空间可用
         */
        @JvmStatic
        fun isStorageSizeEnough(dirPath: String, fileSize: Long, isInnerStorage: Boolean): Boolean {
            // 预留100M的空间
            return if (isInnerStorage) {
                (fileSize + 100L * 1024 * 1024) <= (StorageUtils.getAvailableSize(dirPath) - 1024L * 1024)
            } else {
                // 外部存储
                (fileSize + 100L * 1024 * 1024) <= StorageUtils.getAvailableSize(dirPath)
            }
        }

        /**
         * 删除所有下载
         *
         * @param context       上下文
         * @param removeFile    是否需要同时删除文件
         *
         */
        @JvmStatic
        fun removeAllDownload(context: Context, removeFile: Boolean) {
            // removeFile decides whether Aria also deletes the files of every task, not only their
            // records.
            getDownloadReceiver(context).removeAllTask(removeFile)
        }

        /**
         * 删除下载
         *
         * @param context  上下文
         * @param taskId   任务ID
         *
         */
        @JvmStatic
        fun removeDownload(context: Context, taskId: Long) {
            // Removes only Aria's task record and leaves the downloaded file, which is why
            // checkTaskExists deletes the file itself before calling this.
            getDownloadReceiver(context).load(taskId).removeRecord()
        }

        /**
         * 恢复所有的下载
         *
         * @param context  上下文
         *
         */
        @JvmStatic
        fun resumeAllDownload(context: Context) {
            getDownloadReceiver(context).resumeAllTask()
        }

        /**
         * 恢复下载
         *
         * @param context  上下文
         * @param taskId   任务ID
         *
         */
        @JvmStatic
        fun resumeDownload(context: Context, taskId: Long) {
            getDownloadReceiver(context).load(taskId).resume()
        }

        /**
         * 显示提示
         *
         * @param msg     提示信息
         *
         */
        @JvmStatic
        fun showMsg(msg: String) {
            ToastHelper.instance.show(msg)
        }

        /**
         * 停止所有下载
         *
         * @param context  上下文
         *
         */
        @JvmStatic
        fun stopAllDownload(context: Context) {
            getDownloadReceiver(context).stopAllTask()
        }

        /**
         * 停止下载
         *
         * @param context  上下文
         * @param taskId   任务ID
         *
         */
        @JvmStatic
        fun stopDownload(context: Context, taskId: Long) {
            // Stopping keeps the record and the partial file, so resumeDownload can continue the
            // task later.
            getDownloadReceiver(context).load(taskId).stop()
        }

        /**
         * 取得固件版本名称
         *
         * @param displayVersion  固件版本名称
         *
         * @return 固件版本名称
         */
        @JvmStatic
        fun getFirmwareVersionName(displayVersion: String): String {
            // Takes the part of a display string after the first "_v", found case-insensitively,
            // and turns its underscores into dots: "ABC_V1_2_3" becomes "1.2.3". The marker must
            // not sit at index 0, and a string without it is returned unchanged.
            var firmwareVersionName = displayVersion
            val validVersionNameStartCharacters = "_v"
            val displayOriName = displayVersion.lowercase(Locale.getDefault())
            val verIdx = displayOriName.indexOf(validVersionNameStartCharacters)
            if (verIdx > 0) {
                var validVersionInfo = displayVersion.substring(verIdx + validVersionNameStartCharacters.length)
                validVersionInfo = validVersionInfo.replace("_", ".")
                firmwareVersionName = validVersionInfo
            }
            return firmwareVersionName
        }
    }

    /**
     * token刷新回调实例
     */
    private val iTokenRefreshCallback = object : ITokenRefreshCallback {

        // Passes a refreshed token to every registered callback; runCatching swallows each
        // callback's exception, so one failing listener does not stop the rest.
        override fun onTokenChanged(token: String) {
            for (mutableEntry in tokenRefreshCallbackMap.entries) {
                val value = mutableEntry.value
                runCatching {
                    value.onTokenChanged(token)
                }
            }
        }
    }

    /**
     * 下载任务信息Map
     */
    val downloadTaskInfoMap = ConcurrentHashMap<String, DownloadTask>()

    /**
     * 下载升级通知Map
     */
    val downloadNotificationMap: MutableMap<String, Pair<Int, NotificationCompat.Builder>> = ConcurrentHashMap()

    /**
     * 进度显示格式化对象
     */
    var progressFormat: DecimalFormat = DEFAULT_PROGRESS_FORMAT

    /**
     * 上调或上传的文件信息Map
     */
    private val uploadFileInfoMap = ConcurrentHashMap<String, UploadFileInfo>()

    /**
     * 后台任务调度器
     */
    private var backgroundScheduler: ScheduledExecutorService? = null

    /**
     * 后台任务执行器
     */
    private var backgroundWorker: ExecutorService? = null

    /**
     * 自动刷新Token任务
     */
    private var autoRefreshTokenTask: ScheduledFuture<*>? = null

    /**
     * token刷新回调Map
     */
    val tokenRefreshCallbackMap = ConcurrentHashMap<String, ITokenRefreshCallback>()

    /**
     * 下载,升级信息
     */
    val downloadUpgradeInfoMap = ConcurrentHashMap<String, T>()

    /**
     * 上下文
     */
    lateinit var context: Context

    /**
     * 开放平台日志代理
     */
    private var opUpgradeLoggerDelegate: IOPUpgradeLogger? = OPUpgradeLogger()

    /**
     * 开放平台地址
     */
    var address = "upgrade-cloud.example"
        /**
         * Host used by the member service builders that take no URL; it changes only through
         * setBaseAddress, together with port.
         */
        private set

    /**
     * 开放平台端口
     */
    var port = BuildConfig.DEFAULT_SYSTEM_PORT
        /**
         * Port paired with address when the base URL is built; defaults to the build configuration
         * value.
         */
        private set

    /**
     * token信息
     */
    var tokenInfo = TokenInfo()
        /**
         * Holds the current access token and its lifetime, which startAutoRefreshTask treats as
         * seconds; refreshToken updates these fields in place instead of replacing the object, and
         * an empty access_token means no login has succeeded yet.
         */
        private set

    /**
     * 取得开放平台日志代理
     *
     * @return 开放平台日志代理
     */
    fun getOPUpgradeLoggerDelegate(): IOPUpgradeLogger? {
        return opUpgradeLoggerDelegate
    }

    /**
     * 设置开放平台日志代理
     *
     * @param iopUpgradeLogger 开放平台日志代理
     */
    fun setOPUpgradeLoggerDelegate(iopUpgradeLogger: IOPUpgradeLogger?) {
        opUpgradeLoggerDelegate = iopUpgradeLogger
    }

    /**
     * 取得token
     *
     * @return token
     */
    fun getToken(): String {
        // Returns whatever access token is stored, possibly empty; getRxWebApiService(url, cls)
        // attaches this value to each service it builds.
        return tokenInfo.access_token
    }

    /**
     * 取得对应下载通知
     *
     * @param pkgName 包名
     *
     * @return 下载通知
     */
    open fun getDownloadNotification(pkgName: String): Pair<Int, NotificationCompat.Builder>? {
        // Looked up by the same id that showDownloadNotification uses as key; the Int is the
        // system notification id, and the builder is reused for later progress updates.
        return downloadNotificationMap[pkgName]
    }

    /**
     * 添加下载升级通知
     *
     * @param pkgName           包名
     * @param notificationPair  下载升级通知
     *
     */
    open fun addDownloadNotification(pkgName: String, notificationPair: Pair<Int, NotificationCompat.Builder>) {
        downloadNotificationMap[pkgName] = notificationPair
    }

    /**
     * 移除下载升级通知
     *
     * @param pkgName  包名
     *
     */
    open fun removeDownloadNotification(pkgName: String) {
        // The system notification is cancelled before the map entry is removed, so it does not
        // stay on screen without a record.
        downloadNotificationMap[pkgName]?.let {
            hideDownloadNotification(it.first)
        }
        downloadNotificationMap.remove(pkgName)
    }

    /**
     * 清空下载升级通知
     *
     */
    open fun clearDownloadNotification() {
        if (downloadNotificationMap.isEmpty()) {
            return
        }
        // Cancels each shown notification before clearing the map; the map is a ConcurrentHashMap,
        // so iterating it while another thread adds entries does not throw.
        for (mutableEntry in downloadNotificationMap.entries) {
            val value = mutableEntry.value
            hideDownloadNotification(value.first)
        }
        downloadNotificationMap.clear()
    }

    /**
     * 取得对应的下载任务信息
     *
     * @param id 标识
     *
     * @return 下载任务信息
     */
    open fun getDownloadTask(id: String): DownloadTask? {
        // Returns the task stored under this id by addDownloadTask; the Aria callbacks in this
        // class never touch this map.
        return downloadTaskInfoMap[id]
    }

    /**
     * 取得对应的升级信息
     *
     * @param id 标识
     *
     * @return 升级信息
     */
    open fun getDownloadUpgradeInfo(id: String): T? {
        // An unknown id returns null whether or not the map is empty.
        if (downloadUpgradeInfoMap.isEmpty()) {
            return null
        }

        return downloadUpgradeInfoMap[id]
    }

    /**
     * 清除所有升级信息
     *
     */
    open fun clearDownloadUpgradeInfo() {
        if (downloadUpgradeInfoMap.isEmpty()) {
            return
        }
        downloadUpgradeInfoMap.clear()
    }

    /**
     * 剔除对应的升级信息
     *
     * @param id 标识
     */
    open fun removeDownloadUpgradeInfo(id: String) {
        if (id.isEmpty()) {
            return
        }
        downloadUpgradeInfoMap.remove(id)
    }

    /**
     * 添加对应的升级信息
     *
     * @param id    标识
     * @param info  升级信息
     */
    open fun addDownloadUpgradeInfo(id: String, info: T) {
        // An empty id is ignored, and a repeated id replaces the earlier info.
        if (id.isEmpty()) {
            return
        }
        downloadUpgradeInfoMap[id] = info
    }

    /**
     * 取得所有升级信息
     *
     */
    open fun getDownloadUpgradeInfoMap(): Map<String, T> {
        // Returns the live concurrent map itself under a read-only type, so callers see later
        // additions and removals.
        return downloadUpgradeInfoMap
    }

    /**
     * 添加token刷新回调
     *
     * @param tag       标识
     * @param callback  token刷新回调
     *
     */
    open fun addTokenRefreshCallback(tag: String, callback: ITokenRefreshCallback) {
        // A tag that is already registered gets its callback replaced; empty tags are ignored.
        if (tag.isEmpty()) {
            return
        }
        // token刷新回调
        tokenRefreshCallbackMap[tag] = callback
    }

    /**
     * 移除token刷新回调
     *
     * @param tag 标识
     */
    open fun removeTokenRefreshCallback(tag: String) {
        if (tag.isEmpty()) {
            return
        }

        tokenRefreshCallbackMap.remove(tag)
    }

    /**
     * 清空token刷新回调
     *
     */
    open fun clearTokenRefreshCallback() {
        if (tokenRefreshCallbackMap.isEmpty()) {
            return
        }

        tokenRefreshCallbackMap.clear()
    }

    /**
     * 是否有token
     *
     * @return true：有token
     */
    fun hasToken(): Boolean {
        // Only checks that a token string is present, not that it is still within expires_in.
        return tokenInfo.access_token.isNotEmpty()
    }

    /**
     * 隐藏下载升级通知
     *
     * @param notificationId  通知id
     */
    open fun hideDownloadNotification(notificationId: Int) {
        // 取消通知
        NotificationHelper.getInstance().cancelNotification(currentTag, notificationId)
    }

    /**
     * 初始化
     *
     * @param context 上下文
     *
     */
    open fun init(context: Context) {
        // Only the application context is kept, so an Activity passed in is not held. context is
        // lateinit, so every method that reads it, including the web API and upload calls, throws
        // UninitializedPropertyAccessException until init has run.
        this.context = context.applicationContext
        // 初始化Aria
        Aria.init(context)
        // 注册下载
        Aria.download(this).register()
        // Registering this object makes Aria deliver task events to the DownloadTaskListener
        // overrides below; failed tasks are retried every 5000 ms and the task limit is set to 10.
        val downloadConfig = Aria.get(context).downloadConfig
        // 重试时间间隔
        downloadConfig.setReTryInterval(5000)
        // 最大任务数
        downloadConfig.setMaxTaskNum(10)
    }

    /**
     * These stages need no handling here and are left empty.
     */
    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }

    override fun onPre(task: DownloadTask?) {
    }

    override fun onTaskPre(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?) {
    }

    /**
     * 输出日志
     *
     * @param msg       消息
     * @param logType   日志类型
     */
    fun printLog(msg: String, logType: Int) {
        // Logs under currentTag; nothing is printed while the logger delegate is null.
        printLog(currentTag, msg, logType)
    }

    /**
     * 输出日志
     *
     * @param tag       TAG
     * @param msg       消息
     * @param logType   日志类型
     */
    fun printLog(tag: String, msg: String, logType: Int) {
        opUpgradeLoggerDelegate?.printLog(tag, msg, logType)
    }

    /**
     * 输出日志
     *
     * @param tag       TAG
     * @param msg       消息
     * @param e         异常
     * @param logType   日志类型
     */
    fun printLog(tag: String, msg: String, e: Throwable?, logType: Int) {
        opUpgradeLoggerDelegate?.printLog(tag, msg, e, logType)
    }

    /**
     * 开始检测token并刷新定时任务
     *
     * @param deviceNum   设备号
     */
    open fun startAutoRefreshTask(deviceNum: String) {
        // Any earlier timer is cancelled first so this method leaves at most one refresh task;
        // refreshToken calls it again after each successful login, which restarts the cycle.
        stopAutoRefreshTask()

        // 到达有效期的3/4时刷新
        val refreshTime = tokenInfo.expires_in * 3L / 4
        // Refresh happens at three quarters of the token lifetime: expires_in 7200 gives a first
        // refresh after 5400 s and then one every 5400 s. An expires_in of 0 or 1 gives 0, and no
        // timer is started.
        if (refreshTime == 0L) {
            return
        }

        // Runs at a fixed rate on the background scheduler; the refresh passes no callback, so a
        // failed automatic refresh is reported only through showMsg.
        autoRefreshTokenTask = dealBackgroundScheduledWork(
            {
                // 刷新token
                refreshToken(deviceNum, null)
            }, refreshTime, refreshTime, TimeUnit.SECONDS, true
        )
    }

    /**
     * 停止token检测刷新任务
     *
     */
    open fun stopAutoRefreshTask() {
        // cancel(true) may interrupt a refresh that is running; clearing the field lets the next
        // start create a new task.
        autoRefreshTokenTask?.cancel(true)
        autoRefreshTokenTask = null
    }

    /**
     * 停止下载
     *
     * @param downloadTask      任务信息
     *
     */
    open fun stopDownload(downloadTask: DownloadTask?) {
        // Tasks without a download entity are ignored; otherwise the companion stop runs with the
        // entity id and the stored application context.
        downloadTask?.downloadEntity?.let {
            stopDownload(context, it.id)
        }
    }

    /**
     * 取消下载
     *
     * @param downloadTask      任务信息
     *
     */
    open fun cancelDownload(downloadTask: DownloadTask?) {
        downloadTask?.downloadEntity?.let {
            cancelDownload(context, it.id)
        }
    }

    /**
     * 下载任务结束
     *
     * @param task        任务信息
     * @param complete    是否下载完成
     * @param message     错误信息
     */
    abstract fun onDownloadTaskEnd(task: DownloadTask?, complete: Boolean, message: String = "")

    /**
     * 下载任务进度
     *
     * @param task     任务信息
     */
    abstract fun onDownloadTaskProgress(task: DownloadTask?)

    /**
     * 下载任务开始
     *
     * @param task 任务信息
     */
    abstract fun onDownloadTaskStart(task: DownloadTask?)

    override fun onTaskCancel(task: DownloadTask?) {
        // A cancel event for a task that already completed is not reported as a failed end.
        if (task?.isComplete == true) {
            return
        }

        // 下载任务取消
        printLog("onTaskCancel: "+ (task?.extendField?:""), Log.DEBUG)
        // Cancel, stop and fail all end with complete = false; only a failure passes the exception
        // message on.
        onDownloadTaskEnd(task, false)
    }

    /**
     * The only event that reports complete = true.
     */
    override fun onTaskComplete(task: DownloadTask?) {
        // 下载任务完成
        printLog("onTaskComplete: "+(task?.extendField?:""), Log.DEBUG)
        onDownloadTaskEnd(task, true)
    }

    override fun onTaskFail(task: DownloadTask?, e: java.lang.Exception?) {
        // 下载任务失败
        printLog("onTaskFail: "+ (task?.extendField?:"") + "--" + (e?.message?:""), Log.DEBUG)
        onDownloadTaskEnd(task, false, e?.message ?: "")
    }

    /**
     * A resumed task is reported through onDownloadTaskStart, the same as a new start, so
     * subclasses get one start signal for both cases.
     */
    override fun onTaskResume(task: DownloadTask?) {
        // 下载任务重新开始
        printLog("onTaskResume: "+(task?.extendField?:""), Log.DEBUG)
        onDownloadTaskStart(task)
    }

    /**
     * Progress events are passed on without logging.
     */
    override fun onTaskRunning(task: DownloadTask?) {
        // 下载进度更新
        onDownloadTaskProgress(task)
    }

    override fun onTaskStart(task: DownloadTask?) {
        // 下载任务开始
        printLog("onTaskStart: "+(task?.extendField?:""), Log.DEBUG)
        onDownloadTaskStart(task)
    }

    override fun onTaskStop(task: DownloadTask?) {
        // 下载任务停止
        printLog("onTaskStop: "+(task?.extendField?:""), Log.DEBUG)
        onDownloadTaskEnd(task, false)
    }

    /**
     * 执行后台延迟任务
     *
     * @param runnable        待执行的任务
     * @param initialDelay    初始延迟时间
     * @param period          间隔时间
     * @param timeUnit        时间单位
     * @param atFixedRate     true:固定频率
     *
     * @return                循环任务的内容
     */
    fun dealBackgroundScheduledWork(
        runnable: Runnable?, initialDelay: Long, period: Long, timeUnit: TimeUnit, atFixedRate: Boolean
    ): ScheduledFuture<*>? {
        // A null runnable returns null without creating the scheduler. The scheduler is created on
        // first use and reused until release shuts it down and clears the field, after which the
        // next call makes a new one.
        var scheduledFuture: ScheduledFuture<*>? = null
        if (runnable != null) {
            if (backgroundScheduler == null) {
                backgroundScheduler = ThreadUtils.createScheduledExecutor(currentTag)
            }
            scheduledFuture =
                ThreadUtils.schedule(backgroundScheduler, runnable, initialDelay, period, timeUnit, atFixedRate)
        }
        return scheduledFuture
    }

    /**
     * 执行后台Runnable
     *
     * @param runnable  执行任务
     *
     * @return          任务的Future
     */
    fun dealBackgroundWork(runnable: Runnable?): Future<*>? {
        // Same lazy creation as the scheduler, using one IO executor shared by the Runnable and
        // Callable variants.
        var future: Future<*>? = null
        if (runnable != null) {
            if (backgroundWorker == null) {
                backgroundWorker = ThreadUtils.createIoExecutor(currentTag)
            }
            future = ThreadUtils.submit(backgroundWorker, runnable)
        }

        return future
    }

    /**
     * 执行后台Callable
     *
     * @param callable  执行任务
     *
     * @return          任务的Future
     */
    fun <T : Any?> dealBackgroundWork(callable: Callable<T>?): Future<T>? {
        // This T is the method's own type parameter and shadows the class parameter; it has
        // nothing to do with the upgrade info type.
        var future: Future<T>? = null
        if (callable != null) {
            if (backgroundWorker == null) {
                backgroundWorker = ThreadUtils.createIoExecutor(currentTag)
            }
            future = ThreadUtils.submit(backgroundWorker, callable)
        }
        return future
    }

    /**
     * 检测并刷新token
     *
     * @param deviceNum         设备号
     * @param iCommonCallback   回调实现
     */
    fun refreshToken(deviceNum: String, iCommonCallback: ICommonCallback?) {
        // 登录检测（取得token）
        OPWebApiProcessor.instance.processRxWebApi(context,
            getRxWebApiService(OPUpgradeBaseApiService::class.java, OPAuthInterceptor(deviceNum)).doLogin(),
            IOPApiCallback<TokenInfo> { _, succeed, result, errorMsg ->
                if (succeed) {
                    //成功处理
                    tokenInfo.access_token = result!!.access_token
                    // The login request goes out with an OPAuthInterceptor built from deviceNum,
                    // not with the stored token. Both tokenInfo fields are updated before anyone
                    // is notified, so listeners and the callback see the new token, and the
                    // auto-refresh timer restarts last using the new expires_in.
                    tokenInfo.expires_in = result.expires_in

                    // token变化回调
                    iTokenRefreshCallback.onTokenChanged(tokenInfo.access_token)

                    // 回调
                    iCommonCallback?.onSuccess()

                    // 启动token检测刷新定时任务
                    startAutoRefreshTask(deviceNum)
                } else {
                    // 登录检测失败
                    if (errorMsg != null) {
                        // On failure a toast shows the server's message when there is one, and the
                        // callback gets that message or an empty string; tokenInfo keeps its old
                        // values and no new timer is scheduled.
                        showMsg(errorMsg)
                    }

                    // 回调
                    iCommonCallback?.onFailed(errorMsg ?: "")
                }
            })
    }

    /**
     * 上报升级成功
     *
     * @param deviceNum         设备号
     * @param pkgName           包名
     * @param versionNum        版本号
     * @param iCommonCallback   回调实现
     */
    fun reportUpgradeSuccess(deviceNum: String, pkgName: String, versionNum: Long, iCommonCallback: ICommonCallback?) {
        // An empty device number or package name returns at once without calling the callback, so
        // the caller gets neither success nor failure.
        if (deviceNum.isEmpty() || pkgName.isEmpty()) {
            return
        }

        // The service comes from getRxWebApiService(cls), so the request carries the token stored
        // at this moment.
        OPWebApiProcessor.instance.processRxWebApi(context,
            getRxWebApiService(OPUpgradeBaseApiService::class.java).reportUpgradeSuccess(deviceNum, pkgName, versionNum),
            IOPApiCallback<EmptyResponse> { _, succeed, _, errorMsg ->
                if (succeed) {
                    iCommonCallback?.onSuccess()
                } else {
                    iCommonCallback?.onFailed(errorMsg ?: "")
                }
            })
    }

    /**
     * 释放下载相关对象和资源
     *
     */
    open fun release() {
        // 清空下载任务
        clearDownloadTask()

        // 停止下载
        kotlin.runCatching {
            // Each step that touches Aria or the timer is wrapped in runCatching and only logged
            // on failure, so one failing step does not stop the rest of the cleanup.
            Aria.download(this).stopAllTask()
        }.onFailure {
            printLog(currentTag, "stopAllTask", it, Log.ERROR)
        }

        // 清除下载升级通知
        clearDownloadNotification()

        // 清空升级信息
        clearDownloadUpgradeInfo()

        // 取消注册下载
        kotlin.runCatching {
            Aria.download(this).unRegister()
        }.onFailure {
            printLog(currentTag, "unRegister", it, Log.ERROR)
        }

        // 停止token检测刷新定时任务
        kotlin.runCatching {
            stopAutoRefreshTask()
        }.onFailure {
            printLog(currentTag, "stopAutoRefreshTask", it, Log.ERROR)
        }

        // 清空token刷新回调
        clearTokenRefreshCallback()

        // 取消后台任务
        ThreadUtils.shutdown(backgroundScheduler, 0, TimeUnit.SECONDS)
        // Clearing the executor fields lets dealBackgroundWork and dealBackgroundScheduledWork
        // create new executors if the helper is used again after release.
        backgroundScheduler = null

        ThreadUtils.shutdown(backgroundWorker, 0, TimeUnit.SECONDS)
        backgroundWorker = null
    }

    /**
     * 显示下载升级通知
     *
     * @param upgradeType       升级类型
     * @param id                标识
     * @param title             通知标题
     * @param content           通知内容
     * @param smallIcon         通知小图标资源id
     * @param progress          当前进度(0~100,100:最大)
     */
    open fun showDownloadNotification(
        upgradeType: EnumUpgradeType, id: String, title: String, content: String, @DrawableRes smallIcon: Int, progress: Int
    ) {
        // The id keys one notification per download: the first call creates a builder and a
        // notification id, and later calls reuse both and change only title, text and progress.
        var model = getDownloadNotification(id)
        if (model == null) {
            // The notification id is the current time in whole seconds, truncated to Int.
            val notificationId = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toInt()
            val builder: NotificationCompat.Builder = NotificationHelper.getInstance().createBuilder(
                "Upgrade " + upgradeType.name, title, content, smallIcon, null, null, true, true, false, false, false
            )
            builder.setProgress(100, progress, false)
            model = Pair(notificationId, builder)
        } else {
            val builder = model.second.setContentTitle(title).setContentText(content)
            // At 100 the progress bar is removed with setProgress(0, 0, false), leaving title and
            // text; any other value shows a determinate bar out of 100. A first call with 100
            // still shows a full bar, because the creation branch always sets a bar.
            if (progress == 100) {
                builder.setProgress(0, 0, false)
            } else {
                builder.setProgress(100, progress, false)
            }
        }

        // 添加下载升级通知
        addDownloadNotification(id, model)
        // 显示通知
        NotificationHelper.getInstance().showNotification(currentTag, model.first, model.second.build())
    }

    /**
     * 添加下载任务信息
     *
     * @param id   标识
     * @param task 任务信息
     *
     */
    open fun addDownloadTask(id: String, task: DownloadTask) {
        if (id.isEmpty()) {
            return
        }

        // Empty ids are ignored, and a repeated id replaces the earlier task.
        downloadTaskInfoMap[id] = task
    }

    /**
     * 剔除下载任务信息
     *
     * @param id 标识
     *
     */
    open fun removeDownloadTask(id: String) {
        // Unlike the other removers, an empty id is not rejected here; remove simply finds nothing
        // for it.
        downloadTaskInfoMap.remove(id)
    }

    /**
     * 清空下载任务信息
     *
     */
    open fun clearDownloadTask() {
        if (downloadTaskInfoMap.isEmpty()) {
            return
        }

        downloadTaskInfoMap.clear()
    }

    /**
     * 设置开放平台地址
     *
     * @param address   地址
     * @param port      端口
     */
    fun setBaseAddress(address: String, port: Int) {
        // Affects only services built afterwards; a service already built keeps the URL it was
        // given.
        this.address = address
        this.port = port
    }

    /**
     * 取得webapi请求的基础url地址
     *
     * @return webapi请求的基础url地址
     */
    fun buildWebApiBaseUrl(): String {
        // Reads address and port at call time, so the URL follows the latest setBaseAddress.
        return buildWebApiBaseUrl(context, address, port)
    }

    /**
     * 取得webapi请求的基础url地址
     *
     * @param ip   ip地址
     * @param port 端口
     *
     * @return webapi请求的基础url地址
     */
    fun buildWebApiBaseUrl(ip: String, port: Int): String {
        return buildWebApiBaseUrl(context, ip, port)
    }

    /**
     * 取得RxJava的webapi请求服务
     *
     * @param cls 服务实例类型
     *
     * @return RxJava的webapi请求服务
     */
    fun <T> getRxWebApiService(cls: Class<T>): T {
        // The member builders form a chain: cls alone uses the base URL plus the stored token
        // through OPWebApiInterceptor, while the variant with an interceptor uses the base URL and
        // the caller's interceptor in place of the token.
        return getRxWebApiService(buildWebApiBaseUrl(), cls)
    }

    /**
     * 取得RxJava的webapi请求服务
     *
     * @param url   http请求url
     * @param cls   web api数据接口服务类
     *
     * @return RxJava的webapi请求服务
     */
    fun <T> getRxWebApiService(url: String, cls: Class<T>): T {
        // getToken is read when the service is built; a service kept across a refresh still
        // carries the token string it was built with.
        return getRxWebApiService(url, cls, getToken())
    }

    /**
     * 取得RxJava的webapi请求服务
     *
     * @param url   http请求url
     * @param cls   web api数据接口服务类
     * @param token token
     *
     * @return RxJava的webapi请求服务
     */
    fun <T> getRxWebApiService(url: String, cls: Class<T>, token: String): T {
        return getRxWebApiService(url, cls, OPWebApiInterceptor(token))
    }

    /**
     * 取得RxJava的webapi请求服务
     *
     * @param cls           web api数据接口服务类
     * @param interceptor   拦截器
     *
     * @return RxJava的webapi请求服务
     */
    fun <T> getRxWebApiService(cls: Class<T>, interceptor: Interceptor?): T {
        return getRxWebApiService(buildWebApiBaseUrl(), cls, interceptor)
    }

    /**
     * 上传日志文件
     *
     * @param file          日志文件
     * @param deviceId      设备号
     * @param callback      回调
     *
     */
    fun uploadLogFile(
        file: File,
        deviceId: String = "",
        callback: IUploadInfoCallback<UploadFileInfo>?
    ) {
        // 无效文件
        if (!file.exists()) {
            // A missing file is reported at once on the caller's thread, with an error and no MD5;
            // everything after this check runs on the background worker.
            callback?.onInfoChanged(UploadFileInfo(file).apply {
                error = FileUploadException(context.getString(R.string.common_error_file_not_exists))
            })
            return
        }

        // 后台处理
        dealBackgroundWork(Runnable {
            try {
                // The MD5 also serves as the upload's id: it keys uploadFileInfoMap and is sent as
                // the file id in the progress, slice and merge requests. A read failure leaves it
                // empty and ends the upload with a check-failed error.
                val md5: String = try {
                    Md5Util.hashStream(FileInputStream(file))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // 检验文件md5信息失败
                if (md5.isEmpty()) {
                    // 回调
                    callback?.onInfoChanged(UploadFileInfo(file).apply {
                        error = FileUploadException(context.getString(R.string.checking_file_failed))
                    })
                    return@Runnable
                }

                // 添加上传文件信息
                val uploadFileInfo = UploadFileInfo(file).apply { this.md5 = md5 }
                // The entry is stored before any request so later steps can update it; uploading
                // the same file again replaces it, because the key is the same MD5.
                uploadFileInfoMap[md5] = uploadFileInfo

                // 向服务器请求文件各"切片"信息API（切片大小64MB）
                val tokenApiService =
                    getRxWebApiService(OPUpgradeBaseApiService::class.java, AuthorizationInterceptor(getToken()))
                // Carries the MD5, file name, DEFAULT_CHUNK_SIZE and file length; the observable
                // is built here and used in the flatMap below.
                val fileSliceInfo =
                    tokenApiService.getFileSliceInfo(FileChunkInfo(md5, file.name, DEFAULT_CHUNK_SIZE, file.length()))

                // The observer sees only the slice-info result: flatMap replaces the
                // getFileUploadProgress response without reading it, the whole chain has one
                // minute to finish, and results arrive on the serialized main scheduler.
                val observer = object : Observer<OPWebApiResult<FileChunkResponseInfo>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Each slice-info result is handed to dealFileChunkResponse with the same
                    // service, so later slice requests keep the AuthorizationInterceptor built
                    // above.
                    override fun onNext(value: OPWebApiResult<FileChunkResponseInfo>) {
                        dealFileChunkResponse(tokenApiService, file, md5, deviceId, value, callback)
                    }

                    // Any error in the chain, the one-minute timeout included, switches to a
                    // single whole-file upload through doFileUpload, whose outcome ends the upload
                    // through stopUploadingFile under the same MD5.
                    override fun onError(e: Throwable) {
                        // 尝试单文件上传
                        doFileUpload(
                            context,
                            tokenApiService,
                            file,
                            deviceId,
                            object : ICommonCallback {
                                override fun onSuccess() {
                                    stopUploadingFile(md5, true, callback)
                                }

                                override fun onFailed(errorMsg: String) {
                                    stopUploadingFile(md5, false, callback)
                                }
                            }
                        )
                    }

                    override fun onComplete() {
                    }
                }

                // 先查询上传进度，再取得切片信息
                tokenApiService
                    .getFileUploadProgress(md5)
                    .flatMap { fileSliceInfo }
                    .timeout(1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(LooperSchedulers.getSerializedMainScheduler())
                    .subscribe(observer)

                return@Runnable
            } catch (e: Exception) {
                e.printStackTrace()
                var errorMsg = ""
                // Only timeouts get a specific message, and any other exception is reported with
                // an empty one; errors from the asynchronous request chain reach onError above,
                // not this catch.
                if (e is TimeoutException) {
                    errorMsg = context.getString(R.string.common_report_timeout)
                } else if (e is SocketTimeoutException) {
                    errorMsg = context.getString(R.string.net_connect_server_failed)
                }
                printLog(currentTag, errorMsg, e, Log.ERROR)

                // 回调
                callback?.onInfoChanged(UploadFileInfo(file).apply { error = FileUploadException(errorMsg) })
            }
        })
    }

    /**
     * 处理服务器返回的文件切片信息
     *
     * @param api           api
     * @param file          文件
     * @param md5           文件md5
     * @param deviceId      设备号
     * @param response      切片信息
     * @param callback      回调
     */
    private fun dealFileChunkResponse(
        api: OPUpgradeBaseApiService,
        file: File,
        md5: String,
        deviceId: String,
        response: OPWebApiResult<FileChunkResponseInfo>,
        callback: IUploadInfoCallback<UploadFileInfo>?
    ) {
        // A response without data returns without updating the entry or calling the callback.
        val data = response.data ?: return

        // 文件已上传完成
        if (data.finished == 1) {
            // finished == 1 means the server already has the whole file: the entry is marked
            // successful with the server path and 100 percent, created if missing, and the
            // callback fires at once without uploading anything.
            val uploadFileInfo = uploadFileInfoMap[md5]?.apply {
                uploadStatus = FileUploadStatus.UploadSuccess.toInt()
                pathOnServer = data.path
                progress = 100
            } ?: UploadFileInfo(file).apply {
                this.md5 = md5
                uploadStatus = FileUploadStatus.UploadSuccess.toInt()
                pathOnServer = data.path
                progress = 100
            }
            uploadFileInfoMap[md5] = uploadFileInfo
            stopUploadingFile(md5, true, callback)
            return
        }

        // 取得已上传完成的切片信息
        val existingChunkInfoMap =
            data.exitChunkList?.associateBy({ item -> item.chunkNumber }, { item -> item }) ?: emptyMap()

        // exitChunkList, keyed by chunkNumber, lists the slices the server already holds, and
        // those are skipped below. The local slices come from calcFileSlices with the same
        // DEFAULT_CHUNK_SIZE that was sent in the request, so both sides use one chunk size.
        val pathOnServer = data.path
        // 取得切片信息Map
        val sliceInfoMap: Map<Int, LongRange> = MinioUploadHelper.calcFileSlices(file, DEFAULT_CHUNK_SIZE)

        // 取得转换后的切片信息
        val convertSliceInfoMap = mutableMapOf<Int, SliceInfo>()
        // 未上传的切片信息
        val remainingSliceInfoMap = mutableMapOf<Int, SliceInfo>()

        // 信息整合
        if (existingChunkInfoMap.isEmpty()) {
            // 需要上传的所有切片信息
            sliceInfoMap.forEach { map ->
                val chunkNumber = map.key
                val range = map.value
                // With nothing on the server, every slice goes into both maps as not uploaded.
                // Both maps hold the same SliceInfo object, so marking it uploaded later is
                // visible through the file's sliceInfoMap when progress is computed.
                SliceInfo().apply {
                    this.chunkNumber = chunkNumber
                    this.range = range
                    size = range.last - range.first
                    uploaded = false
                    // lastSlice is true only for the key equal to the slice count minus one; with
                    // three slices numbered 0, 1 and 2 that is slice 2.
                    lastSlice = chunkNumber == (sliceInfoMap.size - 1)
                }.also {
                    convertSliceInfoMap[chunkNumber] = it
                    remainingSliceInfoMap[chunkNumber] = it
                }
            }
        } else {
            sliceInfoMap.forEach { map ->
                val chunkNumber = map.key
                val range = map.value
                // A slice the server reports gets its chunkName copied and is marked uploaded;
                // only slices without a server entry go into the remaining map.
                val chunkInfo = existingChunkInfoMap[chunkNumber]
                SliceInfo().apply {
                    this.chunkNumber = chunkNumber
                    this.range = range
                    size = range.last - range.first

                    if (chunkInfo == null) {
                        uploaded = false
                    } else {
                        this.chunkName = chunkInfo.chunkName
                        this.uploaded = true
                    }

                    lastSlice = chunkNumber == (sliceInfoMap.size - 1)
                }.also {
                    convertSliceInfoMap[chunkNumber] = it
                    if (!it.uploaded) {
                        remainingSliceInfoMap[chunkNumber] = it
                    }
                }
            }
        }

        // 添加上传文件信息
        run {
            (uploadFileInfoMap[md5] ?: UploadFileInfo(file)).apply {
                // The entry is reset to UnUpload with progress 0 even when some slices are already
                // on the server; the first finished slice then recomputes progress from every
                // uploaded slice.
                this.md5 = md5
                this.uploadStatus = FileUploadStatus.UnUpload.toInt()
                this.pathOnServer = pathOnServer
                this.progress = 0
                // Holds every slice, uploaded or not, and is the denominator of the progress
                // figure.
                this.sliceInfoMap = convertSliceInfoMap
            }.also {
                uploadFileInfoMap[md5] = it
            }
        }

        // 上传剩下的切片
        uploadRemainingSlice(api, file, md5, deviceId, remainingSliceInfoMap, callback)
    }

    /**
     * 压缩日志文件
     *
     * @param fileList     文件列表
     * @param zipFilePath  zip文件地址
     * @param callback     回调
     *
     */
    fun zipLogFile(fileList: List<File>, zipFilePath: String, callback: IZipCallback) {
        // Hands the whole job to ZipHelper; the result arrives through the callback.
        ZipHelper.zip(fileList, zipFilePath, callback)
    }

    /**
     * 上传剩余的切片，全部上传后向服务器发送"文件切片合并"请求
     *
     * @param api           api
     * @param file          文件
     * @param fileId        文件id
     * @param deviceId      设备号
     * @param remainingSliceInfoMap 未上传切片信息
     * @param callback      回调
     *
     */
    private fun uploadRemainingSlice(
        api: OPUpgradeBaseApiService,
        file: File,
        fileId: String,
        deviceId: String,
        remainingSliceInfoMap: MutableMap<Int, SliceInfo>,
        callback: IUploadInfoCallback<UploadFileInfo>?
    ) {
        // Base case of the recursion: with no slice left, the server is asked to merge the slices
        // of fileId, with a five-minute timeout passed to the processor.
        if (remainingSliceInfoMap.isEmpty()) {
            val fileSliceUploadDone = api.mergeFileSlices(fileId)
            OPWebApiProcessor.instance.processRxWebApi(context, fileSliceUploadDone,
                IOPApiCallback<Void> { _, sliceMergeSuccess, _, _ ->
                    if (sliceMergeSuccess) {
                        // 合并成功

                        // 停止上传文件
                        stopUploadingFile(fileId, true, callback)

                    } else {
                        // 合并失败
                        uploadFileInfoMap[fileId]?.apply {
                            // A failed merge keeps progress at 99 instead of 100;
                            // stopUploadingFile then marks the upload failed without touching
                            // progress.
                            progress = 99
                        }

                        // 停止上传文件
                        stopUploadingFile(fileId, false, callback)
                    }
                }, 5, TimeUnit.MINUTES)
            return
        }

        // Slices are sent one at a time: each call takes the first remaining entry of this
        // insertion-ordered map, and the next call starts only after that slice succeeds.
        remainingSliceInfoMap.values.firstOrNull()?.let { tmpSlice ->
            // 向服务器请求"文件切片分段上传"API (需要带上要上传的切片编号)
            val fileSliceUploadUrlRequest = api.getFileSliceUploadUrl(fileId, tmpSlice.chunkNumber)

            OPWebApiProcessor.instance.processRxWebApi(context, fileSliceUploadUrlRequest, IOPApiCallback<CommonFileUploadInfo> { _, s, f, _ ->
                if (s) {
                    // The server gives a separate upload URL for each slice, stored on the
                    // SliceInfo before sending; a failed URL request ends the whole upload as
                    // failed.
                    tmpSlice.uploadUrl = f!!.uploadUrl
                    // 发送"分段上传请求"
                    val requestHeaderMap = MinioUploadHelper.buildFileUploadRequestHeaderMap(BaseApp.instance.context, deviceId)
                    // Request headers are built from BaseApp's context and deviceId; the slice
                    // object carries its range and the upload URL just set.
                    MinioUploadHelper.instance.doFileSliceUpload(
                        context,
                        fileId,
                        file,
                        tmpSlice,
                        requestHeaderMap,
                        onResult = object : ICommonCallback {
                            override fun onSuccess() {
                                // 标记该切片上传完成并从未上传列表中移除
                                tmpSlice.chunkNumber.also {
                                    tmpSlice.uploaded = true
                                    remainingSliceInfoMap.remove(it)
                                }

                                // 更新上传进度
                                uploadFileInfoMap[fileId]?.apply {
                                    // Progress is the share of uploaded slices in whole percent,
                                    // truncated: 3 of 4 gives 75, and 1 of 3 gives 33.
                                    progress = (((sliceInfoMap.filterValues { s -> s.uploaded }.size * 1F) / sliceInfoMap.size) * 100).toInt()
                                }

                                // 上传剩下的切片
                                uploadRemainingSlice(api, file, fileId, deviceId, remainingSliceInfoMap, callback)
                            }

                            // One failed slice stops the whole file; slices already marked
                            // uploaded stay marked, and a later uploadLogFile call asks the server
                            // again which slices it holds.
                            override fun onFailed(errorMsg: String) {
                                // 停止上传文件
                                stopUploadingFile(fileId, false, callback)
                            }
                        }.let { cb -> { _: String, status: Int, _: Long, _: Long, _: SliceInfo, e: Throwable? ->
                            // Only the end of the slice's upload is reported: success goes on with the next slice.
                            if (status == FileUploadStatus.UploadSuccess.toInt()) cb.onSuccess()
                            else if (status == FileUploadStatus.UploadFailed.toInt()) cb.onFailed(e?.message ?: "")
                        } }
                    )
                } else {
                    // 停止上传文件
                    stopUploadingFile(fileId, false, callback)
                }
            })
        }
    }

    /**
     * 停止文件上传
     *
     * @param fileId   文件id
     * @param success  是否成功
     * @param callback 回调
     */
    private fun stopUploadingFile(
        fileId: String,
        success: Boolean,
        callback: IUploadInfoCallback<UploadFileInfo>?
    ) {
        // Drops the helper's own record for the file first; the entry in uploadFileInfoMap is
        // kept, so its final state stays readable.
        MinioUploadHelper.instance.removeUploadFileInfo(fileId)
        // 回调
        uploadFileInfoMap[fileId]?.apply {
            // Success forces 100 percent, while failure leaves progress as it was. When no entry
            // exists for fileId the callback is not called at all.
            if (success) {
                progress = 100
                uploadStatus = FileUploadStatus.UploadSuccess.toInt()
            } else {
                uploadStatus = FileUploadStatus.UploadFailed.toInt()
            }
            callback?.onInfoChanged(this)
        }
    }

    /**
     * 文件上传详细
     *
     * @param context       上下文
     * @param api           api
     * @param file          文件
     * @param deviceId      设备号
     * @param listener      监听器
     */
    private fun doFileUpload(
        context: Context,
        api: OPUpgradeBaseApiService,
        file: File,
        deviceId: String = "",
        listener: ICommonCallback
    ) {
        // Whole-file path: one upload URL is requested by file name, then the file is sent in one
        // piece with headers built from the given context and deviceId.
        OPWebApiProcessor.instance.processRxWebApi(context,
            api.getLogUploadUrlInfo(file.name),
            IOPApiCallback<LogUploadUrlInfo> { _, success, result, errorMsg ->
                if (!success) {
                    // 失败
                    listener.onFailed(errorMsg)
                } else {
                    val uploadUrl = result!!.uploadUrl
                    val requestHeaderMap: Map<String, String> =
                        MinioUploadHelper.buildFileUploadRequestHeaderMap(context, deviceId)

                    // The adapter lambda below reports success whenever the helper's Boolean is
                    // true and failure only for the UploadFailed status; any other report is
                    // ignored.
                    MinioUploadHelper.instance.doFileUpload(
                        context, uploadUrl, file, requestHeaderMap,
                        onResult = object : ICommonCallback {
                            override fun onSuccess() {
                                listener.onSuccess()
                            }

                            override fun onFailed(errorMsg: String) {
                                listener.onFailed(errorMsg)
                            }
                        }.let { cb -> { success: Boolean, status: Int, _: File, _: String, _: Long, e: Throwable? ->
                            if (success) cb.onSuccess()
                            else if (status == FileUploadStatus.UploadFailed.toInt()) cb.onFailed(e?.message ?: "")
                        } }
                    )
                }
            })
    }

    /**
     * 文件切片上传详细
     *
     * @param context      上下文
     * @param api          api
     * @param file         文件
     * @param deviceId     设备号
     * @param listener     监听器
     */
    private fun doFileSliceUpload(
        context: Context,
        api: OPUpgradeBaseApiService,
        file: File,
        deviceId: String = "",
        listener: ICommonCallback
    ) {
        val md5: String = try {
            Md5Util.hashStream(FileInputStream(file))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        OPWebApiProcessor.instance.processRxWebApi(context,
            api.getFileSliceInfo(
                FileChunkInfo(
                    md5, file.name, DEFAULT_CHUNK_SIZE, file.length()
                )
            ),
            IOPApiCallback<FileChunkResponseInfo> { _, _, _, _ -> })
    }
}

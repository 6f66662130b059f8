/*
 * Wraps the Aria upload library as one shared helper that starts uploads, tracks each one by a
 * caller-supplied id carried in the task's extend field, and passes Aria's lifecycle callbacks on
 * to registered listeners through ThreadUtils.runOnUiThread. init must run first, because it
 * stores the context used by cancel, stop and the file helpers and registers this object with
 * Aria. Four concurrent maps hold listeners by tag and, by id, file path/URL pairs, live tasks and
 * notification id/builder pairs. Start and resume callbacks add the task, while every end callback
 * drops the task and its notification. A successful end also drops the file info and deletes the
 * local file. release stops everything and unregisters.
 */
package com.meldara.op.upgrade.base.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.UploadTask
import com.arialyy.aria.core.upload.UploadTaskListener
import com.meldara.op.upgrade.base.callback.IUploadListener
import com.meldara.tools.logger.Log4aHelper
import com.meldara.tools.utils.ThreadUtils
import com.meldara.tools.utils.notifications.NotificationHelper
import unnamed.AndroidFileUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Description 上传工具类
 */
class UploadHelper : UploadTaskListener {

    /**
     * Application Context.
     */
    private lateinit var context: Context

    /**
     * 外部上传回调监听表.
     * Key-Tag->Value-[IUploadListener]
     */
    private val iUploadListenerMap = ConcurrentHashMap<String, IUploadListener>()

    /**
     * 上传文件信息表，以ID为条件进行查询.
     * Key-ID->Value-[Pair]<文件路径-信息,上传链接>
     */
    private val uploadFileInfoMap = ConcurrentHashMap<String, Pair<String, String>>()

    /**
     * 上传任务信息表，以ID为条件进行查询.
     * Key-ID->Value-[UploadTask]
     */
    private val uploadTaskInfoMap = ConcurrentHashMap<String, UploadTask>()

    /**
     * 上传通知表.
     * Key-id -> Value-<NotificationId,Builder>
     */
    private val uploadNotificationMap: MutableMap<String, Pair<Int, NotificationCompat.Builder>> = ConcurrentHashMap()

    /**
     * 隐藏上传通知.
     *
     * @param notificationId 通知ID.
     */
    private fun hideUploadNotification(notificationId: Int) {
        // Uses currentTag as the notification tag, the same tag showUploadNotification posts with,
        // so the cancel hits the notification that was shown.
        NotificationHelper.getInstance().cancelNotification(currentTag, notificationId)
    }

    /**
     * 上传任务结束回调方法.
     *
     * @param task 任务.
     * @param complete 是否完成.
     * @param message 若非完成,则提示跟随的内容.
     */
    private fun onUploadTaskEnd(task: UploadTask?, complete: Boolean, message: String? = "") {
        if (task == null) {
            return
        }
        // The id is the key into every map, so a task without an extend field is ignored entirely:
        // no listener call and no cleanup.
        val id = task.extendField ?: return
        val filePath = task.entity.filePath
        // Success always carries an empty message, and a failure with a null or empty message also
        // becomes "", so listeners never receive null.
        val param = if (complete) {
            Pair(true, "")
        } else {
            Pair(false, if (TextUtils.isEmpty(message)) "" else message!!)
        }

        printLog("onUploadTaskEnd: ${if (param.first) "Success" else "failed"}--${param.second}", Log.DEBUG)

        // Each listener runs inside its own try block, so an exception from one is printed and the
        // remaining listeners are still called.
        ThreadUtils.runOnUiThread(Runnable {
            for (iUploadListener in iUploadListenerMap.entries) {
                try {
                    val value = iUploadListener.value
                    value.onUploadEnd(task, param.first, param.second)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The task and its notification are dropped on every kind of end, whether complete,
        // failed, stopped or cancelled.
        removeUploadTask(id)
        removeUploadNotification(id)
        // Only success removes the path/URL pair and deletes the file at the task's path. After a
        // failure, stop or cancel, both stay, and the pair is still returned by
        // getUploadFileInfoMap.
        if (param.first) {
            removeUploadFileInfo(id)
            //删除文件
            AndroidFileUtils.deleteFile(context, filePath)
        }

    }

    /**
     * 上传任务正在更新进度的回调方法.
     *
     * @param task 任务.
     */
    private fun onUploadTaskProgress(task: UploadTask?) {
        // Progress is reported only for tasks that carry an id.
        if (task == null || task.extendField == null) {
            return
        }
        //文件名
        val fileName = task.entity.fileName
        val currentProgress = task.entity.currentProgress
        val fileSize = task.fileSize
        //网速
        val convertSpeed = AndroidFileUtils.formatFileSize(context,task.speed) + "/s"
        //进度
        val progress = if (currentProgress > fileSize || fileSize == 0L) {
            // A zero file size or a progress past the size returns before logging or notifying,
            // which also avoids dividing by zero.
            return
        } else if (currentProgress >= fileSize) {
            // A progress equal to the size gives 100.0. Below it, for example 250 of 1000 bytes,
            // the next branch gives 250 * 100.0f / 1000 = 25.0, computed as Float and widened to
            // Double.
            100.0
        } else {
            (currentProgress * 100.0f / fileSize).toDouble()
        }

        //`我是文件路径.xx---已上传大小/文件总大小---百分比---网速`
        val convertFileSize = "${AndroidFileUtils.formatFileSize(context,currentProgress)}/${AndroidFileUtils.formatFileSize(context,fileSize)}"
        // convertSpeed always ends in "/s", so it is never empty and listeners get the speed with
        // a leading "---".
        val showNetSpeed = "${if (TextUtils.isEmpty(convertSpeed)) "" else "---$convertSpeed"}"
        // Log line shaped like name---sent/total---percent---speed/s, with sizes formatted by
        // AndroidFileUtils.
        val string = "$fileName---$convertFileSize---$progress$showNetSpeed"
        printLog(currentTag, string, Log.INFO)

        ThreadUtils.runOnUiThread(Runnable {
            for (iUploadListener in iUploadListenerMap.entries) {
                try {
                    val value = iUploadListener.value
                    value.onUploading(task, progress, showNetSpeed)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 上传任务开始的回调方法.
     *
     * @param task 任务.
     */
    private fun onUploadTaskStart(task: UploadTask?) {
        if (task == null)
            return
        val id = task.extendField
        if (null == id) {
            return
        }
        // The task enters the map here, on start or resume, and not in uploadFile. getUploadTask
        // returns null until Aria reports the start.
        addUploadTask(id, task)

        ThreadUtils.runOnUiThread(Runnable {
            for (iUploadListener in iUploadListenerMap.entries) {
                try {
                    val value = iUploadListener.value
                    value.onUploadStart(task)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Holds the shared tag and the lazily built single instance. SYNCHRONIZED lets concurrent
     * first accesses create only one UploadHelper.
     */
    companion object {
        /**
         * [UploadHelper]日志头文件.
         */
        const val currentTag = "UploadHelper"

        /**
         * 获得[UploadHelper]工具类单例对象.
         */
        @JvmStatic
        val instance: UploadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadHelper()
        }

        @JvmStatic
        fun printLog(msg: String, logType: Int) {
            // Logs through Log4aHelper under the default currentTag.
            printLog(currentTag, msg, logType)
        }

        @JvmStatic
        fun printLog(tag: String, msg: String, logType: Int) {
            Log4aHelper.instance.log(tag, msg, logType)
        }

    }

    /**
     * 添加上传回调接口
     *
     * @param tag
     * @param iUploadListener
     */
    fun addUploadCallback(tag: String, iUploadListener: IUploadListener) {
        // Registering again with an existing tag replaces the earlier listener.
        iUploadListenerMap[tag] = iUploadListener
    }

    /**
     * 添加上传文件信息
     *
     * @param id
     * @param filePath  文件路径
     * @param url 上传目标链接地址
     */
    fun addUploadFileInfo(id: String, filePath: String, url: String) {
        // An empty id is ignored, so no entry is ever stored under "".
        if (id.isEmpty()) {
            return
        }
        uploadFileInfoMap[id] = Pair(filePath, url)
    }

    /**
     * 添加上传通知.
     *
     * @param id
     * @param notificationPair 通知.
     */
    fun addUploadNotification(id: String, notificationPair: Pair<Int, NotificationCompat.Builder>) {
        // Overwrites any earlier pair for the id without hiding the notification it replaced.
        uploadNotificationMap[id] = notificationPair
    }

    /**
     * 添加上传任务
     *
     * @param id
     * @param task 任务.
     */
    fun addUploadTask(id: String, task: UploadTask) {
        if (id.isEmpty()) {
            return
        }
        uploadTaskInfoMap[id] = task
    }

    /**
     * 取消上传
     *
     * @param uploadTask  上传任务.
     */
    fun cancelUpload(uploadTask: UploadTask?) {
        uploadTask?.entity?.let {
            val id = it.id
            // Cancels by the Aria entity id, not the extend-field id used as the key in this
            // class's maps. It needs init to have set context.
            Aria.upload(context).load(id).cancel(true)
        }
    }

    fun clearUploadFileInfo() {
        // An empty map returns early, so calling this repeatedly is harmless.
        if (uploadFileInfoMap.isEmpty()) {
            return
        }
        uploadFileInfoMap.clear()
    }

    fun clearUploadNotification() {
        if (uploadNotificationMap.isEmpty()) {
            return
        }
        for (uploadNotificationEntry in uploadNotificationMap.entries) {
            // Each stored notification is cancelled on screen before the map is emptied.
            hideUploadNotification(uploadNotificationEntry.value.first!!)
        }
        uploadNotificationMap.clear()
    }

    fun clearUploadTask() {
        if (uploadTaskInfoMap.isEmpty()) {
            return
        }
        uploadTaskInfoMap.clear()
    }

    /**
     * 获得上传文件信息表.
     *
     * @return [Map]
     */
    fun getUploadFileInfoMap(): Map<String, Pair<String, String>> {
        return uploadFileInfoMap
    }

    /**
     * 获得上传任务对应的通知.
     *
     * @param id 任务对应的ID.
     * @return [Pair]<id,通知Builder>.
     */
    fun getUploadNotification(id: String): Pair<Int, NotificationCompat.Builder>? {
        return uploadNotificationMap[id]
    }

    /**
     * 获得上传任务.
     *
     * @param id 任务对应的ID.
     * @return [UploadTask].
     */
    fun getUploadTask(id: String): UploadTask? {
        return uploadTaskInfoMap[id]
    }

    /**
     * 初始化.
     *
     * @param context 通过ApplicationContext进行初始化.
     */
    fun init(context: Context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained. Aria.init still receives the original context.
        this.context = context.applicationContext
        Aria.init(context)
        // Registration is what routes Aria's upload callbacks to the overrides below.
        Aria.upload(this).register()
    }

    /**
     * This and the next three Aria callbacks are received but deliberately do nothing.
     */
    override fun onNoSupportBreakPoint(task: UploadTask?) {
    }

    override fun onPre(task: UploadTask?) {
    }

    override fun onTaskPre(task: UploadTask?) {
    }

    override fun onWait(task: UploadTask?) {
    }

    /**
     * Clears the task and file maps, stops all Aria tasks, hides notifications, and unregisters
     * last. After this no callbacks arrive until init runs again.
     */
    fun release() {
        clearUploadTask()
        clearUploadFileInfo()
        Aria.upload(this).stopAllTask()
        clearUploadNotification()
        Aria.upload(this).unRegister()
    }

    fun removeUploadCallback(tag: String) {
        iUploadListenerMap.remove(tag)
    }

    fun removeUploadFileInfo(id: String) {
        uploadFileInfoMap.remove(id)
    }

    fun removeUploadNotification(id: String) {
        // The notification is hidden before its entry is removed, and a missing entry just skips
        // the hide.
        val stringNotificationBuilderPair = uploadNotificationMap[id]
        if (stringNotificationBuilderPair != null) {
            hideUploadNotification(stringNotificationBuilderPair.first!!)
        }
        uploadNotificationMap.remove(id)
    }

    fun removeUploadTask(id: String) {
        uploadTaskInfoMap.remove(id)
    }

    /**
     * 显示上传通知
     *
     * @param id
     * @param title     标题.
     * @param content   内容.
     * @param smallIcon 通知图标.
     * @param progress  进度.
     */
    fun showUploadNotification(id: String, title: String, content: String, @DrawableRes smallIcon: Int, progress: Int) {
        var notification = getUploadNotification(id)
        if (notification == null) {
            // A new notification takes the current epoch time in seconds, truncated to Int, as its
            // id. Later calls for the same upload id reuse the stored pair instead of creating
            // another.
            val notificationId = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toInt()
            val notificationBuilder: NotificationCompat.Builder = NotificationHelper.getInstance().createBuilder(
                    "Upload",
                    title,
                    content,
                    smallIcon,
                    null,
                    null,
                    true,
                    true,
                    false,
                    false,
                    false
            )
            // A new notification always shows a determinate bar out of 100, even at 100.
            notificationBuilder.setProgress(100, progress, false)
            notification = Pair(notificationId, notificationBuilder)
        } else {
            val notificationBuilder: NotificationCompat.Builder = notification.second!!
            notificationBuilder.setContentTitle(title).setContentText(content)
            // On an update, 100 removes the bar (max 0), and any other value shows progress out of
            // 100.
            if (progress == 100) {
                notificationBuilder.setProgress(0, 0, false)
            } else {
                notificationBuilder.setProgress(100, progress, false)
            }
        }
        // Stored back so the next call for this id edits the same builder and notification id.
        addUploadNotification(id, notification)
        NotificationHelper.getInstance().showNotification(currentTag, notification.first, notification.second?.build()!!)
    }

    /**
     * 停止上传
     *
     * @param uploadTask  上传任务.
     */
    fun stopUpload(uploadTask: UploadTask?) {
        uploadTask?.entity?.let {
            val id = it.id
            Aria.upload(context).load(id).stop()
        }
    }

    /**
     * 开始上传
     *
     * @param id
     * @param filePath  文件路径
     * @param url 上传目标链接地址
     */
    fun uploadFile(id: String, filePath: String, url: String) {
        // An empty URL or path is ignored, as is an id whose task is already in the map. An id
        // whose task Aria has not yet reported as started is not blocked.
        if (url.isEmpty() || filePath.isEmpty()) {
            return
        }
        if (uploadTaskInfoMap.containsKey(id)) {
            return
        }
        // The file info is recorded before Aria creates the task. setExtendField carries the id
        // that every callback uses to find this upload's entries.
        addUploadFileInfo(id, filePath, url)

        Aria.upload(this)
                .load(filePath) //设置文件的上传路径
                .setUploadUrl(url) //设置上传地址
                .setExtendField(id) //设置任务扩展字段
                .create()
    }

    /**
     * 任务取消的回调方法
     *
     * @param task
     */
    override fun onTaskCancel(task: UploadTask?) {
        // A cancel reported for a task that already completed is skipped, so a finished upload is
        // not announced again as a failure.
        if (task != null && task.isComplete)
            return

        // The id is used only for the log line. A null task falls through to onUploadTaskEnd,
        // which ignores it.
        val extendField = task?.extendField ?: ""
        printLog("onTaskCancel: $extendField", Log.DEBUG)

        onUploadTaskEnd(task, false)
    }

    /**
     * 任务完成的回调方法
     *
     * @param task
     */
    override fun onTaskComplete(task: UploadTask?) {
        val extendField = task?.extendField ?: ""
        printLog("onTaskComplete: $extendField", Log.DEBUG)

        // Success is the only path that deletes the uploaded local file.
        onUploadTaskEnd(task, true)
    }

    /**
     * 任务执行失败的回调方法
     *
     * @param task
     * @param e
     */
    override fun onTaskFail(task: UploadTask?, e: Exception?) {
        val extendField = task?.extendField ?: ""
        printLog("onTaskCancel: $extendField--${e?.message ?: ""}", Log.DEBUG)

        // The exception message goes to listeners, and a null exception or message becomes "".
        onUploadTaskEnd(task, false, e?.message)
    }

    /**
     * 任务恢复的回调方法
     *
     * @param task
     */
    override fun onTaskResume(task: UploadTask?) {
        val extendField = task?.extendField ?: ""
        printLog("onTaskResume: $extendField", Log.DEBUG)

        // A resume is handled exactly like a start, re-adding the task to the map and calling
        // onUploadStart.
        onUploadTaskStart(task)
    }

    /**
     * 任务执行中的回调方法
     *
     * @param task
     */
    override fun onTaskRunning(task: UploadTask?) {
        // Each running tick becomes a progress report, subject to the size checks in
        // onUploadTaskProgress.
        onUploadTaskProgress(task)
    }

    /**
     * 任务开始的回调方法
     *
     * @param task
     */
    override fun onTaskStart(task: UploadTask?) {
        val extendField = task?.extendField ?: ""
        printLog("onTaskStart: $extendField", Log.DEBUG)

        onUploadTaskStart(task)
    }

    /**
     * 任务停止上传的回调方法
     *
     * @param task
     */
    override fun onTaskStop(task: UploadTask?) {
        val extendField = task?.extendField ?: ""
        printLog("onTaskStop: $extendField", Log.DEBUG)
        // A stop counts as an unsuccessful end: the task and notification are dropped, but the
        // file and its path/URL pair remain.
        onUploadTaskEnd(task, false)
    }
}

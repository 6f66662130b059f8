/*
 * Checks, builds and sends upgrade-notify broadcasts, builds download paths and dialog text, and
 * installs, downloads and tracks app upgrade packages on top of OPUpgradeHelper and the Aria
 * download library. A request flows from parseAppUpgradeInfo, which compares version numbers and
 * tells listeners to show a hint or download silently, to downloadPackage, which picks a path,
 * checks free space and registers the upgrade info under its package name. downloadFile then
 * creates or resumes an Aria task whose extend field holds that package name. The start, progress
 * and end overrides use that name to look the info back up, and they notify every registered
 * IAppUpgradeCallback on the UI thread.
 */
package com.meldara.op.upgrade.app.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.util.Range
import androidx.annotation.DrawableRes
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.meldara.op.upgrade.app.callback.IAppUpgradeCallback
import com.meldara.op.upgrade.app.model.AppInstallType
import com.meldara.op.upgrade.app.model.AppUpgradeInfo
import com.meldara.op.upgrade.app.model.DownloadUpgradeInfo
import com.meldara.op.upgrade.base.OPUpgradeHelper
import com.meldara.op.upgrade.base.R
import com.meldara.op.upgrade.base.model.EnumUpgradeType
import com.meldara.op.upgrade.base.model.UpgradeFilePathInfo
import com.meldara.tools.json.AnalysisHelper
import com.meldara.tools.logger.LogHelper
import com.meldara.tools.utils.ThreadUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import unnamed.ApkInstaller
import unnamed.AndroidFileUtils

class AppUpgradeHelper : OPUpgradeHelper<AppUpgradeInfo>() {
    private var upgradeInfoTypeMap = mutableMapOf<String, Pair<EnumUpgradeType, AppInstallType>>()
    /**
     * Listeners keyed by tag; adding under an existing tag replaces the earlier listener, and
     * every dispatch in this class iterates the whole map on the UI thread.
     */
    private val iAppUpgradeCallbackMap = ConcurrentHashMap<String, IAppUpgradeCallback>()

    companion object {
        // Log Tag
        @JvmField
        val currentTag = "AppUpgradeHelper"

        // Lazy, synchronized singleton; the static helpers below use it, and onDownloadTaskEnd
        // runs its background checksum work through it.
        @JvmStatic
        val instance: AppUpgradeHelper by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { AppUpgradeHelper() }

        /**
         * 判断是否需要升级应用
         *
         * 说明：解析广播中的升级信息，判断是否需要升级当前应用
         *
         * @param intent [Intent]
         * @param callback 回调函数
         * - 参数1: Boolean, 是否需要升级
         * - 参数2: String, 服务器地址
         * - 参数3: Int, 服务器端口
         * - 参数4: [AppUpgradeInfo]?, 升级信息类
         */
        @JvmStatic
        fun checkNeedUpgradeAppFromBroadcast ( intent: Intent?,
                                               callback: (Boolean, String, Int, AppUpgradeInfo?) -> Unit
        ) {
            // A null intent or null action returns without invoking the callback at all, so
            // callers get no answer in those cases.
            val _intent = intent?: return
            val _action = _intent.action?: return
            val isAction = "com.meldara.op.push.upgrade.notify" == _action
            if (!isAction) {
                // Any other action answers "no upgrade" with an empty address, port 80 and no info
                // object.
                callback(false, "", 80, null)
                return
            }

            val address: String = _intent.getStringExtra( "upgrade_notify_info_of_server_address" )?:""
            val port: Int = _intent.getIntExtra( "upgrade_notify_info_of_server_port", 80 )
            var type = _intent.getIntExtra( "upgrade_notify_info_of_package_type", -1 )
            var dto: AppUpgradeInfo? = null
            // From API 33 the typed getSerializableExtra overload is used; older releases fall
            // back to the untyped call plus a nullable cast.
            if (Build.VERSION.SDK_INT >= 33) {
                dto = _intent.getSerializableExtra("upgrade_notify_info_of_upgrade_dto", AppUpgradeInfo::class.java )
            } else {
                dto = _intent.getSerializableExtra("upgrade_notify_info_of_upgrade_dto" ) as AppUpgradeInfo?
            }

            // All three must hold: a non-empty address, a port in the inclusive range 0..65535,
            // and the package type equal to the Software code that buildAppUpgradeInfoBroadcast
            // always writes. For example, port 70000 or type -1 (the missing-extra default) yields
            // false.
            val isAppUpgrade = address.isNotEmpty()
                    && Range.create(0, 65535).contains(port)
                    && (type == EnumUpgradeType.Software.toInt())

            // The parsed info is passed even when the result is false, so callers must check the
            // flag before using it.
            callback(isAppUpgrade, address, port, dto)
        }

        /**
         * 发送应用升级信息广播
         *
         * @param context 上下文环境
         * @param address 服务器地址
         * @param port 服务器端口
         * @param info 升级信息
         */
        @JvmStatic
        fun broadcastAppUpgradeInfo ( context: Context, address: String, port: Int, info: AppUpgradeInfo? ) {
            // Send failures are caught and only printed, so callers cannot tell whether the
            // broadcast went out.
            val intent = buildAppUpgradeInfoBroadcast( address, port, info )
            try {
                context.sendBroadcast( intent )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * 构造应用升级信息广播 Intent
         *
         * @param address 服务器地址
         * @param port 服务器端口
         * @param info 升级信息
         */
        @JvmStatic
        fun buildAppUpgradeInfoBroadcast ( address: String, port: Int, info: AppUpgradeInfo? ): Intent {
            // Uses the same action and extra keys that checkNeedUpgradeAppFromBroadcast reads, so
            // the two must be changed together.
            val intent = Intent( "com.meldara.op.push.upgrade.notify" )
            intent.putExtra( "upgrade_notify_info_of_server_address", address )
            intent.putExtra( "upgrade_notify_info_of_server_port", port )
            intent.putExtra( "upgrade_notify_info_of_package_type", EnumUpgradeType.Software.toInt() )
            intent.putExtra( "upgrade_notify_info_of_upgrade_dto", info )
            return intent
        }

        /**
         * APP升级模块专属
         *
         * 从[AppUpgradeInfo]中构造升级文件路径信息
         *
         * @param context [Context]
         * @param appUpgradeInfo [AppUpgradeInfo]
         * @return [UpgradeFilePathInfo]
         */
        @JvmStatic
        fun buildFilePathFromAppUpgradeInfo( context: Context?, appUpgradeInfo: AppUpgradeInfo ): UpgradeFilePathInfo {
            // This two-argument form always asks for SD-card preference; the three-argument form
            // defaults to false when called with a named or omitted flag.
            return buildFilePathFromAppUpgradeInfo( context, appUpgradeInfo, true )
        }

        @JvmStatic
        fun buildFilePathFromAppUpgradeInfo( context: Context?,
                                             upgradeInfo: AppUpgradeInfo,
                                             preferSdCard: Boolean = false ): UpgradeFilePathInfo {
            val packageName = upgradeInfo.packageName
            val versionName = upgradeInfo.versionName
            val versionNum = upgradeInfo.versionNum
            // Without a context or package name, a failure info with empty strings is returned and
            // no storage is queried.
            if (context == null || packageName.isNullOrEmpty()) {
                return UpgradeFilePathInfo(false, "", "", false)
            }
            // For packageName "a.b", versionNum 12: versionName "1.2" gives "a.b-1.2(12).apk",
            // while a null or empty versionName gives "a.b(12).apk".
            val versionNamePart = if(versionName.isNullOrEmpty()) ("(${versionNum})") else ("-${versionName}($versionNum)")
            // The root is chosen using the expected file size, so a too-small storage location can
            // make the result report failure.
            val dirPath = OPUpgradeHelper.getDownloadRootPath( context, upgradeInfo.fileSize, preferSdCard )
            val fileName = "$packageName${versionNamePart}.apk"
            // The triple's first and third elements fill the first and last constructor slots,
            // which downloadPackage later reads as success and isSdCard.
            return UpgradeFilePathInfo( dirPath.first, dirPath.second, fileName, dirPath.third )
        }

        /**
         * 构造APP升级弹框信息
         *
         * @param appUpgradeInfo 升级信息POJO
         * @return 升级对话框信息对
         *
         * - first: 标题内容
         * - second: 描述内容
         */
        @JvmStatic
        fun getDisplayUpdateInfo( context: Context, appUpgradeInfo: AppUpgradeInfo ): Pair<String, String> {
            val proName = appUpgradeInfo.proName
            val systemVersion = "${appUpgradeInfo.versionName}(${appUpgradeInfo.versionNum})"
            // The title shows "versionName(versionNum)" and, when proName is present, also the
            // product name through a second format string.
            val titleContent = if (proName.isNullOrEmpty()) {
                context.getString( R.string.update_dialog_title ).format( systemVersion )
            } else {
                context.getString( R.string.update_dialog_title_with_name).format( proName, systemVersion )
            }
            // A size of exactly 0 bytes hides the size section entirely.
            val fileSizeStr = if (appUpgradeInfo.fileSize == 0L) {
                ""
            } else {
                AndroidFileUtils.formatFileSize( context, appUpgradeInfo.fileSize )
            }
            // Each section is a label line followed by a value line, and each ends in a newline,
            // so a non-empty description always has a trailing line break.
            val descBuilder = StringBuilder()
            if (fileSizeStr.isNotEmpty()) {
                descBuilder.append( context.getString( R.string.update_dialog_upgrade_file_size ) )
                descBuilder.append( "\n" )
                descBuilder.append( fileSizeStr)
                descBuilder.append( "\n" )
            }
            if (appUpgradeInfo.content.isNotEmpty()) {
                descBuilder.append( context.getString(R.string.update_dialog_upgrade_content) )
                descBuilder.append( "\n" )
                descBuilder.append( appUpgradeInfo.content )
                descBuilder.append( "\n" )
            }
            // Only Force adds the forced-update notice; Silent and the other types add nothing
            // here.
            val isForced = appUpgradeInfo.appInstallType == AppInstallType.Force
            if (isForced) {
                descBuilder.append( context.getString(R.string.new_version_forcible) )
                descBuilder.append( "\n" )
            }
            // Pair.first is the dialog title and Pair.second the description, which is empty when
            // size is 0, content is empty and the type is not Force.
            return Pair( titleContent, "${descBuilder}" )
        }

        /**
         * 静默安装
         *
         * @param context [Context]
         * @param file 安装包文件
         */
        @JvmStatic
        fun silentInstall ( context: Context, file: File ) {
            // A missing path or a directory is ignored silently, with no callback and no error.
            if (!file.exists() || !file.isFile) {
                return
            }

            // An explicit broadcast to the com.android.systemui package carrying the absolute APK
            // path; whether an install follows depends on that receiver.
            val intent = Intent()
            intent.setPackage("com.android.systemui")
            intent.action = "torbetra.custom.appInstall"
            intent.putExtra("torbetra.custom.appInstall.path", file.absolutePath )

            try {
                context.sendBroadcast( intent )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * 普通安装
         *
         * @param context [Context]
         * @param file 安装包文件
         */
        @JvmStatic
        fun normalInstall (context: Context, file: File) {
            if (!file.exists() || !file.isFile) {
                return
            }

            // The file is turned into a URI by ApkInstaller before the install request, after the
            // same existence checks as silentInstall.
            ApkInstaller.install( context, ApkInstaller.getFileUri( context, file ) )
        }

        /**
         * 下载应用升级包文件
         *
         * @param context [Context]
         * @param downloadUpgradeInfo 下载信息
         * @param token 授权 token
         * @return 下载任务Id
         */
        @JvmStatic
        fun downloadFile (context: Context, downloadUpgradeInfo: DownloadUpgradeInfo, token: String ): Long {
            val pkgName = downloadUpgradeInfo.pkgName
            val versionNum = downloadUpgradeInfo.versionNum
            val filePath = downloadUpgradeInfo.filePath
            val url = downloadUpgradeInfo.url
            // -1 is the failure id throughout this class; an empty target path fails before any
            // directory work.
            if (filePath.isEmpty()) {
                return -1L
            }

            //检测目录是否存在，不存在则创建目录
            return try {
                // Parent directories are created up front so Aria can write to filePath.
                File( filePath ).parentFile?.let {
                    if (!it.exists()) {
                        it.mkdirs()
                    }
                }
                // The HTTP option carries the token, package name and version number; it is
                // applied to both the resume and create paths.
                val option = OPUpgradeHelper.buildDownloadHttpOption( token, pkgName, versionNum )
                // -threadNum 设置每个任务的最大线程数
                Aria.get(context).downloadConfig.setThreadNum(1)

                // Pair.second is a matching existing entity, if any; only when one exists and
                // Pair.first is false is the old task resumed instead of creating a new one.
                val downloadTaskAndFlag = OPUpgradeHelper.checkTaskExists( context, url, filePath, downloadUpgradeInfo.fileSize )
                val existTask = downloadTaskAndFlag.second
                // The whole try expression's value is this if/else, so the returned id is either
                // the resumed task's id or the one from create().
                return if (existTask != null && !downloadTaskAndFlag.first) {
                    val taskId = existTask.id
                    //- resume 恢复任务
                    val downloadTarget = Aria.download( context ).load( taskId )
                    // The stored URL and extend field are refreshed so the resumed task points at
                    // the current server URL and still maps back to this package name in the task
                    // callbacks.
                    if (existTask.url != url) {
                        downloadTarget.updateUrl( url )
                    }
                    if (downloadTarget.extendField != pkgName) {
                        downloadTarget.setExtendField( pkgName )
                    }
                    downloadTarget.option( option )
                        .resetState()
                        .resume()
                    // The resumed task keeps its original id, so callers get the same id as the
                    // earlier download.
                    taskId
                } else {
                    // The package name goes into the extend field, which is the only key the
                    // start, progress and end callbacks use to find the upgrade info.
                    Aria.download( context )
                        .load( url )
                        .setExtendField( pkgName )
                        .setFilePath( filePath )
                        .option( option )
                        .ignoreFilePathOccupy()//忽略文件占用，当其他任务占用了该任务的文件时，依然下载该任务
                        .resetState()   //重置状态
                        .create()       //创建并启动下载
                }
            } catch (ex: Exception) {
                // Any exception while preparing or starting the task is printed and reported as
                // -1.
                ex.printStackTrace()
                -1L
            }
        }
    }

    /**
     * 添加应用升级回调对象
     *
     * @param tag 标识
     * @param iAppUpgradeCallback 应用升级回调对象
     */
    fun addAppUpgradeCallback ( tag: String, iAppUpgradeCallback: IAppUpgradeCallback ) {
        // Replaces any listener already stored under the same tag.
        iAppUpgradeCallbackMap[tag] = iAppUpgradeCallback
    }

    fun clearAppUpgradeCallback () {
        // Skips clear() when there is nothing to remove.
        if (iAppUpgradeCallbackMap.isEmpty()) {
            return
        }

        iAppUpgradeCallbackMap.clear()
    }

    /**
     * 下载应用升级包文件
     *
     * @param appUpgradeInfo [appUpgradeInfo]
     * @return 下载任务Id
     */
    fun downloadPackage (appUpgradeInfo: AppUpgradeInfo?): Long {
        // Kotlin resolves a one-argument call to this overload, so this path always prefers the SD
        // card, unlike the two-argument default of false.
        return downloadPackage(appUpgradeInfo, true)
    }

    /**
     * 下载应用升级包文件
     *
     * @param downloadUpgradeInfo 下载信息
     * @return 下载任务Id
     */
    fun downloadPackageFile ( downloadUpgradeInfo: DownloadUpgradeInfo ): Long {
        // Uses the instance's context and current token from the base helper.
        return downloadFile(context, downloadUpgradeInfo, getToken())
    }

    /**
     * 下载任务完成回调.
     * 通知回调对象, 并移除下载任务和通知
     */
    override fun onDownloadTaskEnd(task: DownloadTask?, complete: Boolean, message: String ) {
        //通过 task 信息
        task?.let { curTask ->
            curTask.extendField?.let { curPkgName ->
                val downloadStatus = if (complete) { Pair(true, "") } else { Pair(false, message.ifEmpty { "" }) }
                printLog( "onDownloadTaskEnd: ${if (downloadStatus.first) { "Success" } else { "failed" }}--${downloadStatus.second}", Log.DEBUG )
                // The upgrade info is read here, before the removals below, so the asynchronous
                // checksum branch still holds it after removeDownloadUpgradeInfo runs.
                getDownloadUpgradeInfo( curPkgName )?.let { downloadUpgradeInfo-> // 下载升级信息
                    //开启后台线程校验md5, 然后刷新ui
                    if (!downloadUpgradeInfo.fileMd5.isNullOrEmpty() && downloadStatus.first) {
                        // The MD5 check runs only for a successful download that has an expected
                        // hash; the file is hashed away from the UI thread and the result is
                        // posted back to the UI thread afterwards.
                        instance.dealBackgroundWork {
                            var status = Pair( downloadStatus.first, downloadStatus.second )
                            try {
                                val file = File(curTask.filePath)
                                // The comparison is case-sensitive string equality with the stored
                                // fileMd5 value.
                                val isSame = OPUpgradeHelper.calcFileMd5(file) == downloadUpgradeInfo.fileMd5
                                // On a mismatch the result becomes a failure with a localized
                                // hint, and the downloaded file is deleted so the bad package
                                // cannot be installed later.
                                if (!isSame) {
                                    status = Pair( false, context.getString(R.string.checking_file_failed_mismatch_hint) )
                                    AndroidFileUtils.delete(context, file )
                                }
                            } catch (ex: Exception) {
                                // If hashing or deletion throws, the status stays as it was, which
                                // is the original success.
                                ex.printStackTrace()
                            }

                            // Listeners are called one by one; an exception from one is printed
                            // and does not stop the others.
                            ThreadUtils.runOnUiThread {
                                iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                                    try {
                                        iAppUpgradeCallback.onDownloadEnd( downloadUpgradeInfo, curTask, status.first, status.second )
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }
                    } else { //刷新ui
                        // Failed downloads, and successes without an expected hash, are reported
                        // immediately with Aria's status and message.
                        ThreadUtils.runOnUiThread {
                            iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                                try {
                                    iAppUpgradeCallback.onDownloadEnd( downloadUpgradeInfo, curTask, downloadStatus.first, downloadStatus.second )
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                }
                //移除下载任务(本地界面用)
                removeDownloadTask( curPkgName )
                //移除下载通知
                removeDownloadNotification( curPkgName )
                // The task and its notification are always removed, but the upgrade info is kept
                // after a failure, so it can still be found by package name for a later attempt.
                if (downloadStatus.first) {
                    removeDownloadUpgradeInfo( curPkgName )
                }
            }
        }
    }

    /**
     * 下载任务[task]进度回调.
     * 计算进度并通知回调对象
     */
    override fun onDownloadTaskProgress(task: DownloadTask?) {
        // Only tasks whose extend field carries a package name, as set by downloadFile, are
        // reported.
        task?.let { curTask ->
            curTask.extendField?.let { curPkgName ->
                val entity = curTask.entity
                val fileName = entity.fileName
                val curSize = entity.currentProgress
                val maxSize = curTask.fileSize
                val curSpeedStr = "${AndroidFileUtils.formatFileSize( context, curTask.speed )}/s"
                // Progress is skipped when the total size is unknown (0) or the reported progress
                // exceeds it, which avoids dividing by zero and values above 100.
                if (curSize > maxSize || maxSize == 0L) {
                    return
                }
                //进度百分比
                val progress = if (curSize >= maxSize) { 100.0 } else { "${progressFormat.format(curSize * 100.0f / maxSize ).toDouble()}".toDouble() }
                // For curSize 512 and maxSize 2048, progress is 25.0 after progressFormat
                // rounding; equal sizes give exactly 100.0. The speed text is prefixed with "---"
                // before it reaches listeners.
                val progressExtraMessage = if (curSpeedStr.isEmpty()) ""  else {"---${curSpeedStr}"}
                printLog(
                    currentTag,
                    "${fileName}---${AndroidFileUtils.formatFileSize( context, curSize )}/${AndroidFileUtils.formatFileSize( context, maxSize )}---${progress}${progressExtraMessage}",
                    Log.INFO
                )

                // Listeners are told only when upgrade info is registered for the package; the log
                // line above is written either way.
                getDownloadUpgradeInfo( curPkgName )?.let { downloadUpgradeInfo-> // 下载升级信息
                    ThreadUtils.runOnUiThread {
                        iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                            try {
                                iAppUpgradeCallback.onDownloading( downloadUpgradeInfo, curTask, progress, progressExtraMessage )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载任务[task]开始回调.
     * 将下载任务添加到下载任务map, 并通知回调对象
     */
    override fun onDownloadTaskStart(task: DownloadTask?) {
        task?.let { curTask ->
            //添加到下载任务map数据
            curTask.extendField?.let { curPkgName ->
                addDownloadTask( curPkgName, curTask )

                // The task is added to the task map before listeners hear of the start, so
                // parseAppUpgradeInfo already sees the package as downloading.
                getDownloadUpgradeInfo( curPkgName )?.let { downloadUpgradeInfo-> // 下载升级信息
                    ThreadUtils.runOnUiThread {
                        iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                            try {
                                iAppUpgradeCallback.onDownloadStart( downloadUpgradeInfo, curTask )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析实体类[appUpgradeInfo], 判断是否下载、安装应用
     *
     * [appUpgradeInfo]为空时直接提示最新版本
     *
     * @param appUpgradeInfo 升级包信息
     * @param currentVersionNum 当前设备版本号
     * @param isShowLatestToast 是否提示最新版本
     */
    fun parseAppUpgradeInfo ( appUpgradeInfo: AppUpgradeInfo?,
                              currentVersionNum: Long,
                              isShowLatestToast: Boolean
    ) {
        // A null info is treated as "already latest": an optional toast, then
        // alreadyLatestVersion(null) for every listener.
        if (appUpgradeInfo == null) { //空指针直接提示最新版本
            if (isShowLatestToast) {
                showMsg( context.getString( R.string.already_the_latest ) )
            }
            ThreadUtils.runOnUiThread {
                iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                    iAppUpgradeCallback.alreadyLatestVersion(null)
                }
            }
            return
        }
        // A package already in the task map stops here with alreadyDownloading, so no dialog or
        // second download is triggered.
        if (downloadTaskInfoMap.containsKey(appUpgradeInfo.packageName)) { // 如果已经存在相同的下载任务
            ThreadUtils.runOnUiThread {
                iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                    iAppUpgradeCallback.alreadyDownloading( appUpgradeInfo )
                }
            }
            return
        }

        //服务器版本号是否大于当前设备版本号
        val shouldUpgrade = currentVersionNum < appUpgradeInfo.versionNum
        // The log line lists the tags of all registered listeners, for example "[main,settings,]".
        LogHelper.instance.logWithTag( currentTag, "parseAppUpgradeInfo-->needUpgrade: $shouldUpgrade, Callback: [${StringBuilder().apply { iAppUpgradeCallbackMap.forEach { (key, _) -> append("$key,") } }.append("]")}", Log.DEBUG )

        // An upgrade is needed only when the server number is strictly greater; device 11 and
        // server 12 upgrades, while equal numbers count as latest.
        if (shouldUpgrade) {
            val appInstallType = appUpgradeInfo.appInstallType
            // Silent goes straight to downloadSilentInstallPackage; every other type shows the
            // hint, with the force flag true only for Force.
            when (appInstallType) {
                AppInstallType.Silent -> { // 静默升级
                    ThreadUtils.runOnUiThread {
                        iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                            iAppUpgradeCallback.downloadSilentInstallPackage( appUpgradeInfo )
                        }
                    }
                }
                else -> { // 普通升级, 强制升级
                    ThreadUtils.runOnUiThread {
                        iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                            iAppUpgradeCallback.showSoftwareUpgradeHint( appInstallType == AppInstallType.Force , appUpgradeInfo )
                        }
                    }
                }
            }
        } else { // 服务器版本号不大于设备版本号(不需要升级)
            // The toast is optional, but alreadyLatestVersion always fires, here with the info
            // that was checked.
            if (isShowLatestToast) {
                showMsg( context.getString( R.string.already_the_latest ) )
            }
            ThreadUtils.runOnUiThread {
                iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                    iAppUpgradeCallback.alreadyLatestVersion( appUpgradeInfo )
                }
            }
        }
    }

    override fun release() {
        if (!upgradeInfoTypeMap.isNullOrEmpty()) {
            upgradeInfoTypeMap.clear()
        }
        // The local type map is cleared first, then the base state is released, and the listener
        // map is emptied last.
        super.release()
        clearAppUpgradeCallback()
    }

    /**
     * 移除应用升级回调对象
     *
     * @param tag 标识
     */
    fun removeAppUpgradeCallback ( tag: String ) {
        // Removing an unknown tag has no effect.
        iAppUpgradeCallbackMap.remove(tag)
    }

    /**
     * 显示下载通知栏
     * 只供[EnumUpgradeType.Software]使用.
     *
     * @param id 通知栏标识
     * @param title 通知栏标题
     * @param content 通知栏描述
     * @param smallIcon 通知栏小图标
     * @param progress 下载进度
     */
    fun showDownloadNotification( id: String, title: String, content: String, @DrawableRes smallIcon: Int, progress: Int ) {
        // Always files the notification under the Software upgrade type.
        showDownloadNotification( EnumUpgradeType.Software, id, title, content, smallIcon, progress )
    }

    /**
     * 下载应用升级包文件
     *
     * @param appUpgradeInfo [appUpgradeInfo]
     * @param prioritySdCard 是否优先使用SD卡
     * @return 下载任务Id
     */
    fun downloadPackage (appUpgradeInfo: AppUpgradeInfo?, prioritySdCard: Boolean = false): Long {
        // A null info returns -1 without notifying listeners.
        if (appUpgradeInfo == null) {
            return -1L
        }
        // When no usable storage path can be built, listeners get the storage-not-enough hint and
        // -1 is returned.
        val curFilePathInfo = buildFilePathFromAppUpgradeInfo( context, appUpgradeInfo, prioritySdCard )
        if (curFilePathInfo.success) {
            return downloadPackage( appUpgradeInfo, curFilePathInfo )
        }
        //存储不足提示
        ThreadUtils.runOnUiThread {
            iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                iAppUpgradeCallback.showDownloadFailedHint( appUpgradeInfo, context.getString(R.string.download_failed_storage_not_enough) )
            }
        }
        return -1L
    }

    /**
     * 使用普通安装方式安装文件
     *
     * @param file 安装包文件
     */
    fun normalInstall (file: File ) {
        normalInstall( context, file )
    }

    /**
     * 使用静默安装方式安装文件
     *
     * @param file 安装包文件
     */
    fun silentInstall (file: File ) {
        silentInstall( context, file )
    }

    /**
     * 下载应用升级包文件
     *
     * @param appUpgradeInfo [appUpgradeInfo]
     * @param upgradeFilePathInfo 升级包文件信息
     * @return 下载任务Id
     */
    fun downloadPackage (appUpgradeInfo: AppUpgradeInfo?, upgradeFilePathInfo: UpgradeFilePathInfo): Long {
        // Null input returns -1 silently, unlike the later failures, which also notify listeners.
        if (appUpgradeInfo == null) {
            return -1L
        }

        //当前下载信息
        LogHelper.instance.logWithTag( currentTag, "downloadPackage: ${AnalysisHelper.instance.toJson(appUpgradeInfo)}", Log.DEBUG )

        // Any exception while building the path is treated the same as a missing parent directory.
        val file = try {
            File( upgradeFilePathInfo.getFileFullPath() )
        } catch (ex: Exception) {
            null
        }
        val parentFile = file?.parentFile
        // No parent directory means the directory-null hint and -1.
        if (parentFile == null) {
            ThreadUtils.runOnUiThread {
                iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                    iAppUpgradeCallback.showDownloadFailedHint( appUpgradeInfo, context.getString( R.string.download_failed_dir_null ) )
                }
            }
            return -1L
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }

        //如果是断点下载, 按剩余大小计算所需空间
        val existTask = Aria.download( context ).allNotCompleteTask?.let {
            var existTaskInfo: DownloadEntity? = null
            for (item in it) {
                if (item.filePath == upgradeFilePathInfo.getFileFullPath()) {
                    existTaskInfo = item
                    break
                }
            }
            existTaskInfo
        }
        // Without a partial task, the full file size must fit in the target storage.
        val spaceIsEnough = if (existTask == null) {
            OPUpgradeHelper.isStorageSizeEnough( parentFile.absolutePath, appUpgradeInfo.fileSize, upgradeFilePathInfo.isSdCard )
        } else {
            // When resuming, only the remainder is required: a 100 MB package with 40 MB done
            // needs 60 MB free.
            OPUpgradeHelper.isStorageSizeEnough( parentFile.absolutePath, appUpgradeInfo.fileSize - existTask.currentProgress, upgradeFilePathInfo.isSdCard )
        }
        if (!spaceIsEnough) {
            // 存储不足提示
            ThreadUtils.runOnUiThread {
                iAppUpgradeCallbackMap.forEach { (tag, iAppUpgradeCallback) ->
                    iAppUpgradeCallback.showDownloadFailedHint( appUpgradeInfo, context.getString(R.string.download_failed_storage_not_enough) )
                }
            }
            return -1L
        }

        // The fields copied here are the ones downloadFile and the task callbacks use; fileMd5 is
        // not set here.
        val downloadRequest = DownloadUpgradeInfo()
        downloadRequest.pkgName = appUpgradeInfo.packageName
        downloadRequest.url = appUpgradeInfo.url
        downloadRequest.versionNum = appUpgradeInfo.versionNum
        downloadRequest.fileName = upgradeFilePathInfo.fileName
        downloadRequest.filePath = upgradeFilePathInfo.getFileFullPath()
        downloadRequest.fileSize = appUpgradeInfo.fileSize
        // The info is registered under the package name before the download starts, so the start
        // and progress callbacks can find it by the task's extend field.
        addDownloadUpgradeInfo( appUpgradeInfo.packageName, appUpgradeInfo )
        // Returns the Aria task id, or -1 if downloadFile fails.
        return downloadPackageFile(downloadRequest)
    }
}

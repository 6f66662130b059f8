/*
 * Connects this app to an upgrade platform: it resolves the server address and port, gets a token
 * tied to the receiver's machine number, and asks the server for a newer version. It turns the
 * reply into an AppUpgradeInfo and passes it to AppUpgradeHelper. It then either installs a
 * downloaded package whose size and MD5 match, or starts a new download. init must run first,
 * because it sets the lateinit app and context fields and captures machineNum. Upgrade events
 * reach the caller through one callback, registered under currentTag.
 */
package com.meldara.gnsstools.upgrade

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import com.meldara.gnsstools.App
import com.meldara.gnsstools.R
import com.meldara.gnsstools.constants.AppConstants
import com.meldara.gnsstools.ext.ctx
import com.meldara.op.upgrade.app.callback.IAppUpgradeCallback
import com.meldara.op.upgrade.app.model.AppInstallType
import com.meldara.op.upgrade.app.model.AppNewVersionInfo
import com.meldara.op.upgrade.app.model.AppUpgradeInfo
import com.meldara.op.upgrade.app.utils.AppUpgradeHelper
import com.meldara.op.upgrade.app.webapi.OPUpgradeAppApiService
import com.meldara.op.upgrade.base.OPUpgradeHelper
import com.meldara.op.upgrade.base.webapi.OPWebApiProcessor
import com.meldara.op.upgrade.base.webapi.base.IOPApiCallback
import com.meldara.op.upgrade.base.webapi.base.OPWebApiConstants
import com.meldara.tools.callback.ICommonCallback
import com.meldara.tools.utils.ThreadUtils
import unnamed.ApkInstaller
import unnamed.AndroidFileUtils
import unnamed.GnssReceiver
import unnamed.PrefsHelper
import java.io.File

class OperationPlatformHelper {
    companion object {
        @JvmField
        val currentTag = "OperationPlatformHelper"

        /**
         * SYNCHRONIZED lazy initialisation means threads racing on first access still share a
         * single instance.
         */
        @JvmStatic
        val instance: OperationPlatformHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OperationPlatformHelper() }
    }

    /**
     * app and context are assigned only in init, so any method that reads them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: App
    private lateinit var context: Context
    private var iUpgradeCallback: IAppUpgradeCallback? = null

    /**
     * address and port are overwritten by init and by refreshUpgradeAddress, so the initial values
     * last only until one of those runs.
     */
    private var address = ""
    private var port = 80
    /**
     * This is read once in init and stays empty when no receiver is registered at that moment;
     * later token refreshes and reports reuse it unchanged.
     */
    private var machineNum = ""

    /**
     * 检测指定软件的更新
     */
    private fun checkAppUpgrade(pkgName: String) {
        // If the package is not installed, nothing is checked and no message is shown.
        val installedInfo = ApkInstaller.getInstalledInfo(context, pkgName, false)
        installedInfo?.let { info ->
            checkAppUpgrade(info.packageName, info.versionNum, true)
        }
    }

    fun checkUpgrade() {
        val pkgName = context.packageName
        checkAppUpgrade(pkgName)
    }

    fun dealAppUpgradeInfo(appUpgradeInfo: AppUpgradeInfo) {
        // Versions are compared against the installed build; for a package that is not installed
        // the info is silently dropped.
        val installedInfo = ApkInstaller.getInstalledInfo(context, appUpgradeInfo.packageName, false)
        installedInfo?.let { info ->
            AppUpgradeHelper.instance.parseAppUpgradeInfo(appUpgradeInfo, info.versionNum, true)
        }
    }

    fun downloadUpgradePkg(appUpgradeInfo: AppUpgradeInfo?, showHint: Boolean = true) {
        // A null info is ignored.
        appUpgradeInfo ?: return

        // The path is checked before any thread switch, so a storage failure is reported even for
        // a main-thread call. The background re-entry passes showHint false, so that hint is never
        // shown a second time.
        val upgradePathInfo =
            AppUpgradeHelper.buildFilePathFromAppUpgradeInfo(context, appUpgradeInfo, false)
        if (!upgradePathInfo.success) {
            if (showHint) {
                showMsg(R.string.download_failed_storage_not_enough)
            }
            return
        }

        // Hashing and file access below must not run on the main thread, so the method re-invokes
        // itself through the helper's background work.
        if (ThreadUtils.isMainThread()) {
            AppUpgradeHelper.instance.dealBackgroundWork {
                downloadUpgradePkg(appUpgradeInfo, false)
            }
            return
        }

        val filePath = upgradePathInfo.getFileFullPath()
        if (filePath.isNotEmpty()) {
            try {
                val localFile = File(filePath)
                // An existing file is reused only when its length equals fileSize exactly. For
                // example, a 3 MB leftover of a 5 MB package is neither installed nor deleted here
                // and falls through to the download.
                if (localFile.isFile && localFile.exists() && localFile.length() == appUpgradeInfo.fileSize) {
                    // A null or empty expected MD5 lets a size match alone count as a valid
                    // package.
                    if (appUpgradeInfo.fileMd5.isNullOrEmpty()
                        || OPUpgradeHelper.calcFileMd5(localFile) == appUpgradeInfo.fileMd5
                    ) {
                        // Only Silent uses silent installation; Force and Default both go through
                        // the normal installer.
                        if (appUpgradeInfo.appInstallType == AppInstallType.Silent) {
                            AppUpgradeHelper.silentInstall(context, localFile)
                        } else {
                            AppUpgradeHelper.normalInstall(context, localFile)
                        }
                        return
                    } else {
                        // A corrupted file is deleted and execution continues to the download
                        // step.
                        AndroidFileUtils.delete(context, localFile)
                        Log.w(currentTag, "downloadUpgradePkg->local file md5 mismatch, need download again.")
                    }
                }
            } catch (e: Exception) {
                // Failures while checking or installing the local file are logged and swallowed,
                // so a fresh download is tried instead.
                e.printStackTrace()
                Log.e(currentTag, "downloadUpgradePkg->install local exists file failed.", e)
            }
        }

        // Without a URL nothing is downloaded, and no message is shown.
        if (appUpgradeInfo.url.isEmpty()) {
            return
        }

        AppUpgradeHelper.instance.downloadPackage(appUpgradeInfo, upgradePathInfo)
    }

    fun getAppUpgradeAddress(): String {
        // These defaults apply only while nothing has been stored through setAppUpgradeAddress.
        return PrefsHelper.getString(AppConstants.TAG_DEFAULT_UPGRADE_ADDRESS, "upgrade-server.example")
    }

    fun getAppUpgradePort(): Int {
        return PrefsHelper.getInt(AppConstants.TAG_DEFAULT_UPGRADE_PORT, 80)
    }

    fun getOpV2ApiService(): OPUpgradeAppApiService {
        return AppUpgradeHelper.instance.getRxWebApiService(OPUpgradeAppApiService::class.java)
    }

    fun init(context: Context) {
        app = App.getInstance()
        this.context = context

        val defUpgradeAddr = getAppUpgradeAddress()
        val defOpServerCfg = Pair.create(defUpgradeAddr, getAppUpgradePort())
        // The content provider's server config takes precedence; the stored or default pair is
        // passed in as its fallback.
        val optServerCfg = OpContentProviderHelper.getCurrentOpServerCfg(context, defOpServerCfg)
        address = optServerCfg.first
        port = optServerCfg.second

        val curGnssReceiver = GnssReceiver.fromRegister()
        machineNum = curGnssReceiver?.machineNum ?: ""

        AppUpgradeHelper.instance.init(context)
    }

    fun refreshToken() {
        refreshToken(null)
    }

    fun refreshTokenAndCheckUpgrade() {
        refreshTokenAndCheckUpgrade(true)
    }

    fun refreshUpgradeAddress(
        address: String = getAppUpgradeAddress(),
        @IntRange(from = 0, to = 65535) port: Int = getAppUpgradePort()
    ) {
        this.address = address
        this.port = port
        // Besides mirroring the values locally, this points the helper's later requests at the new
        // server.
        AppUpgradeHelper.instance.setBaseAddress(address, port)
    }

    fun release() {
        AppUpgradeHelper.instance.release()
    }

    fun reportUpgradeSuccess(pkgName: String, iCommonCallback: ICommonCallback?) {
        // When the package is not installed, the callback is never invoked.
        val installedInfo = ApkInstaller.getInstalledInfo(context, pkgName, false) ?: return
        reportUpgradeSuccess(pkgName, installedInfo.versionNum, iCommonCallback)
    }

    /**
     * This only persists the values; the active server changes at the next init, refreshToken or
     * refreshUpgradeAddress call that uses the defaults.
     */
    fun setAppUpgradeAddress(address: String, @IntRange(from = 0, to = 65535) port: Int) {
        PrefsHelper.putString(AppConstants.TAG_DEFAULT_UPGRADE_ADDRESS, address)
        PrefsHelper.putInt(AppConstants.TAG_DEFAULT_UPGRADE_PORT, port)
    }

    /**
     * The callback is keyed by currentTag, and passing null removes the entry under that key.
     */
    fun setUpgradeCallback(iUpgradeCallback: IAppUpgradeCallback?) {
        this.iUpgradeCallback = iUpgradeCallback
        iUpgradeCallback?.let {
            AppUpgradeHelper.instance.addAppUpgradeCallback(currentTag, it)
        } ?: kotlin.run {
            AppUpgradeHelper.instance.removeAppUpgradeCallback(currentTag)
        }
    }

    /**
     * 刷新token
     */
    fun refreshToken(iCommonCallback: ICommonCallback?) {
        val defUpgradeAddr = getAppUpgradeAddress()
        val defOpServerCfg = Pair.create(defUpgradeAddr, getAppUpgradePort())
        // Re-resolving here means each token refresh picks up a server change made through the
        // content provider since init.
        val optServerCfg = OpContentProviderHelper.getCurrentOpServerCfg(ctx, defOpServerCfg)
        refreshUpgradeAddress(optServerCfg.first, optServerCfg.second)
        // The token request sends the machineNum captured in init.
        AppUpgradeHelper.instance.refreshToken(machineNum, iCommonCallback)
    }

    fun refreshTokenAndCheckUpgrade(checkUpdate: Boolean) {
        // Failures are dropped without notice; the version check runs only after a successful
        // refresh.
        refreshToken(object : ICommonCallback {
            override fun onFailed(msg: String?) {
            }

            override fun onSuccess() {
                if (checkUpdate) {
                    checkUpgrade()
                }
            }
        })
    }

    fun showMsg(str: String) {
        app.toast(str)
    }

    fun showMsg(@StringRes strId: Int) {
        app.toast(strId)
    }

    fun showUpgradeNotification(id: String, title: String, content: String, progress: Int) {
        AppUpgradeHelper.instance
            .showDownloadNotification(id, title, content, R.mipmap.gnss_ic_launcher, progress)
    }

    /**
     * 检测软件更新
     *
     * @param pkgName 软件包名
     * @param currentVersionNum 当前版本号
     * @param isShowLatestToast 已经是最新的时候toast提示
     */
    fun checkAppUpgrade(pkgName: String, currentVersionNum: Long, isShowLatestToast: Boolean) {
        // The result arrives asynchronously through the callback below.
        OPWebApiProcessor.instance.processRxWebApi(
            context,
            getOpV2ApiService().getAppNewVersionInfo(pkgName),
            IOPApiCallback<AppNewVersionInfo> { apiCode, success, data, msg ->
                if (success) {
                    // A successful reply with no data means no newer version exists.
                    if (data == null) {
                        if (isShowLatestToast) {
                            showMsg(context.getString(R.string.check_update_success) + context.getString(R.string.already_the_latest))
                        }
                    } else {
                        val appUpgradeInfo = AppUpgradeInfo()
                        appUpgradeInfo.packageName = pkgName
                        appUpgradeInfo.coerceUpdate = data.coerceUpdate
                        appUpgradeInfo.silentInstall = data.silentInstall
                        // Silent install wins over force. For example, silentInstall=1 with
                        // coerceUpdate=1 gives Silent, silentInstall=0 with coerceUpdate=1 gives
                        // Force, and anything else gives Default.
                        if (appUpgradeInfo.silentInstall == 1) {
                            appUpgradeInfo.appInstallType = AppInstallType.Silent
                        } else if (appUpgradeInfo.coerceUpdate == 1) {
                            appUpgradeInfo.appInstallType = AppInstallType.Force
                        } else {
                            appUpgradeInfo.appInstallType = AppInstallType.Default
                        }
                        appUpgradeInfo.proName = data.proName
                        appUpgradeInfo.content = data.content
                        appUpgradeInfo.versionName = data.versionName
                        appUpgradeInfo.versionNum = data.versionNum
                        appUpgradeInfo.url = data.url
                        appUpgradeInfo.fileMd5 = data.fileMd5
                        appUpgradeInfo.fileSize = data.fileSize
                        // The helper decides, against currentVersionNum, whether to offer the
                        // upgrade or report that the app is up to date.
                        AppUpgradeHelper.instance.parseAppUpgradeInfo(appUpgradeInfo, currentVersionNum, isShowLatestToast)
                    }
                } else {
                    // An expired token starts a refresh, but this check is not retried. The
                    // failure toast is shown regardless of isShowLatestToast.
                    if (OPWebApiConstants.isExpired(apiCode)) {
                        refreshToken()
                    }
                    showMsg(if (TextUtils.isEmpty(msg)) context.getString(R.string.check_update_failed)
                    else context.getString(R.string.check_update_failed) + msg)
                }
            })
    }

    /**
     * 上传软件更新成功的记录
     */
    fun reportUpgradeSuccess(pkgName: String, versionNum: Long, iCommonCallback: ICommonCallback?) {
        // The report is attributed to the machineNum captured in init, which may be empty.
        AppUpgradeHelper.instance.reportUpgradeSuccess(machineNum, pkgName, versionNum, iCommonCallback)
    }
}

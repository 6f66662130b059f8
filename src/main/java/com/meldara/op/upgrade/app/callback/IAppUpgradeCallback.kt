/*
 * Defines the callbacks of the app upgrade flow as a download listener typed with AppUpgradeInfo.
 * It has hooks for already-latest, an upgrade prompt that may be forced, a failed download and a
 * silent-package download. alreadyDownloading has an empty default.
 */
package com.meldara.op.upgrade.app.callback

import com.meldara.op.upgrade.app.model.AppUpgradeInfo
import com.meldara.op.upgrade.base.callback.IDownloadListener

interface IAppUpgradeCallback: IDownloadListener<AppUpgradeInfo> {
  /**
   * 已经是最新版
   */
  fun alreadyLatestVersion(info: AppUpgradeInfo?)

  /**
   * 显示升级提示框
   * [info] NewVersionInfo，[force] 是否强制升级
   */
  fun showSoftwareUpgradeHint(force: Boolean, info: AppUpgradeInfo)

  /**
   * 正在下载
   * [info] NewVersionInfo
   */
  fun alreadyDownloading(info: AppUpgradeInfo) {}

  /**
   * 显示下载失败提示框
   * [info] NewVersionInfo,[msg] 失败信息
   */
  fun showDownloadFailedHint(info: AppUpgradeInfo, msg: String? = "")


  /**
   * 下载静默安装包
   */
  fun downloadSilentInstallPackage(info: AppUpgradeInfo)
}

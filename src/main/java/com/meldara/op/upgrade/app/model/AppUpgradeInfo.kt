/*
 * Adds the install type to the version info, starting as Default.
 */
package com.meldara.op.upgrade.app.model

/**
 * Description: 升级数据模型
 *
 */
class AppUpgradeInfo: AppNewVersionInfo() {
  var appInstallType: AppInstallType = AppInstallType.Default;
}

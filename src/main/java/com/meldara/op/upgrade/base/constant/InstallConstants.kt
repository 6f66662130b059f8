package com.meldara.op.upgrade.base.constant

/**
 * 自定义的静默安装相关常量
 */
object InstallConstants {

    /**
     * 卸载的action
     */
    const val SILENT_UNINSTALLATION_ACTION = "torbetra.bdhl.appUnInstall"

    /**
     * 卸载携带的参数：应用包名
     */
    const val SILENT_UNINSTALLATION_PARAMETERS_OF_PKG_NAME = "extra.appUnInstall.pkg"

    /**
     * 卸载结果的action
     */
    const val SILENT_UNINSTALLATION_RESULT_ACTION = "torbetra.bdhl.appUnInstall.result"

    /**
     * 卸载结果携带的Key
     */
    const val SILENT_UNINSTALLATION_PARAMETERS_OF_RESULT = "extra.appUnInstall.result"

    /**
     * 卸载失败
     */
    const val SILENT_UNINSTALLATION_FAILED = "Fail"

    /**
     * 卸载成功
     */
    const val SILENT_UNINSTALLATION_SUCCESS = "Success"

    /**
     * 自定义的静默安装包名
     */
    const val SILENT_INSTALLATION_PACKAGE = "com.android.systemui"

    /**
     * 安装的action
     */
    const val SILENT_INSTALLATION_ACTION = "torbetra.custom.appInstall"

    /**
     * 自启动的action
     */
    const val AUTO_RUN_AFTER_INSTALLATION_ACTION = "torbetra.custom.appInstall.autorun"

    /**
     * 安装文件携带的参数
     */
    const val SILENT_INSTALLATION_PARAMETERS_OF_PATH = "torbetra.custom.appInstall.path"
}

/*
 * Collects the exact strings shared across the upgrade flow: broadcast action names for upgrade,
 * firmware upgrade, cancel and push notification; extra keys carrying server address, port,
 * package type, upgrade data, notification id and time; preference keys for download start time
 * and the latest software and firmware versions; and the settings preference store name. Senders
 * and readers match these by exact string, so changing one value silently breaks whichever side
 * still uses the old one.
 */
package com.meldara.op.upgrade.base.constant

/**
 * FIRMWARE_UPDATE_SERIES_ID uses the "ro." form of an Android read-only system property name, not
 * an intent extra key.
 */
object UpgradeConstants {
    /**
     * 固件升级应用的包名
     */
    const val PACKAGE_NAME_OF_FIRMWARE: String = "com.meldara.zhdupdater"

    /**
     * 升级文件的Key值
     */
    const val KEY_UPDATE_FILE_PATH: String = "KEY_ZHD_UPDATE_FILE_PATH"

    /**
     * 固件升级文件的Key值
     */
    const val KEY_UPDATE_FIRMWARE_FILE_PATH: String = "KEY_ZHD_FIRMWARE_UPDATE_FILE_PATH"

    /**
     * 分组Key
     */
    const val FIRMWARE_UPDATE_SERIES_ID: String = "ro.zhd.fota.oem"

    /**
     * 升级消息action
     */
    const val ACTION_OF_UPGRADE: String = "com.meldara.op.action.upgrade"

    /**
     * 固件升级action
     */
    const val ACTION_OF_FIRMWARE_UPGRADE: String = "com.meldara.op.firmware.upgrade"

    /**
     * 取消消息action
     */
    const val ACTION_OF_CANCEL: String = "com.meldara.op.action.cancel"

    /**
     * 推送升级通知的action
     */
    const val UPGRADE_NOTIFY_INFO_OF_ACTION: String = "com.meldara.op.push.upgrade.notify"

    /**
     * 推送升级通知的服务端地址
     */
    const val UPGRADE_NOTIFY_INFO_OF_SERVER_ADDRESS: String =
        "upgrade_notify_info_of_server_address"

    /**
     * 推送升级通知的服务端端口
     */
    const val UPGRADE_NOTIFY_INFO_OF_SERVER_PORT: String = "upgrade_notify_info_of_server_port"

    /**
     * 推送升级通知的升级包类型
     */
    const val UPGRADE_NOTIFY_INFO_OF_PACKAGE_TYPE: String =
        "upgrade_notify_info_of_package_type"

    /**
     * 升级通知
     */
    const val UPGRADE_NOTIFY_INFO_OF_UPGRADE_DTO: String = "upgrade_notify_info_of_upgrade_dto"

    /**
     * 携带的通知ID值，用于更新通知信息
     */
    const val PARAMETERS_OF_NOTIFICATION_ID: String = "Parameters_Of_Notification_Id"

    /**
     *通知弹窗时间
     */
    const val PARAMETERS_OF_NOTIFICATION_TIME: String = "Parameters_Of_Notification_Time"

    /**
     * 升级的通知信息
     */
    const val PARAMETERS_OF_UPGRADE_INFO: String = "Parameters_Of_Upgrade_Info"

    /**
     * 开始下载时间
     */
    const val KEY_START_DOWNLOAD_TIME: String = "key_start_download_time"

    /**
     * 最新版本Code
     */
    const val KEY_RECENT_VERSION: String = "key_recent_version"

    /**
     * 最新固件版本Code
     */
    const val KEY_RECENT_FIRMWARE_VERSION: String = "key_recent_firmware_version"

    /**
     * 设置存储名称
     */
    const val SETTING_PREFS_NAME: String = "zhd_prefer"

    /**
     * 升级下载信息
     */
    const val UPGRADE_DOWNLOAD_INFO: String = "Upgrade_Download_Info"
}

package com.meldara.op.upgrade.base.constant

/**
 * 设备相关常量定义
 */
object DeviceConstants {

    /**
     * 标准版系统
     */
    const val SYSTEM_TYPE_STANDARD = "Standard"

    /**
     * 铁路定制版系统
     */
    const val SYSTEM_TYPE_RAILWAY = "Railway"

    /**
     * 通用版系统
     */
    const val SYSTEM_TYPE_COMMON = "Zhongxing"

    /**
     * 自定义版系统
     */
    const val SYSTEM_TYPE_CUSTOM = "Custom"

    /**
     * F9P升级相关服务是否在运行的系统属性标识
     */
    const val F9P_UPGRADE_SERVICE_RUNNING = "torbetra.f9pup.service.start"
}

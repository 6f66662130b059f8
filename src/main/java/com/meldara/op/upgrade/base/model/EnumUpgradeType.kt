package com.meldara.op.upgrade.base.model

/**
 * 升级类型
 * @property value Int
 */
enum class EnumUpgradeType private constructor(private var value: Int) {
    /**
     * 固件升级
     */
    Firmware(0),

    /**
     * 软件升级
     */
    Software(1);

    /**
     * 转换为Int
     * @return Int
     */
    fun toInt(): Int {
        // Matches fromInt: 0 is Firmware, 1 is Software.
        return value
    }
    companion object {
        /**
         * 从Int转换为枚举值
         * @param value Int
         * @return EnumUpgradeType
         */
        @JvmStatic
        fun fromInt(value: Int): EnumUpgradeType {
            when (value) {
                0 -> return Firmware
                1 -> return Software
            }
            // Any other value, such as 7 or -1, falls back to Software instead of throwing.
            return Software
        }
    }

}

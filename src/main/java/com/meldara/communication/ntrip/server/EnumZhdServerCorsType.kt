/*
 * Maps integer CORS service codes to enum constants and provides code-level checks for the CMCC
 * and Qxwz groups. The checks compare raw ints, so callers do not need to convert codes to
 * constants first.
 */
package com.meldara.communication.ntrip.server

enum class EnumZhdServerCorsType(private val value: Int) {
    /// <summary>
    /// 未知类型
    /// </summary>
    Unknown(value = -1),

    /// <summary>
    /// CMCC策略-马赛克
    /// </summary>
    CmccMark(value = 0),

    /// <summary>
    /// CMCC策略-账号
    /// </summary>
    CmccAccount(value = 1),

    /// <summary>
    /// CORS冠军解
    /// </summary>
    Ntrip(value = 2),


    /// <summary>
    /// 千寻
    /// </summary>
    Qxwz(value = 3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): EnumZhdServerCorsType {
            // A linear scan over all constants; an unmatched code, for example 9, yields Unknown.
            EnumZhdServerCorsType.values().forEach { type ->
                if (type.value == value) {
                    return type
                }
            }
            return Unknown
        }

        @JvmStatic
        fun isCmccType(value: Int): Boolean {
            // True only for codes 0 and 1; Unknown (-1) and the other types return false.
            return arrayOf(
                CmccMark.value,
                CmccAccount.value
            ).contains(value)
        }

        @JvmStatic
        fun isQxwzType(value: Int): Boolean {
            return value == Qxwz.value
        }
    }
}

/*
 * Holds the string result codes returned by the web API, and helpers that test a code against
 * them.
 */
package com.meldara.op.upgrade.base.webapi.base

object OPWebApiConstants {

    /**
     * 接口调用成功
     */
    const val OK = "0"

    const val DEFAULT_ERROR = "-1"

    /**
     * 您的权限不足
     */
    const val AUTHENTICATION_FAILED = "10401"

    /**
     * 用户状态无效
     */
    const val USER_IS_DISABLED = "10011"

    /**
     * token已过期
     */
    const val INVALID_TOKEN = "10003"

    const val FILE_UPLOAD_RECORD_NOT_EXISTS = "17001"

    /**
     * 文件分片合并失败
     */
    const val FILE_UPLOAD_MERGE_FAILED = "17002"

    @JvmStatic
    fun isSuccess(code: String?): Boolean {
        // Comparison ignores case, and a null code returns false.
        return OK.equals(code, true)
    }

    @JvmStatic
    fun isExpired(code: String?): Boolean {
        return INVALID_TOKEN.equals(code, true)
    }

    @JvmStatic
    fun isUnauthorized(code: String?): Boolean {
        return AUTHENTICATION_FAILED.equals(code, true)
    }

    @JvmStatic
    fun isDefaultError(code: String?): Boolean {
        return DEFAULT_ERROR.equals(code, true)
    }
}

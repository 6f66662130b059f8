/*
 * Holds the package-name markers used to recognize the company's own apps.
 */
package com.meldara.op.upgrade.base.constant

object AppInfoConstants {
    /**
     * 用于识别本公司应用的包名标识
     */
    val TAG_APP_PACKAGE_OF_ZHD = arrayOf("zhd",
        "mtxy")
}

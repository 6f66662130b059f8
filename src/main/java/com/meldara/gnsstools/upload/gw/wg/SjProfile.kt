/*
 * Data class, so equality and hashCode cover name, url, size and md5 together.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

data class SjProfile(
    var name: String,      // 升级文件名称
    var url: String,       // 升级文件下载地址
    var size: Long,        // 升级文件大小
    var md5: String,       // 升级文件 MD5
) : BaseProtocol()

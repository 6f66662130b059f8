/*
 * Describes where an upgrade file lives and builds its paths from the root: the directory is the
 * root plus the Downloads folder name, and the full path adds the file name to that directory.
 */
package com.meldara.op.upgrade.base.model

import android.os.Environment
import java.io.File

/**
 * 升级文件所在路径信息
 */
data class UpgradeFilePathInfo(
    /**
     * 是否成功
     */
    val success: Boolean,

    /**
     * 根目录
     */
    val rootPath: String,

    /**
     * 升级文件名
     */
    val fileName: String,

    /**
     * 是否是SD卡
     */
    val isSdCard: Boolean
)
{

    /**
     * 文件夹所在目录
     */
    fun getFileDirPath(): String
    {
        // An empty root yields an empty string, not a bare Downloads folder name.
        if (rootPath.isEmpty())
        {
            return ""
        }

        return rootPath + File.separator + Environment.DIRECTORY_DOWNLOADS
    }

    /**
     * 获取完整路径
     */
    fun getFileFullPath(): String
    {
        // Both parts are required; for example, root "/sdcard" with file "a.zip" gives
        // "/sdcard/Download/a.zip".
        if (rootPath.isEmpty() || fileName.isEmpty())
        {
            return ""
        }

        return getFileDirPath() + File.separator + fileName
    }

    /**
     * 哈希值（先布尔字段，后字符串字段）
     */
    override fun hashCode(): Int
    {
        // The generated data-class equals still compares these same four fields, so equal objects
        // keep equal hashes.
        return ((success.hashCode() * 31 + isSdCard.hashCode()) * 31 + rootPath.hashCode()) * 31 + fileName.hashCode()
    }
}

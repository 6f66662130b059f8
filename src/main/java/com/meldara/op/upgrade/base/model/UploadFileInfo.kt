/*
 * Tracks one local file through a sliced upload: its checksum, server path, progress, per-slice
 * state keyed by Int, a status code taken from FileUploadStatus and any upload error.
 */
package com.meldara.op.upgrade.base.model

import com.meldara.op.upgrade.base.webapi.base.FileUploadStatus
import java.io.File
import java.util.LinkedHashMap

/**
 * filePath and fileSize are read once at construction, so later changes on disk are not reflected,
 * and a missing file gives size 0.
 */
class UploadFileInfo(val file: File) {

    /**
     * 文件MD5
     */
    var md5: String = ""

    /**
     * 文件路径
     */
    var filePath: String = file.absolutePath

    /**
     * 服务器上的文件路径（完整路径,可下载）
     */
    var pathOnServer: String = ""

    /**
     * 文件大小
     */
    var fileSize: Long = file.length()

    /**
     * 上传进度
     */
    var progress: Int = 0

    /**
     * 分片信息
     */
    var sliceInfoMap: Map<Int, SliceInfo> = LinkedHashMap()

    /**
     * 上传状态
     */
    var uploadStatus: Int = FileUploadStatus.UnUpload.toInt()

    /**
     * 错误
     */
    var error: FileUploadException? = null

    /**
     * Prints every property, including the whole slice map, so the output grows with the number of
     * slices.
     */
    override fun toString(): String {
        return "UploadFileInfo(file=$file, md5='$md5', filePath='$filePath', pathOnServer='$pathOnServer', fileSize=$fileSize, progress=$progress, sliceInfoMap=$sliceInfoMap, uploadStatus=$uploadStatus, error=$error)"
    }


}

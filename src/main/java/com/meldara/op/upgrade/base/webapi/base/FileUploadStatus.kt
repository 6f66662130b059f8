/*
 * Maps upload states to the integer codes passed as uploadStatus to upload progress listeners.
 */
package com.meldara.op.upgrade.base.webapi.base

enum class FileUploadStatus(private val value: Int) {

    /**
     * 未上传
     */
    UnUpload(0),

    /**
     * 上传中
     */
    Uploading(1),

    /**
     * 上传成功
     */
    UploadSuccess(2),

    /**
     * 上传失败
     */
    UploadFailed(3);

    fun toInt(): Int {
        return value
    }

    companion object {

        @JvmStatic
        fun fromInt(value: Int): FileUploadStatus {
            // Unknown codes, such as 7, fall back to UnUpload.
            return values().find { it.value == value } ?: UnUpload
        }
    }

}

package com.meldara.op.upgrade.base.webapi.model

/**
 * 可续传文件响应信息
 *
 * @property exitChunkList 本地已经存在的文件块
 * @property path 上传成功后文件存放路径
 */
class FileChunkResponseInfo : FileChunkInfo() {
    var finished: Int = 0
    /**
     * Nullable, so check for null before reading the list.
     */
    var exitChunkList: MutableList<ChunkInfo>? = ArrayList()
    var path: String = ""
}

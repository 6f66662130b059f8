package com.meldara.op.upgrade.base.webapi.model

import com.meldara.op.upgrade.base.webapi.base.DEFAULT_CHUNK_SIZE
import com.meldara.tools.model.BaseQueryModel

/**
 * 可续传文件基础信息
 */
open class FileChunkInfo(
        var md5: String = "",
        var fileName: String = "",
        var chunkSize: Long = DEFAULT_CHUNK_SIZE,
        var totalSize: Long = 0
) : BaseQueryModel() {
}

package com.meldara.op.upgrade.base.webapi.model

import com.meldara.tools.model.BaseQueryModel

/**
 * 文件块信息
 */
open class ChunkInfo : BaseQueryModel() {
    /**
     * 上传的文件位置
     */
    var chunkNumber: Int = 0

    /**
     * 上传文件的文件名称
     */
    var chunkName: String = ""
}

/*
 * Extends ChunkInfo with per-slice upload state: the byte range and size covered, whether it is
 * the last slice, its upload URL and whether it has been uploaded. The range stays LongRange.EMPTY
 * until it is set.
 */
package com.meldara.op.upgrade.base.model

import com.meldara.op.upgrade.base.webapi.model.ChunkInfo

class SliceInfo : ChunkInfo() {

    /**
     * 是否是最后一个分片
     */
    var lastSlice: Boolean = false

    /**
     * 分片大小
     */
    var size: Long = 0

    /**
     * 分片范围
     */
    var range: LongRange = LongRange.EMPTY

    /**
     * 是否已经上传成功
     */
    var uploaded: Boolean = false

    /**
     * 分片的上传url
     */
    var uploadUrl: String = ""
}

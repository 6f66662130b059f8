/*
 * Upload descriptor holding a file key, an upload URL and a path.
 */
package com.meldara.op.upgrade.base.webapi.model

import com.meldara.tools.model.BaseQueryModel

open class CommonFileUploadInfo : BaseQueryModel() {

    /**
     * 文件key
     */
    var fileKey: String = ""

    /**
     * 文件上传地址
     */
    var uploadUrl: String = ""

    var path: String = ""
}

/*
 * Model pairing a log upload id and file name with its upload URL.
 */
package com.meldara.op.upgrade.base.webapi.model

import com.meldara.tools.model.BaseQueryModel

class LogUploadUrlInfo : BaseQueryModel() {
    var id: String = ""
    var fileName: String = ""
    var uploadUrl: String = ""
}

/*
 * Model for log upload progress: status, id, ratio text and remark.
 */
package com.meldara.op.upgrade.base.webapi.model

import com.meldara.tools.model.BaseQueryModel

class LogUploadProgressInfo : BaseQueryModel() {
    var status: Int = 0
    var id: String = ""
    var ratio: String = ""
    var remark = ""
}

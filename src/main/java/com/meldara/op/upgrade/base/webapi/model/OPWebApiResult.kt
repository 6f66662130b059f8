package com.meldara.op.upgrade.base.webapi.model

import com.meldara.op.upgrade.base.webapi.base.OPWebApiConstants

/**
 * The operation platform's reply envelope: a code ("0" is success, see OPWebApiConstants), a
 * message and the payload.
 */
class OPWebApiResult<T> {

    var code: String? = null

    var msg: String? = null

    var data: T? = null

    val isSuccess: Boolean
        get() = OPWebApiConstants.isSuccess(code)
}

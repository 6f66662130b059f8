/*
 * Holds an access token and its expires_in lifetime, which default to empty and 0.
 */
package com.meldara.op.upgrade.base.model

import com.meldara.tools.model.BaseQueryModel

class TokenInfo : BaseQueryModel() {
    /**
     * 有效时间
     */
    var expires_in: Long = 0

    /**
     * 令牌
     */
    var access_token: String = ""
}

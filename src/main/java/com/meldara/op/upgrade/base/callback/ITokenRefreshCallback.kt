/*
 * Notifies an implementer with the new token when it changes.
 */
package com.meldara.op.upgrade.base.callback

interface ITokenRefreshCallback {
    fun onTokenChanged(token: String)
}

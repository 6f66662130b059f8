/*
 * Receives the updated info object of type T each time it changes.
 */
package com.meldara.op.upgrade.base.callback

interface IUploadInfoCallback<T> {
    fun onInfoChanged(info: T)
}

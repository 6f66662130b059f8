/*
 * Passes each change notification for row 0 of the Config table to the handler as an empty message
 * with code TAG_ON_CFG_CHANGED.
 */
package com.meldara.gnsstools.upgrade

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class OpContentObserver(
    val context: Context?,
    val handler: Handler
) : ContentObserver(handler) {
    companion object {
        private const val currentTag = "OpContentObserver"
        const val TAG_ON_CFG_CHANGED = 10101
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // The observer is registered on the whole Config table, so changes to other rows also
        // arrive here; they and null URIs are ignored.
        if (OpContentProviderHelper.OP_CFG_URI_WITH_ID == uri) {
            handler.sendEmptyMessage(TAG_ON_CFG_CHANGED)
        }
    }
}

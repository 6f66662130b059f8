/*
 * Logs a failed file copy at error level, with the file's absolute path and the exception message,
 * then rethrows the exception.
 */
package com.meldara.tools.utils

import com.meldara.tools.logger.LogHelper
import java.io.File
import java.io.IOException
import kotlin.io.OnErrorAction

internal object CopyFilesErrorHandler : (File, IOException) -> OnErrorAction {
    override fun invoke(file: File, exception: IOException): OnErrorAction {
        LogHelper.instance.logMessage(
            "File(${file.absolutePath}) copy failed." + exception.message,
            android.util.Log.ERROR
        )
        // No OnErrorAction is ever returned, so the copy ends at its first failure and the
        // IOException reaches the caller.
        throw exception

    }

}

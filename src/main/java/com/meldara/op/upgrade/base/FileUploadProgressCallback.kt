/*
 * Singleton upload callback; on each invocation it divides uploaded bytes by file length, using
 * zero when the file is empty.
 */
package com.meldara.op.upgrade.base

import java.io.File

import kotlin.jvm.functions.Function6

internal object FileUploadProgressCallback : Function6<Boolean, Int, File, String, Long, Throwable?, Unit> {
    override fun invoke(success: Boolean, progress: Int, f: File, url: String, uploadedSize: Long, e: Throwable?) {
        // 进度值当前未被使用
        val progressVal = if (f.length() > 0) uploadedSize / f.length() else 0L
    }
}

/*
 * Packs a list of files into one zip archive at the given path. Each file becomes an entry named
 * by its bare file name. Progress is reported as the share of all input bytes copied so far.
 * onStart comes first, and onFinish comes once at the end with the outcome.
 */
package com.meldara.op.upgrade.base.utils

import com.meldara.op.upgrade.base.callback.IZipCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs files (logs) into one zip, each under its own name, reporting progress by bytes read.
 */
object ZipHelper {

    @JvmStatic
    fun zip(fileList: List<File>, zipFilePath: String, callback: IZipCallback?) {
        callback?.onStart()
        // Floored at 1 so that an all-empty list cannot divide by zero. For files of 3000 and 5000
        // bytes, total is 8000, and the first read reports 37.5.
        val total = fileList.sumOf { it.length() }.coerceAtLeast(1L)
        var done = 0L
        try {
            File(zipFilePath).parentFile?.mkdirs()
            ZipOutputStream(FileOutputStream(zipFilePath)).use { zip ->
                val buffer = ByteArray(8192)
                for (file in fileList) {
                    // Only the file name is used, so two files with equal names give a duplicate
                    // entry, which throws and ends in onFinish(false).
                    zip.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { input ->
                        var len: Int
                        while (input.read(buffer).also { len = it } != -1) {
                            zip.write(buffer, 0, len)
                            done += len
                            callback?.onProgress(100.0 * done / total)
                        }
                    }
                    zip.closeEntry()
                }
            }
            // Reached only after use has closed the zip stream.
            callback?.onFinish(true, null)
        } catch (e: Exception) {
            callback?.onFinish(false, e)
        }
    }
}

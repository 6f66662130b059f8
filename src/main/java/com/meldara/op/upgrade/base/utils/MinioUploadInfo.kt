/*
 * Bundles a file with its upload URL, OkHttp Call and optional Future task.
 */
package com.meldara.op.upgrade.base.utils

import java.io.File
import java.util.concurrent.Future

import okhttp3.Call

data class MinioUploadInfo (
    val file: File,
    val url: String,
    val call: Call,
    val task: Future<*>?
)

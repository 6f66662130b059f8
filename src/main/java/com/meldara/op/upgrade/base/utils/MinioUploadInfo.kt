package com.meldara.op.upgrade.base.utils

import java.io.File
import java.util.concurrent.Future

import unnamed.th

/**
 * Record for one upload; task may be null when no Future is tracked.
 */
data class MinioUploadInfo (
    val file: File,
    val url: String,
    val call: th,
    val task: Future<*>?
)

package com.meldara.op.upgrade.base.model

/**
 * Why a file upload to the operation platform failed.
 */
class FileUploadException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause)

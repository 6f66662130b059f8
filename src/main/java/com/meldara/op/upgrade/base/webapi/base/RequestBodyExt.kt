/*
 * Shared constants for chunked file transfer: segment and chunk sizes in bytes, two progress
 * percentages, and a progress formatter.
 */
package com.meldara.op.upgrade.base.webapi.base

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

const val DEFAULT_SEGMENT_SIZE = 8 * 1024L
const val DEFAULT_CHUNK_SIZE = 64 * 1024 * 1024L // 64M

const val COMPLETING_PERCENT = 99.99
const val COMPLETE_PERCENT = 100.0

/* 默认的文件传输进度格式 */
val DEFAULT_PROGRESS_FORMAT: DecimalFormat = DecimalFormat().apply {
    maximumFractionDigits = 2
    isGroupingUsed = false
    // US symbols keep the decimal point a dot on any device locale, e.g. 12.3456 formats as 12.35.
    decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
}

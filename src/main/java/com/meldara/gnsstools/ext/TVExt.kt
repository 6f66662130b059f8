/*
 * TextView helpers for log-style output. New text is appended after optional trimming to a
 * character or line limit. The view then scrolls so the newest text stays visible.
 */
package com.meldara.gnsstools.ext

import android.widget.TextView

fun TextView.clearContent() {
    text = ""
    scrollTo(0, 0)
}

fun TextView.getTextViewContentHeight(): Int {
    // Reads layout, so it needs a laid-out view.
    return layout.getLineTop(lineCount) + (compoundPaddingTop + compoundPaddingBottom)
}

private fun TextView.refreshTextView(
    content: String?,
    autoScroll: Boolean = true,
    autoNewLine: Boolean = true,
) {
    if (content == null) return
    if (autoNewLine) {
        // The \r\n prefix starts each entry on a new line.
        append("\r\n$content")
    } else {
        append(content)
    }
    if (autoScroll) {
        val contentHeight = getTextViewContentHeight()
        if (contentHeight > height) {
            // Aligns the bottom of the text with the bottom of the view.
            scrollTo(0, contentHeight - height)
        }
    }
}

fun TextView.refreshTextView(
    content: String?,
    limit: Int = 1024 * 4,
    limitType: TextViewLimitType = TextViewLimitType.Content,
    autoScroll: Boolean = true,
    autoNewLine: Boolean = true
) {
    if (content == null) return
    val currentLimit = limit.coerceAtLeast(0)
    val length = text.length
    val pair = when (limitType) {
        TextViewLimitType.Content -> length to currentLimit
        TextViewLimitType.Line -> lineCount to length
        else -> 0 to length
    }
    // Over the limit: keep only the last three quarters
    if (pair.first > currentLimit) {
        val finalLength = pair.second
        // For example, 5000 characters over a 4096 limit keep the last 3750. Line mode also cuts
        // by characters.
        val targetLength = finalLength * 3 / 4
        setText(text.subSequence((length - targetLength).coerceAtLeast(0), length))
    }
    refreshTextView(content, autoScroll, autoNewLine)
}

/*
 * Chooses whether refreshTextView limits text by character count or line count.
 */
package com.meldara.gnsstools.ext

enum class TextViewLimitType {
    Content,
    Line
}

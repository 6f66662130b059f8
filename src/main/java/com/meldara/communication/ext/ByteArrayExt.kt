/*
 * Small ByteArray helpers for searching, appending bytes and formatting hex strings.
 */
package com.meldara.communication.ext

import unnamed.NativeOrderByteUtils
import java.util.Locale

fun ByteArray.indexOfByte(element: Byte, startIndex: Int): Int {
    // Returns -1 when startIndex is past the end, for example start 5 on a 3-byte array.
    if (startIndex >= this.size) return -1
    for (index in startIndex until this.size) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}

fun plusByte(src: ByteArray, b: Byte): ByteArray {
    return src.plus(b)
}

fun plusBytes(src: ByteArray, bytes: ByteArray): ByteArray {
    return src.plus(bytes)
}

fun ByteArray.toHexString(withSpace: Boolean): String {
    // With spaces, each byte is converted and joined one by one; without spaces, the whole array
    // is converted at once and upper-cased.
    return if (withSpace)
        this.joinToString(" ") { byte -> NativeOrderByteUtils.byteToHex(byte) }
    else NativeOrderByteUtils.bytesToHex(this).uppercase(Locale.ROOT)
}

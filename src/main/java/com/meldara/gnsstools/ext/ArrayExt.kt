package com.meldara.gnsstools.ext

/**
 * Joins with bare commas, e.g. [1, 2] becomes "1,2".
 */
fun <T> Array<out T>.toCommaString(): String {
    val result = this.joinToString(",")
    return result
}

fun IntArray.toCommaString():String{
    return this.joinToString(",")
}

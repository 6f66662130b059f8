/*
 * Joins object or int arrays with commas, adding no spaces.
 */
package com.meldara.gnsstools.ext

fun <T> Array<out T>.toCommaString(): String {
    return this.joinToString(",")
}

fun IntArray.toCommaString():String{
    return this.joinToString(",")
}

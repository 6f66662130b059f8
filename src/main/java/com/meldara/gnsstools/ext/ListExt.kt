/*
 * Joins a list's elements with commas, adding no spaces.
 */
package com.meldara.gnsstools.ext

fun <T> List<T>.toCommaString(): String {
    return this.joinToString(",")
}

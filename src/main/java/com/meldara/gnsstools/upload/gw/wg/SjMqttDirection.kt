/*
 * Maps a direction string to its enum constant and falls back to Up when nothing matches.
 */
package com.meldara.gnsstools.upload.gw.wg

enum class SjMqttDirection(val value: String) {

    Up("up"),
    Down("down");

    companion object {
        @JvmStatic
        fun fromString(value: String): SjMqttDirection {
            return values().firstOrNull {
                it.value == value
            } ?: Up
        }
    }


}

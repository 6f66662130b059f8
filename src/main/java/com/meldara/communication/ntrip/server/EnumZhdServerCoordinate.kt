/*
 * Maps coordinate-system codes 0 to 2 to enum constants and back, treating unknown codes as
 * CGCS2000.
 */
package com.meldara.communication.ntrip.server

enum class EnumZhdServerCoordinate(private val value: Int) {
    /*
     * 2000国家大地坐标系
     */
    CGCS2000(0),

    /*
     *   WGS84坐标系
     */
    WGS84(value = 1),

    /*
     *   ITRF2008坐标系
     */
    ITRF2008(value = 2);

    fun getValue(): Int = value

    companion object {
        @JvmStatic
        fun fromValue(value: Int): EnumZhdServerCoordinate {
            EnumZhdServerCoordinate.values().forEach { coordinate ->
                if (coordinate.value == value) {
                    return coordinate
                }
            }
            // Any unmatched code, for example 7, falls back to CGCS2000 rather than failing.
            return CGCS2000
        }
    }
}

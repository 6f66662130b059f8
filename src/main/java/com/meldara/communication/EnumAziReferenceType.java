/*
 * Azimuth references: magnetic north or true north.
 */
package com.meldara.communication;

enum EnumAziReferenceType {
    Magnetic_north,// 磁北
    True_north,// 真北
}

/*
 * Single-constant enum holding the unit degree.
 */
package com.meldara.communication;

enum EnumDmsUnitType {
    degree,
}

/*
 * Three radio kinds, DEFAULT, UAV and UBase, with no codes attached.
 */
package com.meldara.communication.object;

public enum EnumRadioType {
    DEFAULT,
    UAV,
    UBase;

    EnumRadioType() {
    }
}

/*
 * Lists diastimeter types, each with a display label that toString returns in place of the
 * constant name.
 */
package com.meldara.communication.object;

public enum EnumDiastimeterType {
    UNKNOWN("Unknown"),
    SNDWAY("SNDWAY"),
    LEICA_D8("Leica Disto D8"),
    LEICA_D5("Leica Disto D5"),
    LEICA_D3("Leica Disto D3"),
    TRUPULSE("Trupulse 360B");

    public String label;

    EnumDiastimeterType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

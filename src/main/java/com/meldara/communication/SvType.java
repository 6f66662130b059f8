/*
 * Lists kinds of satellite system; fromIndex maps a position to its constant.
 */
package com.meldara.communication;

enum SvType{

    GPS, SBAS, GLONASS, GALILEO, GEO, BD2, QZSS, UnKnown;

    /**
     * For example, 2 gives GLONASS, while -1 or 8 throws IllegalArgumentException.
     */
    public static SvType fromIndex(int index){
        if (index < 0 || index >= values().length)
            throw new IllegalArgumentException();
        return values()[index];
    }

}

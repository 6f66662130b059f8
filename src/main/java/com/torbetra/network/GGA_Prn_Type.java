package com.torbetra.network;

/**
 * The satellite system a PRN number belongs to.
 */
public enum GGA_Prn_Type {
    GPS, SBAS, GLONASS, BDS, GALILEO, QZSS, UNKNOW
}

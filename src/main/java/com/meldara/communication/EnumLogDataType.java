/*
 * Log data kinds: Clear first, then NMEA sentence types GGA through GSA, then ADV.
 */
package com.meldara.communication;

enum EnumLogDataType {
    Clear,  // 清除
    GGA,
    GST,
    ZDA,
    VTG,
    RMC,
    GSV,
    GLL,
    GSA,
    ADV,    // 千寻星历
    ;
}

/*
 * Reference modes Radio, Gprs, Beacon, Sbase and Rtk, with no extra data.
 */
package com.meldara.communication;

enum EnumCsiRefranceMode {
    Radio,
    Gprs,
    Beacon,
    Sbase,
    Rtk,
}

/*
 * Lists board kinds as plain constants, with None and Unrecognized alongside named ones.
 */
package com.meldara.communication.object;

public enum EnumBoardType {
    None,Unrecognized,Magellan,IT600,CSI,Sirf,Novatel,TD,Trimble,Ublox,Trimble_BD990,MTK,Ublox_F9P,HDBD,ICOE
}

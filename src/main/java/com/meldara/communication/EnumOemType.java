/*
 * Maps a device type to the receiver board family it carries, and names other board families the
 * rest of the package can refer to. Only fromDeviceType derives a value here: it checks the device
 * type against four fixed groups in turn and falls back to unknow.
 */
package com.meldara.communication;

import com.meldara.communication.object.EnumDeviceType;

import java.util.Arrays;

enum EnumOemType {
    NovAtel,
    Cmc,
    Csi,
    K5,
    ISuite,
    unknow,
    /// <summary>
    /// 麦哲伦
    /// </summary>
    Magellan,
    /// <summary>
    /// Trimble
    /// </summary>
    Trimble,
    UniCore,
    SiRF,
    SiRF_IT600,
    /// <summary>
    /// 华芯华德
    /// </summary>
    HXHD,
    /// <summary>
    /// U-Blox
    /// </summary>
    Ublox,
    /// <summary>
    /// 航天矽创
    /// </summary>
    Icoe;

    /**
     * Builds the four lookup arrays anew on each call and tests them in a fixed order, so the
     * first group holding the type wins. A null or unlisted type matches nothing, since
     * Arrays.asList(...).contains finds no null element, and yields unknow. For example, V90
     * misses the first three groups and returns Trimble.
     */
    public static EnumOemType fromDeviceType(EnumDeviceType type){
        EnumDeviceType []novAtelRange = new EnumDeviceType[]{
                EnumDeviceType.QBOX8,
                EnumDeviceType.QBOX8_U,
                EnumDeviceType.QBOX10,
                EnumDeviceType.QBOXM20
        };

        EnumDeviceType []ubloxRange = new EnumDeviceType[]{
                EnumDeviceType.QBOX5,
                EnumDeviceType.QBOX6,
                EnumDeviceType.QBOX20,
                EnumDeviceType.QBOXS30,
                EnumDeviceType.QBOXS10,
        };

        EnumDeviceType []icoeRange = new EnumDeviceType[]{
                EnumDeviceType.QBOXS15,
                EnumDeviceType.QBOXS15L,
                EnumDeviceType.QBOXS15B,
                EnumDeviceType.QBOXS15S,
                EnumDeviceType.JW7137A
        };

        EnumDeviceType []trimbleRange = new EnumDeviceType[]{
                EnumDeviceType.V100,
                EnumDeviceType.V90,
                EnumDeviceType.V90_PLUS
        };
        EnumOemType oemType = unknow;

        if (Arrays.asList(novAtelRange).contains(type)) {
            oemType = NovAtel;
        } else if (Arrays.asList(ubloxRange).contains(type)) {
            oemType = Ublox;
        } else if (Arrays.asList(icoeRange).contains(type)) {
            oemType = Icoe;
        } else if (Arrays.asList(trimbleRange).contains(type)) {
            oemType = Trimble;
        }
        return  oemType;
    }
}

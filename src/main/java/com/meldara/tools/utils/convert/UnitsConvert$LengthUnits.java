/*
 * Enumerates the length units available for conversion, plus a None constant.
 */
package com.meldara.tools.utils.convert;

/**
 * 长度单位
 */
public enum UnitsConvert$LengthUnits {
    Kilometre,
    Metre,
    Decimetre,
    Centimetre,
    Inch,
    Foot,
    Nmi,
    None
}

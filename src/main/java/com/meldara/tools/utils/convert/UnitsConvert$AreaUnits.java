/*
 * Enumerates the area units available for conversion, plus a None constant.
 */
package com.meldara.tools.utils.convert;

/**
 * 面积单位
 */
public enum UnitsConvert$AreaUnits {
    SquareKilometer,
    /**
     * 平方米
     */
    SquareMeter,
    /**
     * 公顷
     */
    Hectare,
    /**
     * 亩
     */
    Mu,
    Are,
    None
}

package com.meldara.communication;

/**
 * Length units; only names and ordinals identify the constants.
 */
enum EnumDistanceUnitType {
    Feet,// 英尺
    Meters,//米
    Yards,//码
}

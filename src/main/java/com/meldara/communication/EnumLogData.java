package com.meldara.communication;

/**
 * No explicit codes; only names and ordinals identify these constants.
 */
enum EnumLogData {
    None,
    Location,//定位信息
    BaseLocation,//基站位置
    Time,//时间数据
    Dop,//精度因子
    Ephemeris,//星历数据
    SpeedAzi,//航向速度
    VGK,//设备固件版本信息
}

package com.meldara.communication;

/// <summary>
/// 计算模式
/// </summary>
enum EnumUndulationType {
    /// <summary>
    /// 采用内部模型计算高度异常
    /// </summary>
    table,
    /// <summary>
    /// 用户自行设置
    /// </summary>
    user;
}

package com.meldara.communication;

/**
 * No explicit codes; only names and ordinals identify these constants.
 */
enum EnumBRCReturnStatus {
    SUCCESS, // 应答成功
    NO_MODUEL, // 无该模块
    SUB_SUCCESS, // 子命令应答成功
}

/*
 * Selects between normal reading, reconnecting and pausing reads.
 */
package com.meldara.communication;

enum EnumReadMode {
    Normal,
    // 发送新的客户端，并重新注册。
    ReConnect,
    PAUSE // 暂停读取内容
}

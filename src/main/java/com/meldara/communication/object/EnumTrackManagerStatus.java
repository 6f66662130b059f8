/*
 * Four login and upload states of a monitoring client, with no codes attached.
 */
package com.meldara.communication.object;

public enum EnumTrackManagerStatus {
    LOGINED       // 监控端已登录
   ,UNLOGIN       // 监控端未登录
   ,UPLOADING     // 正在上传
   ,UNUPLOAD;     // 不上传


    EnumTrackManagerStatus() {
    }
}

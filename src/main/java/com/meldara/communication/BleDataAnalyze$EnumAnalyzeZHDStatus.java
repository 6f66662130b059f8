/*
 * Seven wait states: six each tied to one response kind, plus WaitReceive.
 */
package com.meldara.communication;

public enum BleDataAnalyze$EnumAnalyzeZHDStatus {
    WaitWxResponse,
    WaitSVResponse,
    WaitFCResponse,
    WaitFDResponse,
    WaitFSResponse,
    WaitFMResponse,
    WaitReceive,
}

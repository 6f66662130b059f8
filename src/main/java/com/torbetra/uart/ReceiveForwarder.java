/*
 * Copies the received bytes and relays them to the DiffUartControl singleton, dropping them when
 * it is not connected.
 */
package com.torbetra.uart;

import com.torbetra.util.HexConverter;

/**
 * UART接收数据转发
 */
class ReceiveForwarder implements OnUartListener {
    final ConnectSystemHelp connectHelp;

    ReceiveForwarder(ConnectSystemHelp help) {
        connectHelp = help;
    }

    @Override
    public void onReceive(byte[] bytes, int length) {
        // Only the first length bytes are kept; a length larger than bytes.length makes arraycopy
        // throw.
        byte[] receiveBytes = new byte[length];
        System.arraycopy(bytes, 0, receiveBytes, 0, receiveBytes.length);
        HexConverter.byte2HexStr(receiveBytes);
        if (DiffUartControl.getDiffUartControl().isConnected()) {
            DiffUartControl.getDiffUartControl().write(receiveBytes, receiveBytes.length);
        }
    }
}

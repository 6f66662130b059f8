/*
 * Polls the UART while the ConnectSystemHelp's isRead flag is set. Each pass reads up to 1024
 * bytes through the UartControl singleton and then sleeps for time_interval milliseconds.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.Logger;

/**
 * 不断开始读取 UART 数据
 */
class ReadThread extends Thread {
    final ConnectSystemHelp connectHelp;

    ReadThread(ConnectSystemHelp help) {
        connectHelp = help;
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            if (connectHelp.isRead) {
                byte[] buffer = new byte[1024];
                UartControl.getUartControl(ConnectSystemHelp.mContext).read(buffer, 0, buffer.length);
                try {
                    Thread.sleep(connectHelp.time_interval);
                } catch (InterruptedException e) {
                    Logger.append(e, true);
                    // Catching InterruptedException clears the interrupt flag, so interrupt() sets
                    // it again and the while test then ends the loop.
                    interrupt();
                    L.e("ConnectSystemHelp ReadThread is stop");
                }
            }
        }
    }
}

/*
 * Background loop that reads from the receiver's connection and handles reconnection. While the
 * controller's running flag is set, each pass branches on the read mode. Normal reads up to 2048
 * bytes, appends them to the receiver's shared mDataBuffer and posts each chunk. PAUSE sleeps.
 * ReConnect closes the link and retries up to five times. Status goes to the receiver's handler
 * with what 1280 and arg1 1281 (started), 1283 (reconnecting), 1284 (reconnected) or 1282 (ended).
 * The loop ends when running is cleared, when reconnection fails or on any exception.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.ReadMode;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.SimpleTask;
import com.torbetra.util.U;

import java.util.Arrays;

class ReadTask extends SimpleTask {
    final ReadController controller;

    private ReadTask(ReadController controller) {
        super();
        this.controller = controller;
    }

    public ReadTask(ReadController controller, ReadModeSwitchMap switchMap) {
        this(controller);
    }

    @Override
    public Object onBGThread(Object... params) {

        ReadController.setRunning(controller, true);
        Receive rv = controller.receiver;

        if (rv.mComm == null) {
            return super.onBGThread(params);
        }
        // Reports that the read thread has started.
        rv.mH.obtainMessage(1280, 1281, 1285).sendToTarget();

        int len;
        byte[] mByteReceive = new byte[2048];
        // Any pause or reconnect requested before the thread got here is discarded.
        ReadController.setReadMode(controller, ReadMode.Normal);
        long lastRevTime = System.currentTimeMillis();
        try {
            while (ReadController.isRunning(controller)) {
                switch (ReadController.getReadMode(controller)) {
                    case Normal:
                        boolean flag = false;// 超时未收到数据时置为true
                        len = controller.receiver.mComm.read(mByteReceive);
                        // A read of 0 or -1 counts as idle while less than WAIT_DATA_TIME (3000
                        // ms) has passed since the last data: sleep 10 ms and read again. After
                        // 3000 ms of silence, flag is set and the reconnect branch below is taken.
                        if (len == -1 || len == 0) {
                            if (System.currentTimeMillis() - lastRevTime < Receive.WAIT_DATA_TIME) {
                                // 连接在线
                                int read_interval = 10;
                                Thread.sleep(read_interval);
                                L.i("thread len continue" + len);
                                continue;
                            } else {
                                flag = true;
                            }
                        }
                        // Both -2 and the silence timeout lead to the reconnect branch.
                        if (len != -2 && !flag) {
                            lastRevTime = System.currentTimeMillis();
                            byte[] mByte = Arrays.copyOfRange(mByteReceive, 0,
                                    len);

                            // With the default DATA_BUFFER of 12288, a buffer above 9830.4 bytes
                            // is emptied before the new chunk is appended, so unconsumed bytes are
                            // dropped rather than letting it grow.
                            if (controller.receiver.mDataBuffer.size() > Receive.DATA_BUFFER * 0.8) {
                                controller.receiver.mDataBuffer.clear();
                            }
                            U.appendList(
                                    controller.receiver.mDataBuffer, mByte);

                            // While the over-day flag is set, chunks still go into mDataBuffer but
                            // are not posted.
                            if (!controller.receiver.blOverDay) {
                                controller.receiver.mH.obtainMessage(
                                        1280,
                                        1286, 0, mByte)
                                        .sendToTarget();
                            }
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {
                            }
                        } else {
                            if (ReadController.isRunning(controller)) {
                                L.ii("Read Exception");
                                synchronized (ReadController.getReadMode(controller)) {
                                    // The mode is switched only from Normal, so a PAUSE set at the
                                    // same moment is not overwritten.
                                    if (ReadController.getReadMode(controller) == ReadMode.Normal) {
                                        ReadController.setReadMode(controller,
                                                ReadMode.ReConnect);
                                    }
                                }
                                controller.receiver.mH.obtainMessage(
                                        1280,
                                        1283,
                                        1285).sendToTarget();
                            }
                        }
                        break;
                    case PAUSE:
                        L.i("read thread pause");
                        Thread.sleep(10);
                        break;
                    case ReConnect:
                        L.i("read thread reconnect");
                        // The buffer is emptied so bytes from before the drop are not joined to
                        // bytes read after it.
                        controller.receiver.mDataBuffer.clear();// 重连之前把数据清空
                        controller.receiver.mComm.close();
                        boolean isReConnectSuccess = false;
                        int nCount = 0;
                        // Each failed attempt is followed by a 1 s sleep, so five failures take
                        // about 5 s plus each connect's own timeout.
                        while (nCount < 5) {// 尝试重连的次数
                            // Leaves early if stopRead or cancelReconnect has cleared running or
                            // changed the mode.
                            if (!(ReadController.isRunning(controller))
                                    || (ReadController
                                            .getReadMode(controller) != ReadMode.ReConnect) || isReConnectSuccess) {
                                break;
                            }

                            L.ii("Try ReConnect Once...");
                            if (!controller.receiver.mComm.reconnect()) {
                            } else {
                                L.ii("ReConnect Success!");
                                isReConnectSuccess = true;
                            }

                            if (ReadController.getReadMode(controller) != ReadMode.ReConnect) {
                                // The continue goes back to the check at the top of the loop,
                                // which then breaks because the mode is no longer ReConnect.
                                continue;
                            }
                            if (!isReConnectSuccess) {
                                nCount++;

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException ex) {
                                }
                            } else {

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException ex) {
                                }

                                synchronized (ReadController.getReadMode(controller)) {
                                    ReadController.setReadMode(controller,
                                            ReadMode.Normal);
                                }
                                // Restarting the silence clock keeps the next idle reads from at
                                // once counting as a 3000 ms timeout.
                                lastRevTime = System.currentTimeMillis();
                                controller.receiver.mH.obtainMessage(
                                        1280,
                                        1284,
                                        1285).sendToTarget();
                                Logger.append("ReConnect Success!", false);
                            }

                        }
                        // After five failures, or a cancel, running is cleared and the outer loop
                        // ends.
                        if (!isReConnectSuccess) {
                            ReadController.setRunning(controller, false);
                        }
                        break;
                    default:
                        L.i("read thread default");
                }
            }
        } catch (Exception exception) {
            // Any exception ends the loop, including an interrupt during the idle or pause sleeps.
            Logger.append(exception, true);
            L.i(exception);
        }
        L.i("read thread end");
        // The mode is still ReConnect here only when retries ran out without a cancel. In that
        // case the link is closed and arg1 1282 is posted.
        if (ReadController.getReadMode(controller) == ReadMode.ReConnect) {
            controller.receiver.mComm.close();
            controller.receiver.mH.obtainMessage(1280,
                    1282, 1285).sendToTarget();

        }

        return super.onBGThread(params);
    }

    @Override
    public void onException(Exception e, Object... args) {
        L.ii("Read Task Exception");
        super.onException(e, args);
    }
}

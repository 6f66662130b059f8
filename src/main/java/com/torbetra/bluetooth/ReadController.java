/*
 * Holds the state that the background receive loop reads: a running flag, the current ReadMode and
 * the commands awaiting replies. startRead launches a ReadTask through TaskManager. The pause,
 * resume, reconnect and cancel methods only change the mode under modeLock, and the task reacts on
 * its next pass. The static accessors give ReadTask direct access to the same fields without that
 * lock. stopRead ends the loop by clearing running.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.ReadMode;
import com.torbetra.util.L;
import com.torbetra.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

class ReadController {
    final Receive receiver;
    private ReadTask readTask;

    // read stop flag
    private boolean running;
    private ReadMode readMode;
    private final Object modeLock = new Object();

    private ReadController(Receive receiver) {
        super();
        pendingCommands = new ArrayList<Command>();
        running = false;
        readMode = ReadMode.Normal;
        this.receiver = receiver;
    }

    /**
     * The switch map argument is ignored.
     */
    public ReadController(Receive receiver, ReadModeSwitchMap switchMap) {
        this(receiver);
    }

    /**
     * Cancel Reconnect
     */
    public void cancelReconnect() {
        synchronized (modeLock) {
            // This acts only while reconnecting. Setting PAUSE and clearing running makes ReadTask
            // leave its retry loop, and because the mode is no longer ReConnect, the task skips
            // its final close.
            if ((readTask != null) && (readMode == ReadMode.ReConnect)) {
                readMode = ReadMode.PAUSE;
                running = false;
            }
        }
    }

    /**
     * 暂停读
     */
    public void pauseRead() {
        synchronized (modeLock) {
            if ((readTask != null) && (running)) {
                // A pause is taken only from Normal, so a reconnect in progress is not interrupted
                // by it.
                if (readMode == ReadMode.Normal) {
                    readMode = ReadMode.PAUSE;
                }
            }
        }
    }

    /**
     * 重新开始读
     * 
     */
    public void resumeRead() {
        synchronized (modeLock) {
            if ((readTask != null) && (running)) {
                // A resume never overrides ReConnect; only the reconnect logic or cancelReconnect
                // leaves that mode.
                if (readMode != ReadMode.ReConnect) {
                    readMode = ReadMode.Normal;
                }
            }
        }

    }

    /**
     * 启动接收数据线程
     */
    public void startRead() {
        if (receiver.mComm == null) {
            return;
        }
        // ReadTask sets running to true itself once it starts on the background thread.
        running = false;
        readTask = new ReadTask(this, null);
        TaskManager.getInstance().async(readTask);
    }

    /**
     * 停止读取线程
     */
    public void stopRead() {
        if (readTask != null) {
            running = false;
            readMode = ReadMode.Normal;

            readTask = null;
            // Posts what 1280, arg1 1282 to the receiver's handler to report that reading has
            // stopped.
            receiver.mH.obtainMessage(1280, 1282, 0).sendToTarget();

        }
    }

    /**
     * 切换到重连模式，接收线程不停止
     */
    public void startReconnect() {
        // No effect unless the read loop is running.
        if (!running) {
            return;
        }
        synchronized (modeLock) {
            if (readMode == ReadMode.Normal) {
                readMode = ReadMode.ReConnect;
            }
        }
        // This message is posted even when the mode was PAUSE and so stayed unchanged.
        receiver.mH.obtainMessage(1280, 1283, 1285).sendToTarget();
        L.i("Receive reconnect() mRm is " + readMode);
    }

    /**
     * 添加发送的命令
     * 
     * @param command
     *            command
     */
    public void addCommand(Command command) {
        synchronized (pendingCommands) {
            // A command already present, as judged by equals, is not added twice.
            if (!pendingCommands.contains(command)) {
                pendingCommands.add(command);
            }
        }
    }

    /**
     * 移除发送的命令
     * 
     * @param oldCmd
     *            cmd
     */
    public void removeCommand(Command oldCmd) {
        synchronized (pendingCommands) {
            pendingCommands.remove(oldCmd);
        }
    }

    private final List<Command> pendingCommands;

    public static ReadMode getReadMode(ReadController controller) {
        return controller.readMode;
    }

    public static ReadMode setReadMode(ReadController controller,
            ReadMode readMode) {
        controller.readMode = readMode;
        return readMode;
    }

    public static boolean isRunning(ReadController controller) {
        return controller.running;
    }

    public static boolean setRunning(ReadController controller, boolean running) {
        controller.running = running;
        return running;
    }
}

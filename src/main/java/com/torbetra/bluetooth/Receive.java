/*
 * Front end over an ICommunication. It opens and closes the link, passes writes and reads through
 * while the link is open, and owns the ReadController whose task fills mDataBuffer and posts
 * chunks to the handler mH. sendCommand registers a command, writes its bytes, then polls every
 * 200 ms until the command reports a response or its own time limit passes. The handler should be
 * set before startReceive, because the read task posts to mH.
 */
package com.torbetra.bluetooth;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class Receive
        implements ICommandSender {
    protected ICommunication mComm;
    protected ReadController readController;
    /**
     * Static, so one size applies to every Receive. ReadTask clears the buffer once it passes 80%
     * of this value.
     */
    static int DATA_BUFFER = 12 * 1024;
    public static final int WAIT_DATA_TIME = 3000;
    public static void changeBufferSize(int bufferSize) {
        // The size is clamped to 12288..65536: 8192 becomes 12288, 100000 becomes 65536, and 32768
        // stays as given.
        if (bufferSize < 12 * 1024) {
            bufferSize = 12 * 1024;
        }
        if (bufferSize > 64 * 1024) {
            bufferSize = 64 * 1024;
        }
        DATA_BUFFER = bufferSize;
    }

    public boolean ConnectLastGPS = false;
    boolean blOverDay = false;
    Handler mH;
    private static final int TIME_INTERVAL = 10;
    /**
     * Written by the read task's thread and shared with any code reading it; it is a plain,
     * unsynchronized list.
     */
    List<Byte> mDataBuffer = new ArrayList<Byte>(new ArrayList<Byte>());

    public Receive(ICommunication comm) {
        // With a null argument mComm stays unset, and setComm must be called before methods that
        // use it.
        if (comm != null) {
            mComm = comm;
        }
        readController = new ReadController(this, null);
    }

    private void send(Command command) {
        // Each send adds one to the command's send count and records when it was sent.
        command.setSendTimes(command.getSendTimes() + 1);
        command.setLastTimeSendMillisecond(System.currentTimeMillis());
        write(command.getCommand(), 0, command.getCommand().length);
    }

    /**
     * 关闭连接
     * 
     * @return 是否关闭成功
     */
    public boolean close() {
        // The read loop is stopped before the link is closed.
        stopReceive();
        if (mComm.isOpen()) {
            mComm.close();
        }
        return !mComm.isOpen();
    }

    public ICommunication getComm() {
        return mComm;
    }

    /**
     * 获得设备的Setting
     * 
     * @return String
     */
    public final String getDeviceSetting() {
        return mComm.getDeviceSetting();
    }

    public Handler getHandler() {
        return mH;
    }

    public final boolean isOpened() {
        return mComm.isOpen();
    }

    public boolean isOverDay() {
        return blOverDay;
    }

    public boolean open() {
        return open(getDeviceSetting());
    }

    @Override
    public void pauseReadTask() {
        readController.pauseRead();

        try {

            // Pausing only changes the mode, so the 1 s sleep lets the read loop, which checks the
            // mode between reads, take the PAUSE branch before the caller goes on.
            Thread.sleep(1000);

        } catch (Exception e) {

        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // Returns -1 without touching the connection when it is not open.
        if (!mComm.isOpen()) {
            return -1;
        }
        return mComm.read(buffer, offset, length);
    }

    /**
     * 移除等待响应的指令
     * 
     * @param command
     *            Command
     */
    public void removeCommand(Command command) {
        readController.removeCommand(command);
    }

    /**
     * 启用采集数据
     */
    @Override
    public void resumeReadTask() {

        readController.resumeRead();

    }

    /**
     * 发送指令
     * 
     * @param command
     *            要发送的指令
     * @return 发送是否成功
     */
    @Override
    public boolean sendCommand(Command command) {
        return sendCommand(command, true);
    }

    /**
     * 发送指令至少一次
     * 
     * @param command
     *            要发送的指令
     * @return 发送是否成功
     */
    @Override
    public boolean sendCommandAtLeastOnce(Command command) {
        // Takes the same path as sendCommand; both pass true.
        return sendCommand(command, true);
    }

    public void setComm(ICommunication comm) {
        mComm = comm;
    }

    /**
     * 设置设备的Setting
     * 
     * @param setting
     */
    public final void setDeviceSetting(String setting) {
        mComm.setDeviceSetting(setting);
    }

    public void setHandler(Handler messageHandler) {
        mH = messageHandler;
    }

    /**
     * @param isOverDay
     */
    public void setIsOverDay(boolean isOverDay) {
        blOverDay = isOverDay;
    }

    /**
     * 启动接收程序
     */
    public void startReceive() {
        readController.startRead();
    }

    /**
     * 开启重新连接网络程序
     */
    public void startReconnect() {
        readController.startReconnect();
    }

    public void stopReceive() {
        readController.stopRead();
    }

    /**
     * 取消重新连接
     */
    public void stopReconnect() {
        readController.cancelReconnect();
    }

    @Override
    public boolean write(String value) {
        if (!mComm.isOpen()) {
            return false;
        }
        return mComm.write(value);
    }

    @Override
    public boolean write(byte[] buffer) {
        if (!mComm.isOpen()) {
            return false;
        }
        return mComm.write(buffer);
    }

    @Override
    public boolean write(byte[] buffer, int offset, int count) {
        if (!mComm.isOpen()) {
            return false;
        }
        return mComm.write(buffer, offset, count);
    }

    public boolean writeLine(String value) {
        // Appends CR LF before writing.
        return write(value + "\r\n");
    }

    private boolean sendCommand(Command command, boolean isAtLeastOnce) {

        if (!mComm.isOpen()) {
            return false;
        }
        long time = System.currentTimeMillis();
        // The command is registered before its bytes are written.
        readController.addCommand(command);
        if (isAtLeastOnce) {
            send(command);
        }
        // For example, with a limit of 1000 ms the loop sleeps about five times at 200 ms each
        // before giving up.
        while (!command.hasResponse()
                && System.currentTimeMillis() - time < command
                        .getCmdMaxMillisecond()) {
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        }
        // The command is unregistered whether or not it got a response.
        readController.removeCommand(command);
        command.hasResponse();
        return command.hasResponse();
    }

    /**
     * 开启设备
     * 
     * @param comSetting
     *            comSetting
     * @return 是否连接成功
     */
    public boolean open(String comSetting) {

        // Each open clears the over-day flag, so read chunks are posted again.
        blOverDay = false;

        try {

            setDeviceSetting(comSetting);
            // Runtime exceptions from applying the setting or opening are swallowed, and the
            // result comes only from isOpen.
            mComm.open();

        } catch (RuntimeException e) {

        }

        return mComm.isOpen();
    }

}

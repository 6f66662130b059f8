/*
 * Abstract description of one command for the link: it holds the command bytes, the expected
 * acknowledgement bytes and the retry and timeout limits, plus send counters that the caller
 * updates through setters. The class does no sending or timing itself. Subclasses only decide,
 * through findResponse, whether a buffer contains this command's reply.
 */
package com.torbetra.bluetooth;

import java.util.List;

public abstract class Command {
    /**
     * 指令
     */
    protected byte[] command;
    /**
     * 应答字节
     */
    protected byte[] ack;
    /**
     * 重发次数
     */
    private int resendTimes;
    /**
     * 发送次数
     */
    private int sendTimes;
    /**
     * 指令发出后ackMillisecond毫秒还没等到返回,则重发或者放弃发送该指令
     */
    private int ackMillisecond;
    /**
     * 从发送该指令到放弃等待的最大毫秒数
     */
    private int cmdMaxMillisecond;
    /**
     * 上次发送时间的毫秒数
     */
    private long lastTimeSendMillisecond;
    /**
     * 发送命令后是否有返回
     */
    protected boolean hasResponse;

    /**
     * 构造函数
     *
     * @param command           指令
     * @param ack               应答字节,若 hasResponse = false,该值可为空
     * @param resendTimes       重发次数
     * @param ackMillisecond    指令发出后ackMillisecond毫秒还没等到返回,则重发或者放弃发送该指令
     * @param cmdMaxMillisecond 从发送该指令到放弃等待的最大毫秒数
     */
    public Command(byte[] command, byte[] ack, int resendTimes,
                   int ackMillisecond, int cmdMaxMillisecond) {
        // The arrays are stored as given, with no copy. sendTimes, lastTimeSendMillisecond and
        // hasResponse are not set here, so they start as 0, 0 and false.
        this.command = command;
        this.ack = ack;
        this.resendTimes = resendTimes;
        this.ackMillisecond = ackMillisecond;
        this.cmdMaxMillisecond = cmdMaxMillisecond;
    }

    public byte[] getAck() {
        return ack;
    }

    public int getAckMillisecond() {
        return ackMillisecond;
    }

    public int getCmdMaxMillisecond() {
        return cmdMaxMillisecond;
    }

    /**
     * This returns the stored array itself, so any change the caller makes alters the bytes this
     * command holds.
     */
    public byte[] getCommand() {
        return command;
    }

    public long getLastTimeSendMillisecond() {
        return lastTimeSendMillisecond;
    }

    public int getResendTimes() {
        return resendTimes;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    /**
     * hasResponse has no setter, so only a subclass, through the protected field, can make this
     * true.
     */
    public boolean hasResponse() {
        return hasResponse;
    }

    public void setAckMillisecond(int ackMillisecond) {
        this.ackMillisecond = ackMillisecond;
    }

    public void setCmdMaxMillisecond(int cmdMaxMillisecond) {
        this.cmdMaxMillisecond = cmdMaxMillisecond;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    public void setLastTimeSendMillisecond(long lastTimeSendMillisecond) {
        this.lastTimeSendMillisecond = lastTimeSendMillisecond;
    }

    public void setResendTimes(int resendTimes) {
        this.resendTimes = resendTimes;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }


    /**
     * 在数据缓冲区找指定Command的应答
     *
     * @param buff 数据缓冲区
     * @return 找到应答, true; 没找到应答, false
     */
    public abstract boolean findResponse(List<Byte> buff);

}

/*
 * Transport contract handed to ConnectDeviceNatives.initDevice: connect, disconnect, read and
 * write, each returning an int.
 */
package com.meldara.comm;

public interface ICommunication {
    int PROTOCOL_TYPE = 0;
    /**
     * 连接设备，由实现方提供具体连接方式
     * @param address 连接地址
     */
    int connect(String address);
    int disconnect();
    int read(byte[] buffer,int length);
    int write(byte[] src,int length);
}

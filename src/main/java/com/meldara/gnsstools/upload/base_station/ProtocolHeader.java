package com.meldara.gnsstools.upload.base_station;

/**
 * 上传基准站的 协议头
 *
 */
public class ProtocolHeader {
    /**
     * TCP连接(不加密)
     */
    static public String TCP = "tcp";
    /**
     * TCP加密
     */
    static public String SSL = "ssl";
    /**
     * WS连接(不加密)
     */
    static public String WS = "ws";
    /**
     * WSS 加密
     */
    static public String WSS = "wss";
    /**
     * 本地连接
     */
    static public String LOCAL = "local";
}

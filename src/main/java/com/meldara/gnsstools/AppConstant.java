/*
 * Holds shared integer codes for the operator mode, a message type, the satellite broadcast period
 * in milliseconds and server connection states; the class only declares public static final values
 * and has no behaviour.
 */
package com.meldara.gnsstools;

/**
 * 应用程序使用的常量
 */
public class AppConstant {

    public static final int OPERATOR_MONITOR = 3;     //监审模式

    public static final int HANDLER_WHAT_UPLOAD_GPS = 4; // 上传gps数据

    /*存区----------------------------------------------begin*/
    public static final int INTERVAL_BROADCAST_SATELLITE = 5 * 1000;                        //广播卫星间隔
    /*存区----------------------------------------------end*/

    /*服务器状态----------------------------------------------begin*/
    public static final int STATE_SERVER_DISCONNECTED = 300;                                //服务器未连接
    /**
     * Server states are the consecutive codes 300 through 306, so any code in that range maps to
     * exactly one state here.
     */
    public static final int STATE_SERVER_CONNECTED = 301;                                   //服务器已连接
    public static final int STATE_SERVER_CONNECT_FAILED = 302;                              //服务器连接失败
    public static final int STATE_SERVER_LOGIN_SUCCESS = 303;                               //服务器登录成功
    public static final int STATE_SERVER_LOGIN_FAILED = 304;                                //服务器登录失败
    public static final int STATE_SERVER_RECEIVE_DATA = 305;                                //服务器接收数据
    public static final int STATE_SERVER_SEND_DATA = 306;                                   //服务器发送数据
    /*服务器状态----------------------------------------------end*/
}

/*
 * Declares the Java entry points into a native communication library that is loaded when the class
 * initializes. initDevice takes a caller's ICommunication and returns a long handle, which most
 * other methods take as their last argument. Per its Javadoc, that handle is used for all later
 * operations, so it is obtained first; connecting, sending, receiving, registering listeners and
 * fetching parsed records all go through it. The class has no fields, so no state lives on the
 * Java side.
 */
package com.meldara.comm;

import com.meldara.comm.data.Bestposb;
import com.meldara.comm.data.GPSPPP;
import com.meldara.comm.data.GpsGGA;
import com.meldara.comm.data.GpsGGK;
import com.meldara.comm.data.GpsGSA;
import com.meldara.comm.data.GpsGST;
import com.meldara.comm.data.GpsGSV;
import com.meldara.comm.data.GpsZDA;
import com.meldara.comm.data.RangeCmp;
import com.meldara.comm.data.TrimbleGsof48;
import com.meldara.comm.data.UbloxNavDop;
import com.meldara.comm.data.UbloxNavPvt;
import com.meldara.comm.device.IConnectStatusListener;
import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.device.INmeaAnalyzeListener;
import com.meldara.comm.device.INmeaReceiveListener;
import com.meldara.comm.device.ITcpTransmitListener;
import com.meldara.comm.system.ClientInfo;

import java.util.ArrayList;

public class ConnectDeviceNatives {

    static {
        // Runs once, when the class is first initialized; if the library cannot be loaded, the
        // class fails to initialize and none of its native methods can be called. RTKNatives and
        // ServerNatives load the same name, and repeated loads of one name in a class loader are
        // ignored.
        System.loadLibrary("zhdcomm");
    }

    /**
     * 初始化
     * @param communication 通信实现
     * @return 返回长类型，在后面对此套接字操作时，一直使用此值
     */
    public static native long initDevice(ICommunication communication);
    /**
     * 授权
     * @param appId
     * @param appKey
     */
    public static native int authorize(String appId, String appKey);
    /**
     * 连接外设
     * @param connectType 连接方式
     * @param address 连接地址
     * @param baud    波特率
     * @param ptr  传递指针
     */
    public static native int connectDevice(int connectType, String address,int baud, long ptr);
    /**
     * 断开外设
     * @param ptr 传递之前创建的套接字
     */
    public static native int disconnectDevice(long ptr);
    /**
     * 连接GPS设备后，给GPS设备发送命令
     * @param src   发送给外设的数据
     * @param length    发送数据的长度
     */
    public static native int sendToDevice(byte[] src, int length, long ptr);
    /**
     * Takes a caller-owned buffer plus a separate length, the same shape as ICommunication.read.
     */
    public static native int recvFromDevice(byte[] des, int length, long ptr);
    /**
     * The five listener setters return void, so unlike the int-returning calls they give Java no
     * result to check.
     */
    public static native void setConnectStatusListener(IConnectStatusListener listener,long ptr);
    public static native void setDataReceiveListener(IDataReceiveListener listener,long ptr);
    public static native void setNmeaReceiveListener(INmeaReceiveListener dataListener,long ptr);
    public static native void setNmeaAnalyzeListener(INmeaAnalyzeListener dataListener,long ptr);
    public static native void setTcpTransmitListener(ITcpTransmitListener listener,long ptr);
    /**
     * 设置日志开关
     */
    public static native int setLogSwitch(int level, int logSw);
    /**
     * 开启TCP透传功能
     */
    public static native int startTcpTransmit(String ip,int port,long ptr);
    /**
     * 结束TCP透传功能
     */
    public static native int endTcpTransmit(long ptr);
    public static native int setClientInfoToCloudServer(ClientInfo data);
    public static native int pauseThread(long ptr);
    public static native int wakeupThread(long ptr);
    public static native Bestposb getBestposb(long ptr);
    /**
     * Generic element types are erased at runtime, so the native side can fill these lists with
     * any objects; a wrong element type only shows up as a ClassCastException when an element is
     * read.
     */
    public static native ArrayList<GpsGSV> getGpsGSV(long ptr);
    public static native GpsGST getGpsGST(long ptr);
    public static native GpsZDA getGpsZDA(long ptr);
    public static native GpsGGK getGpsGGK(long ptr);
    public static native GPSPPP getGpsppp(long ptr);
    public static native ArrayList<TrimbleGsof48> getTrimbleGsof48(long ptr);
    public static native UbloxNavDop getUbloxNavDop(long ptr);
    public static native UbloxNavPvt getUbloxNavPvt(long ptr);
    public static native ArrayList<RangeCmp> getRangeCmp(long ptr);
    public static native GpsGSA getGpsGSA(long ptr);
    public static native GpsGGA getGpsGGA(long ptr);
    /**
     * Unlike the object-returning getters above, this takes a caller-supplied byte array and
     * returns an int.
     */
    public static native int getGGA(byte[] data,long ptr);
    /**
     * 获取SDK版本
     *
     * @return SDK版本
     */
    public static native String getCommSDKVersion();
    /**
     * 设置是否与云盒子交互
     * @param value true开启，false关闭
     */
    public static native int setCommWithCloudServerSWitch(boolean value);
}

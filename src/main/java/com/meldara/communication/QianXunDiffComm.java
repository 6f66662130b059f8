/*
 * Wraps a WzRtcmManager to obtain RTCM corrections. createManager builds the manager from the app
 * credentials, MAC address and model, and waitForConnection then registers rtcmListener and polls
 * the shared status field for up to about 60 seconds. The listener fills a 10-slot queue that
 * readRtcm drains, and sendGga forwards positions to the manager. disconnect unregisters the
 * listener, closes the manager and resets status to disconnected.
 */
package com.meldara.communication;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qx.wz.exception.WzException;
import com.qx.wz.sdk.rtcm.RtcmSnippet;
import com.qx.wz.sdk.rtcm.WzRtcmCode;
import com.qx.wz.sdk.rtcm.WzRtcmFactory;
import com.qx.wz.sdk.rtcm.WzRtcmListener;
import com.qx.wz.sdk.rtcm.WzRtcmManager;
import com.meldara.communication.object.QianXunServerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.LogUtils;

public class QianXunDiffComm {
    public Context context=null;
    /**
     * Volatile because the listener callback writes it while the waitForConnection loop reads it.
     */
    public volatile int status= WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getCode();
    public String appId,appKey,macAddress,deviceModel;
    /**
     * Bounded to 10 chunks; the listener evicts the oldest when it is full.
     */
    public BlockingQueue<byte[]> rtcmQueue=new LinkedBlockingQueue<>(10);
    public List<IQianXunDiffDataListener> listeners=new ArrayList<>();
    public WzRtcmManager rtcmManager;
    //rtcm消息通知监听器
    public WzRtcmListener rtcmListener = new WzRtcmListener(){
        @Override
        public void onRtcmDatachanged(RtcmSnippet snippet) {
            // when the queue is full the oldest chunk gives way to the newest
            if (!rtcmQueue.offer(snippet.getBuffer())) {
                rtcmQueue.poll();
                rtcmQueue.offer(snippet.getBuffer());
            }
        }

        @Override
        public void onStatusChanaged(int code, String message) {
            // Every status code is stored as is; waitForConnection checks it against the three
            // accepted connected states.
            status = code;
        }
    };
    /**
     * Without server info, the MAC address comes from the Wi-Fi connection info and the model from
     * Build.MODEL; otherwise all four values come from the info object.
     */
    public QianXunDiffComm(Context context, QianXunServerInfo qianXunServerInfo){
        this.context=context;
        if (qianXunServerInfo==null){
            appId="YOUR_APP_ID";
            appKey="YOUR_APP_KEY";
            macAddress=getMacAddress2();
            deviceModel=getDeviceModel();
        }
        else{
            appId=qianXunServerInfo.getAppId();
            appKey=qianXunServerInfo.getAppKey();
            macAddress=qianXunServerInfo.getMacAddress();
            deviceModel=qianXunServerInfo.getDeviceModel();
        }
    }
    //断开连接
    public void disconnect(){
        if (rtcmManager!=null){
            try {
                rtcmManager.removeUpdate(rtcmListener);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            rtcmManager.close();
            rtcmManager=null;
        }
        status=WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getCode();
    }
    //获取设备型号
    public final String getDeviceModel(){
        return Build.MODEL;
    }
    //获取wifi的mac地址
    public final String getMacAddress2(){
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    //等待连接完成，返回连接结果，true成功，false 失败
    public boolean waitForConnection(){
        boolean ret=false;
        if (rtcmManager!=null){
            //单点定位，返回对应的 RTCM差分
            try {
                rtcmManager.requestRtcmUpdate(rtcmListener, 23, 113, null);
            }
            catch (Exception e){
                e.printStackTrace();
                ret=false;
                return ret;
            }
            int i=60;
            while ((status!=WzRtcmCode.QXWZ_STATUS_NTRIP_CONNECTED.getCode() && status!=WzRtcmCode.QXWZ_STATUS_NTRIP_RTCM_SUCCESS.getCode() && status!=WzRtcmCode.QXWZ_STATUS_NTRIP_RECEIVING_DATA.getCode()) &&i>0){
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }
                i--;
            }
        }
        ret=status==WzRtcmCode.QXWZ_STATUS_NTRIP_CONNECTED.getCode() || status==WzRtcmCode.QXWZ_STATUS_NTRIP_RTCM_SUCCESS.getCode()  || status==WzRtcmCode.QXWZ_STATUS_NTRIP_RECEIVING_DATA.getCode() ;
        return ret;
    }
    //创建千寻解算引擎,返回创建结果,true成功，false失败
    public boolean createManager(){
        boolean ret=false;
        // Resetting first keeps waitForConnection from accepting a connected status left over from
        // an earlier manager.
        status=WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getCode();
        //通过WzRtcmFactory创建RTCM差分的请求管理接口WzRtcmManager

        try {
            rtcmManager = WzRtcmFactory.getWzRtcmManager(context, appId, appKey, macAddress, deviceModel,null);
            // A WzException leaves ret false.
            ret=rtcmManager!=null?true:false;
        }
        catch (WzException e) {
            e.printStackTrace();
        }
        return ret;
    }
    //连接成功后读取 rtcm 数据，buffer 为读取的 rtcm 数据，返回读取到的 rtcm 数据长度。
    public int readRtcm(byte[] buffer){
        int ret=0;
        try {
            byte[] buf=rtcmQueue.poll(2, TimeUnit.SECONDS);
            if (buf!=null){
                int i,count=buf.length;
                if(count>buffer.length) {
                    LogUtils.logDebug("diff clear qianxun buffer : " +count );
                    return ret;
                }
                for (i=0;i<count;i++)buffer[i]=buf[i];
                return count;
            }
        }
        catch (InterruptedException ie){
            Thread.currentThread().interrupt();
        }
        return ret;
    }

    //发送 gga 报文。
    public void sendGga(String gga){
        try {
            // Does nothing before createManager has succeeded or after disconnect.
            if (rtcmManager!=null) rtcmManager.sendGGA(gga);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface IQianXunDiffDataListener {
        void onDataChanged(byte[] data);
    }

}

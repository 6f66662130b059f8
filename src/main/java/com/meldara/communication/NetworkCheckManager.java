/*
 * Polls network and Wi-Fi signal levels for the connected device and republishes them through
 * CommManager on the main thread. A DeviceManager task calls refresh, which reads both values into
 * the fields on the worker thread and then posts the setters that notify CommManager. stop cancels
 * the task and posts -1 for both values. schedule always calls stop first, so the reset is posted
 * before any fresh readings. The scheduled task does nothing while CommManager is in Command run
 * mode, so polling stays out of command exchanges.
 */
package com.meldara.communication;

import android.util.Log;

import com.meldara.communication.object.EnumDeviceType;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.CommFileLogger;
import unnamed.ReceiverNetworkInfo;
import com.meldara.tools.utils.ThreadUtils;

public class NetworkCheckManager {
    /**
     * Created on the first getInstance call and checked again under the class lock.
     */
    public static NetworkCheckManager instance;
    public int netSignal = -1;
    public int wifiSignal = -1;
    public ScheduledFuture<?> checkTask;
    public long interval = -1;

    public static NetworkCheckManager getInstance(){
        if(instance == null){
            synchronized (NetworkCheckManager.class){
                if(instance == null){
                    instance = new NetworkCheckManager();
                }
            }
        }
        return instance;
    }

    public void refresh(){
        readSignals();
        // Copied into finals before posting, so the main-thread runnable publishes exactly what
        // this read produced, even if a later read changes the fields first.
        final int net = netSignal;
        final int wifi = wifiSignal;
        ThreadUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setNetSignal(net);
                setWifiSignal(wifi);
            }
        });
    }

    //保存网络信号强度
    public void setNetSignal(int netSignal) {
        if (this.netSignal != netSignal) {
            this.netSignal = netSignal;
        }
        CommManager.notifySignal(netSignal);
    }

    public final void readSignals() {
        try {
            // Only online base devices or a JW7137A are read; for any other device the fields keep
            // their previous values. A null work info leaves both at 0. Wi-Fi is -1 when disabled.
            // The net value scales RSSI by 15, so an RSSI of 4 gives 60.
            if (DeviceManager.getInstance().isDeviceOnline() && (DeviceManager.getInstance().isBaseDevice() ||DeviceManager.getInstance().getDeviceType() == EnumDeviceType.JW7137A)) {
                ReceiverNetworkInfo workInfo = DeviceManager.getInstance().getWorkInfo();
                netSignal = 0;
                wifiSignal = 0;
                if (workInfo != null) {
                    if (workInfo.isWifiEnabled()) {
                        wifiSignal = workInfo.getFrequency();
                    }else wifiSignal = -1;
                    netSignal = workInfo.getRssi() * 15;
                }
            }
        }catch (Exception e){e.printStackTrace();}

        Log.d("Signal", "Wifi signal->" + this.wifiSignal + ", Net signal->" + this.netSignal);
    }


    //保存Wifi信号强度
    public void setWifiSignal(int wifiSignal) {
        if (this.wifiSignal != wifiSignal) {
            this.wifiSignal = wifiSignal;
        }
        CommManager.notifyWifiSignal(wifiSignal);
    }

    public final void schedule(long interval) {
        stop();
        this.interval = interval;
        // First runs after 1000 ms, then every interval ms; the body refreshes only for a QBOXS30
        // that is the base device.
        checkTask = DeviceManager.getInstance().scheduleTask(new Runnable() {//对信号强度的检测
            @Override
            public void run() {
                try {
                    EnumDeviceType devType = DeviceManager.getInstance().getDeviceType();
                    if (devType == EnumDeviceType.QBOXS30) {
                        if (!DeviceManager.getInstance().isBaseDevice()) {
                            return;
                        }
                        if (CommManager.transStatus.getRunMode() == CommTransStatus.RunMode.Command)
                            return;
                        refresh();
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        }, 1000, interval, TimeUnit.MILLISECONDS, true);
    }

    public void start() {
        try {
            // A 5000 ms poll is set up first. Base devices and JW7137A then get an immediate
            // reading instead of waiting for the first tick.
            schedule(5000);
            if(DeviceManager.getInstance().isBaseDevice() || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.JW7137A) {
                refresh();
            }
        }catch (IllegalStateException e){
            CommFileLogger.writeErrorReport(e,"NetworkCheckManager -> start");
        }
    }
    public void stop() {
        if(checkTask != null){
            // cancel(true) also interrupts the task if it is running.
            checkTask.cancel(true);
            checkTask = null;
        }
        ThreadUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setNetSignal(-1);
                setWifiSignal(-1);
            }
        });
    }
}

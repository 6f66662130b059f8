/*
 * Tracks a power level taken from DeviceManager's satellite status and pushes it to registered
 * listeners on the main thread. start reads once and picks the poll rate from that level. The
 * scheduled task then rereads the level and reschedules itself when it crosses 10, so the rate
 * follows the battery. Every read, including a failed one, ends in publishPower, which posts a
 * notification of the current value. stop cancels polling and publishes -1.
 */
package com.meldara.communication;

import android.util.Log;

import com.meldara.communication.listener.IPowerListener;
import com.meldara.communication.object.EnumDeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.CommFileLogger;
import com.meldara.tools.utils.ThreadUtils;

public class PowerCheckManager {
    public static PowerCheckManager instance;
    public int power = -1;
    public final List<IPowerListener> listeners = new ArrayList<>();
    public ScheduledFuture<?> checkTask;
    public long interval = -1;

    public static PowerCheckManager getInstance(){
        if(instance == null){
            instance = new PowerCheckManager();
        }
        return instance;
    }

    public void addListener(IPowerListener listener){
        if(listener != null) {
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
            // A listener gets the current level at once, even if it was already registered, so it
            // need not wait for the next poll; before any read this is -1.
            listener.onUpdated(power);
        }
    }

    public void refresh() {
        // An offline device is not read and nothing is published.
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return;
        }
        readPower();
    }

    public final void readPower() {
        try {
            power = DeviceManager.getInstance().getSatelliteStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Publishing in finally means listeners hear a value even when the read throws, and
            // then it is whatever power already held.
            publishPower();
        }
    }

    public void publishPower() {
        setPower(power);
    }

    public void setPower(final int power) {
        if (this.power != power) {
            this.power = power;
        }
        try {
            // Listeners are always called on the main thread, with the value captured here rather
            // than the field's value at run time.
            ThreadUtils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(power);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(IPowerListener listener){
        if (listener != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public final void schedule(long interval) {
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
        this.interval = interval;
        checkTask = DeviceManager.getInstance().scheduleTask(new Runnable() {//对电池用电量的检测
            @Override
            public void run() {
                try {
                    EnumDeviceType devType = DeviceManager.getInstance().getDeviceType();
                    // These device types are never polled by this task; it also returns without
                    // reading in Command run mode.
                    if (devType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Series() || devType == EnumDeviceType.JW7137A) {
                        return;
                    }
                    if (CommManager.transStatus.getRunMode() == CommTransStatus.RunMode.Command) return;
                    if (DeviceManager.getInstance().isDeviceOnline()) {
                        readPower();
                        // The rate follows the level. Above 10 it polls every 300000 ms (5 min);
                        // at 10 or below every 10000 ms. It reschedules only when crossing that
                        // band.
                        if (PowerCheckManager.this.interval < 5 * 60 * 1000 && power > 10) {
                            // schedule cancels this task's own future and starts a new one,
                            // storing the new interval so the next band check sees it.
                            schedule(5 * 60 * 1000);
                        } else if (PowerCheckManager.this.interval >= 5 * 60 * 1000 && power <= 10) {
                            schedule(10 * 1000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000, interval, TimeUnit.MILLISECONDS, true);
    }
    public void start() {
        try {
            readPower();
            // The initial -1 counts as low, so an unread level polls every 10000 ms; a level of 50
            // polls every 300000 ms.
            if (power > 10) {
                schedule(5 * 60 * 1000);
            }else {
                schedule(10 * 1000);
            }
        }catch (IllegalStateException e){
            CommFileLogger.writeErrorReport(e,"PowerCheckManager -> start");
        }
    }

    public void stop() {
        if(checkTask != null){
            checkTask.cancel(true);
            checkTask = null;
        }
        // setPower itself posts the notification, so the -1 reaches listeners after a second pass
        // through the main handler.
        ThreadUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setPower(-1);
            }
        });
    }

    public final void notifyListeners(int power) {
        Log.d("Signal", "Power signal->" + power + ", listener size->" + listeners.size());
        for (IPowerListener listener : listeners) {
            if (listener != null) {
                listener.onUpdated(power);
            }
        }
    }
}

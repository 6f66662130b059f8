/*
 * Holds one live value of type T and pushes copies of it to registered NewDataListener objects.
 * refresh resets the value, copies it through clone() when it is Cloneable, can start a
 * once-per-second scheduler that after enough ticks resets the value and posts a refresh to the
 * main-thread handler, then calls each listener with the copy and drops listeners that threw.
 * resetData replaces or clears the value according to its exact class. requestRefresh and reset
 * post to the same handler, so the refreshes they start run on the main thread.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.communication.object.BubbleBias;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.GpsPoint;
import com.meldara.tools.utils.ThreadUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.CommFileLogger;

class RealTimeData<T> {
    public T data;
    /**
     * Interval in milliseconds
     */
    private long interval = 3000;
    private long lastUpdate = 0;
    private List<NewDataListener<T>> listeners = new ArrayList<NewDataListener<T>>();
    /**
     * Reused on each refresh to collect listeners whose onGetNew threw, so they can be removed
     * after every listener was called.
     */
    private List<NewDataListener<T>> failedListeners = new ArrayList<NewDataListener<T>>();

    /**
     * Created on the first repeating refresh and reused while not shut down; later repeating calls
     * only restart tickCount.
     */
    private ScheduledExecutorService scheduler;
    private boolean repeating;

    /**
     * 每秒一次的 tick 计数
     */
    private int tickCount = 0;
    private String typeName;

    /**
     * Clear all listener.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Runs a non-repeating refresh for WHAT_REFRESH, except for CalibrationData; with arg1
     * ARG_RESET the listeners are cleared after that refresh.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH) {
                if (!(data instanceof CalibrationData)) {
                    // 标定数据不自动刷新
                    refresh(false);
                }
            }
            if (msg.arg1 == ARG_RESET) {
                clearListeners();
            }
        }
    };

    @SuppressWarnings("unchecked")
    public RealTimeData(T t) {
        this.data = t;
        // A null t throws NullPointerException at getClass, outside the try; resetData then
        // replaces t with a new default instance for the listed classes, and clears HashMap and
        // SampleList in place.
        typeName = data.getClass().getSimpleName();
        try {
            resetData();
        } catch (NullPointerException e) {
            CommFileLogger.writeErrorReport(e, "RealTimeData -> RealTimeData");
        }
    }

    @SuppressWarnings("unchecked")
    public void refresh(boolean repeat) {
        if (!repeat) {
            resetData();
        }

        T r = this.data;
        // clone is looked up as a public method; if that lookup or the call fails, listeners get
        // the live object itself.
        if (this.data instanceof Cloneable) {
            try {
                Method method = data.getClass().getMethod("clone");
                Object result = method.invoke(this.data);
                r = (T) result;
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "RealTimeData -> getNew");
            }
        }

        // need to start auto refresh
        if (repeat && this.interval > 0) {
            // 重置tickCount 从该次刷新数据开始计算
            tickCount = 0;
            if ((this.scheduler == null || this.scheduler.isShutdown())) {
                lastUpdate = System.currentTimeMillis();
                this.scheduler = ThreadUtils.createScheduledExecutor("RealTimeData");
                try {
                    this.scheduler.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            tickCount++;
                            // Nothing is posted until tickCount reaches interval / 1000 in whole
                            // seconds. For example, 3000 ms waits for the third tick, and below
                            // 1000 ms every tick passes. Each post starts the count again.
                            if (tickCount < interval / 1000) {
                                return;
                            }
                            tickCount = 0;
                            // 将原数据摧毁
                            resetData();
                            // 通知刷新
                            handler.obtainMessage(WHAT_REFRESH).sendToTarget();
                        }
                    }, 1000, 1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    CommFileLogger.writeErrorReport(e, "RealTimeData -> getNew");
                }
            }
        }

        // While a device is connected and enabled, the value is reset once more after r was taken,
        // so listeners get r and the next refresh starts from defaults; Date values are kept.
        if (DeviceManager.getInstance().getConnectStatus() == EnumConnectStatus.CONNECTED
                && !(data instanceof Date)
                && DeviceManager.getInstance().isEnabled()) {
            resetData();
        }

        this.repeating = repeat;

        if (listeners != null) {
            if (listeners.size() > 0) {
                failedListeners.clear();
                int ls = listeners.size();
                // The copy and the fixed count mean a listener that adds or removes listeners
                // inside onGetNew does not disturb this loop.
                ArrayList<NewDataListener<T>> snapshot = new ArrayList<NewDataListener<T>>();
                for (NewDataListener<T> l : listeners) {
                    snapshot.add(l);
                }
                for (int i = 0; i < ls; i++) {
                    NewDataListener<T> l = null;
                    try {
                        l = snapshot.get(i);
                        l.onGetNew(r);
                    } catch (Exception e) {
                        CommFileLogger.writeErrorReport(e, "RealTimeData -> getNew");
                        // A listener that throws is removed after the loop and gets no later
                        // updates.
                        failedListeners.add(l);
                    }
                }

                snapshot.clear();
                ls = failedListeners.size();
                for (int j = 0; j < ls; j++) {
                    if (failedListeners.get(j) != null) {
                        listeners.remove(failedListeners.get(j));
                    }
                }
            }
        }

    }

    /**
     * Posts instead of calling refresh, so the refresh runs later on the main thread as a
     * non-repeating one.
     */
    public void requestRefresh() {
        handler.obtainMessage(WHAT_REFRESH).sendToTarget();
    }

    /**
     * WHAT_REFRESH is used as msg.what and ARG_RESET as msg.arg1.
     */
    private static final int WHAT_REFRESH = 0xffffff;
    private static final int ARG_RESET = 0xfffffe;

    @SuppressWarnings("unchecked")
    public void resetData() {
        if (data == null) {
            return;
        }
        String dataKey = data.getClass().getName();
        Object newDataFile = null;
        if (dataKey.equals(GpsPoint.class.getName())) {
            newDataFile = new GpsPoint();
        } else if (data instanceof HashMap) {
            ((HashMap<?, ?>) data).clear();
            return;
        } else if (dataKey.equals(Double.class.getName())) {
            newDataFile = new Double(0);
        } else if (dataKey.equals(Integer.class.getName())) {
            newDataFile = 0;
        } else if (dataKey.equals(ConfigData.class.getName())) {
            newDataFile = new ConfigData();
        } else if (dataKey.equals(Date.class.getName())) {
            newDataFile = new Date(86, 0, 1);
        } else if (dataKey.equals(CalibrationData.class.getName())) {
            newDataFile = new CalibrationData();
        } else if (dataKey.equals(SensorData.class.getName())) {
            newDataFile = new SensorData();
        } else if (dataKey.equals(SurveyData.class.getName())) {
            newDataFile = new SurveyData();
        } else if (dataKey.equals(StatusData.class.getName())) {
            newDataFile = new StatusData();
        } else if (dataKey.equals(SampleList.class.getName())) {
            ((SampleList) data).clear();
            return;
        } else if (dataKey.equals(ExtraData.class.getName())) {
            newDataFile = new ExtraData();
        } else if (dataKey.equals(RecordData.class.getName())) {
            newDataFile = new RecordData();
        } else if (dataKey.equals(ResultData.class.getName())) {
            newDataFile = new ResultData();
        } else if (dataKey.equals(BubbleBias.class.getName())) {
            // A fresh BubbleBias starts with x and y at 20 degrees in radians, about 0.349 each.
            newDataFile = new BubbleBias();
            ((BubbleBias) newDataFile).x = Math.toRadians(20);
            ((BubbleBias) newDataFile).y = Math.toRadians(20);
        } else if (dataKey.equals(InfoData.class.getName())) {
            newDataFile = new InfoData();
        } else {
            return;
        }
        data = (T) newDataFile;
    }

    /**
     * The scheduled task reads interval on each tick, so a change applies from the next tick; the
     * whole-second division makes 2500 wait for 2 ticks.
     */
    public void setInterval(int v) {
        if (this.interval != v) {
            this.interval = v;
        }
    }

    /**
     * The value is reset at once, then the posted refresh gives listeners one last update before
     * they are cleared.
     */
    public void reset() {
        resetData();
        handler.obtainMessage(WHAT_REFRESH, ARG_RESET, 0).sendToTarget();
    }
}

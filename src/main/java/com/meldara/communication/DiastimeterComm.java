/*
 * Connects to a range-finding device over Bluetooth, keeps a background read loop alive and turns
 * received bytes into a distance. connect picks a CommChannel by DeviceType2, opens it and starts
 * ReadTask through TaskManager; for a BluetoothSDWComm the bytes arrive instead through a
 * DataListener callback. Both paths feed the shared byte buffer, rawData and lastActivity, and
 * ReadTask also closes and reopens the channel when state becomes ReConnect. DataHandler, on the
 * main looper, turns posted messages into DeviceEvents notifications. measure and checkDevice
 * block the caller while they read rawData, and use -2 for a timeout or lost connection.
 */
package com.meldara.communication;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.meldara.communication.listener.DataListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.DeviceType2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

class DiastimeterComm {

    /**
     * Messages use three levels: what is always 300, arg1 picks data (311) or connection (312),
     * and arg2 picks the subtype within it.
     */
    private static final int EVENT_MESSAGE_DEVICE_DISTIMETER = 300;
    private static final int DIASTIMETER_DATA_RECEIVED = 311;
    private static final int DIASTIMETER_DATA_BYTES = 31101;
    private static final int DIASTIMETER_CONNECT_CHANGED = 312;
    private static final int DIASTIMETER_ACTIVE_CONNECT_CHANGED = 31201;
    private static final int DIASTIMETER_RECONNECT = 31202;

    private CommChannel comm = null;
    /**
     * Accumulated received bytes, held in a ValueHolder so parseBuffer edits the same list; it is
     * cleared before adding once it passes 1024 bytes, and on every read pass for Leica types.
     */
    private ValueHolder<ArrayList<Byte>> buffer = new ValueHolder<ArrayList<Byte>>(new ArrayList<Byte>());

    /**
     * Set true when ReadTask starts and false by disconnect or after a failed reconnect;
     * ReadTask.active also requires readTask to be the current task.
     */
    private boolean running = false;
    /**
     * Normal lets ReadTask read; ReConnect makes it close and reopen the channel; getState,
     * requestReconnect and reconnect success go through stateLock.
     */
    private ConnectState state = ConnectState.Normal;
    private final Object stateLock = new Object();
    private ReadTask readTask = null;
    private DataListener sdwListener = null;

    private DeviceType2 deviceType = DeviceType2.UNKNOWN;
    private String deviceName;

    /**
     * Latest complete reply: a whole TRUPULSE sentence, the full Leica buffer, or the last SDW
     * callback chunk; measure and checkDevice set it to null and poll for a new one.
     */
    private byte[] rawData;

    /**
     * 最近获取到数据的时间(通讯正常时更新)
     */
    private long lastActivity = 0;
    /**
     * Main-looper handler created on each connect and set to null by disconnect.
     */
    private Handler dataHandler = null;


    /**
     * 解析 ATD 返回的数据
     */
    private float parseAtdResponse(byte[] data) {
        // Needs at least 8 bytes: 'ATD' then four bytes combined big-endian and divided by 10000;
        // for example 0x00 0x00 0x30 0x39 give 12345, returned as 1.2345. Any other input gives 0.
        if (data.length > 7) {
            if (data[0] == 'A' && data[1] == 'T' && data[2] == 'D') {
                int ret = 0;
                for (int i = 3; i < 7; i++) {
                    ret = ret * 256 + (data[i] & 0xFF);
                }
                return (float) ret / 10000f;
            }
        }
        return 0;
    }

    /**
     * 根据不同的测距仪型号来解析数据
     */
    private float parseDistance(byte[] data) {
        // Leica types read the first four bytes as a little-endian float (00 00 80 3F gives 1.0);
        // TRUPULSE decodes the bytes with the platform charset and parses the third comma field,
        // so "a,b,12.5,c" gives 12.5. Null data, a parse error, fewer than four bytes or any other
        // type gives -2.
        switch (deviceType) {
            case LEICA_D5:
            case LEICA_D8:
            case LEICA_D3:
                try {
                    if (data != null) {
                        ByteBuffer buffer = ByteBuffer.wrap(data);
                        return buffer.order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    }
                } catch (Exception e) {
                }
                break;
            case TRUPULSE:
                try {
                    if (data != null) {
                        String str = new String(data);
                        String[] values = str.split(",");
                        if (values != null && values.length > 2) {
                            return Float.parseFloat(values[2]);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        return -2;
    }

    private ConnectState getState() {
        // ReadTask calls this from its background thread, so the read is done under the same lock
        // as the writes.
        synchronized (stateLock) {
            return state;
        }
    }

    private void requestReconnect() {
        // Does nothing unless the read loop is running; only Normal is switched to ReConnect, but
        // the null-obj message, reported as reconnect begin, goes out on every call.
        if (running) {
            synchronized (stateLock) {
                if (state == ConnectState.Normal)
                    state = ConnectState.ReConnect;
            }
            dataHandler.obtainMessage(EVENT_MESSAGE_DEVICE_DISTIMETER,
                    DIASTIMETER_CONNECT_CHANGED, DIASTIMETER_RECONNECT, null)
                    .sendToTarget();
        }
    }

    /**
     * 结束测距仪的连接和读取
     */
    public void disconnect() {
        // The SDW listener is removed first so callbacks stop filling the buffer; clearing
        // readTask makes ReadTask.active false, so the loop exits on its next check.
        if (comm instanceof BluetoothSDWComm) {
            ((BluetoothSDWComm) comm).removeDataListener(sdwListener);
            sdwListener = null;
        }
        if (readTask != null) {
            running = false;
            state = ConnectState.Normal;
            readTask = null;
        }
        buffer.value.clear();
        if (isConnected()) {
            comm.close();
            comm = null;
        }
        deviceType = DeviceType2.UNKNOWN;
        dataHandler = null;
    }

    public DeviceType2 getType() {
        return deviceType;
    }

    /**
     * 是否成功的连接上
     */
    public boolean isConnected() {
        return comm != null && comm.isConnected();
    }

    /**
     * 连接测距仪
     */
    @SuppressLint("HandlerLeak")
    public boolean connect(Context context, DeviceType2 type, @NonNull BluetoothDevice device) {
        // An existing connection is torn down first; SNDWAY uses BluetoothSDWComm, LEICA_D5 and
        // LEICA_D8 use the BLE channel, and every other type, LEICA_D3 and TRUPULSE included, uses
        // PlainBluetoothComm.
        if (isConnected()) {
            disconnect();
        }
        rawData = null;
        running = false;
        dataHandler = new DataHandler();

        if (type == DeviceType2.SNDWAY) {
            comm = new BluetoothSDWComm(context, device, dataHandler);
        } else if (type == DeviceType2.LEICA_D5 || type == DeviceType2.LEICA_D8) {
            comm = new BluetoothLeiCaBleComm(context, device, dataHandler);
        } else {
            comm = new PlainBluetoothComm(context, device);
        }
        // On open failure no ReadTask is started and false is returned.
        if (!comm.open()) {
            return false;
        }

        deviceName = device.getName();
        deviceType = type;

        readTask = new ReadTask();
        if (comm instanceof BluetoothSDWComm) {
            // For SDW channels ReadTask never reads (its Normal branch only sleeps), so this
            // callback is the data path: it ignores data while reconnecting, copies the chunk into
            // rawData and posts the notification to the main thread.
            sdwListener = new DataListener() {
                @Override
                public void onReceived(final byte[] received) {
                    if (state == ConnectState.Normal) {
                        lastActivity = System.currentTimeMillis();
                        if (buffer.value.size() > 1024) {
                            buffer.value.clear();
                        }
                        ByteUtils.addBytes(buffer.value, received);
                        rawData = new byte[received.length];
                        for (int i = 0; i < received.length; i++) {
                            rawData[i] = received[i];
                        }
                        dataHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DeviceEvents.notifyData(received);
                            }
                        });
                    }
                }
            };
            ((BluetoothSDWComm) comm).addDataListener(sdwListener);
        }
        // running stays false until ReadTask's onBGThread starts, so measure and checkDevice do
        // not request a reconnect before then.
        TaskManager.getInstance().execute(readTask);
        return true;
    }


    /**
     * Background loop that does the reading for non-SDW channels and the reconnecting for every
     * channel.
     */
    private class ReadTask extends BaseTask {
        /**
         * TRUPULSE: scans for the six bytes "$PLTIT" and then '*'; the frame runs from '$' to two
         * bytes past '*', is copied to rawData and removed with everything before it, and pos = -1
         * restarts the scan at 0. For "$PLTIT,x*4A", '$' is at 0 and '*' at 8, so len = 8 - 0 + 3
         * = 11. A frame with no '*' yet stays for the next read. Leica: the whole buffer becomes
         * rawData, except a lone two-byte 0 0.
         */
        private void parseBuffer(ValueHolder<ArrayList<Byte>> buffer) {
            try {
                int range = buffer.value.size();
                switch (deviceType) {
                    case TRUPULSE: // $PLTIT 开头, '*' 后再取两个字节
                        int pos, start;
                        byte b;
                        for (pos = 0; pos < buffer.value.size() && range >= 6; pos++) {
                            if (buffer.value.get(pos) == '$' && buffer.value.get(pos + 1) == 'P' && buffer.value.get(pos + 2) == 'L' &&
                                    buffer.value.get(pos + 3) == 'T' && buffer.value.get(pos + 4) == 'I' && buffer.value.get(pos + 5) == 'T') {
                                for (start = pos + 6; start < range; start++) {
                                    b = buffer.value.get(start);
                                    if (b == 0x2A) {
                                        int len = start - pos + 3;
                                        byte[] data = new byte[len];
                                        ByteUtils.copyToArray(buffer.value, pos, data, 0, len);
                                        ByteUtils.removeRange(buffer.value, 0, pos + len);
                                        rawData = data;
                                        range = buffer.value.size();
                                        pos = -1;
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case LEICA_D5:
                    case LEICA_D8:
                    case LEICA_D3:
                        if (buffer.value != null && buffer.value.size() > 0) {
                            if (buffer.value.size() == 2 && buffer.value.get(0) == 0) {
                                if (buffer.value.get(1) == 0) {// 忽略两个字节的 0 0
                                    break;
                                }
                            }
                            rawData = new byte[buffer.value.size()];
                            ByteUtils.copyToArray(buffer.value, 0, rawData, 0, buffer.value.size());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        /**
         * A task replaced by a later connect, or cleared by disconnect, sees readTask != this and
         * stops even while running is true.
         */
        private boolean active() {
            return running && readTask == this;
        }

        @Override
        public Object onBGThread(Object... params) throws InterruptedException {
            running = true;
            // Fields are copied into locals so this loop keeps its own channel and handler even
            // when disconnect or a new connect replaces them.
            final CommChannel comm = DiastimeterComm.this.comm;
            final Handler dataHandler = DiastimeterComm.this.dataHandler;
            if (comm != null) {
                state = ConnectState.Normal;
                lastActivity = System.currentTimeMillis();
                byte[] data;
                int num;
                while (active()) {
                    switch (getState()) {
                        case Normal: // 通讯正常
                            try {
                                // The 30 ms pause per pass limits how often read is polled.
                                Thread.sleep(30);
                            } catch (Exception e) {
                                Logger.logWarning(e);
                            }
                            if (comm instanceof BluetoothSDWComm) {
                                continue;
                            }
                            switch (deviceType) {
                                case LEICA_D5:
                                case LEICA_D8:
                                case LEICA_D3:
                                    // 莱卡测距仪每次都是重新读取数据
                                    buffer.value.clear();
                                    break;
                                default:
                                    break;
                            }
                            // Each read uses a fresh 2048-byte array trimmed to num bytes, so the
                            // array sent in the message is never reused by the next read.
                            data = new byte[2048];
                            num = comm.read(data);
                            if (num > 0) {
                                lastActivity = System.currentTimeMillis();
                                data = Arrays.copyOfRange(data, 0, num);
                                if (buffer.value.size() > 1024) { // 1K
                                    buffer.value.clear();
                                }
                                ByteUtils.addBytes(buffer.value, data);
                                // The raw chunk is sent before parsing, so listeners get every
                                // chunk even when it does not complete a frame.
                                dataHandler.obtainMessage(EVENT_MESSAGE_DEVICE_DISTIMETER,
                                        DIASTIMETER_DATA_RECEIVED, DIASTIMETER_DATA_BYTES, data)
                                        .sendToTarget();
                                parseBuffer(buffer);
                            }
                            break;
                        case ReConnect: // 通讯异常
                            // Up to two reconnect attempts with a 1 s wait after each failure,
                            // stopping early once this task is no longer active or state leaves
                            // ReConnect. Success sets Normal under the lock and posts true; if
                            // both fail, running is cleared so the loop ends and the code after it
                            // closes the port and posts false.
                            int times = 0;
                            buffer.value.clear();
                            comm.close(); // 关闭端口 准备再连接
                            boolean ok = false;
                            while (times < 2 && active() && getState() == ConnectState.ReConnect
                                    && !ok) {
                                ok = comm.reconnect();
                                if (getState() != ConnectState.ReConnect)
                                    break;
                                if (ok) {
                                    synchronized (stateLock) {
                                        state = ConnectState.Normal;
                                        lastActivity = System.currentTimeMillis();
                                        dataHandler
                                                .obtainMessage(EVENT_MESSAGE_DEVICE_DISTIMETER,
                                                        DIASTIMETER_CONNECT_CHANGED,
                                                        DIASTIMETER_RECONNECT, true)
                                                .sendToTarget();
                                    }
                                    break;
                                } else {
                                    times = times + 1;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    Logger.logWarning(e);
                                }
                            }
                            if (!ok && readTask == this) {
                                running = false;
                            }
                            break;
                    }

                }
                // Only the current task reports the final failure; disconnect sets state back to
                // Normal, so a task ended by it exits without a message.
                if (readTask == this && state == ConnectState.ReConnect) {
                    comm.close(); // 关闭端口 准备再连接
                    dataHandler
                            .obtainMessage(EVENT_MESSAGE_DEVICE_DISTIMETER,
                                    DIASTIMETER_CONNECT_CHANGED, DIASTIMETER_RECONNECT,
                                    false)
                            .sendToTarget();
                }
            }
            return super.onBGThread(params);
        }

        @Override
        public void onException(Exception e, Object... params) {
            Logger.logError("Read Task Exception");
            super.onException(e, params);
        }
    }

    /**
     * Runs on the main thread: data chunks go to notifyData, and for reconnect a null obj marks an
     * attempt started (RECONNECTING) while a Boolean obj carries the outcome (CONNECTED or
     * NO_CONNECT).
     */
    @SuppressLint("HandlerLeak")
    private class DataHandler extends Handler {

        public DataHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_MESSAGE_DEVICE_DISTIMETER:
                    switch (msg.arg1) {
                        case DIASTIMETER_DATA_RECEIVED:
                            switch (msg.arg2) {
                                case DIASTIMETER_DATA_BYTES:
                                    DeviceEvents.notifyData((byte[]) msg.obj);
                                    break;
                            }
                            break;
                        case DIASTIMETER_CONNECT_CHANGED:
                            switch (msg.arg2) {
                                case DIASTIMETER_RECONNECT:
                                    if (msg.obj == null) {
                                        Logger.logInfo("diastimeter begin reconnect");
                                        DeviceEvents.notifyReconnectBegin();
                                        DeviceEvents.notifyConnectionState(EnumConnectStatus.RECONNECTING);
                                    } else {
                                        boolean success = (boolean) msg.obj;
                                        DeviceEvents.notifyReconnectResult(success);
                                        if (success) {
                                            Logger.logInfo("diastimeter reconnect success.");
                                            DeviceEvents.notifyConnectionState(EnumConnectStatus.CONNECTED);
                                        } else {
                                            Logger.logInfo("diastimeter reconnect failed.");
                                            DeviceEvents.notifyConnectionState(EnumConnectStatus.NO_CONNECT);
                                        }
                                    }
                                    break;
                                case DIASTIMETER_ACTIVE_CONNECT_CHANGED:
                                    DeviceEvents.notifyConnectionState((EnumConnectStatus) msg.obj);
                                    break;
                            }
                            break;
                    }
            }
        }

    }

    /**
     * 测距,该方法为阻塞线程调用
     */
    public float measure() {
        // If the channel is down while the loop is running, a reconnect is requested and -2
        // returned. Leica and TRUPULSE send nothing and return the last parsed reply. SNDWAY
        // clears rawData, sends ATD001#, then polls 20 times at 100 ms, about 2 s, for a new
        // rawData; no reply requests a reconnect and gives -2. Other types give 0.
        if (!isConnected() && this.running) {
            this.requestReconnect();
            return -2;
        }
        switch (deviceType) {
            case LEICA_D5:
            case LEICA_D8:
            case LEICA_D3:
            case TRUPULSE:
                return parseDistance(rawData);
            case SNDWAY:
                rawData = null;
                byte[] bytesCmd = "ATD001#".getBytes();
                write(bytesCmd, 0, bytesCmd.length);
                int i = 20;
                while (i-- > 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (rawData != null) {
                        switch (deviceType) {
                            case SNDWAY:
                                // 返回结果  ATDxxxxxx
                                return parseAtdResponse(rawData);
                            default:
                                break;
                        }
                    }
                }
                if (rawData == null) {
                    requestReconnect();
                }
                return -2;
            default:
                break;
        }
        return 0;
    }

    /**
     * 检查测距仪连接
     */
    public float checkDevice() {
        // Same pattern as measure but sends ATK001#; only a BluetoothSDWComm waits for the reply,
        // other SNDWAY channels return -2 at once.
        if (!isConnected() && this.running) {
            this.requestReconnect();
            return -2;
        }
        switch (deviceType) {
            case LEICA_D5:
            case LEICA_D8:
            case LEICA_D3:
            case TRUPULSE:
                return parseDistance(rawData);
            case SNDWAY:
                rawData = null;
                byte[] bytes = "ATK001#".getBytes();
                write(bytes, 0, bytes.length);
                if (comm instanceof BluetoothSDWComm) {
                    int i = 20;
                    while (i-- > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (rawData != null) {
                            String 序列号 = new String(rawData);
                            // A reply equal to the command text is followed by a 1 s wait, then
                            // the third byte of rawData picks the result: 'D' parses it as an ATD
                            // reply, any other byte gives -1.
                            if (序列号.equals("ATK001#")) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // error
                                if (rawData[2] == 'D') {
                                    return parseAtdResponse(rawData);
                                } else if (rawData[2] == 'E') {
                                    return -1;
                                }
                                return -1;
                            }
                        }
                    }
                    if (rawData == null) {
                        requestReconnect();
                    }
                    return -2;
                }
                return -2;
            default:
                break;
        }
        return -2;
    }

    public boolean write(byte[] data, int offset, int size) {
        // Returns false without writing when no channel exists or it is not connected.
        if (comm != null && comm.isConnected()) {
            return comm.write(data, offset, size);
        }
        return false;
    }

}

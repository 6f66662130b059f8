/*
 * Drives a Bluetooth rangefinder. connect() resets any earlier link, picks a Communication for the
 * device type and posts a ReadTask. The task polls the link every 30 ms, appends what it reads to
 * dataBuffer, forwards each chunk to the main thread and parses frames into rawData. For
 * BluetoothSDWComm, a listener pushes incoming data instead, and the loop only sleeps. The measure
 * methods read rawData; for SNDWAY they first send a command and poll until a reply appears.
 * requestReconnect switches readMode, which the loop notices and acts on, and MessageHandler
 * reports each reconnect state on the main looper.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDiastimeterType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

//发送后尝试20次，100毫秒间隔，共2秒时间，如果还没才收到返回数据，就认为通讯有问题，进行自动重连
public class Diastimeter
{
    /**
     * Selects the connection class in connect() and the parse path in the measure methods. reset()
     * puts it back to UNKNOWN, so measureAtd then returns 0 and measureAtk returns -2.
     */
    public EnumDiastimeterType type = EnumDiastimeterType.UNKNOWN;

    public Communication comm = null;
    public String deviceName;

    /**
     * Holds bytes that have not been parsed yet. Both the read loop and the SNDWAY listener append
     * to it, and it is emptied whenever it holds more than 1024 bytes.
     */
    public ValueHolder2<ArrayList<Byte>> dataBuffer = new ValueHolder2<>(new ArrayList<Byte>());
    /**
     * The read loop sets this to true when it starts. reset() or a failed reconnect sets it to
     * false, and the loop exits on its next check.
     */
    public boolean running = false;
    public volatile EnumReadMode readMode = EnumReadMode.Normal;
    /**
     * The loop runs only while readTask == this, so nulling or replacing this field stops an older
     * loop.
     */
    public ReadTask readTask = null;

    public IDataListener listener = null;

    public long lastReceiveTime = 0;

    /**
     * Holds the latest frame. parseBuffer and the SNDWAY listener write it. The SNDWAY commands
     * set it to null first and then poll until it becomes non-null.
     */
    public byte[] rawData;

    public Diastimeter()
    {

    }

    public Handler handler = null;

    public void reset()
    {
        if(this.comm instanceof BluetoothSDWComm)
        {
            ((BluetoothSDWComm)this.comm).removeListener(this.listener);
            this.listener = null;
        }

        // Clearing running and readTask makes the loop's while condition false on its next check,
        // and readMode goes back to Normal.
        if(readTask != null)
        {
            running = false;
            this.readMode = EnumReadMode.Normal;
            readTask = null;
        }
        this.dataBuffer.value.clear();

        if(this.comm != null)
        {
            this.comm.open();
            this.comm = null;
        }

        this.type = EnumDiastimeterType.UNKNOWN;
        this.handler = null;
    }

    public EnumDiastimeterType getType() {
        return type;
    }

    /**
     * Accepts only input longer than 7 bytes that starts with "ATD". Bytes 3 to 6 are read as a
     * big-endian unsigned value and divided by 10000. For example, 00 01 86 A0 gives 100000, which
     * becomes 10.0. Anything else returns 0.
     */
    public final float parseDistance(byte[] raw)
    {
        if(raw.length > 7)
        {
            if(raw[0] == 'A' && raw[1] == 'T' && raw[2] == 'D')
            {
                int value = 0;
                for(int i = 3; i < 7; i++)
                {
                    value = value * 256 + (raw[i] & 0xFF);
                }

                return value / 10000.0f;
            }
        }

        return 0;
    }

    /**
     * For the Leica types, the first four bytes are read as a little-endian float. Fewer than four
     * bytes throws an exception, which is caught. For TruPulse, the bytes are split on commas and
     * the third field is parsed: "$PLTIT,A,12.5,*" gives 12.5. A null input, a parse failure, or
     * any other type gives -2.
     */
    public final float parseMeasurement(byte[] raw)
    {
        switch(type)
        {
            case LEICA_D5:
            case LEICA_D3:
            case LEICA_D8:

                try {
                    if(raw != null) {
                        ByteBuffer bb = ByteBuffer.wrap(raw);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        return bb.getFloat();
                    }
                }
                catch(Exception ex)
                {

                }
                break;
            case TRUPULSE:
                //$PLTIT,...,* 语句，返回第3个字段
                String tpd = null;

                try {
                    if (raw != null) {
                        tpd = new String(raw);
                        String[] splits = tpd.split(",");
                        if (splits != null && splits.length > 2) {
                            return Float.parseFloat(splits[2]);
                        }
                    }
                }
                catch(Exception ex)
                {
                }
                break;
        }

        return -2;
    }

    /**
     * Uses the same monitor as requestReconnect and the reconnect-success step, so it sees
     * readMode as those blocks left it.
     */
    public final EnumReadMode getReadModeSync()
    {
        synchronized(this)
        {
            return this.readMode;
        }
    }

    private final int BUFF_LEN = 2048;

    public class ReadTask extends ErrorReportingTask {

        /**
         * For Leica, the whole buffer becomes rawData unless it is exactly two zero bytes. This
         * method does not consume the buffer; the loop clears it before each read instead. For
         * TruPulse, the method looks for "$PLTIT" and then the first '*'. The frame runs to two
         * bytes past the '*': "$PLTIT,A,5*4F" at index 0 with '*' at 10 gives 13 bytes. The frame
         * and everything before it are removed from the buffer. Any exception is logged, and the
         * buffer is left as it was.
         */
        public final void parseBuffer(ValueHolder2<ArrayList<Byte>> buffer)
        {
            try {
                int length = buffer.value.size();

                switch (getType()) {
                    case LEICA_D5:
                    case LEICA_D3:
                    case LEICA_D8:

                        if (buffer.value != null && buffer.value.size() > 0) {
                            if (buffer.value.size() != 2 || buffer.value.get(0) != 0 || buffer.value.get(1) != 0)
                            {
                                rawData = new byte[buffer.value.size()];
                                CommonUtils.copyListToArray(buffer.value, 0, rawData, 0, buffer.value.size());
                            }
                        }
                        break;
                    case TRUPULSE:
                        //$PLTIT,...,*
                        for(int idx = 0; idx < buffer.value.size(); idx++) {
                            if(length >= (2 + 4)) {
                                if ((buffer.value.get(idx) == '$') && (buffer.value.get(idx + 1) == 'P') && (buffer.value.get(idx + 2) == 'L') && (buffer.value.get(idx + 3) == 'T')
                                        && (buffer.value.get(idx + 4) == 'I') && (buffer.value.get(idx + 5) == 'T')) {
                                    for (int i = idx + 6; i < length; i++) {
                                        if (buffer.value.get(i) == '*') { //表示收到完整一帧数据
                                            int rawLength = (i - idx + 3);
                                            byte[] raw = new byte[rawLength]; // 加入同步头的长度以及校验和
                                            CommonUtils.copyListToArray(buffer.value, idx, raw, 0, rawLength);
                                            CommonUtils.removeBytes(buffer.value, 0, idx + rawLength);
                                            rawData = raw;
                                            // length must be refreshed after the removal, because
                                            // the inner search bounds use it.
                                            length = buffer.value.size();
                                            // The loop increment turns -1 into 0, so the scan
                                            // restarts at the head of the shortened buffer.
                                            idx = -1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            catch(Exception ex)
            {
                CommFileLogger.logException(ex);
            }
        }

        @Override
        public Object onBGThread(Object... objects) throws InterruptedException {
            running = true;
            // reset clears the fields while this loop may still be in its last pass
            final Communication comm = Diastimeter.this.comm;
            final Handler handler = Diastimeter.this.handler;
            if(comm != null) {

                // The mode is forced to Normal at start, so a ReConnect left over from an earlier
                // loop does not trigger a reconnect at once.
                readMode = EnumReadMode.Normal;
                lastReceiveTime = SystemClock.elapsedRealtime();
                while (running && readTask == this) {
                    switch(getReadModeSync()) {
                        case Normal:

                            try {
                                Thread.sleep(30);
                            } catch (Exception ex) {
                                CommFileLogger.ignore(ex);
                            }

                            // For BluetoothSDWComm, the listener registered in connect() delivers
                            // data, so this loop only paces itself and handles reconnects.
                            if(comm instanceof BluetoothSDWComm)
                                continue;

                            switch (getType()) {
                                case LEICA_D5:
                                case LEICA_D3:
                                case LEICA_D8:
                                    // For Leica, the buffer is cleared before every read, so each
                                    // read's bytes are parsed as one frame on their own.
                                    dataBuffer.value.clear();
                                    break;
                                default:
                                    break;
                            }

                            byte[] mTempBuf = new byte[BUFF_LEN];
                            int length = comm.read2(mTempBuf);
                            if (length <= 0) {
                                continue;
                            }

                            lastReceiveTime = SystemClock.elapsedRealtime();

                            byte[] raw = Arrays.copyOfRange(mTempBuf, 0, length);

                            // When more than 1024 bytes are pending, all of them are dropped
                            // before appending, including any partial frame.
                            if(dataBuffer.value.size() > 1024) //缓存超过1024字节时清空
                            {
                                dataBuffer.value.clear();
                            }

                            CommonUtils.addAllBytes(dataBuffer.value, raw);

                            // Codes 300/311/31101 make MessageHandler pass this chunk to
                            // CommManager.dispatchAuxData on the main thread.
                            handler.obtainMessage(300, 311, 31101, raw).sendToTarget();
                            parseBuffer(dataBuffer);

                            break;
                        case ReConnect:

                            // The link is reopened, then checked up to twice, with a 1 s sleep
                            // after each failed check. If both checks fail, running is cleared and
                            // the loop ends. On success, the mode goes back to Normal under the
                            // lock and true is posted. The for condition then stops on bConnected.
                            dataBuffer.value.clear();
                            comm.open();
                            boolean bConnected = false;
                            for(int i = 0; i < 2 && running && getReadModeSync() == EnumReadMode.ReConnect && !bConnected; i++)
                            {
                                if(comm.isReady())
                                    bConnected = true;

                                if(getReadModeSync() != EnumReadMode.ReConnect)
                                    continue;

                                if(!bConnected) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        CommFileLogger.ignore(e);
                                    }
                                }
                                else {
                                    synchronized (Diastimeter.this) {
                                        Diastimeter.this.readMode = EnumReadMode.Normal;
                                        lastReceiveTime = SystemClock.elapsedRealtime();
                                        handler.obtainMessage(300, 312, 31202, Boolean.valueOf(true)).sendToTarget();
                                    }
                                }
                            }

                            if(!bConnected)
                                running = false;
                            break;
                    }
                }

                // The loop can end while still in ReConnect, as after two failed readiness checks.
                // In that case the link is reopened and false is posted as the reconnect result.
                if(readMode == EnumReadMode.ReConnect)
                {
                    comm.open();
                    handler.obtainMessage(300, 312, 31202, Boolean.valueOf(false)).sendToTarget();
                }
            }
            return super.onBGThread(objects);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            CommFileLogger.debug("Read Task Exception");
            super.onException(e, objects);
        }
    }

    /**
     * Acts only while the loop is running. It switches Normal to ReConnect under the lock. The
     * null payload makes MessageHandler log the start and set RECONNECTING; it is posted even when
     * the mode was already ReConnect.
     */
    public final void requestReconnect()
    {
        if(running) {
            synchronized (this) {
                if(this.readMode == EnumReadMode.Normal) {
                    this.readMode = EnumReadMode.ReConnect;
                }
            }

            this.handler.obtainMessage(300, 312, 31202, null).sendToTarget();
        }
    }

    /**
     * Any earlier link is reset first. When the new link is not ready, returns false without starting
     * the read task, and type and deviceName keep their earlier values.
     */
    public boolean connect(Context context, EnumDiastimeterType deviceType, @NonNull BluetoothDevice device)
    {
        if(this.comm != null) {
            reset();
        }

        this.rawData = null;
        running = false;

        // The handler is created before the connection, because the SNDWAY and Leica BLE
        // connections take it in their constructors.
        this.handler = new MessageHandler();

        // SNDWAY uses BluetoothSDWComm, and LEICA_D5 and LEICA_D8 use BluetoothLeiCaBleComm. Every
        // other type, including LEICA_D3 and TRUPULSE, uses BluetoothComm.
        if(deviceType == EnumDiastimeterType.SNDWAY)
        {
            this.comm = new BluetoothSDWComm(context, device, this.handler);
        }
        else if(deviceType == EnumDiastimeterType.LEICA_D5 || deviceType == EnumDiastimeterType.LEICA_D8) {
            this.comm = new BluetoothLeiCaBleComm(context, device, this.handler);
        }
        else
        {
            this.comm = new BluetoothComm(context, device);
        }

        if(!this.comm.isReady()) {
            return false;
        }

        this.deviceName = device.getName();
        this.type = deviceType;

        readTask = new ReadTask();
        if(this.comm instanceof BluetoothSDWComm) {
            // Acts only in Normal mode. The whole chunk is copied into rawData without framing,
            // appended to the buffer, and handed to dispatchAuxData through the main-looper
            // handler.
            listener = new IDataListener() {

                @Override
                public void onReceived(byte[] data) {

                    if (Diastimeter.this.readMode == EnumReadMode.Normal) {

                        lastReceiveTime = SystemClock.elapsedRealtime();

                        if(dataBuffer.value.size() > 1024) //缓存超过1024字节时清空
                        {
                            dataBuffer.value.clear();
                        }
                        CommonUtils.addAllBytes(dataBuffer.value, data);

                        rawData = new byte[data.length];
                        for (int i = 0; i < data.length; i++) {
                            rawData[i] = data[i];
                        }

                        Diastimeter.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CommManager.dispatchAuxData(data);
                            }
                        });
                    }
                }
            };
            ((BluetoothSDWComm)this.comm).addListener(listener);
        }

        TaskPoster.getInstance().post(readTask);
        return true;
    }

    /**
     * If the link is down while the loop runs, a reconnect is requested and -2 is returned. For
     * SNDWAY, "ATD001#" is sent and rawData is polled 20 times at 100 ms, about 2 s. The first
     * reply is passed to parseDistance, which gives 0 for a non-ATD reply. If nothing arrives, a
     * reconnect is requested and -2 is returned. Other known types parse the last stored frame
     * without sending anything.
     */
    public float measureAtd()
    {
        if(!isConnected() && this.running)
        {
            requestReconnect();
            return -2;
        }

        switch (type)
        {
            case SNDWAY:
                rawData = null;
                byte[] bCmd = "ATD001#".getBytes();
                sendBytes(bCmd, 0, bCmd.length);

                int i = 100 / 5;
                while(i-- > 0)
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if(rawData != null) {
                        switch (type) {
                            case SNDWAY:
                                return parseDistance(rawData);
                        }
                    }
                }

                if(rawData == null)
                {
                    requestReconnect();
                }
                return -2;

            case TRUPULSE:
            case LEICA_D5:
            case LEICA_D3:
            case LEICA_D8:

                return parseMeasurement(rawData);
            default:
                return 0;
        }
    }

    /**
     * For SNDWAY, "ATK001#" is sent, and only BluetoothSDWComm waits, with 20 polls at 100 ms.
     * Once rawData equals the echoed command, it sleeps 1 s. It then parses the reply if its third
     * byte is 'D', and otherwise returns -1. A non-echo reply leads to -2 after the polls end,
     * with no reconnect.
     */
    public float measureAtk()
    {
        if(!isConnected() && this.running)
        {
            requestReconnect();
            return -2;
        }

        switch(type)
        {
            case SNDWAY:
                rawData = null;
                byte[] bCmd = "ATK001#".getBytes();
                sendBytes(bCmd, 0, bCmd.length);

                if(comm instanceof BluetoothSDWComm) {
                    int i = 2000 / 100;

                    while (i-- > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (rawData != null) {
                            if (new String(rawData).equals("ATK001#")) //发送成功
                            {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if (rawData[2] ==
                                        'D') {
                                    return parseDistance(rawData);
                                } else return -1;
                            }
                        }
                    }

                    if(rawData == null)
                    {
                        requestReconnect();
                    }
                    return -2;
                }
                return -2;
            case TRUPULSE:
            case LEICA_D5:
            case LEICA_D3:
            case LEICA_D8:
                return parseMeasurement(rawData);
            default:
                return -2;
        }
    }

    public boolean sendBytes(byte[] buffer, int offset, int length)
    {
        // Returns false without writing when there is no connection or it reports not connected.
        if(this.comm == null || !this.comm.isConnected()) {
            return false;
        }

        return this.comm.writeBytes(buffer, offset, length);
    }

    public boolean isConnected() {

        return this.comm != null && this.comm.isConnected();
    }

    /**
     * Runs on the main looper, so every CommManager call below happens on the main thread. Status
     * code 31202 carries null for a reconnect start, or a Boolean for its result.
     */
    public class MessageHandler extends Handler {

        public MessageHandler(){
            super(Looper.getMainLooper());}

        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 300:

                    switch(msg.arg1)
                    {
                        case 311: //数据接收过来

                            switch(msg.arg2)
                            {
                                case 31101:
                                    CommManager.dispatchAuxData((byte[])msg.obj);
                                    break;
                            }

                            break;
                        case 312: //状态变化

                            switch(msg.arg2)
                            {
                                case 31201:
                                    CommManager.setWorkStatus((EnumConnectStatus)msg.obj);
                                    break;
                                case 31202:

                                    if(msg.obj == null)
                                    {
                                        CommFileLogger.writeLog("diastimeter begin reconnect");
                                        CommManager.notifyReconnectStart();
                                        CommManager.setWorkStatus(EnumConnectStatus.RECONNECTING);
                                    }
                                    else
                                    {
                                        boolean re = ((Boolean)msg.obj).booleanValue();
                                        CommManager.notifyAuxReconnectResult(re);
                                        if(re)
                                        {
                                            CommFileLogger.writeLog("diastimeter reconnect success.");
                                            CommManager.setWorkStatus(EnumConnectStatus.CONNECTED);
                                        }
                                        else
                                        {
                                            CommFileLogger.writeLog("diastimeter reconnect failed.");
                                            CommManager.setWorkStatus(EnumConnectStatus.NO_CONNECT);
                                        }
                                    }

                                    break;
                            }

                            break;
                    }

                    break;
            }
        }
    }
}

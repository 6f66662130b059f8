/*
 * Wraps one Communication link and a protocol parser, and runs a background read loop that turns
 * incoming bytes or NMEA sentences into handler messages and parser input.
 * ReadController.startRead posts either an NmeaTask, for AndroidComm links whose listener queues
 * sentences in nmeaQueue, or a DataTask. The DataTask takes chunks from rawQueue, from the
 * accumulated byteBuffer, or straight from comm.read2, depending on the link type and the static
 * cacheRaw flag. The loop shares CommManager.transStatus with the command side, claiming Reading
 * only in Data or IntervalCmd mode and returning to Idle after each pass. readMode moves between
 * Normal, PAUSE and ReConnect, and lastDataTime serves as a 40 second watchdog that starts up to
 * five reconnect attempts. setHandler must run before reading starts, because it creates
 * commandSender and supplies the handler that both tasks post to.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.GpsPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;
import unnamed.WifiCommunication;

/**
 * Generic over the parser type and the message type it produces; holds the link, the parser, a
 * command sender and one ReadController that owns the reading task.
 */
public class Communicator<ProtocolType extends Protocol<MsgDataType>, MsgDataType> {
    /**
     * Static, so it is shared by every Communicator and rewritten by each constructor. When true,
     * each received chunk is queued whole in rawQueue and parsed on its own. When false, chunks
     * are appended to byteBuffer, so a frame split across chunks can still be found.
     */
    public static boolean cacheRaw = true;
    public Communication comm;
    public ProtocolType protocol;
    public BinaryGpsProtocol commandSender;
    /**
     * Written by openComm, setConnected and close from the link's own state; close returns its
     * negation.
     */
    public boolean connected;
    /**
     * When true, DataTask also feeds every pass to commandSender, and close sends a rate command
     * before shutting down.
     */
    public boolean disconnectPending = false;
    public Handler handler;
    public EnumCommType commType = EnumCommType.SerialPort;
    public String address = "";

    public boolean running = true;
    public boolean closing = false;
    /**
     * While true, DataTask neither posts received data to the handler nor passes it to the
     * protocol, and NmeaTask only parses RMC sentences.
     */
    public volatile boolean connecting = false;

    public boolean busy = false;

    /**
     * Used only when cacheRaw is false. Listener threads append to it while DataTask searches it,
     * and both sides lock on this holder object.
     */
    public ValueHolder2<ArrayList<Byte>> byteBuffer = new ValueHolder2<ArrayList<Byte>>(new ArrayList<Byte>());

    /**
     * A concurrent queue, because listener threads offer to it while DataTask polls from it.
     */
    public ConcurrentLinkedQueue<byte[]> rawQueue = new ConcurrentLinkedQueue<>();
    /**
     * Filled by the NMEA listener and drained by NmeaTask with a non-blocking poll.
     */
    public BlockingQueue<String> nmeaQueue = new LinkedBlockingDeque<>();


    public ReadController controller;


    /**
     * Resets the process-wide transfer status to Idle and Data before anything reads. Reading does
     * not start here; resetStatus starts it.
     */
    public Communicator(Communication comm, ProtocolType prot) {
        CommTransStatus status = CommManager.transStatus;
        status.runStatus = CommTransStatus.RunStatus.Idle;
        status.setRunMode(CommTransStatus.RunMode.Data);

        this.comm = comm;

        // These two protocols get byte accumulation. Every other protocol gets per-chunk queuing,
        // and because the flag is static, the choice applies to all instances.
        if (prot instanceof ProtocolNovatel || prot instanceof TrimbleProtocol) {
            cacheRaw = false;
        } else {
            cacheRaw = true;
        }

        protocol = prot;
        controller = new ReadController();
    }

    /**
     * Requires setHandler to have run first, since commandSender is dereferenced without a check.
     */
    public void setCloseFlag(boolean disconnect, boolean angle) {
        disconnectPending = disconnect;
        commandSender.setHasThirdAngle(angle);
    }

    /**
     * The status is restored before startRead posts the task, so the new DataTask's first pass
     * sees Data mode and can claim Reading.
     */
    public void resetStatus() {
        CommTransStatus status = CommManager.transStatus;
        status.setRunMode(CommTransStatus.RunMode.Data);
        status.runStatus = CommTransStatus.RunStatus.Idle;
        controller.startRead();
    }

    public void stopReading() {
        controller.stopRead();
    }

    /**
     * Affects only a controller that is in ReConnect mode. It switches the mode to PAUSE and
     * clears started, which ends the reconnect loop.
     */
    public void pauseReconnect() {
        controller.pauseRead2();
    }

    /**
     * Reading is stopped first, so the task and listeners no longer touch the link during
     * shutdown. If comm is null, nothing else runs and the previous connected value decides the
     * result.
     */
    public boolean close() {
        stopReading();

        if (comm != null) {
            // The rate command is sent only when the link is open, the device manager reports
            // CONNECTED and a disconnect was requested through setCloseFlag; BLE links never get
            // it.
            if (isCommConnected() && DeviceManager.getInstance().getConnectStatus() == EnumConnectStatus.CONNECTED && disconnectPending) {
                if (commandSender != null && !(comm instanceof BluetoothBleComm)) {
                    commandSender.sendRate(5, 0, false);
                }
            }

            // Setting Closing mode means the Data and IntervalCmd check in DataTask no longer lets
            // a reading pass claim the link.
            CommTransStatus status = CommManager.transStatus;
            status.setRunMode(CommTransStatus.RunMode.Closing);
            status.runStatus = CommTransStatus.RunStatus.Idle;
            //执行关闭流程
            comm.open();
            // The return value is true when comm.isOpened() reports false after comm.open() has
            // run.
            connected = comm.isOpened();
        }
        return !connected;
    }

    public final Communication getComm() {
        return comm;
    }

    public final EnumCommType getCommType() {
        return commType;
    }

    public final ProtocolType getProtocol() {
        return protocol;
    }

    /**
     * Reads the description from the link itself; the address field is not consulted.
     */
    public final String getCommAddress() {
        return comm.getDescription();
    }

    public Handler getHandler() {
        return handler;
    }

    public BinaryGpsProtocol getCommandSender() {
        return commandSender;
    }

    /**
     * Requires a non-null comm; close checks for null before calling it.
     */
    public final boolean isCommConnected() {
        return comm.isOpened();
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Reopens with the link's current description and the stored type, so it targets the same
     * endpoint again.
     */
    public boolean connect() {
        return openComm(getCommAddress(), getCommType());
    }

    /**
     * Clears connecting first, so data forwarding resumes whatever the outcome. The address goes
     * to comm.connect2, and connected then mirrors comm.isReady(). Any RuntimeException is logged
     * and turned into false.
     */
    public final boolean openComm(final String address, final EnumCommType type) {

        connecting = false;

        try {
            connected = false;
            setCommAddress(address);
            setCommType(type);
            setConnected(comm.isReady());

        } catch (RuntimeException localRuntimeException) {
            CommFileLogger.logException(localRuntimeException);
            setConnected(false);
        }

        return connected;
    }

    /**
     * pauseRead only takes effect while a started task is in Normal mode. The calling thread is
     * then blocked for one second; an interrupt during the sleep is logged and otherwise ignored.
     */
    public void pauseAndWait() {
        controller.pauseRead();
        CommManager.transStatus.runStatus = CommTransStatus.RunStatus.Idle;

        try {
            Thread.sleep(1000);
        } catch (Exception ex) {
            CommFileLogger.ignore(ex);
        }
    }

    /**
     * Moves lastDataTime to now, which pushes the 40 second timeout back.
     */
    public void feedWatchdog() {
        controller.updateLastData();
    }

    /**
     * Does not override ReConnect, so an ongoing reconnect is not cut short by a resume.
     */
    public void resumeReading() {
        controller.resumeRead();
        CommManager.transStatus.runStatus = CommTransStatus.RunStatus.Idle;
    }

    public final void setCommType(final EnumCommType commType) {
        this.commType = commType;
    }

    public final void setProtocol(final ProtocolType protocol) {
        this.protocol = protocol;
    }

    /**
     * Hands the address to the link only; the address field of this class stays unchanged.
     */
    public final void setCommAddress(final String address) {
        comm.connect2(address);
    }

    /**
     * Each call builds a new BinaryGpsProtocol bound to the comm and handler current at that
     * moment.
     */
    public void setHandler(final Handler h) {
        handler = h;
        commandSender = new BinaryGpsProtocol(new SensorCache(), comm, handler);
    }

    public final void setConnected(final boolean isconnected) {
        connected = isconnected;
    }

    public void setConnecting(final boolean flag) {
        connecting = flag;
    }

    /**
     * Owns the reading mode and the timing used by both tasks; startRead creates at most one task
     * per call, chosen by link type.
     */
    public class ReadController {
        /**
         * Each task sets this to true when it begins, and its loop runs while it stays true.
         * stopRead, pauseRead2 and a failed reconnect set it to false.
         */
        public boolean started = false;
        public boolean reconnected = false;
        /**
         * Normal reads and parses. PAUSE makes the loop spin without reading. ReConnect runs the
         * reconnect attempts.
         */
        public EnumReadMode readMode = EnumReadMode.Normal;
        public IDataListener dataListener = null;
        public INmeaListener nmeaListener = null;

        /**
         * Refreshed whenever data arrives; timedOut compares it with a 40000 ms limit.
         */
        public volatile long lastDataTime = SystemClock.elapsedRealtime();
        /**
         * Stamped on every Normal pass that reaches the read step; in Command mode, a gap of over
         * 10 s in it causes lastDataTime to be refreshed.
         */
        public volatile long lastCommandTime = SystemClock.elapsedRealtime();

        public DataTask readTask;
        public NmeaTask nmeaTask;


        private final Object modeLock = new Object();

        public final EnumReadMode currentReadMode() {
            synchronized (modeLock) {
                return readMode;
            }
        }

        /**
         * Example: lastDataTime 100000 and now 140001 gives 40001, which counts as timed out; a
         * gap of exactly 40000 does not.
         */
        public final boolean timedOut() {
            return SystemClock.elapsedRealtime() - lastDataTime > 40000;
        }

        /**
         * Pauses only from Normal and only once a task is running, so it cannot cancel a
         * reconnect.
         */
        public void pauseRead() {
            synchronized (modeLock) {
                if (readTask != null && started && readMode == EnumReadMode.Normal) {
                    readMode = EnumReadMode.PAUSE;
                }
            }
        }

        public void updateLastData() {
            lastDataTime = SystemClock.elapsedRealtime();
        }

        public void resumeRead() {
            synchronized (modeLock) {
                if (readTask != null && started && readMode != EnumReadMode.ReConnect) {
                    readMode = EnumReadMode.Normal;
                }
            }
        }

        /**
         * A null comm starts nothing. AndroidComm gets an NMEA listener and an NmeaTask and
         * returns early, so readTask stays null for it.
         */
        public void startRead() {
            if (comm == null) {
                return;
            }

            // Becomes true again only when the posted task starts running.
            started = false;

            if (comm instanceof AndroidComm) {
                nmeaTask = new NmeaTask();
                nmeaListener = new INmeaListener() {
                    @Override
                    public void onReceived(String data) {
                        // Sentences that arrive while the mode is not Normal are dropped rather
                        // than queued.
                        if (readMode == EnumReadMode.Normal) {
                            if (nmeaQueue == null) {
                                nmeaQueue = new LinkedBlockingQueue<>();
                            }
                            nmeaQueue.offer(data);
                        }
                    }
                };
                ((AndroidComm) comm).addNmeaListener(nmeaListener);
                TaskPoster.getInstance().post(nmeaTask);
                return;
            }

            readTask = new DataTask();
            dataListener = new IDataListener() {
                @Override
                public void onReceived(byte[] data) {
                    // Each accepted chunk also refreshes the watchdog; outside Normal mode, chunks
                    // are only logged and discarded.
                    if (readMode == EnumReadMode.Normal) {
                        updateLastData();
                        if (cacheRaw) {
                            try {
                                rawQueue.offer(data);
                                // Decoded with the platform default charset, for the log line
                                // only.
                                String content = new String(data);
                                Log.d("Raw", "缓存数据: " + content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The buffer is capped at 40960 entries. At 40961 it is emptied before
                            // the new chunk is appended, so a partly received frame is dropped
                            // with it.
                            // this reader thread appends while the DataTask searches: both hold byteBuffer
                            synchronized (byteBuffer) {
                            if (byteBuffer.value.size() > 40960) {
                                CommFileLogger.debugLog("清除了缓存", "清除了缓存");
                                byteBuffer.value.clear();
                            }

                            CommonUtils.addAllBytes(byteBuffer.value, data);
                            }
                        }
                    } else {
                        Log.d("Raw", "未缓存数据: " + readMode);
                    }
                }
            };
            // The listener is attached by concrete link type. Links of any other type get none,
            // and DataTask reads them itself through read2.
            if (comm instanceof BluetoothBleComm) {
                ((BluetoothBleComm) comm).addListener(dataListener);
            } else if (comm instanceof BluetoothComm) {
                ((BluetoothComm) comm).addListener(dataListener);
            } else if (comm instanceof WifiCommunication) {
                ((WifiCommunication) comm).startReceiving(dataListener);
            }

            TaskPoster.getInstance().post(readTask);
        }

        /**
         * Detaches whichever listener matches the link type, clears started and resets the mode to
         * Normal, which ends the running loop and skips its final reconnect block.
         */
        public void stopRead() {
            if (comm instanceof BluetoothBleComm) {
                ((BluetoothBleComm) comm).removeListener(dataListener);
                dataListener = null;
            } else if (comm instanceof BluetoothComm) {
                ((BluetoothComm) comm).removeListener(dataListener);
                dataListener = null;
            } else if (comm instanceof WifiCommunication) {
                ((WifiCommunication) comm).stopReceiving();
                dataListener = null;
            } else if (comm instanceof AndroidComm) {
                ((AndroidComm) comm).removeNmeaListener(nmeaListener);
                nmeaListener = null;
            }

            if (readTask != null) {
                started = false;
                readMode = EnumReadMode.Normal;
                readTask = null;
            }
            // Buffered data is discarded, so a later startRead does not parse leftovers from the
            // previous session.
            if (cacheRaw) {
                rawQueue.clear();
            } else {
                byteBuffer.value.clear();
            }

            if (nmeaTask != null) {
                started = false;
                readMode = EnumReadMode.Normal;
                nmeaTask = null;
            }
            nmeaQueue.clear();
        }

        /**
         * Turns ReConnect into PAUSE and clears started, so the reconnect loop exits at its next
         * check. Because the mode is then no longer ReConnect, the final failure block after the
         * loop is skipped.
         */
        public void pauseRead2() {
            synchronized (modeLock) {
                if (readTask != null && readMode == EnumReadMode.ReConnect) {
                    readMode = EnumReadMode.PAUSE;
                    started = false;
                }
            }
        }

        /**
         * Background loop for byte links: each pass reads or takes data, forwards it and parses
         * it, or enters the reconnect path when the watchdog expires.
         */
        public class DataTask extends ErrorReportingTask {
            @Override
            public Object onBGThread(Object... args) throws InterruptedException {
                started = true;

                DeviceManager.getInstance().getDeviceType();

                // With no protocol or link, the task returns at once without looping.
                if (protocol == null || comm == null) {
                    return super.onBGThread(args);
                }

                // Resetting the mode and the watchdog makes the 40 s timeout count from the start
                // of the task.
                readMode = EnumReadMode.Normal;
                lastDataTime = SystemClock.elapsedRealtime();

                while (started) {
                    boolean isReconnect = false;
                    byte[] buffer = null;
                    // PAUSE falls through to default, which loops back without reading until the
                    // mode changes or started becomes false.
                    switch (currentReadMode()) {
                        case Normal: {
                            // In byte-buffer mode, reading is coordinated with command sending
                            // through the shared status. A pass claims Reading only when the
                            // status is not already Reading and the run mode is Data or
                            // IntervalCmd; otherwise the pass waits 30 ms and skips reading.
                            if (cacheRaw == false) {
                                CommTransStatus status = CommManager.transStatus;
                                if (status.runStatus != CommTransStatus.RunStatus.Reading && (status.getRunMode() == CommTransStatus.RunMode.Data || status.getRunMode() == CommTransStatus.RunMode.IntervalCmd)) {
                                    status.runStatus = CommTransStatus.RunStatus.Reading;
                                } else {
                                    // Command works, skip read
                                    try {
                                        Thread.sleep(30);
                                    } catch (InterruptedException localInterruptedException) {
                                        CommFileLogger.ignore(localInterruptedException);
                                    }
                                    long currrentTime = SystemClock.elapsedRealtime();
                                    // Example: in Command mode, with lastCommandTime 12 s old and
                                    // lastDataTime 5 s old, lastDataTime is moved to now, so a
                                    // long command phase keeps postponing the timeout. Only a
                                    // lastDataTime older than 40 s while still in Normal mode
                                    // switches to ReConnect.
                                    if (CommManager.transStatus.getRunMode() == CommTransStatus.RunMode.Command) {
                                        if (currrentTime - lastDataTime > 40000) {
                                            // only reconnect when normal read status
                                            synchronized (modeLock) {
                                                if (readMode == EnumReadMode.Normal) {
                                                    readMode = EnumReadMode.ReConnect;
                                                    CommFileLogger.debugLog("time", "status == command over 40s");
                                                    CommFileLogger.writeLogToFile("reconnect", "status == command over 40s");
                                                }
                                            }
                                        } else if (currrentTime - lastCommandTime > 10000) {
                                            lastDataTime = currrentTime;
                                            CommFileLogger.debugLog("time", "status == command  over 10s");
                                        } else {
                                            CommFileLogger.debugLog("time", "status == command");
                                        }
                                    }
                                    continue;
                                }
                            }

                            lastCommandTime = SystemClock.elapsedRealtime();

                            // For BLE with per-chunk queuing, an empty poll is retried every 30 ms
                            // until the watchdog expires. This branch posts nothing to the
                            // handler; its chunk goes only to the parsers below.
                            if (comm instanceof BluetoothBleComm) {
                                if (cacheRaw) {
                                    buffer = rawQueue.poll();
                                    if (buffer == null || buffer.length == 0) {
                                        if (!timedOut()) {
                                            // 接收到的数据为null值，尝试继续接收（超时时间内只要有数据）
                                            try {
                                                Thread.sleep(30);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            continue;
                                        }
                                        CommFileLogger.writeLog("reconnect" + "mComm is not BlueToothBleComm");
                                        isReconnect = true;
                                    }
                                    Log.d("Raw", "取出数据: " + (buffer == null ? "" : new String(buffer)));
                                    Log.d("Receive", "Data buffer queue size: " + rawQueue.size());
                                } else if (!timedOut()) {
                                    buffer = null;
                                } else {
                                    CommFileLogger.writeLog("reconnect" + "mComm is not BlueToothBleComm");
                                    buffer = null;
                                    isReconnect = true;
                                }
                            } else if (comm instanceof BluetoothComm || comm instanceof WifiCommunication) {
                                if (cacheRaw) {
                                    buffer = rawQueue.poll();
                                    if (buffer == null || buffer.length == 0) {
                                        if (!timedOut()) {
                                            // 接收到的数据为null值，尝试继续接收（超时时间内只要有数据）
                                            try {
                                                Thread.sleep(30);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            continue;
                                        }
                                        CommFileLogger.writeLog("reconnect" + "mComm is not BlueToothBleComm");
                                        isReconnect = true;
                                    }
                                    Log.d("Raw", "取出数据: " + (buffer == null ? "" : new String(buffer)));
                                    Log.d("Receive", "Data buffer queue size: " + rawQueue.size());
                                } else {
                                    synchronized (byteBuffer) {
                                        if (byteBuffer.value.size() > 40960) {
                                            CommFileLogger.debugLog("清除了缓存", "清除了缓存");
                                            byteBuffer.value.clear();
                                        }
                                        CommonUtils.addAllBytes(byteBuffer.value, null);
                                    }
                                    buffer = null;
                                }
                                // Only classic Bluetooth and WiFi chunks are posted here, with
                                // what 300, arg1 311, arg2 31101 and the bytes as obj.
                                if (buffer != null && buffer.length > 0 && !connecting) {
                                    handler.obtainMessage(300, 311, 31101, buffer).sendToTarget();
                                }
                            } else {
                                // Direct read path for links without a listener; read2 fills at
                                // most 1024 bytes per pass.
                                byte[] mReadBytes = new byte[1024];
                                int len = comm.read2(mReadBytes);
                                if (len > 0) {
                                    CommFileLogger.debugLog("time", "read valid len = " + len);
                                    // 收到有效数据，更新活动状态
                                    updateLastData();
                                    // Trims the copy to the bytes actually read; for example, len
                                    // 37 gives a 37-byte array.
                                    buffer = Arrays.copyOfRange(mReadBytes, 0, len);
                                    // No lock is taken here, because no listener is attached for
                                    // this link type, so this task is the only one appending.
                                    if (!cacheRaw) {
                                        if (byteBuffer.value.size() > 40960) {
                                            CommFileLogger.debugLog("清除了缓存", "清除了缓存");
                                            byteBuffer.value.clear();
                                        }
                                        CommonUtils.addAllBytes(byteBuffer.value, buffer);
                                    }

                                    // In IntervalCmd mode, the same bytes are also collected in
                                    // CommManager.pendingBytes, under the same 40960-entry cap.
                                    if (CommManager.transStatus.getRunMode() == CommTransStatus.RunMode.IntervalCmd) {
                                        if (CommManager.pendingBytes.size() > 40960) {
                                            CommFileLogger.debugLog("清除了缓存", "清除了缓存");
                                            CommManager.pendingBytes.clear();
                                        }

                                        CommonUtils.addAllBytes(CommManager.pendingBytes, buffer);
                                    }

                                    if (!connecting) {
                                        handler.obtainMessage(300, 311, 31101, buffer).sendToTarget();
                                    }
                                } else {
                                    // Example: len -2 goes straight to reconnect. len 0 or -1
                                    // within 40 s marks the status Idle, waits 30 ms and tries
                                    // again; after 40 s, it reconnects.
                                    if (len != -1 && len != 0) {
                                        CommFileLogger.writeLog("reconnect读取长度为-2 len = -2");
                                        CommFileLogger.debug("reconnect读取长度为-2 len = -2");
                                    } else {
                                        CommFileLogger.debugLog("time", "read not valid data len=" + len);
                                        // Within the timeout: go idle and keep waiting for data
                                        if (!timedOut()) {
                                            CommTransStatus status = CommManager.transStatus;
                                            status.runStatus = CommTransStatus.RunStatus.Idle;
                                            // In Command mode, empty reads refresh the watchdog,
                                            // so no timeout fires while commands own the link.
                                            if (status.getRunMode() == CommTransStatus.RunMode.Command) {
                                                updateLastData();
                                            }
                                            try {
                                                Thread.sleep(30);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            continue;
                                        }
                                        CommFileLogger.writeLog("reconnectover 40s");
                                        CommFileLogger.debug("time: over 10s 准备重连");
                                    }
                                    buffer = null;
                                    isReconnect = true;
                                }
                            }

                            // Analyze buffer
                            if (!isReconnect) {
                                // Exceptions from the command parser are swallowed, so a bad frame
                                // there does not stop the protocol parse that follows.
                                if (disconnectPending) {
                                    try {
                                        if (cacheRaw) {
                                            commandSender.searchOne(buffer);
                                        } else {
                                            // Held during the search so a listener thread cannot
                                            // append to byteBuffer while the parser scans it.
                                            synchronized (byteBuffer) {
                                                commandSender.searchOne(byteBuffer);
                                            }
                                        }
                                        commandSender.analyze();
                                    } catch (Exception ignore) {
                                    }
                                }
                                if (connecting == false) {
                                    try {
                                        if (cacheRaw) {
                                            protocol.searchOne(buffer);
                                        } else {
                                            synchronized (byteBuffer) {
                                                protocol.searchOne(byteBuffer);
                                            }
                                        }
                                        protocol.analyze();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Releasing the status to Idle after each pass lets the command
                                // side claim the link between reads.
                                CommManager.transStatus.runStatus = CommTransStatus.RunStatus.Idle;
                                continue;
                            }

                            // Entered after a timeout or a failed read. The switch to ReConnect
                            // happens only from Normal, so a pause set meanwhile is kept. GPS data
                            // is reset, and the handler receives arg2 31202 with a null obj.
                            CommManager.transStatus.runStatus = CommTransStatus.RunStatus.Idle;
                            if (started) {
                                CommFileLogger.debug("Read Exception");
                                CommFileLogger.writeLog("reconnect" + "Long time no data.Do reconnect.");

                                synchronized (modeLock) {
                                    if (readMode == EnumReadMode.Normal) {
                                        readMode = EnumReadMode.ReConnect;
                                    }
                                }

                                if (protocol instanceof ProtocolGps) {
                                    ProtocolGps protocol2 = (ProtocolGps) protocol;
                                    if (protocol2 != null) {
                                        protocol2.getData().resetAll();
                                    }
                                }

                                handler.obtainMessage(300, 312, 31202, null).sendToTarget();
                            }
                            continue;
                        }

                        // Buffered data is dropped and comm.open() is called before retrying, so
                        // stale bytes are not parsed after reconnecting.
                        case ReConnect: {
                            if (cacheRaw) {
                                rawQueue.clear();
                            } else {
                                byteBuffer.value.clear();
                            }
                            comm.open();
                            reconnected = false;

                            // Up to five reconnect attempts while still in reconnect mode
                            int attempt = 0;
                            // Example: five failed attempts, one second apart, take attempt to 5.
                            // The loop ends with reconnected still false, so started is cleared
                            // and the failure block after the outer loop runs.
                            while (attempt < 5 && started) {
                                if (currentReadMode() != EnumReadMode.ReConnect || reconnected) {
                                    break;
                                }
                                CommFileLogger.debugLog("reconnect", "Try ReConnect Once..." + attempt);
                                // GPRS builds a fresh NetworkConnect and replaces comm with its
                                // link; other link types only poll comm.isReady().
                                if (getCommType() == EnumCommType.GPRS) {
                                    NetworkConnect connect = new NetworkConnect(CommManager.appContext);
                                    if (connect.connect()) {
                                        Communicator.this.comm = connect.getComm();
                                        reconnected = true;
                                        CommFileLogger.debugLog("reconnect", "ReConnect Success!");
                                        CommFileLogger.writeLog("reconnectReConnect Success!");
                                    }
                                } else if (comm.isReady()) {
                                    reconnected = true;
                                    CommFileLogger.debugLog("reconnect", "ReConnect Success!");
                                    CommFileLogger.writeLog("reconnectReConnect Success!");
                                }

                                // On success while still in ReConnect, the status, watchdog and
                                // command stamp are reset under the lock, the handler receives
                                // Boolean.TRUE, and the mode returns to Normal.
                                if (currentReadMode() == EnumReadMode.ReConnect) {
                                    if (reconnected) {
                                        synchronized (modeLock) {
                                            CommManager.transStatus.runStatus = CommTransStatus.RunStatus.Idle;
                                            updateLastData();
                                            lastCommandTime = SystemClock.elapsedRealtime();
                                            handler.obtainMessage(300, 312, 31202, Boolean.TRUE).sendToTarget();
                                            readMode = EnumReadMode.Normal;
                                            break;
                                        }
                                    }
                                    handler.obtainMessage(300, 312, 31202, null).sendToTarget();
                                    attempt++;
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException localInterruptedException) {
                                        CommFileLogger.ignore(localInterruptedException);
                                    }
                                } else if (currentReadMode() == EnumReadMode.PAUSE && reconnected) {
                                    CommFileLogger.debugLog("reconnect",
                                            "reconnect successfully,but user has disconnected!!! should close socket");
                                    CommFileLogger.writeLog("reconnectreconnect successfully,but user has disconnected!!! should close socket");
                                    if (cacheRaw) {
                                        rawQueue.clear();
                                    } else {
                                        byteBuffer.value.clear();
                                    }
                                    comm.open();
                                }
                                CommFileLogger.debugLog("reconnect", "end one reconnect");
                            }
                            // Clearing started ends the outer loop after a reconnect that failed
                            // or was cut short.
                            if (!reconnected) {
                                started = false;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }
                }

                // Runs only when the loop ended while still in ReConnect: the link gets
                // comm.open(), GPS data is released and the handler receives Boolean.FALSE.
                if (currentReadMode() == EnumReadMode.ReConnect) {
                    comm.open();

                    if (protocol instanceof ProtocolGps) {
                        ProtocolGps protocol2 = (ProtocolGps) protocol;
                        if (protocol2 != null) {
                            protocol2.getData().releaseAll();
                        }
                    }

                    handler.obtainMessage(300, 312, 31202, Boolean.FALSE).sendToTarget();
                }

                return super.onBGThread(args);
            }

            /**
             * Logs the failure, then leaves handling to the base task.
             */
            @Override
            public void onException(Exception e, Object... args) {
                CommFileLogger.debug("Read Task Exception");
                super.onException(e, args);
            }
        }


        /**
         * Background loop for AndroidComm links: it drains queued NMEA sentences, forwards and
         * parses them, and flags the position as invalid when GGA data stops.
         */
        public class NmeaTask extends ErrorReportingTask {
            @Override
            public Object onBGThread(Object... args) throws InterruptedException {
                started = true;
                // Without a protocol, the task returns at once.
                if (protocol == null) {
                    return super.onBGThread(args);
                }

                readMode = EnumReadMode.Normal;

                while (started) {
                    switch (currentReadMode()) {
                        case Normal: {
                            // Returns null immediately when the queue is empty.
                            String data = nmeaQueue.poll();

                            if (!TextUtils.isEmpty(data)) {
                                Log.i("缓存", "nmea>>>>>>>>" + data);
                            }
                            if (data != null) {
                                // While connecting, only RMC sentences reach the parser, and
                                // nothing is posted to the handler.
                                if (connecting && protocol instanceof NmeaGpsProtocol && data.contains("RMC")) {
                                    ((NmeaGpsProtocol) protocol).parseSentence(data);
                                }

                                // Each sentence is posted twice, as text with arg2 31131 and as
                                // bytes with arg2 31101, and then parsed by an NmeaGpsProtocol.
                                if (!connecting) {
                                    // 将数据发送到Java应用层
                                    handler.obtainMessage(300, 311, 31131, data).sendToTarget();

                                    // getBytes uses the platform default charset.
                                    handler.obtainMessage(300, 311, 31101, data.getBytes()).sendToTarget();

                                    if (protocol instanceof NmeaGpsProtocol) {
                                        ((NmeaGpsProtocol) protocol).parseSentence(data);
                                        Log.i("系统蓝牙nmea数据", data);
                                    }
                                    continue;
                                }
                                Log.e("ccc", "cccc");
                            } else {
                                // No NMEA data for more than 5 s: mark the point as invalid
                                if (protocol instanceof NmeaGpsProtocol && comm instanceof AndroidComm) {
                                    // Example: now 20000 and the last GGA at 14000 gives 6000,
                                    // which is over 5000, so the point's quality is set to -1 and
                                    // two statuses are posted. The one-second sleep then limits
                                    // this to once per second while data stays absent.
                                    final long dist = Math.abs(SystemClock.elapsedRealtime() - ((AndroidComm) comm).getLastGgaElapsedTime());
                                    if (dist > 5000) {
                                        try {
                                            GpsPoint point = ((NmeaGpsProtocol) protocol).getData().getPoint().value;
                                            point.quality = -1;
                                            ((NmeaGpsProtocol) protocol).postStatus(31106);
                                            ((NmeaGpsProtocol) protocol).postStatus(31109);
                                            SystemClock.sleep(1000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Leaves only the switch; the while loop keeps running as long as started
                        // is true.
                        break;

                        default:
                            // PAUSE and ReConnect do nothing here; the loop simply polls the mode
                            // again.
                            break;
                    }
                }
                return super.onBGThread(args);
            }
        }
    }
}

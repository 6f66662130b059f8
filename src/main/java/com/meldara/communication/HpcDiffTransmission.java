/*
 * Relays bytes read from a network link to a GPS receiver, and sends GGA position frames back over
 * that link. A DataReader thread started by start2 polls netComm and notifies
 * OnDataTransmitListener objects. It unpacks or filters the bytes through extractPayload, writes
 * them to the receiver through engine and may forward them; after 30 s without data it keeps
 * starting reconnect threads. In the other direction, dataReceiver queues frames that a worker
 * task drains through processFrame, which throttles GGA sends by fix quality. stop takes both
 * paths down and clears every listener and filter list, so callers must register again after a
 * restart.
 */
package com.meldara.communication;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IHpcNetDiffListener;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.object.DynamicServerInfo;
import com.meldara.communication.object.HpcNetConnectState;

import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.CommonUtils;
import unnamed.ReceiverCoordConverter;
import unnamed.CommFileLogger;
import unnamed.NetworkUtils;
import unnamed.DiffDataForwarder;
import unnamed.ValueHolder2;

public class HpcDiffTransmission
{
    /**
     * Reader callbacks. onRTKReceive gets each payload written toward the receiver with whether
     * the write succeeded, or an empty array and false on each reconnect attempt. onHPCReceive
     * gets the raw read buffer with true, or with false when the link is treated as reset.
     */
    public static interface OnDataTransmitListener
    {
        void onRTKReceive(byte[] data, boolean sended);

        void onHPCReceive(byte[] data, boolean received);
    }

    /**
     * Filters run in insertion order on the TCP and QIANXUN paths only; each gets the pending
     * bytes and an output list whose contents are put back in front of the next read's bytes.
     */
    public static interface IDifMsgFilter
    {
        void filterDifMsg(ArrayList<Byte> buffer, ArrayList<Byte> outBuffer);
    }

    /**
     * Polling loop run on readThread until running is cleared or an exception escapes; the
     * exception is logged and the loop ends.
     */
    public class DataReader implements Runnable
    {
        /**
         * Time of the last successful read or reconnect; a gap over 30000 ms forces the reconnect
         * branch. This is a separate field from the outer lastReadTime, which feeds the speed
         * figure.
         */
        private volatile long lastReadTime;

        /**
         * While this is ReConnect, read bytes are ignored until a reconnect thread succeeds and
         * sets it back to Normal.
         */
        private EnumReadMode readMode;

        public DataReader()
        {
            readMode = EnumReadMode.Normal;
        }

        @Override
        public void run()
        {
            try
            {
                lastReadTime = SystemClock.elapsedRealtime();

                while (running)
                {
                    // A new 8192-byte array is made on each pass, so each listener call gets its
                    // own array.
                    ValueHolder2<byte[]> vhBytes = new ValueHolder2<byte[]>(
                            new byte[8192]);

                    int length = 0;
                    long ellapsedTimeSinceLastTimeRead = SystemClock.elapsedRealtime()
                            - lastReadTime;
                    // The timeout is checked before reading, so once 30 s pass without data, every
                    // pass takes the reconnect branch until a reconnect thread resets this
                    // reader's lastReadTime.
                    boolean netConnectionReseted = ellapsedTimeSinceLastTimeRead > 30000;
                    if (netConnectionReseted)
                    {
                        length = -2;
                    }
                    else
                    {
                        try
                        {
                            Thread.sleep(10);
                        }
                        catch (InterruptedException e)
                        {
                            CommFileLogger.ignore(e);
                        }

                        length = netComm.read(vhBytes);
                    }

                    // Reconnect branch, entered on timeout or when read itself returns -2.
                    if (length == -2)
                    {
                        // 重新联接
                        CommManager.updateTransSpeed(0);
                        HpcDiffTransmission.this.lastReadTime = SystemClock.elapsedRealtime();

                        // Passes the whole buffer with false; on a timeout pass nothing was read
                        // into it.
                        for (OnDataTransmitListener l : dataListeners)
                            l.onHPCReceive(vhBytes.value, false);

                        readMode = EnumReadMode.ReConnect;

                        // Waits for the previous attempt to end; if that attempt succeeded, it has
                        // set readMode back to Normal and no new attempt is started.
                        if (reconnectThread != null)
                            try
                            {
                                reconnectThread.join();
                            }
                            catch (Exception e1)
                            {
                            }

                        if (readMode == EnumReadMode.ReConnect)
                        {
                            boolean netWorkEnabled = NetworkUtils
                                    .isNetworkAvailable(CommManager.appContext);
                            // The state set here decides whether the new thread tries at all: with
                            // no network it ends at once, and the next pass tries again.
                            netComm.setConnectState(netWorkEnabled ? HpcNetConnectState.NETWROK_ENABLED
                                    : HpcNetConnectState.NONE);
                            reconnectThread = new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    CommFileLogger.writeLog("diff reconnect start");

                                    if (netComm.getConnectState() == HpcNetConnectState.NETWROK_ENABLED)
                                    {
                                        // After stopConnection(50000) returns, only a link that
                                        // reports connected resets the timer and returns to
                                        // Normal; otherwise the next pass starts another attempt.
                                        netComm.stopConnection(50000);

                                        if (netComm.isConnected())
                                        {
                                            CommFileLogger.writeLog("diff reconnected");

                                            // Inside this anonymous class, lastReadTime resolves
                                            // to the DataReader field, the nearest enclosing one.
                                            lastReadTime = SystemClock.elapsedRealtime();

                                            synchronized (readMode)
                                            {
                                                readMode = EnumReadMode.Normal;
                                            }
                                        }
                                    }

                                }
                            });

                            reconnectThread.setDaemon(true);

                            // Once stop has cleared running, the attempt is still built but is not
                            // started.
                            if (running)
                                reconnectThread.start();

                            for (OnDataTransmitListener l : dataListeners)
                                l.onRTKReceive(new byte[0], false);

                            try
                            {
                                // 100 ms pause between attempts.
                                Thread.sleep(50 * 2);
                            }
                            catch (InterruptedException e)
                            {
                                CommFileLogger.ignore(e);
                            }
                        }

                        continue;
                    }

                    if (readMode == EnumReadMode.Normal)
                    {
                        // The whole 8192-byte buffer is passed, so the bytes past length are not
                        // part of this read.
                        if (length > 0)
                        {
                            lastReadTime = SystemClock.elapsedRealtime();

                            for (OnDataTransmitListener l : dataListeners)
                                l.onHPCReceive(vhBytes.value, true);
                        }

                        // While paused, reads still refresh the timer and reach onHPCReceive, but
                        // nothing is unpacked, written or forwarded.
                        if (!paused && length > 0)
                        {
                            byte[] data = null;
                            // CMCC and Dynamic payloads pass through as read; every other protocol
                            // goes through rawBuffer and extractPayload, which can return null
                            // until a full $GM frame has arrived.
                            if (netComm.getProtocolType() == NetWorkComm.ProtocolType.CMCC)
                            {
                                data = Arrays.copyOfRange(vhBytes.value, 0, length);
                            }
                            else if (netComm.getProtocolType() == NetWorkComm.ProtocolType.Dynamic)
                            {
                                data = Arrays.copyOfRange(vhBytes.value, 0, length);
                            }
                            else
                            {
                                CommonUtils.addBytesRange(rawBuffer, vhBytes.value, 0, length);
                                data = extractPayload();
                            }

                            if (data != null)
                            {
                                long timeSpan = SystemClock.elapsedRealtime()
                                        - HpcDiffTransmission.this.lastReadTime;
                                // Bytes per second since the outer lastReadTime: 500 bytes after
                                // 250 ms give 2000. With a zero span, the float division gives
                                // Infinity and the cast yields Long.MAX_VALUE.
                                long transSpeed = (long) (1000f * data.length / timeSpan);
                                CommManager.updateTransSpeed(transSpeed);

                                HpcDiffTransmission.this.lastReadTime = SystemClock.elapsedRealtime();

                                // A payload whose length is a multiple of 253 or 239 is held in
                                // lastPacket instead of being sent. For example, 253 or 478 bytes
                                // are held, while 300 bytes (remainders 47 and 61) go out. An
                                // empty payload also counts as a multiple. Only the $GM branch of
                                // extractPayload prepends a held packet to its next result.
                                if (data.length % 0xFD != 0 && data.length % 0xEF != 0)
                                {
                                    // A payload that goes out already contains any held packet
                                    // merged by extractPayload, so the hold is cleared.
                                    lastPacket = null;

                                    boolean isEnoughSatForInit = false;
                                    // Data reaches the receiver only with a current fix; otherwise
                                    // listeners get false. A receiver that takes $$GI gets it
                                    // wrapped by sendRawData, a series S receiver as $$Hd by
                                    // sendAll, any other a direct write.
                                    if (engine.getProtocol().getData().getPoint().value.hasFix())
                                    {
                                        if (engine.getZhdProtocol().getSettings()
                                                .supportsGiCommand())
                                            isEnoughSatForInit = engine.getZhdProtocol()
                                                    .sendRawData(data, 0, data.length);
                                        else if (DeviceManager.getInstance().isSeriesS(engine.deviceType))
                                        {
                                            isEnoughSatForInit = engine.getZhdProtocol()
                                                    .sendAll(data);
                                        }
                                        else
                                        { // 如果不是，直接透传
                                            isEnoughSatForInit = engine.getComm().writeBytes(data,
                                                    0, data.length);
                                        }
                                    }

                                    for (OnDataTransmitListener l : dataListeners)
                                        l.onRTKReceive(data, isEnoughSatForInit);

                                    // Forwarding runs after the receiver write and the listener
                                    // calls, and only if setOutputFlags turned on at least one
                                    // output.
                                    if (HpcDiffTransmission.this.forwardHpc
                                            || HpcDiffTransmission.this.forwardRtk
                                            || HpcDiffTransmission.this.forwardCmcc)
                                    {
                                        DiffDataForwarder.getInstance().forward(data,
                                                HpcDiffTransmission.this.forwardHpc,
                                                HpcDiffTransmission.this.forwardRtk,
                                                HpcDiffTransmission.this.forwardCmcc);
                                    }
                                }
                                else
                                {
                                    lastPacket = data;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> Transmission");
            }
        }

    }

    /**
     * Network link used for reading, state checks and GGA sends; it is assigned only in the
     * constructors.
     */
    private HpcNetDiffComm netComm;

    /**
     * Bytes read but not yet returned by extractPayload; an incomplete $GM frame stays here across
     * reads.
     */
    private ArrayList<Byte> rawBuffer = new ArrayList<Byte>(8192);
    /**
     * Bytes left here by the filters are put back at the front of rawBuffer on the next filtered
     * call.
     */
    private ArrayList<Byte> filteredBuffer = new ArrayList<Byte>(8192);
    private Thread readThread;
    private GpsCommunicator engine;

    private volatile boolean running = false;

    /**
     * Time when processFrame last let a frame through, even if no GGA went out because
     * lastGoodFrame was still null.
     */
    private final AtomicLong lastSendTime = new AtomicLong(0);
    /**
     * Payload whose length was a multiple of 253 or 239, kept until the next $GM result is joined
     * to it.
     */
    private byte[] lastPacket = null;
    /**
     * Outer timer used only for the transfer speed; the reader refreshes it after each payload and
     * on each reset.
     */
    private long lastReadTime = SystemClock.elapsedRealtime();

    /**
     * Copy-on-write, so the reader thread can iterate over it while listeners are added or removed
     * from another thread.
     */
    private final List<OnDataTransmitListener> dataListeners = new CopyOnWriteArrayList<OnDataTransmitListener>();
    private final List<IDifMsgFilter> msgFilters = new ArrayList<IDifMsgFilter>();
    private final List<IHpcNetDiffListener> netListeners = new ArrayList<IHpcNetDiffListener>();
    /**
     * start2 sets this as netComm's listener; it passes each event to netListeners in order and
     * skips null entries.
     */
    private final IHpcNetDiffListener netListenerProxy = new IHpcNetDiffListener()
    {
        @Override
        public void onConnecting(HpcNetConnectState state)
        {
            for (IHpcNetDiffListener listener : netListeners)
            {
                if (listener == null)
                    continue;
                listener.onConnecting(state);
            }

        }

        @Override
        public void onReceive(byte[] data)
        {
            for (IHpcNetDiffListener listener : netListeners)
            {
                if (listener == null)
                    continue;
                listener.onReceive(data);
            }
        }

        @Override
        public void onError()
        {
            for (IHpcNetDiffListener listener : netListeners)
            {
                if (listener == null)
                    continue;
                listener.onError();
            }
        }

        @Override
        public void onDisConnected()
        {
            for (IHpcNetDiffListener listener : netListeners)
            {
                if (listener == null)
                    continue;
                listener.onDisConnected();
            }

        }

        @Override
        public void onConnected()
        {
            for (IHpcNetDiffListener listener : netListeners)
            {
                if (listener == null)
                    continue;
                listener.onConnected();
            }

        }
    };

    /**
     * The reader reads these flags for each payload that goes out; setOutputFlags sets them and
     * stop clears them.
     */
    private boolean forwardHpc = false, forwardRtk = false, forwardCmcc = false;

    /**
     * Copy of the last GGA frame with a positive fix type; it is resent when a frame without a fix
     * arrives.
     */
    private byte[] lastGoodFrame = null;

    private Thread reconnectThread;
    private FileWriter logWriter = null;
    WifiManager.MulticastLock multicastLock;

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Only reports whether the link is logged in; unlike isConnected, it does not touch the link.
     */
    public boolean isWorking()
    {
        return netComm.getConnectState() == HpcNetConnectState.LOG_IN;
    }

    public boolean isNetConnected()
    {
        return netComm.logIn();
    }

    private volatile boolean paused;

    /**
     * Takes effect only once start2 has created the reader, and start2 calls resume, so a pause
     * set before start2 does not last.
     */
    public void pause()
    {
        if (readThread != null)
        {
            paused = true;
            CommManager.updateTransSpeed(0);
        }
    }

    public void resume()
    {
        paused = false;
    }

    /**
     * True while queued frames are accepted and processed; dataReceiver drops input while it is
     * false.
     */
    private final AtomicBoolean workerRunning = new AtomicBoolean(false);
    private Future<?> workerFuture = null;

    /**
     * Runs until stop() clears workerRunning or the task is cancelled, whose interrupt ends it.
     * Other exceptions are printed and the loop goes on.
     */
    private void processQueue()
    {
        while (workerRunning.get())
        {
            try
            {
                byte[] frame = inputQueue.take();
                if (frame == null)
                    continue;

                processFrame(frame);
            }
            catch (InterruptedException ex)
            {
                return;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Frames are ignored unless netComm is logged in and enabled. Frames with fix type 4 or 5 are
     * throttled; all other frames are let through every time.
     */
    public final void processFrame(byte[] data)
    {
        if (netComm.getConnectState() != HpcNetConnectState.LOG_IN)
            return;

        if (!netComm.enabled)
            return;

        long now = SystemClock.elapsedRealtime();

        int fixType = -1;
        try
        {
            // A parse failure, such as fewer than seven fields, leaves fixType at -1. That frame
            // is let through and falls to a resend of lastGoodFrame.
            fixType = getSolutionType(data);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        boolean sendToNet = true;

        try
        {
            long timeMillis = now - lastSendTime.get();
            String logDesc;

            if (fixType == 4 || fixType == 5)
            {
                // With an ageLimit of 5 s the threshold is 4800 ms: a frame 3000 ms after the last
                // send is skipped, and one 4900 ms after is sent.
                if (timeMillis < TimeUnit.SECONDS.toMillis(HpcDiffManager.ageLimit) - 200)
                {
                    sendToNet = false;
                    logDesc = String.valueOf(now) + "," + "no send";
                }
                else
                {
                    logDesc = String.valueOf(now) + "," + "send";
                }
            }
            else
            {
                logDesc = String.valueOf(now) + "," + "send";
            }

            try
            {
                if (logWriter != null)
                {
                    logWriter.write(logDesc);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The line end and the flush run even when writing logDesc failed.
                try
                {
                    if (logWriter != null)
                    {
                        logWriter.write("\n\r");
                        logWriter.flush();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            Log.d("Diff",
                    "GGA diff time with last send is: " + String.valueOf(timeMillis) + "ms.");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (sendToNet)
        {
            // Types 1, 2, 4, 5, 7 and 9 are sent as they are; 0 and -1 resend the last such frame
            // instead, or send nothing if there is none yet.
            if (fixType > 0)
            {
                // 发送到源服务器
                netComm.sendGga(data);

                // 保存新的有效GGA语句
                lastGoodFrame = new byte[data.length];
                // The copy keeps later changes to the caller's array out of the frame that may be
                // resent.
                System.arraycopy(data, 0, lastGoodFrame, 0, data.length);
            }
            else
            {
                if (lastGoodFrame != null)
                    netComm.sendGga(lastGoodFrame);
            }

            // Updated even when nothing was sent, so throttling counts from this frame.
            lastSendTime.set(now);
        }
    }

    public void setMountPoint(String mountPoint)
    {
        netComm.setMountPoint(mountPoint);
    }

    public void setEngine(GpsCommunicator engine)
    {
        this.engine = engine;
    }

    public void setUserName(String userName)
    {
            netComm.setServerAddress(userName);
    }

    public void setPassword(String password)
    {
            netComm.setUserAgent(password);
    }

    /**
     * Sets both this class's flags, read per packet by the reader, and those of
     * ReceiverCoordConverter, so the two stay aligned.
     */
    public void setOutputFlags(boolean forwardHpc, boolean forwardRtk, boolean forwardCmcc)
    {
        this.forwardHpc = forwardHpc;
        this.forwardRtk = forwardRtk;
        this.forwardCmcc = forwardCmcc;
        ReceiverCoordConverter.getInstance().setOutputFlags(forwardHpc, forwardRtk, forwardCmcc);
    }

    /**
     * Each constructor only builds netComm; this class starts no thread until start2.
     */
    public HpcDiffTransmission(Context context, String ip, int port, NetWorkComm.ProtocolType protocolType)
    {
        netComm = new HpcNetDiffComm(context, ip, port, protocolType, true);
    }

    public HpcDiffTransmission(Context context, String ip, int port, DynamicServerInfo info)
    {
        netComm = new HpcNetDiffComm(context, ip, port, info);
    }

    public HpcDiffTransmission(Context context, String ip, int port, CmccServerInfo cmccServerInfo)
    {
        netComm = new HpcNetDiffComm(context, ip, port, cmccServerInfo);
    }

    public void setServerAddress(String serviceStr)
    {
        netComm.setServerEndpoint(serviceStr);
    }

    public void setAccount(String account)
    {
        netComm.setRequestMountPoint(account);
    }

    /**
     * Unbounded, so put in dataReceiver does not block the caller; frames pile up while the worker
     * lags.
     */
    private final BlockingQueue<byte[]> inputQueue = new LinkedBlockingQueue<>();
    /**
     * Entry point for GGA frames; bytes arriving while the worker is stopped are dropped, not kept
     * for a later start.
     */
    public final IDataListener dataReceiver = new IDataListener()
    {
        int delayMs = 500;

        @Override
        public void onReceived(byte[] bytes)
        {
            if (!workerRunning.get())
                return;

            try
            {
                inputQueue.put(bytes);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };
    private ArrayList<byte[]> pendingFrames = new ArrayList<byte[]>();

    /**
     * The proxy is attached before the enabled check, so netListeners get state events even when
     * start2 returns early; nothing else starts in that case.
     */
    public void start2()
    {
        netComm.setListener(netListenerProxy);

        if (!isNetEnabled())
        {
            return;
        }

        // Listeners are told they are connected here, before the reader has read anything.
        netListenerProxy.onConnected();

        // Any earlier worker is cancelled before a new one is submitted, so only one drains
        // inputQueue.
        if (workerFuture != null)
            workerFuture.cancel(true);
        workerRunning.set(true);
        workerFuture = DeviceManager.getInstance().submitTask(() -> processQueue());

        // An earlier reader must exit before running is set again, because both read the same
        // flag. The join waits out its current pass, which may include waiting on a reconnect
        // attempt.
        if (readThread != null)
        {
            try
            {
                stopReading();
                readThread.join();
            }
            catch (Exception e)
            {
                CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> start");
            }
        }

        running = true;

        readThread = new Thread(new DataReader());
        readThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable)
            {
                boolean netWorkEnabled = NetworkUtils.isNetworkAvailable(CommManager.appContext);
                netComm.setConnectState(netWorkEnabled ? HpcNetConnectState.NETWROK_ENABLED
                        : HpcNetConnectState.NONE);
                CommFileLogger.writeErrorReport(throwable, "HpcDiffTransmission -> start");
            }
        });
        // Clears any pause left over from the previous run.
        resume();
        readThread.start();

        try
        {
            Thread.sleep(5);
        }
        catch (Exception e)
        {
            CommFileLogger.ignore(e);
        }
    }

    /**
     * Order matters: the flags are turned off first and the reader and reconnect threads are
     * signalled. The worker is then stopped, and listeners hear onDisConnected before all three
     * lists are cleared. Only after that is the link handled and detached.
     */
    public void stop()
    {
        forwardHpc = false;
        forwardRtk = false;
        forwardCmcc = false;
        ReceiverCoordConverter.getInstance().setOutputFlags(false, false, false);

        try
        {
            if (readThread != null)
            {
                stopReading();
                // The interrupt cuts short the reader's sleep; running is already false, so the
                // loop exits at its next check.
                readThread.interrupt();
            }
        }
        catch (Exception e)
        {
            CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> stop");
        }

        try
        {
            if (reconnectThread != null)
                reconnectThread.interrupt();
        }
        catch (Exception e)
        {
            CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> stop");
        }

        workerRunning.set(false);
        if (workerFuture != null)
        {
            workerFuture.cancel(true);
            workerFuture = null;
        }

        netListenerProxy.onDisConnected();
        netListeners.clear();
        dataListeners.clear();
        msgFilters.clear();

        disconnect();
        netComm.setListener(null);

        if (multicastLock != null)
        {
            try
            {
                multicastLock.release();
            }
            catch (Exception e)
            {
                CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> stop");
            }

            multicastLock = null;
        }

        CommManager.updateTransSpeed(0);
    }

    /**
     * Only clears running; the reader ends after its current pass and the worker is left running.
     */
    public void stopReading()
    {
        running = false;
        CommManager.updateTransSpeed(0);
    }

    /**
     * Duplicates are ignored, so each listener is called once per event.
     */
    public void addDataTransmitListener(OnDataTransmitListener listener)
    {
        if (!dataListeners.contains(listener))
            dataListeners.add(listener);
    }

    public void removeDataTransmitListener(OnDataTransmitListener listener)
    {
        dataListeners.remove(listener);
    }

    public void addMsgFilter(IDifMsgFilter filter)
    {
        if (!msgFilters.contains(filter))
            msgFilters.add(filter);
    }

    /**
     * A duplicate is ignored; a null can be added, and the proxy skips it.
     */
    public void addNetListener(IHpcNetDiffListener l)
    {
        if (netListeners.contains(l))
            return;

        try
        {
            netListeners.add(l);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void clearMsgFilters()
    {
        msgFilters.clear();
    }

    public boolean isConnected()
    {
        return netComm.isReady();
    }

    public void disconnect()
    {
        netComm.open();
    }

    /**
     * Turns rawBuffer into one payload per read according to the protocol. rawBuffer is emptied
     * except in the $GM branch, where incomplete frames stay. It shares rawBuffer, filteredBuffer
     * and lastPacket with the reader that calls it.
     */
    public byte[] extractPayload()
    {
        byte[] result = null;
        if (netComm.getProtocolType() == NetWorkComm.ProtocolType.TCP
                || netComm.getProtocolType() == NetWorkComm.ProtocolType.QIANXUN)
        {
            // Bytes left by the filters on the previous call go back in front. Each filter then
            // gets rawBuffer and filteredBuffer in turn; what rawBuffer holds afterwards is
            // returned, and what filteredBuffer holds waits for the next call.
            if (msgFilters.size() > 0)
            {
                rawBuffer.addAll(0, filteredBuffer);
                filteredBuffer.clear();

                for (IDifMsgFilter filter : msgFilters)
                {
                    filter.filterDifMsg(rawBuffer, filteredBuffer);
                }
            }

            result = CommonUtils.toByteArray(rawBuffer);
            rawBuffer.clear();
        }
        else if (netComm.getProtocolType() == NetWorkComm.ProtocolType.CMCC
                || netComm.getProtocolType() == NetWorkComm.ProtocolType.Dynamic)
        {
            result = CommonUtils.toByteArray(rawBuffer);
            rawBuffer.clear();
        }
        else
        {
            // $GM framing: byte i+11 holds the size, the payload is size-2 bytes starting at i+16,
            // and i+size+14 bytes are removed, including any junk before the frame. With i=0 and
            // size 10, at least 27 bytes must be buffered; bytes 16 to 23 are taken and 24 are
            // removed.
            try
            {
                for (int i = 0; i < rawBuffer.size(); i++)
                {
                    if (i >= rawBuffer.size())
                        break;
                    if (rawBuffer.size() - i < 3)
                        break;

                    if (rawBuffer.get(i) == '$' && rawBuffer.get(i + 1) == 'G'
                            && rawBuffer.get(i + 2) == 'M')
                    {
                        // A frame whose size byte or full length has not yet arrived ends the scan
                        // and stays buffered for the next read.
                        if (rawBuffer.size() <= i + 11)
                            break;

                        int dataSize = (int) rawBuffer.get(i + 11) & 0XFF;
                        if (rawBuffer.size() <= i + 16 + dataSize)
                            break;

                        byte[] temp = null;
                        // When one buffer holds several frames, their payloads are joined in
                        // order.
                        if (result == null)
                        {
                            temp = new byte[dataSize - 2];
                            System.arraycopy(CommonUtils.toByteArray(rawBuffer), i + 16, temp, 0,
                                    dataSize - 2);
                        }
                        else
                        {
                            temp = new byte[result.length + dataSize - 2];
                            System.arraycopy(result, 0, temp, 0, result.length);
                            System.arraycopy(CommonUtils.toByteArray(rawBuffer), i + 16,
                                    temp, result.length, dataSize - 2);
                        }

                        result = temp;

                        for (int k = 0; k < i + dataSize + 14; k++)
                        {
                            rawBuffer.remove(0);
                        }

                        // 继续从头查找下一帧
                        i = -1;
                    }
                }

                // A held packet goes in front of the new frames: 253 held bytes plus 40 new give
                // 293, which the reader then sends. If no frame was found, the packet stays held.
                if (lastPacket != null && result != null)
                {
                    int originalLength = lastPacket.length;
                    lastPacket = Arrays.copyOf(lastPacket, lastPacket.length + result.length);
                    System.arraycopy(result, 0, lastPacket, originalLength, result.length);
                    result = lastPacket;
                }
            }
            catch (Exception e)
            {
                // Any exception gives null, such as a size byte below 2 producing a negative array
                // length.
                result = null;
            }
        }

        return result;
    }

    /**
     * Parses a GGA sentence split on commas and '*': field 2 is latitude, 4 is longitude and 6 is
     * the fix type. For $GPGGA,000000,1234.5,N,01234.5,E,4,... it returns 4. An empty coordinate
     * or type 0 gives 0, type 6 maps to 2, unlisted types give -1, and fewer than seven fields
     * throw.
     */
    public final int getSolutionType(byte[] ggaData)
    {
        String data = "";
        try
        {
            data = new String(ggaData, 0, ggaData.length, CommonUtils.ASCII_NAME);
        }
        catch (UnsupportedEncodingException e1)
        {
            // If decoding fails, data stays empty, and indexing its split result then throws.
            CommFileLogger.writeErrorReport(e1, "HpcDiffTransmission -> getSolutionType");
        }

        String[] arr = data.split(",|\\*");
        String lat = arr[2];
        if (lat.trim().equals(""))
            return 0;
        String lon = arr[4];
        if (lon.trim().equals(""))
            return 0;
        String type = arr[6];

        if (type.equals("") || type.equals(" ") || type.equals("0"))
            return 0;
        else if (type.equals("1"))
            return 1;
        else if (type.equals("2"))
            return 2;
        else if (type.equals("4"))
            return 4;
        else if (type.equals("5"))
            return 5;
        else if (type.equals("6"))
            return 2;
        else if (type.equals("7"))
            return 7;
        else if (type.equals("9"))
            return 9;

        return -1;
    }

    /**
     * processFrame and start2 both check this flag.
     */
    public boolean isNetEnabled()
    {
        return netComm.enabled;
    }
}

/*
 * Reads differential correction bytes from a radio serial port on a background thread and passes
 * them to the receiver engine, to listeners and to a forwarder. start() checks that the port is
 * connected, notifies the connected listeners, replaces any running ReadLoop thread and starts a
 * new one. Each pass of ReadLoop reads up to 1024 bytes, runs them through the registered filters
 * in filterPendingData and writes the result to rtkEngine only when the latest point has a fix.
 * sendRadioConfig and configureRadio write fixed frames or AT lines to set up the radio. stop()
 * clears the forwarding flags, ends the loop, fires the disconnected listeners, empties all four
 * lists and closes the port. rtkEngine must be set before data arrives, because ReadLoop uses it
 * without a null check.
 */
package com.meldara.communication;

import android.os.SystemClock;
import android.util.Log;

import com.meldara.code.dev.DeviceType;
import com.meldara.code.dev.SerialPort;
import com.meldara.communication.object.CommonSerialBaudRate;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CommonUtils;
import unnamed.ReceiverCoordConverter;
import unnamed.DiffDataForwarder;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

public class HpcRadioDiffTransmission {
    /**
     * Set to the filtered block when its length is held back, and set back to null whenever a
     * block is passed on, so it only ever holds a block received after the last one that was sent.
     */
    public byte[] pendingRtkData = null;
    /**
     * Bytes from the current read are gathered here and then cleared by filterPendingData once
     * they are copied into an array; 8192 is only the starting capacity, not a limit.
     */
    public ArrayList<Byte> pendingBytes = new ArrayList<>(8192);
    /**
     * Filters write into this list. On the next filterPendingData call its contents are placed
     * ahead of the newly read bytes, so whatever a filter leaves here is combined with later
     * reads.
     */
    public ArrayList<Byte> filteredBytes = new ArrayList<>(8192);
    /**
     * Volatile so that the reader thread sees changes made by start and stop on other threads;
     * ReadLoop keeps running while this is true.
     */
    public volatile boolean transmitting = false;
    public Thread transmitThread;
    public long lastUpdateTime = 0;
    public Thread pendingThread;
    /**
     * While true, ReadLoop still reports raw reads through onHPCReceive but neither buffers nor
     * sends them; resume() clears it and start() calls resume().
     */
    public boolean paused;
    /**
     * Time at which the last filtered block was taken; it is the divisor in the transfer-speed
     * figure computed in ReadLoop.
     */
    public long lastReceiveTime = SystemClock.elapsedRealtime();
    /**
     * Copy-on-write lists let the reader thread iterate over listeners and filters while other
     * threads add or remove entries, without a ConcurrentModificationException.
     */
    public final List<IHpcServerConnectedListener> connectedListeners = new CopyOnWriteArrayList<>();
    public final List<OnDataTransmitListener> dataListeners = new CopyOnWriteArrayList<>();
    public final List<IDifMsgFilter> msgFilters = new CopyOnWriteArrayList<>();
    public final List<IHpcServerDisconnectedListener> disconnectedListeners = new CopyOnWriteArrayList<>();
    public GpsCommunicator rtkEngine;
    /**
     * These three flags are passed unchanged to DiffDataForwarder; when all three are false
     * nothing is forwarded. stop() resets all three.
     */
    public boolean hpcForwarding = false;
    public boolean rtkForwarding = false;
    public boolean broadcasting = false;
    public byte[] lastRtcmFrame = null;
    public ArrayList<byte[]> frameQueue = new ArrayList<>();

    /**
     * Filters run in the order they were added, and each sees the same two lists: buffer holds the
     * pending bytes and becomes the result once every filter has run, while output is kept for the
     * next pass.
     */
    public interface IDifMsgFilter {
        void filterDifMsg(ArrayList<Byte> buffer, ArrayList<Byte> output);
    }

    /**
     * onHPCReceive gets every successful raw read, trimmed to its length and always flagged true;
     * onRTKReceive gets each filtered block that is passed on, together with the result of the
     * write.
     */
    public interface OnDataTransmitListener {
        void onHPCReceive(byte[] data, boolean isForwarded);

        void onRTKReceive(byte[] data, boolean isForwarded);
    }

    /**
     * Null after closePort. configureRadio can also replace it with the device profile's radio
     * port.
     */
    public SerialPort serialPort;

    /**
     * start() creates a fresh instance for each new thread, so lastReadTime starts again at every
     * start.
     */
    public class ReadLoop implements Runnable {

        /**
         * Reads are only processed in Normal mode, which the constructor sets.
         */
        public EnumReadMode readMode;
        /**
         * Reference point for the 30 s check; it moves forward on every positive read.
         */
        public long lastReadTime;

        public ReadLoop() {
            this.readMode = EnumReadMode.Normal;
        }

        /**
         * Loops until transmitting becomes false. Each pass sleeps for 10 ms, reads the port,
         * reports raw bytes, then filters them and sends them on. Any exception ends the thread
         * after it is logged, and the loop is not restarted.
         */
        @Override // java.lang.Runnable
        public void run() {
            boolean isSuccess;
            try {
                this.lastReadTime = SystemClock.elapsedRealtime();
                while (HpcRadioDiffTransmission.this.transmitting) {
                    // A new 1024-byte buffer is used on each pass, so a read can return at most
                    // 1024 bytes.
                    ValueHolder2<byte[]> value = new ValueHolder2<byte[]>(new byte[1024]);
                    // Reset on each pass, so onRTKReceive reports false whenever no write takes
                    // place, for example when there is no fix.
                    isSuccess = false;
                    // No data for more than 30 s: skip this read and restart the 30 s timer
                    int length = SystemClock.elapsedRealtime() - this.lastReadTime > 30000 ? -2 : 0;
                    if (length == -2) {
                        this.lastReadTime = SystemClock.elapsedRealtime();
                    }
                    // lastReadTime advances on a positive read and when the 30 s limit is
                    // passed, so the port is read again on the next pass.
                    // readFromPort also returns -2 when a read throws, so both cases share this
                    // marker.
                    if (length != -2) {
                        // The short sleep limits how often the port is polled. An interrupt from
                        // stop() is swallowed here, and the loop then ends at the transmitting
                        // check.
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            CommFileLogger.ignore(e);
                        }
                        // The result is a byte count, 0 when there is no port, or -2 when the read
                        // threw.
                        length = HpcRadioDiffTransmission.this.readFromPort(value.value);
                    }
                    // A zero or other non-positive count falls through with nothing done, because
                    // both inner branches need length > 0.
                    if (length != -2 && this.readMode == EnumReadMode.Normal) {
                        if (length > 0) {
                            this.lastReadTime = SystemClock.elapsedRealtime();
                            for (OnDataTransmitListener listener : HpcRadioDiffTransmission.this.dataListeners) {
                                // Listeners get a copy trimmed to the bytes from this read.
                                listener.onHPCReceive(Arrays.copyOf(value.value, length), true);
                            }
                        }
                        if (!HpcRadioDiffTransmission.this.paused && length > 0) {
                            // Only the first length bytes are appended, so stale bytes left in the
                            // 1024-byte buffer are never used.
                            CommonUtils.addBytesRange(HpcRadioDiffTransmission.this.pendingBytes, value.value, 0, length);
                            byte[] data = HpcRadioDiffTransmission.this.filterPendingData();
                            if (data != null) {
                                // Bytes per second since the previous block. For example, 500
                                // bytes 250 ms after the last block gives 500 * 1000 / 250 = 2000.
                                // Held-back blocks also move lastReceiveTime, so they count in
                                // this figure.
                                CommManager.updateTransSpeed((long) ((data.length * 1000.0f) / (SystemClock.elapsedRealtime() - HpcRadioDiffTransmission.this.lastReceiveTime)));
                                HpcRadioDiffTransmission.this.lastReceiveTime = SystemClock.elapsedRealtime();
                                // Data whose length is an exact multiple of 253 or 239 bytes is only kept, not passed on
                                if (data.length % 253.0d != 0.0d && data.length % 239.0d != 0.0d) {
                                    HpcRadioDiffTransmission.this.pendingRtkData = null;
                                    // A receiver that takes $$GI gets the data through the
                                    // protocol; otherwise it goes straight to the raw data channel.
                                    // Either way it is written only when the latest point has a
                                    // fix.
                                    if (HpcRadioDiffTransmission.this.rtkEngine.getZhdProtocol().getSettings().supportsGiCommand()) {
                                        if (HpcRadioDiffTransmission.this.rtkEngine.getProtocol().getData().getPoint().value.hasFix()) {
                                            // isSuccess takes the boolean returned by whichever
                                            // write runs; with no fix neither write runs and it
                                            // stays false.
                                            isSuccess = HpcRadioDiffTransmission.this.rtkEngine.getZhdProtocol().sendRawData(data, 0, data.length);
                                        }
                                    } else if (HpcRadioDiffTransmission.this.rtkEngine.getProtocol().getData().getPoint().value.hasFix()) {
                                        isSuccess = HpcRadioDiffTransmission.this.rtkEngine.getComm().writeBytes(data, 0, data.length);
                                    }
                                    // Listeners are told about every block that passes the length
                                    // check, whether or not it was written.
                                    for (OnDataTransmitListener listener2 : HpcRadioDiffTransmission.this.dataListeners) {
                                        listener2.onRTKReceive(data, isSuccess);
                                    }
                                    // DiffDataForwarder is only called when at least one
                                    // forwarding flag is set.
                                    if (HpcRadioDiffTransmission.this.hpcForwarding || HpcRadioDiffTransmission.this.rtkForwarding || HpcRadioDiffTransmission.this.broadcasting) {
                                        DiffDataForwarder.getInstance().forward(data, HpcRadioDiffTransmission.this.hpcForwarding, HpcRadioDiffTransmission.this.rtkForwarding, HpcRadioDiffTransmission.this.broadcasting);
                                    }
                                } else {
                                    HpcRadioDiffTransmission.this.pendingRtkData = data;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                // The thread ends here. transmitting is left unchanged, so only start() or stop()
                // resets it.
                CommFileLogger.writeErrorReport(e2, "HpcDiffTransmission -> Transmission");
            }
        }
    }

    /**
     * There is one fixed frame for each channel number from 0 to 115. sendRadioConfig writes the
     * chosen frame as-is through channelCommandTable.
     */
    public static final byte[] channelCommand0 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 0, (byte) 0, (byte) 0, (byte) 85};
    public static final byte[] channelCommand1 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 1, (byte) 1, (byte) 1, (byte) 84};
    public static final byte[] channelCommand2 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 2, (byte) 2, (byte) 2, (byte) 87};
    public static final byte[] channelCommand3 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 3, (byte) 3, (byte) 3, (byte) 86};
    public static final byte[] channelCommand4 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 4, (byte) 4, (byte) 4, (byte) 81};
    public static final byte[] channelCommand5 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 5, (byte) 5, (byte) 5, (byte) 80};
    public static final byte[] channelCommand6 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 6, (byte) 6, (byte) 6, (byte) 83};
    public static final byte[] channelCommand7 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 7, (byte) 7, (byte) 7, (byte) 82};
    public static final byte[] channelCommand8 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 8, (byte) 8, (byte) 8, (byte) 93};
    public static final byte[] channelCommand9 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 9, (byte) 9, (byte) 9, (byte) 92};
    public static final byte[] channelCommand10 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 10, (byte) 10, (byte) 10, (byte) 95};
    public static final byte[] channelCommand11 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 11, (byte) 11, (byte) 11, (byte) 94};
    public static final byte[] channelCommand12 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 12, (byte) 12, (byte) 12, (byte) 89};
    public static final byte[] channelCommand13 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 13, (byte) 13, (byte) 13, (byte) 88};
    public static final byte[] channelCommand14 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 14, (byte) 14, (byte) 14, (byte) 91};
    public static final byte[] channelCommand15 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 15, (byte) 15, (byte) 15, (byte) 90};
    public static final byte[] channelCommand16 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 16, (byte) 16, (byte) 16, (byte) 69};
    public static final byte[] channelCommand17 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 17, (byte) 17, (byte) 17, (byte) 68};
    public static final byte[] channelCommand18 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 18, (byte) 18, (byte) 18, (byte) 71};
    public static final byte[] channelCommand19 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 19, (byte) 19, (byte) 19, (byte) 70};
    public static final byte[] channelCommand20 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 20, (byte) 20, (byte) 20, (byte) 65};
    public static final byte[] channelCommand21 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 21, (byte) 21, (byte) 21, (byte) 64};
    public static final byte[] channelCommand22 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 22, (byte) 22, (byte) 22, (byte) 67};
    public static final byte[] channelCommand23 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 23, (byte) 23, (byte) 23, (byte) 66};
    public static final byte[] channelCommand24 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 24, (byte) 24, (byte) 24, (byte) 77};
    public static final byte[] channelCommand25 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 25, (byte) 25, (byte) 25, (byte) 76};
    public static final byte[] channelCommand26 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 26, (byte) 26, (byte) 26, (byte) 79};
    public static final byte[] channelCommand27 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 27, (byte) 27, (byte) 27, (byte) 78};
    public static final byte[] channelCommand28 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 28, (byte) 28, (byte) 28, (byte) 73};
    public static final byte[] channelCommand29 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 29, (byte) 29, (byte) 29, (byte) 72};
    public static final byte[] channelCommand30 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 30, (byte) 30, (byte) 30, (byte) 75};
    public static final byte[] channelCommand31 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 31, (byte) 31, (byte) 31, (byte) 74};
    public static final byte[] channelCommand32 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 32, (byte) 32, (byte) 32, (byte) 117};
    public static final byte[] channelCommand33 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 33, (byte) 33, (byte) 33, (byte) 116};
    public static final byte[] channelCommand34 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 34, (byte) 34, (byte) 34, (byte) 119};
    public static final byte[] channelCommand35 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 35, (byte) 35, (byte) 35, (byte) 118};
    public static final byte[] channelCommand36 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 36, (byte) 36, (byte) 36, (byte) 113};
    public static final byte[] channelCommand37 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 37, (byte) 37, (byte) 37, (byte) 112};
    public static final byte[] channelCommand38 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 38, (byte) 38, (byte) 38, (byte) 115};
    public static final byte[] channelCommand39 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 39, (byte) 39, (byte) 39, (byte) 114};
    public static final byte[] channelCommand40 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 40, (byte) 40, (byte) 40, (byte) 125};
    public static final byte[] channelCommand41 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 41, (byte) 41, (byte) 41, (byte) 124};
    public static final byte[] channelCommand42 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 42, (byte) 42, (byte) 42, (byte) 127};
    public static final byte[] channelCommand43 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 43, (byte) 43, (byte) 43, (byte) 126};
    public static final byte[] channelCommand44 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 44, (byte) 44, (byte) 44, (byte) 121};
    public static final byte[] channelCommand45 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 45, (byte) 45, (byte) 45, (byte) 120};
    public static final byte[] channelCommand46 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 46, (byte) 46, (byte) 46, (byte) 123};
    public static final byte[] channelCommand47 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 47, (byte) 47, (byte) 47, (byte) 122};
    public static final byte[] channelCommand48 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 48, (byte) 48, (byte) 48, (byte) 101};
    public static final byte[] channelCommand49 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 49, (byte) 49, (byte) 49, (byte) 100};
    public static final byte[] channelCommand50 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 50, (byte) 50, (byte) 50, (byte) 103};
    public static final byte[] channelCommand51 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 51, (byte) 51, (byte) 51, (byte) 102};
    public static final byte[] channelCommand52 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 52, (byte) 52, (byte) 52, (byte) 97};
    public static final byte[] channelCommand53 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 53, (byte) 53, (byte) 53, (byte) 96};
    public static final byte[] channelCommand54 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 54, (byte) 54, (byte) 54, (byte) 99};
    public static final byte[] channelCommand55 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 55, (byte) 55, (byte) 55, (byte) 98};
    public static final byte[] channelCommand56 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 56, (byte) 56, (byte) 56, (byte) 109};
    public static final byte[] channelCommand57 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 57, (byte) 57, (byte) 57, (byte) 108};
    public static final byte[] channelCommand58 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 58, (byte) 58, (byte) 58, (byte) 111};
    public static final byte[] channelCommand59 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 59, (byte) 59, (byte) 59, (byte) 110};
    public static final byte[] channelCommand60 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 60, (byte) 60, (byte) 60, (byte) 105};
    public static final byte[] channelCommand61 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 61, (byte) 61, (byte) 61, (byte) 104};
    public static final byte[] channelCommand62 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 62, (byte) 62, (byte) 62, (byte) 107};
    public static final byte[] channelCommand63 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 63, (byte) 63, (byte) 63, (byte) 106};
    public static final byte[] channelCommand64 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 64, (byte) 64, (byte) 64, (byte) 21};
    public static final byte[] channelCommand65 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 65, (byte) 65, (byte) 65, (byte) 20};
    public static final byte[] channelCommand66 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 66, (byte) 66, (byte) 66, (byte) 23};
    public static final byte[] channelCommand67 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 67, (byte) 67, (byte) 67, (byte) 22};
    public static final byte[] channelCommand68 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 68, (byte) 68, (byte) 68, (byte) 17};
    public static final byte[] channelCommand69 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 69, (byte) 69, (byte) 69, (byte) 16};
    public static final byte[] channelCommand70 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 70, (byte) 70, (byte) 70, (byte) 19};
    public static final byte[] channelCommand71 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 71, (byte) 71, (byte) 71, (byte) 18};
    public static final byte[] channelCommand72 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 72, (byte) 72, (byte) 72, (byte) 29};
    public static final byte[] channelCommand73 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 73, (byte) 73, (byte) 73, (byte) 28};
    public static final byte[] channelCommand74 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 74, (byte) 74, (byte) 74, (byte) 31};
    public static final byte[] channelCommand75 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 75, (byte) 75, (byte) 75, (byte) 30};
    public static final byte[] channelCommand76 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 76, (byte) 76, (byte) 76, (byte) 25};
    public static final byte[] channelCommand77 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 77, (byte) 77, (byte) 77, (byte) 24};
    public static final byte[] channelCommand78 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 78, (byte) 78, (byte) 78, (byte) 27};
    public static final byte[] channelCommand79 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 79, (byte) 79, (byte) 79, (byte) 26};
    public static final byte[] channelCommand80 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 80, (byte) 80, (byte) 80, (byte) 5};
    public static final byte[] channelCommand81 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 81, (byte) 81, (byte) 81, (byte) 4};
    public static final byte[] channelCommand82 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 82, (byte) 82, (byte) 82, (byte) 7};
    public static final byte[] channelCommand83 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 83, (byte) 83, (byte) 83, (byte) 6};
    public static final byte[] channelCommand84 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 84, (byte) 84, (byte) 84, (byte) 1};
    public static final byte[] channelCommand85 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 85, (byte) 85, (byte) 85, (byte) 0};
    public static final byte[] channelCommand86 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 86, (byte) 86, (byte) 86, (byte) 3};
    public static final byte[] channelCommand87 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 87, (byte) 87, (byte) 87, (byte) 2};
    public static final byte[] channelCommand88 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 88, (byte) 88, (byte) 88, (byte) 13};
    public static final byte[] channelCommand89 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 89, (byte) 89, (byte) 89, (byte) 12};
    public static final byte[] channelCommand90 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 90, (byte) 90, (byte) 90, (byte) 15};
    public static final byte[] channelCommand91 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 91, (byte) 91, (byte) 91, (byte) 14};
    public static final byte[] channelCommand92 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 92, (byte) 92, (byte) 92, (byte) 9};
    public static final byte[] channelCommand93 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 93, (byte) 93, (byte) 93, (byte) 8};
    public static final byte[] channelCommand94 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 94, (byte) 94, (byte) 94, (byte) 11};
    public static final byte[] channelCommand95 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 95, (byte) 95, (byte) 95, (byte) 10};
    public static final byte[] channelCommand96 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 96, (byte) 96, (byte) 96, (byte) 53};
    public static final byte[] channelCommand97 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 97, (byte) 97, (byte) 97, (byte) 52};
    public static final byte[] channelCommand98 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 98, (byte) 98, (byte) 98, (byte) 55};
    public static final byte[] channelCommand99 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 99, (byte) 99, (byte) 99, (byte) 54};
    public static final byte[] channelCommand100 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 100, (byte) 100, (byte) 100, (byte) 49};
    public static final byte[] channelCommand101 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 101, (byte) 101, (byte) 101, (byte) 48};
    public static final byte[] channelCommand102 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 102, (byte) 102, (byte) 102, (byte) 51};
    public static final byte[] channelCommand103 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 103, (byte) 103, (byte) 103, (byte) 50};
    public static final byte[] channelCommand104 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 104, (byte) 104, (byte) 104, (byte) 61};
    public static final byte[] channelCommand105 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 105, (byte) 105, (byte) 105, (byte) 60};
    public static final byte[] channelCommand106 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 106, (byte) 106, (byte) 106, (byte) 63};
    public static final byte[] channelCommand107 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 107, (byte) 107, (byte) 107, (byte) 62};
    public static final byte[] channelCommand108 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 108, (byte) 108, (byte) 108, (byte) 57};
    public static final byte[] channelCommand109 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 109, (byte) 109, (byte) 109, (byte) 56};
    public static final byte[] channelCommand110 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 110, (byte) 110, (byte) 110, (byte) 59};
    public static final byte[] channelCommand111 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 111, (byte) 111, (byte) 111, (byte) 58};
    public static final byte[] channelCommand112 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 112, (byte) 112, (byte) 112, (byte) 37};
    public static final byte[] channelCommand113 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 113, (byte) 113, (byte) 113, (byte) 36};
    public static final byte[] channelCommand114 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 114, (byte) 114, (byte) 114, (byte) 39};
    public static final byte[] channelCommand115 = {(byte) 85, (byte) 8, (byte) -128, (byte) -120, (byte) -120, (byte) -120, (byte) 115, (byte) 115, (byte) 115, (byte) 38};

    /**
     * The position in this table equals the channel number, and there are 116 entries. Because the
     * type is Object[], each entry is cast to byte[] when it is used, and a channel outside 0 to
     * 115 falls back to channelCommand0.
     */
    public static final Object[] channelCommandTable = {
            channelCommand0, channelCommand1, channelCommand2, channelCommand3, channelCommand4, channelCommand5, channelCommand6, channelCommand7, channelCommand8, channelCommand9,
            channelCommand10, channelCommand11, channelCommand12, channelCommand13, channelCommand14, channelCommand15, channelCommand16, channelCommand17, channelCommand18, channelCommand19,
            channelCommand20, channelCommand21, channelCommand22, channelCommand23, channelCommand24, channelCommand25, channelCommand26, channelCommand27, channelCommand28, channelCommand29,
            channelCommand30, channelCommand31, channelCommand32, channelCommand33, channelCommand34, channelCommand35, channelCommand36, channelCommand37, channelCommand38, channelCommand39,
            channelCommand40, channelCommand41, channelCommand42, channelCommand43, channelCommand44, channelCommand45, channelCommand46, channelCommand47, channelCommand48, channelCommand49,
            channelCommand50, channelCommand51, channelCommand52, channelCommand53, channelCommand54, channelCommand55, channelCommand56, channelCommand57, channelCommand58, channelCommand59,
            channelCommand60, channelCommand61, channelCommand62, channelCommand63, channelCommand64, channelCommand65, channelCommand66, channelCommand67, channelCommand68, channelCommand69,
            channelCommand70, channelCommand71, channelCommand72, channelCommand73, channelCommand74, channelCommand75, channelCommand76, channelCommand77, channelCommand78, channelCommand79,
            channelCommand80, channelCommand81, channelCommand82, channelCommand83, channelCommand84, channelCommand85, channelCommand86, channelCommand87, channelCommand88, channelCommand89,
            channelCommand90, channelCommand91, channelCommand92, channelCommand93, channelCommand94, channelCommand95, channelCommand96, channelCommand97, channelCommand98, channelCommand99,
            channelCommand100, channelCommand101, channelCommand102, channelCommand103, channelCommand104, channelCommand105, channelCommand106, channelCommand107, channelCommand108, channelCommand109,
            channelCommand110, channelCommand111, channelCommand112, channelCommand113, channelCommand114, channelCommand115
    };

    /**
     * Fixed frames written to the radio unchanged. sendRadioConfig uses the power and baud frames,
     * and configureRadio uses radioPowerOnFrame.
     */
    public static final byte[] setModeFrame = {(byte) 85, (byte) 5, (byte) -128, (byte) -119, (byte) 0, (byte) 0, (byte) 89};
    public static final byte[] highPowerFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) 116, (byte) -120, (byte) -120, (byte) -86, (byte) 0, (byte) 0, (byte) 3};
    public static final byte[] middlePowerFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) 116, (byte) -120, (byte) -120, (byte) -103, (byte) 0, (byte) 0, (byte) 48};
    public static final byte[] lowPowerFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) 116, (byte) -120, (byte) -120, (byte) 119, (byte) 0, (byte) 0, (byte) -34};
    public static final byte[] resetModeFrame = {(byte) 85, (byte) 5, (byte) -128, (byte) 118, (byte) 0, (byte) 0, (byte) -90};
    public static final byte[] baud19200Frame = {(byte) -106, (byte) 10, (byte) -128, (byte) 112, (byte) 0, (byte) 0, (byte) 32, (byte) -52, (byte) -84, (byte) 50, (byte) 64, (byte) 94};
    public static final byte[] baud9600Frame = {(byte) -106, (byte) 10, (byte) -128, (byte) 112, (byte) 0, (byte) 0, (byte) 32, (byte) -52, (byte) -84, (byte) 50, (byte) 85, (byte) 75};
    public static final byte[] baud4800Frame = {(byte) -106, (byte) 5, (byte) -128, (byte) 114, (byte) 0, (byte) 0, (byte) 97};
    public static final byte[] radioPowerOnFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) -96, (byte) -120, (byte) 119, (byte) 0, (byte) 0, (byte) 0, (byte) 125};
    public static final byte[] radioPowerSaveFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) -96, (byte) -120, (byte) 119, (byte) 85, (byte) 0, (byte) 0, (byte) 40};
    public static final byte[] radioPowerOffFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) -96, (byte) -120, (byte) 119, (byte) -86, (byte) 0, (byte) 0, (byte) -41};
    public static final byte[] radioStatusFrame = {(byte) 85, (byte) 8, (byte) -128, (byte) -94, (byte) -120, (byte) -120, (byte) 0, (byte) 0, (byte) 0, (byte) 127};
    /**
     * sendRadioConfig picks one of these protocol frames by the protocol type in DiffServerInfo.
     */
    public static final byte[] torbeTraProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};
    public static final byte[] trimatalkProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};
    public static final byte[] trimMarkIIProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};
    public static final byte[] southProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};
    public static final byte[] defaultProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};
    public static final byte[] transeotProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};
    public static final byte[] satellineProtocolFrame = {(byte) 85, (byte) 9, (byte) -128, (byte) -4, (byte) 103, (byte) 80, (byte) -54, (byte) -43, (byte) 99, (byte) 1, (byte) 106};

    public static final byte[] bootFrame = {(byte) 85, (byte) 5, (byte) -128, (byte) -2, (byte) 0, (byte) 0, (byte) 46};
    public static final byte[] channelSelectFrame1 = {(byte) -106, (byte) 5, (byte) -128, (byte) 101, (byte) 1, (byte) 1, (byte) 118};
    public static final byte[] channelSelectFrame2 = {(byte) -106, (byte) 5, (byte) -128, (byte) 101, (byte) 2, (byte) 2, (byte) 118};
    public static final byte[] channelSelectFrame3 = {(byte) -106, (byte) 5, (byte) -128, (byte) 101, (byte) 3, (byte) 3, (byte) 118};
    public static final byte[] channelSelectFrame4 = {(byte) -106, (byte) 5, (byte) -128, (byte) 101, (byte) 4, (byte) 4, (byte) 118};
    public static final byte[] channelSelectFrame5 = {(byte) -106, (byte) 5, (byte) -128, (byte) 101, (byte) 5, (byte) 5, (byte) 118};
    public static final byte[] channelSelectFrame6 = {(byte) -106, (byte) 5, (byte) -128, (byte) 103, (byte) 1, (byte) 1, (byte) 116};

    /**
     * Lets ReadLoop buffer and send data again from its next read; start() calls it before
     * launching the thread.
     */
    public void resume() {
        this.paused = false;
    }

    /**
     * Must be called before any data is read, because ReadLoop uses the engine on every block that
     * passes the length check.
     */
    public void setRtkEngine(GpsCommunicator engine) {
        this.rtkEngine = engine;
    }

    /**
     * The port may be null; start() then does nothing, since isPortConnected returns false.
     */
    public HpcRadioDiffTransmission(SerialPort serialPort) {
        this.serialPort = serialPort;
    }

    /**
     * Reads at most buffer.length bytes and returns the count the port gives. It returns 0 when
     * there is no port and -2 when the read throws, which ReadLoop treats like the 30 s timeout.
     */
    public int readFromPort(byte[] buffer) {
        SerialPort serialPort2 = this.serialPort;
        if (serialPort2 == null) {
            return 0;
        }
        try {
            return serialPort2.read(buffer, 0, buffer.length);
        } catch (Exception e) {
            // A null message is logged as the text "null".
            Log.d("translateRadio", String.valueOf(e.getMessage()));
            return -2;
        }
    }

    /**
     * The contains check, which uses equals, keeps a listener from being added twice and so from
     * being called twice per read; stop() clears the list.
     */
    public void addDataTransmitListener(OnDataTransmitListener listener) {
        if (!this.dataListeners.contains(listener)) {
            this.dataListeners.add(listener);
        }
    }

    /**
     * With no open port only the radio power is switched off. Afterwards readFromPort returns 0
     * and isPortConnected returns false.
     */
    public void closePort() {
        // The port is closed before the reference is dropped, so it is not left open once the
        // field is null.
        if (this.serialPort != null) {
            this.serialPort.close();
        }
        this.serialPort = null;
        // Switch the radio power off
        writeSysFile("/sys/devices/platform/gpio_utils/dig_radio_pwr", "0");
    }

    /**
     * Builds the block that ReadLoop sends. For example, if filteredBytes holds 3 bytes from the
     * last pass and 10 new bytes arrive, pendingBytes becomes 13 bytes with the old 3 first,
     * filteredBytes is cleared and the filters run. The remaining pending bytes are then copied
     * into an array and cleared. With no filters, the pending bytes are returned unchanged and
     * filteredBytes is not touched.
     */
    public byte[] filterPendingData() {
        if (this.msgFilters.size() > 0) {
            this.pendingBytes.addAll(0, this.filteredBytes);
            this.filteredBytes.clear();
            for (IDifMsgFilter filter : this.msgFilters) {
                filter.filterDifMsg(this.pendingBytes, this.filteredBytes);
            }
        }
        byte[] result = CommonUtils.toByteArray(this.pendingBytes);
        this.pendingBytes.clear();
        return result;
    }

    /**
     * Returns false when there is no port; otherwise it returns whatever the port reports through
     * isConnected.
     */
    public boolean isPortConnected() {
        SerialPort serialPort2 = this.serialPort;
        if (serialPort2 == null) {
            return false;
        }
        SerialPort serialPort3 = this.serialPort;
        return serialPort3 != null && serialPort3.isConnected();
    }

    /**
     * Reflects the transmitting flag, which start() sets and stop() clears; a loop that ended on
     * an exception still reports true.
     */
    public boolean isRunning() {
        return this.transmitting;
    }

    /**
     * Removal takes effect for the next iteration of the reader thread, since the list is
     * copy-on-write.
     */
    public void removeDataTransmitListener(OnDataTransmitListener listener) {
        this.dataListeners.remove(listener);
    }

    /**
     * Returns true without writing anything unless the device type is SYSTEM and the profile is
     * one of the three listed device types. For those it writes four frames in order: channel,
     * protocol, baud (or the protocol frame again), and power. Any exception, including a null
     * port, returns false, possibly after some frames were already written.
     */
    public final boolean sendRadioConfig(DiffServerInfo info) {
        byte[] buffer;
        try {
            if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM) {
                return true;
            }
            switch (CommManager.deviceProfile.getDeviceType()) {
                case QpadX100:
                case QpadX100A:
                case QpadX100UAV:
                    // For example, channel 5 selects channelCommand5, while -1 or 120 selects
                    // channelCommand0.
                    if (info.getChannel() < 0 || channelCommandTable.length <= info.getChannel()) {
                        buffer = channelCommand0;
                    } else {
                        buffer = (byte[]) channelCommandTable[info.getChannel()];
                    }
                    serialPort.write(buffer, 0, buffer.length);
                    switch (info.getProtocolType()) {
                        case TorbeTra:
                            buffer = torbeTraProtocolFrame;
                            break;
                        case TRANSEOT:
                            buffer = transeotProtocolFrame;
                            break;
                        case SOUTH:
                            buffer = southProtocolFrame;
                            break;
                        case TRIMATALK450:
                            buffer = trimatalkProtocolFrame;
                            break;
                        case TrimMarkII:
                            buffer = trimMarkIIProtocolFrame;
                            break;
                        case SATELLINE_3AS:
                            buffer = satellineProtocolFrame;
                            break;
                        // Protocol types not listed fall back to the TorbeTra frame.
                        default:
                            buffer = torbeTraProtocolFrame;
                            break;
                    }
                    this.serialPort.write(buffer, 0, buffer.length);
                    // For any other baud rate the protocol frame is sent again
                    int num = info.getSkyBaudRate();
                    // E.g. 9600 sends baud9600Frame, 19200 sends baud19200Frame and 4800 sends
                    // baud4800Frame, while 38400 writes the protocol frame a second time.
                    if (num != 9600) {
                        if (num == 19200) {
                            buffer = baud19200Frame;
                        } else if (num == 4800) {
                            buffer = baud4800Frame;
                        }
                    } else {
                        buffer = baud9600Frame;
                    }
                    this.serialPort.write(buffer, 0, buffer.length);
                    // Power levels that are not listed use the high-power frame.
                    switch (info.getPower()) {
                        case High:
                            buffer = highPowerFrame;
                            break;
                        case Middle:
                            buffer = middlePowerFrame;
                            break;
                        case Low:
                            buffer = lowPowerFrame;
                            break;
                        default:
                            buffer = highPowerFrame;
                            break;
                    }
                    this.serialPort.write(buffer, 0, buffer.length);
                    return true;
                default:
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the value and closes the writer in finally. It returns true only if both the write
     * and the close succeed; any IOException is logged and gives false.
     */
    public final boolean writeSysFile(String filePath, String value) {
        try {
            File file = new File(filePath);
            Writer output = new FileWriter(file);
            try {
                output.write(value);
            } finally {
                output.close();
            }
            return true;
        } catch (IOException e) {
            Log.d("RadioDiff", "OpenPowerFail");
            return false;
        }
    }

    /**
     * Runs sendRadioConfig first and stops with false if it fails. On a SYSTEM device of the one
     * listed type, it releases the profile's radio port and switches the radio power on. It then
     * sends AT lines through a temporary 9600-baud port, closes that port and adopts the profile's
     * radio port. Other devices get radioPowerOnFrame on the current port. Any exception returns
     * false.
     */
    public boolean configureRadio(DiffServerInfo info) {
        if (!sendRadioConfig(info)) {
            return false;
        }
        try {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM && CommManager.deviceProfile.getDeviceType() == DeviceType.QminiA10UP) {
                CommManager.deviceProfile.closeRadioPort();
                writeSysFile("/sys/devices/platform/gpio_utils/dig_radio_pwr", "1");
                // A separate port is opened on the profile's radio path at 9600 baud for the AT
                // lines only; the finally block closes it even if a write or sleep throws.
                SerialPort serialPort1 = new SerialPort(new File(CommManager.deviceProfile.getRadioPortPath()), CommonSerialBaudRate.B9600.getValue(), 0);
                try {
                    // A 500 ms pause comes before the first line and after each line, so the
                    // sequence takes about 3 s and blocks the caller for that time.
                    Thread.sleep(500L);
                    serialPort1.writeLine("AT&F2");
                    Thread.sleep(500L);
                    serialPort1.writeLine("ATS102=1");
                    Thread.sleep(500L);
                    serialPort1.writeLine("ATS103=2");
                    Thread.sleep(500L);
                    // The base id is inserted with %s, so an id of 7 produces the line ATS104=7.
                    serialPort1.writeLine(String.format("ATS104=%s", info.getRadioBaseId()));
                    Thread.sleep(500L);
                    serialPort1.writeLine("AT&WA");
                    Thread.sleep(500L);
                } finally {
                    serialPort1.close();
                }
                // The temporary port is closed by now; from here on, reads and writes use the port
                // object the profile returns.
                this.serialPort = CommManager.deviceProfile.getRadioPort();
            } else {
                // Throws if serialPort is null, which the catch turns into false.
                this.serialPort.write(radioPowerOnFrame, 0, radioPowerOnFrame.length);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing when the port is not connected. Connected listeners are told before the thread
     * starts; because stop() clears that list, they must be added again before the next start.
     */
    public void start() {
        if (isPortConnected()) {
            for (IHpcServerConnectedListener listener : this.connectedListeners) {
                listener.OnServerConnected();
            }
            // An earlier loop is stopped and joined before the flag is set true again, so two
            // ReadLoop threads never share the buffers.
            if (this.transmitThread != null) {
                try {
                    this.transmitting = false;
                    this.transmitThread.join();
                } catch (Exception e) {
                    CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> start");
                }
            }
            this.transmitting = true;
            this.transmitThread = new Thread(new ReadLoop());
            // Anything that escapes ReadLoop.run is logged instead of being left unhandled.
            this.transmitThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    CommFileLogger.writeErrorReport(e, "HpcRadioDiffTransmission -> start");
                }
            });
            // paused is cleared before the thread starts, so the first read is already buffered.
            resume();
            this.transmitThread.start();
            try {
                // A short pause after starting the thread before start() returns.
                Thread.sleep(5L);
            } catch (Exception e) {
                CommFileLogger.ignore(e);
            }
        }
    }

    /**
     * The order matters: forwarding is switched off first, then the loop is told to stop,
     * disconnected listeners are fired, and only then are the lists cleared. Clearing earlier
     * would skip those notifications. The thread is not joined, so it may finish its current pass
     * after stop() returns.
     */
    public void stop() {
        this.hpcForwarding = false;
        this.rtkForwarding = false;
        this.broadcasting = false;
        // The converter's own forwarding flags are switched off along with this object's three
        // flags.
        ReceiverCoordConverter.getInstance().setForwardingFlags(false, false, false);
        try {
            if (this.transmitThread != null) {
                this.transmitting = false;
                // The interrupt cuts short the 10 ms sleep in ReadLoop, so the loop reaches its
                // transmitting check sooner.
                this.transmitThread.interrupt();
            }
        } catch (Exception e) {
            CommFileLogger.writeErrorReport(e, "HpcDiffTransmission -> stop");
        }
        try {
            if (this.pendingThread != null) {
                this.pendingThread.interrupt();
            }
        } catch (Exception e2) {
            CommFileLogger.writeErrorReport(e2, "HpcDiffTransmission -> stop");
        }
        // Disconnected listeners are fired before their list is cleared below.
        for (IHpcServerDisconnectedListener listener : this.disconnectedListeners) {
            listener.onServerDisConnected();
        }
        // Every listener and filter has to be registered again before the next start.
        this.connectedListeners.clear();
        this.disconnectedListeners.clear();
        this.dataListeners.clear();
        this.msgFilters.clear();
        // Called outside any try; with no port open only the radio power is switched off.
        closePort();
        // The reported transfer speed drops to zero once no more data is read.
        CommManager.updateTransSpeed(0);
    }
}

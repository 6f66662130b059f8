/*
 * Runs a classic Bluetooth RFCOMM link (SPP UUID by default) behind the Communication API.
 * connectInternal first tears down any existing link through open(), which closes the streams and
 * socket, cancels the read task and clears the queue. It then calls connectSocket, which creates
 * and connects a socket, sets opened once both streams exist, and submits readLoop as a background
 * task. readLoop polls the input stream, passes each chunk to the listeners and pushes its bytes
 * into a bounded queue that readBytes drains. When the loop ends, it tears the link down only if
 * its stream is still the current one.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meldara.communication.listener.IDataListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CommFileLogger;

/**
 * 蓝牙通信
 */
@SuppressWarnings("unused")
public class BluetoothComm extends Communication implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * SPP服务UUID号<br>
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BluetoothManager bluetoothManager;
    public BluetoothDevice device;
    public int channel = 0;
    public BluetoothSocket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * The future of the submitted readLoop; open() cancels it with interruption.
     */
    public Future<?> readTask;
    public volatile boolean closing = false;
    /**
     * Holds up to 4096 received bytes; when it is full, readLoop drops the oldest byte.
     */
    public BlockingQueue<Byte> receiveQueue = new LinkedBlockingQueue<>(4096);

    public BluetoothComm(Context context, BluetoothDevice device) {
        this(context, device, 0);
    }

    @SuppressWarnings("unused")
    public BluetoothComm(Context context, BluetoothDevice device, int channel) {
        // The context is used only to look up BluetoothManager. If that lookup gives null,
        // connect2 and cancelDiscovery fall back to the default adapter.
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.device = device;
        this.channel = channel;
    }

    @Override
    public void open() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "BluetoothComm -> close inputStream");
            } finally {
                inputStream = null;
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "BluetoothComm -> close outputStream");
            } finally {
                outputStream = null;
            }
        }
        if (socket != null) {
            closing = true;
            try {
                socket.close();
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "BluetoothComm -> close socket");
            } finally {
                socket = null;
            }
        }
        if (readTask != null) {
            readTask.cancel(true);
            readTask = null;
        }
        receiveQueue.clear();
        opened = false;
    }

    @Override
    public String getDescription() {
        return this.device != null ? this.device.getAddress().toUpperCase() : null;
    }

    @Override
    public boolean isOpened() {
        // Also requires inputStream, which open() nulls on teardown.
        return this.opened && this.inputStream != null;
    }

    @Override
    public boolean isReady() {
        // Unlike isConnected, this always reconnects, because connectInternal closes any open link
        // first. It blocks the caller while socket.connect runs.
        this.connectInternal(true);
        return this.opened;
    }

    @Override
    public int read2(byte[] buffer) {
        return readBytes(buffer, 0, buffer.length);
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int count) {
        // Same contract as the BLE version: -1 for an empty queue, -2 for a null or too-short
        // buffer, otherwise the number of bytes copied, which can be fewer than count.
        if (receiveQueue.isEmpty()) {
            return -1;
        }
        Log.i("temp", "source read buffer size:" + receiveQueue.size() + ", current - " + count);
        if (buffer != null) {
            try {
                if (buffer.length >= (offset + count)) {
                    for (int i = 0; i < count; i++) {
                        if (receiveQueue.isEmpty()) {
                            return i;
                        }
                        Byte value = receiveQueue.poll();
                        if (value == null) {
                            return i;
                        }
                        buffer[offset + i] = value.byteValue();
                    }
                    return count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -2;
    }

    @Override
    public boolean isConnected() {
        // an open link is kept: connectInternal closes it before connecting again
        if (!this.opened) {
            this.connectInternal(false);
        }
        return this.opened;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean connect2(String address) {
        boolean result = false;
        BluetoothAdapter adapter;
        if (address != null) {
            // Uses the adapter from BluetoothManager when there is one, otherwise the default
            // adapter.
            if (this.bluetoothManager == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } else {
                adapter = this.bluetoothManager.getAdapter();
            }
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
                device = adapter.getRemoteDevice(address);
                result = device != null;
            }
        }
        return result;
    }

    @Override
    public boolean writeBytes(byte[] bytes, int offset, int count) {
        return super.writeBytes(bytes, offset, count);
    }

    public final void connectInternal(boolean async) {
        this.open(); // 连接前断开，防止状态混乱
        // open() has just cleared opened, so this check comes down to whether a device is set.
        if (this.device != null && !this.opened) {
            closing = false;
            connectSocket(this.device, sppUuid, false);
        }
    }

    @Nullable
    public BluetoothSocket createSocket(@Nullable BluetoothDevice device, @Nullable UUID uuid, boolean secure) {
        // A null device gives null. A null uuid falls back to the first UUID the device
        // advertises. If getUuids yields null or an empty array, the exception is caught and
        // sppUuid is used.
        if (device == null) {
            return null;
        }
        if (uuid == null) {
            try {
                uuid = device.getUuids()[0].getUuid();
            } catch (Exception e) {
                uuid = sppUuid;
            }
        }
        try {
            // secure = true selects the insecure RFCOMM variants, matching the connectSocket
            // javadoc, where true means no pairing is needed.
            if (secure) {
                socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
            } else {
                socket = device.createRfcommSocketToServiceRecord(uuid);
            }
        } catch (Exception e) {
            // If the public factory throws, the hidden createRfcommSocket or
            // createInsecureRfcommSocket(int) is called through reflection on channel 1. If that
            // fails too, socket keeps its previous value, which is null when reached through
            // connectInternal.
            try {
                Method method;
                if (secure) {
                    method = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                } else {
                    method = device.getClass().getMethod("createRfcommSocket", int.class);
                }
                socket = (BluetoothSocket) method.invoke(device, 1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return socket;
    }

    /**
     * @param device 指定蓝牙设备
     * @param uuid   指定SPP UUID，优先使用指定 UUID
     * @param secure true，不需配对 ；false，需要配对
     */
    @SuppressWarnings("unused")
    public void connectSocket(@Nullable BluetoothDevice device, @Nullable UUID uuid, boolean secure) {
        // createSocket has already assigned the field; this assigns the same value again.
        socket = createSocket(device, uuid, secure);
        if (socket != null) {
            try {
                // A discovery in progress slows an RFCOMM connect, so it is stopped first.
                cancelDiscovery(); // 取消蓝牙扫描
                // 连接socket
                socket.connect();
                // 获取输入输出流
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                // opened is set only when both streams were obtained.
                if (this.inputStream != null && this.outputStream != null) {
                    this.opened = true;
                }
            } catch (IOException e) {
                // A failed connect tears everything down, so opened stays false and no read loop
                // is started.
                this.open();
                CommFileLogger.writeErrorReport(e, "BluetoothComm -> doConnect");
            }
            if (this.opened) {
                this.startReadLoop(); // 开启读数据线程
            }
        }
    }

    public void cancelDiscovery() {
        try {
            BluetoothAdapter adapter;
            if (this.bluetoothManager == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } else {
                adapter = this.bluetoothManager.getAdapter();
            }
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startReadLoop() {
        readTask = DeviceManager.getInstance().submitTask(this.readLoop);
    }

    public final Runnable readLoop = new Runnable() {
        // Fields of the single Runnable instance, so every run of readLoop reuses them; each run
        // allocates a fresh 1024-byte buffer.
        public byte[] readBuffer;
        public byte[] lastChunk;

        @Override
        public void run() {
            readBuffer = new byte[1024];
            // The stream is captured at start, so this loop never reads from a stream made by a
            // later reconnect.
            InputStream stream = inputStream;
            while (opened) {
                try {
                    // Polls available() and sleeps 10 ms when nothing is waiting, instead of
                    // blocking in read. This lets the loop see opened go false within about 10 ms.
                    if (stream.available() > 0) {
                        // read returns how many bytes it filled, and copyOf trims the buffer to
                        // that length. For example, 37 bytes read gives a 37-byte chunk.
                        lastChunk = Arrays.copyOf(readBuffer, stream.read(readBuffer));
                        int nBufLen = lastChunk.length;
                        // Listeners get each chunk before its bytes are queued.
                        for (IDataListener dataListener : listeners) {
                            dataListener.onReceived(lastChunk);
                        }
                        for (int i = 0; i < nBufLen; i++) {
                            try {
                                // 添加数据至接收缓冲区
                                if (!receiveQueue.offer(lastChunk[i])) {
                                    receiveQueue.poll();
                                    receiveQueue.offer(lastChunk[i]);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        SystemClock.sleep(10);
                    }
                } catch (IOException e) {
                    // 连接断开
                    Log.d("BluetoothComm", "Input stream was disconnected", e);
                    // An IOException means the link dropped, and the loop ends.
                    break;
                }
            }
            lastChunk = null;
            readBuffer = null;
            // open() nulls inputStream, and a reconnect replaces it. So teardown runs only when
            // this loop's stream is still current, and a newer connection is never closed by a
            // stale loop.
            if (stream == inputStream) {
                open(); // 关闭连接
            }
        }
    };
}

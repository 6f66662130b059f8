/*
 * Keeps one process-wide RFCOMM client connection to a remote Bluetooth device and exposes it as
 * blocking byte reads and writes. getDefault builds the single instance around the default
 * adapter. connect must succeed before read or write move any data, and disconnect tears down the
 * streams and the socket. The device, socket and streams are shared fields, so each connect
 * replaces them. Reads share a read-write lock and writes share a monitor, and disconnect takes
 * both so neither stream is nulled while a read or write is using it.
 */
package com.meldara.comm.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.meldara.comm.ICommunication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.LogUtils;

public class BluetoothComm implements ICommunication {
    /**
     * The well-known Serial Port Profile service UUID, used for the first connection attempt
     * before the channel fallback.
     */
    private static final UUID MY_UUID = UUID.fromString(
            "00001101-0000-1000-8000-00805F9B34FB");
    private static final String TAG = BluetoothComm.class.getName();
    /**
     * volatile so the double-checked locking in getDefault never hands out a partly built
     * instance.
     */
    private static volatile BluetoothComm bluetoothComm;
    /**
     * read holds the read side for its whole blocking call, and disconnect takes the write side
     * only to set mInputStream to null.
     */
    protected final ReentrantReadWriteLock mReadLock = new ReentrantReadWriteLock();
    protected final Object mWriteLock = new Object();
    /**
     * Serializes concurrent disconnect calls while they close and clear the input stream.
     */
    private final Object mDisconnectReadLock = new Object();
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    /**
     * Throws when the device has no adapter. getDefault then throws too and leaves the instance
     * unset, so a later call tries again.
     */
    private BluetoothComm() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            throw new NullPointerException("device has not bluetooth model");
        }
    }

    /**
     * Fallback that opens an RFCOMM socket on the given channel through createRfcommSocket, found
     * by reflection. It returns 1 when both streams are obtained, otherwise -1. An IOException
     * from connect closes and clears the socket, and any other failure, such as the method not
     * existing, just clears it.
     */
    private int connectByPort(int port) {
        int rst = -1;
        if (mDevice != null) {
            try {
                Method method = mDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                mSocket = (BluetoothSocket) method.invoke(mDevice, port);
                if (mSocket != null) {
                    try {
                        mSocket.connect();
                        mInputStream = mSocket.getInputStream();
                        mOutputStream = mSocket.getOutputStream();
                        if (mInputStream != null
                                && mOutputStream != null) {
                            rst = 1;
                            LogUtils.debug(TAG + "  (ByPort)inputStream and outputStream are not null");
                        } else {
                            LogUtils.debug(TAG + "  (ByPort)inputStream and outputStream are not null");
                        }
                    } catch (IOException e) {
                        try {
                            LogUtils.log(TAG + "connectByPort: socket connect error");
                            if (mSocket != null) {
                                mSocket.close();
                                mSocket = null;
                            }
                        } catch (IOException e1) {
                            LogUtils.log(TAG + "connectByPort: socket close error");
                        }
                    }
                }
            } catch (Exception e) {
                mSocket = null;
                LogUtils.log(TAG + e.getMessage());
            }
        }
        return rst;
    }

    public static BluetoothComm getDefault() {
        if (bluetoothComm == null) {
            synchronized (BluetoothComm.class) {
                if (bluetoothComm == null) {
                    bluetoothComm = new BluetoothComm();
                }
            }
        }
        return bluetoothComm;
    }

    @Override
    public int connect(String device) {
        int rst = -1;
        // A null or empty address keeps the device from the previous connect. An invalid address
        // returns -1 and leaves mDevice unchanged.
        if (!TextUtils.isEmpty(device)) {
            try {
                mDevice = mBluetoothAdapter.getRemoteDevice(device);
            } catch (IllegalArgumentException e) {
                LogUtils.log(TAG + e.getMessage());
                return rst;
            }
        }
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // If no device has ever been set, nothing is attempted and the result stays -1.
        if (mDevice != null) {
            /* UUID */
            try {
                mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                if (mSocket != null) {
                    try {
                        mSocket.connect();
                        mInputStream = mSocket.getInputStream();
                        mOutputStream = mSocket.getOutputStream();
                        if (mInputStream != null
                                && mOutputStream != null) {
                            rst = 1;
                            LogUtils.debug(TAG + "  (ByUUID)inputStream and outputStream are not null");

                        } else {
                            LogUtils.debug(TAG + "  (ByUUID)inputStream and outputStream are not null");
                        }
                    } catch (IOException e) {
                        // When the UUID connect fails, the socket is closed and the code waits 800
                        // ms. It then retries once on RFCOMM channel 1 and returns that attempt's
                        // result instead of -1.
                        try {
                            LogUtils.log(TAG + "connectUUID: socket connect error");
                            if (mSocket != null) {
                                mSocket.close();
                                mSocket = null;
                            }
                        } catch (IOException e1) {
                            LogUtils.log(TAG + "connectByUUID: socket close error");
                        }
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e1) {
                            LogUtils.log(TAG + e1.getMessage());
                        }
                        return connectByPort(1);
                    }
                }
            } catch (IOException e) {
                LogUtils.log(TAG + "connectByUUID: get Socket error");
                mSocket = null;
            }
        }
        return rst;
    }

    @Override
    public int disconnect() {
        // With no socket there is nothing to close. This path and every other path return 1,
        // including the one where a close throws.
        if (mSocket == null) {
            return 1;
        }
        try {
            synchronized (mDisconnectReadLock) {
                // The stream is closed before the write lock is taken. That lock waits for any
                // read holding the read lock to return, so no reader is still using the stream
                // when it is set to null.
                if (mInputStream != null) {
                    mInputStream.close();
                    mReadLock.writeLock().lock();
                    try {
                        mInputStream = null;
                    } finally {
                        mReadLock.writeLock().unlock();
                    }
                }
            }
            // Taking mWriteLock waits for an in-progress write before the output stream is closed.
            synchronized (mWriteLock) {
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mOutputStream = null;
                }
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.log(TAG + "close: unable to close socket");
            return 1;
        }
    }

    /**
     * Reads up to size bytes into buf from offset 0 and returns the stream's count, which is -1 at
     * end of stream. -2 means not connected or the read threw, so callers can tell the two cases
     * apart.
     */
    @Override
    public int read(byte[] buf, int size) {
        mReadLock.readLock().lock();
        try {
            if (mInputStream == null) {
                LogUtils.debug(TAG + "  mInputStream is null");
                return -2;
            }
            try {
                return mInputStream.read(buf, 0, size);
            } catch (Exception e) {
                LogUtils.log(TAG + "socket closed or exception");
                return -2;
            }
        } finally {
            mReadLock.readLock().unlock();
        }
    }

    /**
     * Writes and flushes the first size bytes of buf. It returns size on success and -1 when not
     * connected or on any write error, never a partial count.
     */
    @Override
    public int write(byte[] buf, int size) {
        synchronized (mWriteLock) {
            if (mOutputStream != null) {
                try {
                    mOutputStream.write(buf, 0, size);
                    mOutputStream.flush();
                    return size;
                } catch (Exception e) {
                    LogUtils.log(TAG + e.getMessage());
                    LogUtils.log(TAG + "ICommunication write error");
                    return -1;
                }
            }
        }
        return -1;
    }

}

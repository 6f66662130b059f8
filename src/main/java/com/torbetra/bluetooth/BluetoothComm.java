/*
 * Bluetooth RFCOMM transport behind the ICommunication interface: open() connects a socket to the
 * remote device and exposes its streams, and close() releases them. A connection is made either
 * through the MY_UUID service record or through a numbered RFCOMM channel reached by reflection,
 * and mConnectFlag chooses which. When the first way fails, open() pauses and tries the other way
 * once. The way that succeeds is stored back in mConnectFlag for later calls. A separate OBEX
 * socket and client session are created lazily by sendFile to push files, and the device's
 * advertised UUIDs are cached so isSupportObex can answer.
 */
package com.torbetra.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelUuid;

import com.torbetra.bluetooth.BluetoothOpp.BluetoothOppObexClientSession;
import com.torbetra.bluetooth.BluetoothOpp.BluetoothOppRfcommTransport;
import com.torbetra.bluetooth.BluetoothOpp.BluetoothOppShareInfo;
import com.torbetra.util.L;
import com.torbetra.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothComm extends ICommunication implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * These are the values of mConnectFlag; PORT_FLAG's value 1 is also the RFCOMM channel number
     * that open() and reconnect() pass to connectByPort.
     */
    public static final int UUID_FLAG = 0;
    public static final int PORT_FLAG = 1;
    private static final UUID MY_UUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID OBEX_UUID = UUID
            .fromString("00001105-0000-1000-8000-00805f9b34fb");

    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private int mConnectFlag = UUID_FLAG;
    /**
     * This is filled from getUuids at construction and in setDeviceSetting, stays empty when the
     * device reports no UUIDs, and is cleared by close().
     */
    private ArrayList<ParcelUuid> mUUIDs = new ArrayList<ParcelUuid>();
    private ParcelUuid mObexUUID = new ParcelUuid(OBEX_UUID);
    /**
     * The OBEX socket and session belong to sendFile only and are separate from mSocket; they stay
     * null until the first sendFile and are nulled again by closeObex.
     */
    private BluetoothSocket mObexSocket;
    private BluetoothOppObexClientSession mClientSession;

    public BluetoothComm(BluetoothDevice device, int flag) {
        if (device != null) {
            mDevice = device;
        }
        mConnectFlag = flag;
        addUuids(device);
    }

    private void addUuids(BluetoothDevice device) {
        if (device != null) {
            mUUIDs.clear();
            ParcelUuid[] uuids = device.getUuids();
            if (uuids != null) {
                mUUIDs.addAll(Arrays.asList(uuids));
            }
        }
    }

    /**
     * Opens channel port through createRfcommSocket, which is looked up by reflection. If connect
     * throws, the socket is closed and, when switchFlag is set, the method waits 800 ms and calls
     * connectByUUID with switching off, so at most one fallback happens. Any reflection failure
     * leaves mSocket null.
     */
    private void connectByPort(int port, boolean switchFlag) {
        if (mDevice != null && !mIsOpen) {
            Class<?> clazz = mDevice.getClass();
            Class<?>[] paramTypes = new Class<?>[] { Integer.TYPE };

            Method m;
            try {
                m = clazz.getMethod("createRfcommSocket", paramTypes);
                Object[] params = new Object[] { Integer.valueOf(port) };

                mSocket = (BluetoothSocket) m.invoke(mDevice, params);
                if (mSocket != null) {
                    try {
                        mSocket.connect();
                        mConnectFlag = PORT_FLAG;
                    } catch (IOException e) {
                        try {
                            L.e("connectByPort: socket connect error");
                            if (mSocket != null) {
                                mSocket.close();
                                mSocket = null;
                            }
                            if (switchFlag) {
                                try {
                                    L.ii("Try sleep when change connect type");
                                    Thread.sleep(800);
                                } catch (InterruptedException ie) {
                                }
                                connectByUUID(false);
                            }
                        } catch (IOException ex) {
                            L.e("connectByPort: socket close error");
                            mSocket = null;
                        }
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                mSocket = null;
            }
        }
    }

    /**
     * Works like connectByPort, but uses an insecure socket to the MY_UUID service record, waits
     * 1000 ms before falling back, and falls back to channel 1. On every failure path mSocket ends
     * up null.
     */
    private void connectByUUID(boolean switchFlag) {
        if (mDevice != null && !mIsOpen) {
            try {
                mSocket = mDevice
                        .createInsecureRfcommSocketToServiceRecord(MY_UUID);
                if (mSocket != null) {
                    try {
                        mSocket.connect();
                        mConnectFlag = UUID_FLAG;
                    } catch (IOException e) {
                        try {
                            L.e("connectUUID: socket connect error");
                            if (mSocket != null) {
                                mSocket.close();
                                mSocket = null;
                            }
                            if (switchFlag) {
                                try {
                                    L.ii("Try sleep when change connect type");
                                    Thread.sleep(1000);
                                } catch (InterruptedException ie) {
                                }
                                connectByPort(PORT_FLAG, false);
                            }
                        } catch (IOException ex) {
                            L.e("connectByUUID: socket close error");
                            mSocket = null;
                        }
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                L.e("connectByUUID: get Socket error");
                mSocket = null;
            }
        }
    }

    /**
     * This only acts when a socket exists and the object is open. It closes the streams before the
     * socket, then clears the UUID cache, so isSupportObex returns false until setDeviceSetting
     * runs, and then stops OBEX. If a close throws, those last two steps are skipped, but the
     * finally block still resets every stream, the socket and mIsOpen.
     */
    @Override
    public void close() {
        if (mSocket != null && mIsOpen) {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                    mInputStream = null;
                }
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mOutputStream = null;
                }
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                }
                mIsOpen = false;

                if (mUUIDs != null)
                    mUUIDs.clear();

                closeObex();
            } catch (IOException e) {
                e.printStackTrace();
                L.e("close: unable to close socket");
            } finally {
                mInputStream = null;
                mOutputStream = null;
                mSocket = null;
                mIsOpen = false;
            }
        }
    }

    /**
     * The session is stopped before its socket is closed. An exception goes to Logger and leaves
     * the later fields unchanged.
     */
    public void closeObex() {
        try {
            if (mClientSession != null) {
                mClientSession.stop();
                mClientSession = null;
            }
            if (mObexSocket != null) {
                mObexSocket.close();
                mObexSocket = null;
            }
        }
        catch (Exception e) {
            Logger.append(e);
        }
    }

    @Override
    public String getDeviceSetting() {
        if (mDevice != null) {
            // The address is upper-cased, the form that checkBluetoothAddress accepts in
            // setDeviceSetting.
            return mDevice.getAddress().toUpperCase();
        }
        return null;
    }

    @Override
    public InputStream getInputStream() {
        return mInputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    @Override
    public boolean isOpen() {
        // This needs both the inherited flag and an input stream, and close() nulls both.
        return mIsOpen && mInputStream != null;
    }

    public boolean isSupportObex() {
        return mUUIDs.contains(mObexUUID);
    }

    /**
     * Example: with UUID_FLAG set, the UUID connect fails, the method waits 1000 ms, and channel 1
     * connects; mConnectFlag becomes PORT_FLAG, so the next open() tries the port first. A
     * leftover socket is closed first.
     */
    @Override
    public boolean open() {
        if (mDevice != null && !mIsOpen) {
            if (mSocket != null) {
                try {
                    mSocket.close();
                    mSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mConnectFlag == UUID_FLAG) {
                connectByUUID(true);
            } else if (mConnectFlag == PORT_FLAG) {
                connectByPort(PORT_FLAG, true);
            } else {
                connectByUUID(true);
            }

            // A non-null mSocket here means a connect succeeded, because every failure path inside
            // connectByUUID and connectByPort sets it to null.
            if (mSocket != null) {
                try {
                    mInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                    mIsOpen = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        L.e("bluetooth open: unable to  get I/O Stream");
                        mSocket.close();
                        mSocket = null;
                    } catch (IOException e1) {
                        L.e("bluetooth open: unable to close socket");
                        e1.printStackTrace();
                    }
                }
            }
        }
        return mIsOpen;
    }

    /**
     * This follows the same steps as open(), but the recorded way is tried alone with no fallback,
     * except in the branch for an unrecognised flag.
     */
    @Override
    public boolean reconnect() {
        if (mDevice != null && !mIsOpen) {
            if (mSocket != null) {
                try {
                    mSocket.close();
                    mSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mConnectFlag == UUID_FLAG) {
                connectByUUID(false);
            } else if (mConnectFlag == PORT_FLAG) {
                connectByPort(PORT_FLAG, false);
            } else {
                connectByUUID(true);
            }

            if (mSocket != null) {
                try {
                    mInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                    mIsOpen = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        L.e("bluetooth open: unable to  get I/O Stream");
                        mSocket.close();
                        mSocket = null;
                    } catch (IOException e1) {
                        L.e("bluetooth open: unable to close socket");
                        e1.printStackTrace();
                    }
                }
            }
        }
        return mIsOpen;
    }

    public void sendFile(Uri uri, Handler handler, Context context) {
        try {
            if (mClientSession == null) {
                mObexSocket = mDevice.createRfcommSocketToServiceRecord(OBEX_UUID);
                mObexSocket.connect();

                BluetoothOppRfcommTransport transport = new BluetoothOppRfcommTransport(
                        mObexSocket);

                mClientSession = new BluetoothOppObexClientSession(context, transport);
                mClientSession.start(handler);
            }

            BluetoothOppShareInfo info = new BluetoothOppShareInfo(uri.toString(), "*/*", null);
            mClientSession.addShare(info);

        } catch (Exception e) {
            Logger.append(e);
            closeObex();
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * This returns false for a null string, a missing default adapter or an address that fails
     * checkBluetoothAddress, and then mDevice is left unchanged. On success it replaces mDevice
     * and refreshes the UUID cache, but it neither closes an open connection nor changes
     * mConnectFlag.
     */
    @Override
    public boolean setDeviceSetting(String deviceSetting) {
        boolean success = false;
        if (deviceSetting != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (BluetoothAdapter.checkBluetoothAddress(deviceSetting)) {
                    BluetoothDevice device = adapter
                            .getRemoteDevice(deviceSetting);
                    mDevice = device;
                    success = mDevice != null;
                    if (success) {
                        addUuids(device);
                    }
                }
            }
        }
        return success;
    }
}

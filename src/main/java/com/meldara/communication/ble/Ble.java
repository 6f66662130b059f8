/*
 * Keeps one GATT connection per device address and reports its progress to shared listeners.
 * connect creates a BleDevice and a GATT client, onConnectionStateChange asks for service
 * discovery, and only onServicesDiscovered marks the device connected. Writes, notifications and
 * MTU requests find their characteristic through the stored GATT and park one callback per address
 * in a map, which the matching GATT event then reads or removes. writeEntity chains single writes,
 * starting each packet from the previous write's confirmation after a delay on the main-thread
 * handler. init must run before connect, or ensureReady throws.
 */
package com.meldara.communication.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.meldara.communication.ble.model.BleDevice;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BleConnectCallback;
import unnamed.BleLogger;
import unnamed.BleMtuCallback;
import unnamed.BleNotifyCallback;
import unnamed.BleWriteCallback;
import unnamed.BleWriteEntity;
import unnamed.BleWriteEntityCallback;

/**
 * The BLE layer of the receiver links: one GATT connection per device address, with connect,
 * characteristic writes (single or split into packets), notifications and MTU requests. Results
 * come back through the callbacks on the GATT binder thread.
 */
@SuppressLint("MissingPermission")
public class Ble {
    /** No Bluetooth adapter on this phone. */
    public static final int ERROR_NO_ADAPTER = 2001;
    /** The connection did not come up within the connect timeout. */
    public static final int ERROR_CONNECT_TIMEOUT = 2002;
    /** The GATT link failed or the services could not be read. */
    public static final int ERROR_CONNECT_FAILED = 2003;
    /** The characteristic was not found or the write was refused. */
    public static final int ERROR_WRITE = 2004;

    /**
     * Descriptor that enableNotify writes the enable or disable value to, so the peripheral itself
     * starts or stops sending notifications.
     */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static Ble instance;
    /**
     * Holds defaults until init replaces it with the options passed to BleOptions.create; connect
     * reads its timeout and autoConnect, writeEntity its service and write characteristic.
     */
    private static BleOptions options = new BleOptions();

    public interface InitCallback {
        void success();

        void failed(int code);
    }

    public Context context;
    public BluetoothAdapter adapter;
    /**
     * Keyed by device address, as are the other maps here, so each device has at most one GATT
     * client and one notify, write and MTU callback; a second request for the same address
     * replaces the earlier callback.
     */
    public final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    public final Map<String, BleDevice> devices = new ConcurrentHashMap<>();
    public final List<BleConnectCallback<BleDevice>> connectCallbacks = new CopyOnWriteArrayList<>();
    public final Map<String, BleNotifyCallback<BleDevice>> notifyCallbacks = new ConcurrentHashMap<>();
    public final Map<String, BleWriteCallback<BleDevice>> writeCallbacks = new ConcurrentHashMap<>();
    public final Map<String, BleMtuCallback<BleDevice>> mtuCallbacks = new ConcurrentHashMap<>();
    /**
     * True from the moment a write is handed to the GATT until onCharacteristicWrite, a refused
     * write or a disconnect sets it back to false.
     */
    public final Map<String, Boolean> writing = new ConcurrentHashMap<>();

    public static synchronized Ble getInstance() {
        if (instance == null) {
            instance = new Ble();
        }
        return instance;
    }

    public static BleOptions options() {
        return options;
    }

    void init(Context context, BleOptions opts, InitCallback callback) {
        options = opts;
        BleLogger.configure(opts);
        // The application context is kept when there is one, so the singleton does not hold on to
        // the caller's context; without a BluetoothManager the default adapter is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            callback.failed(ERROR_NO_ADAPTER);
        } else {
            callback.success();
        }
    }

    /**
     * Throws if the layer was never started with BleOptions.create.
     */
    public void ensureReady() {
        if (context == null || adapter == null) {
            throw new IllegalStateException("Ble is not initialized: call BleOptions.create first");
        }
    }

    /**
     * Returns false only when the GATT client could not be created; true means the attempt
     * started, and the outcome arrives later as onConnected, onConnectFailed or the timeout
     * failure.
     */
    public boolean connect(String address, BleConnectCallback<BleDevice> callback) {
        ensureReady();
        if (callback != null && !connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        final BleDevice device = new BleDevice(address, remote.getName());
        // A fresh BleDevice replaces any earlier one for this address, which is what lets the
        // timeout below recognise a superseded attempt.
        devices.put(address, device);
        device.setConnectionState(BleDevice.CONNECTING);
        for (BleConnectCallback<BleDevice> cb : connectCallbacks) {
            cb.onConnectStart(device);
            cb.onStateChanged(device);
        }
        // An earlier client for the address is closed before connecting again, so two clients
        // never stay open for the same address.
        BluetoothGatt old = gatts.remove(address);
        if (old != null) {
            old.close();
        }
        BluetoothGatt gatt = remote.connectGatt(context, options.autoConnect, gattCallback);
        if (gatt == null) {
            failConnect(device, ERROR_CONNECT_FAILED);
            return false;
        }
        gatts.put(address, gatt);
        // After connectTimeout (10000 ms by default) the attempt is dropped only if this same
        // device object is still connecting; if services were found meanwhile, or a newer connect
        // put another BleDevice under the address, the check does nothing.
        BleHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device.isConnecting() && devices.get(device.getAddress()) == device) {
                    BluetoothGatt g = gatts.remove(device.getAddress());
                    if (g != null) {
                        g.disconnect();
                        g.close();
                    }
                    failConnect(device, ERROR_CONNECT_TIMEOUT);
                }
            }
        }, options.connectTimeout);
        return true;
    }

    /**
     * State is set before the listeners run, so onStateChanged and onConnectFailed already see
     * DISCONNECTED.
     */
    private void failConnect(BleDevice device, int code) {
        device.setConnectionState(BleDevice.DISCONNECTED);
        for (BleConnectCallback<BleDevice> cb : connectCallbacks) {
            cb.onStateChanged(device);
            cb.onConnectFailed(device, code);
        }
    }

    /**
     * Removes and closes the client without telling the connect listeners; the device stays in the
     * devices map, marked disconnected.
     */
    public void cancelConnecting(BleDevice device) {
        BluetoothGatt gatt = gatts.remove(device.getAddress());
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        device.setConnectionState(BleDevice.DISCONNECTED);
    }

    /**
     * Only asks the link to drop; the cleanup and the listener calls happen when
     * onConnectionStateChange reports STATE_DISCONNECTED.
     */
    public void disconnect(BleDevice device) {
        BluetoothGatt gatt = gatts.get(device.getAddress());
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void removeConnectCallback(BleConnectCallback<BleDevice> callback) {
        connectCallbacks.remove(callback);
    }

    public boolean isWriting(BleDevice device) {
        return device != null && Boolean.TRUE.equals(writing.get(device.getAddress()));
    }

    /**
     * Null when the address has no client, a UUID is null or the service has not been discovered,
     * which callers treat as a failed request.
     */
    private BluetoothGattCharacteristic find(String address, UUID service, UUID characteristic) {
        BluetoothGatt gatt = gatts.get(address);
        if (gatt == null || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /**
     * Returns whether the GATT accepted the write; the write's own result arrives through the
     * callback from onCharacteristicWrite, or at once as onWriteFailed with ERROR_WRITE when the
     * characteristic is missing or the write is refused.
     */
    public boolean write(BleDevice device, byte[] data, UUID service, UUID characteristic, BleWriteCallback<BleDevice> callback) {
        BluetoothGattCharacteristic c = find(device.getAddress(), service, characteristic);
        boolean sent = false;
        if (c != null) {
            if (callback != null) {
                // Stored before the write starts so that onCharacteristicWrite, which may run on
                // the binder thread before this method returns, finds it.
                writeCallbacks.put(device.getAddress(), callback);
            }
            writing.put(device.getAddress(), true);
            c.setValue(data);
            sent = gatts.get(device.getAddress()).writeCharacteristic(c);
        }
        if (!sent) {
            writing.put(device.getAddress(), false);
            // Two-argument remove drops the entry only if it is still this callback, leaving the
            // callback of another write untouched.
            writeCallbacks.remove(device.getAddress(), callback);
            if (callback != null) {
                callback.onWriteFailed(device, ERROR_WRITE);
            }
        }
        return sent;
    }

    /**
     * Sends the entity's data in packets of its packet length to the options' service and write
     * characteristic, each packet after the previous write has been confirmed and the entity's
     * delay has passed.
     */
    public void writeEntity(final BleWriteEntity entity, final BleWriteEntityCallback<BleDevice> callback) {
        final BleDevice device = devices.get(entity.address);
        if (device == null || !device.isConnected()) {
            callback.onWriteFailed();
            return;
        }
        // A packet length below 1 is treated as 1; for example 45 bytes with packetLength 20 go
        // out as bytes 0 to 19, 20 to 39 and 40 to 44, and empty data reports success without
        // writing.
        final int size = Math.max(1, entity.packetLength);
        // The anonymous object keeps offset across the asynchronous callbacks; offset moves on
        // only after the GATT confirms a packet, and the next packet is posted on the main-thread
        // handler after entity.delay.
        new Object() {
            int offset = 0;

            void next() {
                if (offset >= entity.data.length) {
                    callback.onWriteSuccess();
                    return;
                }
                final int end = Math.min(entity.data.length, offset + size);
                byte[] packet = Arrays.copyOfRange(entity.data, offset, end);
                write(device, packet, options.serviceUuid, options.writeUuid, new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice d, BluetoothGattCharacteristic characteristic) {
                        offset = end;
                        BleHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        }, entity.delay);
                    }

                    @Override
                    public void onWriteFailed(BleDevice d, int failedCode) {
                        // One failed packet ends the transfer; the remaining packets are not sent
                        // and nothing is retried.
                        callback.onWriteFailed();
                    }
                });
            }
        }.next();
    }

    /**
     * Returns false when the characteristic is not found or local notification cannot be set;
     * otherwise the callback is stored, or removed when disabling, before the descriptor write, so
     * notifications arriving right after it are delivered.
     */
    public boolean enableNotify(BleDevice device, boolean enable, UUID service, UUID characteristic, BleNotifyCallback<BleDevice> callback) {
        BluetoothGattCharacteristic c = find(device.getAddress(), service, characteristic);
        BluetoothGatt gatt = gatts.get(device.getAddress());
        if (c == null || gatt == null || !gatt.setCharacteristicNotification(c, enable)) {
            return false;
        }
        if (enable) {
            notifyCallbacks.put(device.getAddress(), callback);
        } else {
            notifyCallbacks.remove(device.getAddress());
        }
        BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CONFIG);
        // Without a client configuration descriptor only the local setting is changed, and that
        // counts as success.
        if (descriptor == null) {
            return true;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * The callback is kept until onMtuChanged removes it; the return value only says whether the
     * request was sent.
     */
    public boolean setMtu(String address, int mtu, BleMtuCallback<BleDevice> callback) {
        BluetoothGatt gatt = gatts.get(address);
        if (gatt == null) {
            return false;
        }
        mtuCallbacks.put(address, callback);
        return gatt.requestMtu(mtu);
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            BleDevice device = devices.get(address);
            if (device == null) {
                return;
            }
            // A link that comes up is not yet reported as connected: discovery must succeed first,
            // and if it cannot even start, disconnecting leads to the failure branch below.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!gatt.discoverServices()) {
                    gatt.disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before the state is overwritten: a drop during connecting, failed discovery
                // included, is reported as onConnectFailed, a drop of an established link as
                // onDisconnected.
                boolean wasConnecting = device.isConnecting();
                device.setConnectionState(BleDevice.DISCONNECTED);
                writing.put(address, false);
                // A write still waiting for confirmation is failed here, which also ends a running
                // writeEntity transfer.
                BleWriteCallback<BleDevice> pending = writeCallbacks.remove(address);
                if (pending != null) {
                    pending.onWriteFailed(device, ERROR_WRITE);
                }
                gatts.remove(address);
                gatt.close();
                for (BleConnectCallback<BleDevice> cb : connectCallbacks) {
                    cb.onStateChanged(device);
                    if (wasConnecting) {
                        cb.onConnectFailed(device, ERROR_CONNECT_FAILED);
                    } else {
                        cb.onDisconnected(device, gatt);
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleDevice device = devices.get(gatt.getDevice().getAddress());
            if (device == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Failed discovery leaves the device CONNECTING, so this disconnect ends in
                // onConnectFailed with ERROR_CONNECT_FAILED.
                gatt.disconnect();
                return;
            }
            device.setConnectionState(BleDevice.CONNECTED);
            for (BleConnectCallback<BleDevice> cb : connectCallbacks) {
                cb.onStateChanged(device);
                cb.onConnected(device);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String address = gatt.getDevice().getAddress();
            writing.put(address, false);
            // Removing the callback makes each one fire at most once; on failure the GATT status,
            // not ERROR_WRITE, is passed as the code.
            BleWriteCallback<BleDevice> callback = writeCallbacks.remove(address);
            BleDevice device = devices.get(address);
            if (callback != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onWriteSuccess(device, characteristic);
                } else {
                    callback.onWriteFailed(device, status);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String address = gatt.getDevice().getAddress();
            // Only the last callback registered by enableNotify for the address gets the
            // notification, whichever characteristic of that device changed.
            BleNotifyCallback<BleDevice> callback = notifyCallbacks.get(address);
            if (callback != null) {
                callback.onNotify(devices.get(address), characteristic);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            String address = gatt.getDevice().getAddress();
            BleMtuCallback<BleDevice> callback = mtuCallbacks.remove(address);
            if (callback != null) {
                callback.onMtuChanged(devices.get(address), mtu, status);
            }
        }
    };
}

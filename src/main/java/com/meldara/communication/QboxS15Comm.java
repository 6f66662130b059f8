/*
 * Keeps a Bluetooth LE link with fixed service, write and notify UUIDs. isReady starts one connect
 * and waits up to five seconds for opened. On connect, connectionCallback asks for the largest MTU
 * in mtuRange, grows maxChunkSize from the reply, and then calls enableNotify, which sets opened
 * and routes notifications to handleReceivedData. Writes no longer than maxChunkSize go out as one
 * characteristic write after waiting on isBusy. Longer writes are handed to the Ble library as a
 * single write entity. resetState drops the link, clears both queues and returns maxChunkSize to
 * the lower MTU bound.
 */
package com.meldara.communication;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meldara.communication.ble.Ble;
import com.meldara.communication.ble.model.BleDevice;
import com.meldara.communication.ext.ByteArrayExtKt;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumDeviceType;

import java.util.UUID;

import unnamed.BleConnectCallback;
import unnamed.BleMtuCallback;
import unnamed.BleNotifyCallback;
import unnamed.BleWriteCallback;
import unnamed.BleWriteEntity;
import unnamed.BleWriteEntityCallback;
import unnamed.CommFileLogger;
import unnamed.BleUuid;

@TargetApi(18)
class QboxS15Comm extends BluetoothBleComm {

    public BleDevice connectedDevice = null;

    /**
     * These are fixed at construction, so they are ready before any connection exists. On
     * disconnect they are also pushed into the global Ble options.
     */
    public final UUID serviceUuid = UUID.fromString(BleUuid.toFullUuid("abf0"));
    public final UUID writeUuid = UUID.fromString(BleUuid.toFullUuid("abf1"));
    public final UUID notifyUuid = UUID.fromString(BleUuid.toFullUuid("abf2"));

    /**
     * Unlike a fresh connect, this removes the connect callback only when a device was held. The
     * link is disconnected even after a pending connect has been cancelled.
     */
    private void resetState() {
        if (connectedDevice != null) {
            if (connectedDevice.isConnecting()) {
                Ble.getInstance().cancelConnecting(connectedDevice);
            }
            Ble.getInstance().disconnect(connectedDevice);
            Ble.getInstance().removeConnectCallback(connectionCallback);

            connectedDevice = null;
        }


        // A new link starts from the smallest packet size until an MTU reply raises it.
        maxChunkSize = mtuRange.getLower();

        receiveQueue.clear();
        sendQueue.clear();

        opened = false;
    }

    /**
     * Returns false for a null array, no device, or a range past the end. Otherwise it returns the
     * result of the single write or of the entity write.
     */
    public final boolean writeRange(byte[] bytes, int offset, int length) {

        if (bytes == null) {
            return false;
        }

        if (connectedDevice == null) {
            return false;
        }

        if (bytes.length < offset + length) {
            return false;
        }

        if (length <= maxChunkSize) {
            byte[] packet = new byte[length];
            System.arraycopy(bytes, offset, packet, 0, length);

            int count = 0;

            // Each loop sleeps 5 ms, and after about 100 loops (roughly half a second) the write
            // goes out anyway.
            while (isBusy()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (count++ > 100) break;
            }

            return writeCharacteristic(connectedDevice, packet, serviceUuid, writeUuid);
        }

        //如果长度超过MTU的最大长度，则分包
        return writePacket(bytes, offset, length);
    }

    /**
     * Sends a range of any length as one entity. It returns true once the entity is handed over;
     * success or failure shows only in the log.
     */
    public final boolean writePacket(byte[] bytes, int offset, int length) {
        if (bytes == null) return false;

        if (connectedDevice == null) return false;

        byte[] packet;
        // When the range covers the whole array, the array is passed on without being copied.
        if (length == bytes.length) {
            packet = bytes;
        } else {
            packet = new byte[length];
            System.arraycopy(bytes, offset, packet, 0, length);
        }

        BleWriteEntity writeEntity = new BleWriteEntity(connectedDevice.getAddress(), packet, maxChunkSize, 10L);
        Ble.getInstance().writeEntity(writeEntity, new BleWriteEntityCallback<BleDevice>() {
            @Override
            public void onWriteSuccess() {
                Log.i(logTag, "writeEntity-->onWriteSuccess");
            }

            @Override
            public void onWriteFailed() {
                Log.i(logTag, "writeEntity-->onWriteFailed");
            }
        });

        return true;
    }

    /**
     * Unlike the S10 class, this one takes the device type from the caller.
     */
    public QboxS15Comm(@NonNull Context context, @NonNull BluetoothDevice device, EnumDeviceType deviceType) {
        super(context, device, deviceType);

        logTag = "QboxS15Comm";
    }

    /**
     * This is read once, when the object is built, after the superclass constructor has run.
     */
    public final int maxMtu = mtuRange.getUpper();

    public final BleConnectCallback<BleDevice> connectionCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectStart(BleDevice device) {
            super.onConnectStart(device);

            // Resetting first drops any leftover state from an earlier link before the new device
            // is recorded.
            resetState();
            connectedDevice = device;
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);

            resetState();
        }

        @Override
        public void onDisconnected(BleDevice device, BluetoothGatt gatt) {
            // The fixed UUIDs are stored in the global Ble options before the superclass handles
            // the disconnect.
            Ble.options().setServiceUuid(serviceUuid)
                    .setWriteUuid(writeUuid);

            super.onDisconnected(device, gatt);
        }

        @Override
        public void onStateChanged(BleDevice device) {
            if (device.isConnected()) {
                connectedDevice = device;
            } else if (device.isConnecting()) {
                opened = false;
            } else if (device.isDisconnected()) {
                resetState();
            }
        }

        @Override
        public void onConnected(final BleDevice device) {
            super.onConnected(device);

            // If setMtu returns false, onMtuChanged is not relied on and notifications are enabled
            // right away. If it returns true, onMtuChanged enables them once the reply arrives.
            boolean mtuFailed = !Ble.getInstance().setMtu(device.getAddress(), maxMtu, new BleMtuCallback<BleDevice>() {
                @Override
                public void onMtuChanged(BleDevice device, int mtu, int status) {
                    super.onMtuChanged(device, mtu, status);

                    // Packet size only grows, capped at ten times the lower bound. With a lower
                    // bound of 20 and a reported mtu of 247, it becomes min(200, 244) = 200.
                    int max = Math.max(maxChunkSize, mtu - 3);

                    // If mtu - 3 is not above the current size and that size is still the lower
                    // bound, maxChunkSize is left as it is.
                    if (max > mtuRange.getLower()) {
                        maxChunkSize = Math.min(mtuRange.getLower() * 10, max);
                    }

                    Log.i(logTag, "Ble-->onMtuChanged: " + mtu + ", current max pkt len is: " + maxChunkSize);

                    enableNotify(device, serviceUuid, notifyUuid);
                }
            });
            if (mtuFailed) {
                enableNotify(device, serviceUuid, notifyUuid);
            }
        }
    };

    /**
     * opened is set before the subscription is requested, so isReady's once-a-second poll stops
     * waiting at its next check.
     */
    public final void enableNotify(BleDevice connectedDevice, UUID serviceUuid, UUID notifyUuid) {
        opened = true;

        Ble.getInstance().enableNotify(connectedDevice, true, serviceUuid, notifyUuid, new BleNotifyCallback<BleDevice>() {
            @Override
            public void onNotify(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                handleReceivedData(characteristic.getValue());
            }
        });
    }

    /**
     * True while this class's flag is raised or the Ble library reports a write in progress on
     * connectedDevice.
     */
    public final boolean isBusy() {
        return writeBusy || Ble.getInstance().isWriting(connectedDevice);
    }

    /**
     * Null or empty data is ignored. Listeners get the whole array first, and then each byte goes
     * into receiveQueue; when the queue is full, the oldest byte is dropped to make room.
     */
    public final void handleReceivedData(byte[] source) {
        if (source == null || source.length <= 0) return;

        for (IDataListener listener : listeners) {
            listener.onReceived(source);
        }

        Log.i("temp", "source read buffer size: " + receiveQueue.size() + ", current + " + source.length);

        for (byte b : source) {
            if (!receiveQueue.offer(b)) {
                Log.i(logTag, "source 队列已满，移除对头，再次添加");

                receiveQueue.poll();
                receiveQueue.offer(b);
            }
        }
    }

    /**
     * Returns whatever the library's write call returns. Its callbacks log the outcome and clear
     * writeBusy.
     */
    public final boolean writeCharacteristic(BleDevice connectedDevice, byte[] packet, UUID serviceUUID, UUID characterUUID) {

        return Ble.getInstance().write(connectedDevice, packet, serviceUUID, characterUUID, new BleWriteCallback<BleDevice>() {

            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                byte[] value = characteristic.getValue();

                if (value != null) {
                    Log.i(logTag, "onWriteData-->len:" + value.length + ", content: " + ByteArrayExtKt.toHexString(value, true));
                }
                writeBusy = false;
            }

            @Override
            public void onWriteFailed(BleDevice device, int errorCode) {
                super.onWriteFailed(device, errorCode);
                Log.i(logTag, "onWriteFailed-->" + errorCode);

                writeBusy = false;
            }
        });
    }

    @Override
    public void open() {
        resetState();
    }

    /**
     * Makes a single connect attempt and polls opened once a second for up to 5 seconds. An
     * interrupt is only logged, and the wait goes on.
     */
    @Override
    public boolean isReady() {
        connectAborted = false;

        // An open link returns true without reconnecting. With no context or device, the call
        // returns the current opened value.
        if (context == null || device == null || opened) return opened;

        resetState();
        if (connectAborted) return false;

        Ble.getInstance().connect(device.getAddress(), connectionCallback);

        int timeout = 5;
        while (!opened && timeout > 0) {
            timeout--;

            try {
                Thread.sleep(1000);

                if (connectAborted) {
                    resetState();
                    return false;
                }
            } catch (InterruptedException e) {
                CommFileLogger.ignore(e);
            }
        }

        // A connect that did not finish within the wait is torn down.
        if (!opened) {
            resetState();
        }

        return opened;
    }

    /**
     * Returns false for null, empty or unopened input; otherwise it returns writeRange's result.
     */
    @Override
    public boolean writeBytes(byte[] bytes, int offset, int length) {
        if (bytes == null) return false;

        if (bytes.length == 0) return false;
        if (!opened) return false;

        return writeRange(bytes, offset, length);
    }
}

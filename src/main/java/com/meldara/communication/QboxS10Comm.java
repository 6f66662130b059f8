/*
 * Keeps a Bluetooth LE link to one device and moves bytes over it in both directions. isReady
 * blocks while it retries connecting through connectionCallback, which records the device, fills
 * in the three UUIDs, subscribes to notifications and sets opened. Each notification is handed to
 * every listener and then copied byte by byte into receiveQueue. Writes are cut into pieces of at
 * most maxChunkSize, and each piece waits on writeBusy, which the write callback clears.
 * connectedDevice, the UUIDs, opened and writeBusy are shared between the caller's thread and the
 * callbacks, so isReady has to succeed before writeBytes will send anything.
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
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumDeviceType;

import java.util.UUID;

import unnamed.BleConnectCallback;
import unnamed.BleWriteCallback;
import unnamed.BleNotifyCallback;
import unnamed.CommFileLogger;
import unnamed.BleUuid;

@Deprecated
@TargetApi(18)
class QboxS10Comm extends BluetoothBleComm {

    /**
     * Set by the connect callbacks and cleared by resetState; while it is null, writeRange returns
     * false.
     */
    public BleDevice connectedDevice = null;

    /**
     * The UUIDs stay null until onConnected fills them in; the three-argument writeBytes refuses
     * to send while serviceUuid or writeUuid is null.
     */
    public UUID serviceUuid = null;
    public UUID notifyUuid = null;
    public UUID writeUuid = null;

    /**
     * Returns the object to its unconnected state: it cancels a pending connect or drops a live
     * link, then clears the queue and the UUIDs. It runs before every connect attempt and after a
     * failure or disconnect.
     */
    private void resetState() {
        if (connectedDevice != null) {
            if (connectedDevice.isConnecting()) {
                Ble.getInstance().cancelConnecting(connectedDevice);
            } else if (connectedDevice.isConnected()) {
                Ble.getInstance().disconnect(connectedDevice);
            }
            connectedDevice = null;
        }
        // This runs whether or not a device was held.
        Ble.getInstance().removeConnectCallback(connectionCallback);

        receiveQueue.clear();

        writeUuid = null;
        notifyUuid = null;
        serviceUuid = null;

        opened = false;
    }

    /**
     * Sends the whole array. It is also the re-entry point that writeRange uses for each chunk of
     * a long write.
     */
    public final boolean writeBytes(byte[] bytes) {
        return writeRange(bytes, 0, bytes.length);
    }

    /**
     * Returns false only when there is no device, no array, or a range that runs past the end.
     * Otherwise it returns true once the writes are issued, even though their results arrive later
     * through callbacks.
     */
    public final boolean writeRange(byte[] bytes, int offset, int length) {

        if (connectedDevice == null) return false;

        if (bytes == null) {
            return false;
        } else if (bytes.length < offset + length) {
            return false;
        }

        if (length <= maxChunkSize) {
            byte[] packet = new byte[length];
            System.arraycopy(bytes, offset, packet, 0, length);

            int count = 0;

            // wait for the previous write to finish, but not forever
            while (writeBusy) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // With 1 ms sleeps and a cap of about 500 loops, the wait lasts roughly half a
                // second before the write goes out anyway.
                if (count++ > 500) break;
            }

            // The flag is raised before the write so that the next call waits until onWriteSuccess
            // or onWriteFailed lowers it.
            writeBusy = true;
            writePacket(connectedDevice, packet, serviceUuid, writeUuid);

            return true;

        }

        // split into packets no longer than maxPacketLength
        int count = length / maxChunkSize;
        // For example, a length of 45 with a maxChunkSize of 20 gives a count of 2 and a remainder
        // of 5, so the count becomes 3 and the packets are 20, 20 and 5 bytes.
        int remainder = length % maxChunkSize;
        if (remainder > 0) {
            count++;
        }

        for (int i = 0; i < count; i++) {
            byte[] packet;
            // Only the last packet can be short, and only when the length does not divide evenly.
            if (i == count - 1 && remainder > 0) {
                packet = new byte[remainder];
                System.arraycopy(bytes, offset + i * maxChunkSize, packet, 0, remainder);
            } else {
                packet = new byte[maxChunkSize];
                System.arraycopy(bytes, offset + i * maxChunkSize, packet, 0, maxChunkSize);
            }

            // Each chunk is no longer than maxChunkSize, so it takes the short path above and
            // waits on writeBusy. Chunks therefore go out one after another unless that wait times
            // out.
            writeBytes(packet);
        }

        return true;
    }

    /**
     * Both callbacks clear writeBusy, so a failed write does not stall the writes that follow it.
     */
    public final void writePacket(BleDevice connectedDevice, byte[] packet, UUID serviceUUID, UUID characterUUID) {
        Ble.getInstance().write(connectedDevice, packet, serviceUUID, characterUUID, new BleWriteCallback<BleDevice>() {

            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                writeBusy = false;
            }

            @Override
            public void onWriteFailed(BleDevice device, int errorCode) {
                super.onWriteFailed(device, errorCode);

                writeBusy = false;
            }
        });
    }

    public QboxS10Comm(@NonNull Context context, @NonNull BluetoothDevice device) {
        super(context, device, EnumDeviceType.QBOXS10);
    }

    /**
     * Drives the state that isReady polls. A start records the device, a failure or a disconnected
     * state resets everything, and onConnected sets opened.
     */
    public final BleConnectCallback<BleDevice> connectionCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectStart(BleDevice device) {
            super.onConnectStart(device);
            connectedDevice = device;
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            resetState();
        }

        @Override
        public void onDisconnected(BleDevice device, BluetoothGatt gatt) {
            super.onDisconnected(device, gatt);

        }

        @Override
        public void onStateChanged(BleDevice device) {
            // The link counts as open only once onConnected has set the UUIDs and asked for
            // notifications.
            if (device.isConnected()) {
                connectedDevice = device;
            } else if (device.isConnecting()) {
                // A link that is still connecting is not usable yet, so opened is cleared even if
                // it was set earlier.
                opened = false;
            } else if (device.isDisconnected()) {
                resetState();
            }
        }

        @Override
        public void onConnected(final BleDevice device) {
            super.onConnected(device);

            // The short identifiers are widened into full UUIDs through BleUuid.toFullUuid.
            // notifyUuid is the characteristic subscribed to here, and writeUuid is the one that
            // writes go to.
            serviceUuid = UUID.fromString(BleUuid.toFullUuid("abf0"));
            writeUuid = UUID.fromString(BleUuid.toFullUuid("abf1"));
            notifyUuid = UUID.fromString(BleUuid.toFullUuid("abf2"));

            Ble.getInstance().enableNotify(device, true, serviceUuid, notifyUuid, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onNotify(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                    byte[] source = characteristic.getValue();

                    Log.i("temp", "source:" + (source == null ? "null" : new String(source)));
                    if (source != null && source.length > 0) {
                        for (IDataListener listener : listeners) {
                            listener.onReceived(source);
                        }

                        // If receiveQueue is full, the oldest byte is dropped so the newest one
                        // still fits.
                        for (byte b : source) {
                            if (!receiveQueue.offer(b)) {
                                Log.i("队列已满，移除对头，再次添加", "队列已满，移除对头，再次添加");

                                receiveQueue.poll();
                                receiveQueue.offer(b);
                            }
                        }
                    }
                }
            });

            connectedDevice = device;
            // opened is set right after the subscription is requested, without waiting for it to
            // be confirmed.
            opened = true;
        }
    };

    /**
     * Only resets state; the actual connect happens in isReady.
     */
    @Override
    public void open() {
        resetState();
    }

    /**
     * Blocks the caller. It makes up to connectRetryCount attempts and waits up to 10 seconds in
     * each, checking opened once a second. With three retries it can block for about 30 seconds
     * before returning false.
     */
    @Override
    public boolean isReady() {
        // Cleared on entry, so an abort flagged before this call has no effect on it.
        connectAborted = false;

        // An open link returns true without reconnecting. With no context or device, the call
        // returns the current opened value.
        if (context == null || device == null || opened) return opened;

        int retries = connectRetryCount;

        while (!opened && retries > 0) {
            resetState();

            retries--;

            if (connectAborted) return false;
            Ble.getInstance().connect(device.getAddress(), connectionCallback);

            if (connectAborted) {
                resetState();
                return false;
            }

            int timeout = 10;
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
                    // The interrupt flag is restored before giving up, so callers further up can
                    // still see it.
                    Thread.currentThread().interrupt();
                    resetState();
                    return false;
                }
            }
        }

        // After the last failed attempt, the half-made link is torn down.
        if (!opened) {
            resetState();
        }

        return opened;
    }

    /**
     * Refuses to send until the link is open and both UUIDs are known. Once it gets past that
     * check, it returns true whatever writeRange returns.
     */
    @Override
    public boolean writeBytes(byte[] bytes, int offset, int length) {
        if (!opened || serviceUuid == null || writeUuid == null) return false;

        writeRange(bytes, offset, length);

        return true;
    }
}

/*
 * Bridges a Bluetooth LE GATT link to the byte-oriented read/write API of Communication. isReady
 * connects and then blocks until the opened flag is set. Service discovery enables indications on
 * the notify characteristic, and that descriptor write schedules, 2 s later, the same setup on the
 * write characteristic, whose completion sets opened. Incoming values go to the listeners and into
 * readQueue for readBytes, while writeBytes fills writeQueue, which doNextWrite drains in chunks
 * chained through onCharacteristicWrite. closeGatt resets the shared gatt, queues, writeIdle and
 * opened whenever the link drops or a connect attempt is abandoned.
 */
package com.meldara.communication;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.meldara.communication.listener.IDataListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CommFileLogger;

/**
 * 蓝牙通信类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BluetoothLeiCaBleComm extends Communication implements Serializable {

    /**
     * Number of connectGatt attempts isReady makes, each waiting up to 20 one-second steps, so at
     * most about 80 s with the default 4.
     */
    public static int connectRetries = 4;

    /**
     * Milliseconds onCharacteristicWrite sleeps on the callback thread before sending the next
     * chunk.
     */
    public static int writeDelay = 20;

    public static int writeChunkSize = 10;

    /**
     * Both capacities are read when an instance is created, so changing them later affects only
     * new instances; a full queue drops its oldest byte to take a new one.
     */
    public static int writeQueueCapacity = 10000;

    public static int readQueueCapacity = 10000;

    /**
     * Hold the same strings as serviceUuid, notifyUuid and writeUuid, which are the constants the
     * callbacks below look up.
     */
    public static final UUID serviceUuidA = UUID.fromString("3ab10100-f831-4395-b29d-570977d5bf94");
    public static final UUID notifyUuidA = UUID.fromString("3ab10101-f831-4395-b29d-570977d5bf94");
    public static final UUID writeUuidA = UUID.fromString("3ab10102-f831-4395-b29d-570977d5bf94");
    public static final UUID characteristicUuidB = UUID.fromString("3ab10103-f831-4395-b29d-570977d5bf94");
    public static final UUID characteristicUuidC = UUID.fromString("3ab10104-f831-4395-b29d-570977d5bf94");
    // 通用的描述符，用于打开正常接收消息的通道
    public static final UUID descriptorUuidA = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final UUID serviceUuid = UUID.fromString("3ab10100-f831-4395-b29d-570977d5bf94");
    public static final UUID writeUuid = UUID.fromString("3ab10102-f831-4395-b29d-570977d5bf94");
    public static final UUID notifyUuid = UUID.fromString("3ab10101-f831-4395-b29d-570977d5bf94");

    /**
     * The standard Bluetooth client characteristic configuration descriptor; writing
     * ENABLE_INDICATION_VALUE to it asks the peripheral to send indications.
     */
    public static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static boolean flagUnused = false;

    public static int scanRetries = 10;

    public static int scanTimeout = 2000;

    public static boolean scanning = false;

    public static String targetAddress = null;

    public static BluetoothDevice foundDevice = null;

    /**
     * Each advertisement whose address equals targetAddress clears scanning and stores the device
     * in foundDevice; a null targetAddress never matches because equals(null) is false.
     */
    public static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String address = device.getAddress();
            if (address.equals(targetAddress)) {
                scanning = false;
                foundDevice = device;
            }
        }
    };

    public Context context = null;

    public BluetoothDevice device = null;

    public BluetoothGatt gatt = null;

    public boolean autoConnect = false;

    /**
     * Set only by the delayed setup step in onDescriptorWrite; until then doNextWrite sends
     * nothing.
     */
    public BluetoothGattCharacteristic activeCharacteristic = null;

    public BlockingQueue<Byte> readQueue = new LinkedBlockingQueue<>(readQueueCapacity);

    public BlockingQueue<Byte> writeQueue = new LinkedBlockingQueue<>(writeQueueCapacity);

    /**
     * True when no GATT write is in flight; writeBytes starts doNextWrite itself only in that
     * state, otherwise the write callback chain continues sending.
     */
    public boolean writeIdle = true;

    /**
     * Counts writeBytes calls made while a write is in flight; the 11th such call forces
     * doNextWrite even if writeIdle is still false.
     */
    public int pendingCount = 0;

    public Handler handler;

    /**
     * Each listener gets every non-empty notified value as a whole array, before its bytes are
     * queued.
     */
    public List<IDataListener> listeners2 = new ArrayList<IDataListener>();

    /**
     * Checked between the steps of isReady and after service discovery so a pending connect can be
     * torn down.
     */
    public boolean closing = false;

    /**
     * handler must be non-null by the time the notify descriptor write completes, since
     * onDescriptorWrite posts to it without a check.
     */
    public BluetoothLeiCaBleComm(@NonNull Context context, @NonNull BluetoothDevice device , Handler handler) {
        this.context = context;
        this.device = device;
        this.handler = handler;
    }

    /**
     * Sends at most writeChunkSize bytes per GATT write. The next chunk goes out from
     * onCharacteristicWrite, so with 25 bytes queued the writes are 10, 10 and 5 bytes. writeIdle
     * is cleared first, and the early return on a missing gatt or characteristic sets it back, so
     * bytes queued before the link is ready go out with the next writeBytes.
     */
    public final void doNextWrite() {
        List<Byte> readChunk;
        byte[] writeChunk;

        writeIdle = false;
        if (activeCharacteristic == null || gatt == null) {
            writeIdle = true;
            return;
        }

        try {
            if (writeQueue.isEmpty()) {
                writeIdle = true;
                return;
            }

            readChunk = new ArrayList<>();
            // Takes up to writeChunkSize bytes; poll can still return null if the queue is drained
            // by another thread after isEmpty.
            for (int i = 0; i < writeChunkSize; i++) {
                if (!writeQueue.isEmpty()) {
                    Byte b = writeQueue.poll();
                    if (b == null) break;
                    readChunk.add(b);
                }
            }

            if (readChunk.size() < 1) return;

            // setValue needs a primitive array, so the boxed bytes are copied out.
            writeChunk = new byte[readChunk.size()];
            for (int i=0; i<readChunk.size(); i++) {
                writeChunk[i] = readChunk.get(i);
            }

            // gatt is checked again because closeGatt can null it from the callback thread while
            // the chunk is being built.
            if (activeCharacteristic != null && gatt != null) {
                activeCharacteristic.setValue(writeChunk);
                // writeIdle stays false while the write is in flight; a rejected write leaves it idle.
                if (!gatt.writeCharacteristic(activeCharacteristic)) {
                    writeIdle = true;
                }
            }
        }catch (Exception ex){
            CommFileLogger.writeErrorReport(ex, "BluetoothSDWComm -> doNextWrite");
        }
    }

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] bytes = characteristic.getValue();
            UUID uuid = characteristic.getUuid();
            // A value on the notify characteristic starting with 0x05 is answered by writing the
            // single byte 0x05 back through the outer gatt field; the value is still delivered
            // below.
            if (uuid.equals(notifyUuid)) {
                if (bytes != null && bytes.length > 0 && bytes[0] == 0x05) {
                    byte[] bs = {0x05};
                    characteristic.setValue(bs);
                    BluetoothLeiCaBleComm.this.gatt.writeCharacteristic(characteristic);
                }
            }

            // When readQueue is full, the oldest byte is dropped for each new one, e.g. with 10000
            // bytes queued a 3-byte value evicts the 3 oldest.
            if (bytes != null && bytes.length > 0) {
                int dataLen = bytes.length;
                for(IDataListener listener : listeners2){
                    listener.onReceived(bytes);
                }
                for (int i=0; i<dataLen; i++) {
                    byte byt = bytes[i];
                    if (!readQueue.offer(Byte.valueOf(byt))) {
                        readQueue.poll();
                        readQueue.offer(Byte.valueOf(byt));
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // On success the next chunk follows after writeDelay, continuing until the queue is
            // empty; on failure writing stops and the remaining bytes wait for the next
            // writeBytes.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    Thread.sleep(writeDelay);
                } catch (InterruptedException e) {
                    CommFileLogger.ignore(e);
                }
                doNextWrite();
            } else {
                writeIdle = true;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Callbacks with a non-success status are ignored, except a disconnect, so a failed
            // connect is left to the isReady timeout.
            if (status == BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    BluetoothLeiCaBleComm.this.gatt.discoverServices(); // async call onServicesDiscovered
                }else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Resets opened and empties both queues, so unsent and unread bytes are lost
                    // on a disconnect.
                    closeGatt();
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Second setup stage: the descriptor write on the write characteristic marks the link
            // opened, which ends isReady's wait; the status is not checked.
            if (descriptor.getCharacteristic().getUuid().equals(writeUuid)) {
                opened = true;
                return;
            }
            // First setup stage: after 2000 ms on handler, indications are enabled on the write
            // characteristic, and that characteristic becomes the target for chunk writes.
            if (descriptor.getCharacteristic().getUuid().equals(notifyUuid)) {
                Handler h = handler;
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BluetoothLeiCaBleComm.this.gatt == null) {
                            return;
                        }
                        BluetoothGattService service = gatt.getService(serviceUuid);
                        if (service == null) {
                            return;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(writeUuid);
                        // Assigned before the null check, so a missing characteristic leaves
                        // activeCharacteristic null and writing disabled.
                        activeCharacteristic = characteristic;

                        if (characteristic == null) return;
                        BluetoothLeiCaBleComm.this.gatt.setCharacteristicNotification(activeCharacteristic, true);

                        BluetoothGattDescriptor descriptor = activeCharacteristic.getDescriptor(descriptorUuid);
                        if (descriptor == null) return;

                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }, 2000);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Once opened, a later discovery does not repeat the setup.
            if (opened) return;

            if (gatt != null) {
                BluetoothGattService service = gatt.getService(serviceUuid);
                if (service == null) {
                    return;
                }

                BluetoothGattCharacteristic characteristic =
                        service.getCharacteristic(notifyUuid);
                if (characteristic == null) {
                    return;
                }
                // setCharacteristicNotification only enables delivery on the phone side; the
                // descriptor write below is what tells the peripheral to send.
                BluetoothLeiCaBleComm.this.gatt.setCharacteristicNotification(characteristic, true);

                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);


                if (descriptor == null) {
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                gatt.writeDescriptor(descriptor);

                // closing was requested meanwhile
                if (closing) {
                    closeGatt();
                }
            }
        }
    };

    @Override
    public void addListener(IDataListener listener) {
        // Duplicates, judged by equals, are ignored.
        if (listener != null && !listeners2.contains(listener)) {
            listeners2.add(listener);
        }
    }

    /**
     * activeCharacteristic is not cleared, but doNextWrite also requires gatt, so no writes go out
     * until a new connection.
     */
    public final void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }

        readQueue.clear();
        writeQueue.clear();
        writeIdle = true;
        opened = false;
    }

    @Override
    public boolean connect2(String strAddr) {
        return false;
    }

    @Override
    public void open() {
        if (gatt != null) {
            if (opened) gatt.disconnect();
        }

        for (int i=10; i>0 && opened; i--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                CommFileLogger.ignore(e);
            }
        }

        if (opened) closeGatt();
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * No streams are offered; data moves through readBytes, writeBytes and the listeners.
     */
    @Override
    public InputStream getInputStream() {
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    // connect if is not connect
    @Override
    public boolean isReady() {
        closing = false;
        // Without a context or device no connection is attempted and the current state is
        // returned.
        if (context == null || device == null) return opened;

        if (opened) return true;

        for (int i=connectRetries; !opened && i>0; i--) {
            // Discards the previous attempt's gatt before connecting again.
            closeGatt();
            if (closing) return false;
            gatt = device.connectGatt(context, autoConnect, gattCallback);
            if (gatt == null) return false;
            if (closing) {
                closeGatt();
                return false;
            }
            for (int j=20; !opened && j>0; j--) { // wait 20 seconds
                try {
                    Thread.sleep(1000);
                    if (closing) {
                        closeGatt();
                        return false;
                    }
                } catch (InterruptedException e) {
                    CommFileLogger.ignore(e);
                }
            }
        }

        if (!opened) closeGatt();
        return opened;
    }

    // read data from the queue
    @Override
    public int readBytes(byte[] readBuffer, int offset, int length) {

        // Returns -1 when nothing is queued, -2 for a buffer too small for offset+length, else the
        // count read, e.g. 3 queued bytes and length 8 give 3.
        if (readQueue.isEmpty()) return -1;

        try {
            if (readBuffer == null || readBuffer.length < offset + length) return -2;
            for (int i = 0; i < length; i++) {
                if (readQueue.isEmpty()) return i;
                Byte ch = readQueue.poll();
                if (ch == null) return i;
                readBuffer[offset + i] = ch.byteValue();
            }
        } catch (Exception ex) {
            return -2;
        }

        return length;
    }

    @Override
    public int read2(byte[] readBuffer) {
        int length = readBuffer.length;
        return readBytes(readBuffer, 0, length);
    }

    // write to the queue
    @Override
    public boolean writeBytes(byte[] writeBuffer, int offset, int length) {
        try {
            // Returns true once bytes are queued, even if the link is not ready; they go out with
            // a later writeBytes after setup.
            if (writeBuffer == null || writeBuffer.length < offset + length) return false;
            for (int i = 0; i < length; i++) {
                byte b = writeBuffer[offset + i];
                if (!writeQueue.offer(Byte.valueOf(b))) {
                    writeQueue.poll();
                    writeQueue.offer(Byte.valueOf(b));
                }
            }

            if (writeIdle) {
                pendingCount = 0;
                doNextWrite();
            } else {
                pendingCount++;
                if (pendingCount > 10) { // try again
                    pendingCount = 0;
                    doNextWrite();
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isConnected() {
        // Reconnects through isReady, so this call blocks in the same way.
        CommFileLogger.writeLog("ble : begin reconnect" );
        if (closing) {
            closeGatt();
            return false;
        }
        return isReady();
    }

    @Override
    public void removeListener(IDataListener listener) {
        // Removes by equals; an unregistered listener is ignored.
        if (listener != null && listeners2.contains(listener)) {
            listeners2.remove(listener);
        }
    }

}

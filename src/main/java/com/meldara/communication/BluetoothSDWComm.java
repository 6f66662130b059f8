/*
 * Carries bytes over a Bluetooth Low Energy GATT link to one device, using a fixed service that
 * has a notify characteristic and a write characteristic. isReady connects and then blocks,
 * polling once a second, while gattCallback walks through setup: connect, discover services,
 * enable notifications on the notify characteristic, wait two seconds, then enable them on the
 * write characteristic. Only that last descriptor write sets opened. Incoming notifications go to
 * the listeners and into rxBuffer for readBytes, while writeBytes queues into txBuffer and
 * doNextWrite sends it in chunks, with each write completion pulling the next. releaseResources
 * tears everything down and is the shared exit for disconnects, cancels and failed connects.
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

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BluetoothSDWComm extends Communication implements Serializable {

    public Context context = null;
    public BluetoothDevice device = null;
    public BluetoothGatt gatt = null;
    public boolean autoConnect = false;
    /**
     * Write characteristic, looked up two seconds after the notify descriptor write completes;
     * doNextWrite sends nothing while it is null.
     */
    public BluetoothGattCharacteristic txCharacteristic = null;

    /**
     * Number of connectGatt attempts isReady makes, each followed by up to ten one-second waits
     * for opened.
     */
    public static int maxConnectRetries = 4;
    /**
     * Pause in milliseconds, taken on the write-callback thread after each successful chunk,
     * before the next chunk is sent.
     */
    public static int writeDelayMs = 20;
    /**
     * With 10, a 25-byte queue goes out as 10, 10 and 5 bytes over three write callbacks.
     */
    public static int maxWriteChunk = 10;				// 最大写块
    /**
     * Both capacities are read only when an instance is built, so changing them later affects only
     * the queues of new instances.
     */
    public static int txBufferCapacity = 10_000;
    public static int rxBufferCapacity = 10_000;

    public Handler handler;
    public BlockingQueue<Byte> rxBuffer = new LinkedBlockingQueue<>(rxBufferCapacity);		// 接收缓冲区
    public BlockingQueue<Byte> txBuffer = new LinkedBlockingQueue<>(txBufferCapacity);		// 发送缓冲区
    /**
     * doNextWrite clears this before writing; it is set back when the queue empties, when a write
     * is rejected or when a write callback reports failure.
     */
    public boolean writeIdle = true;						// 是否写空闲
    /**
     * Counts writeBytes calls made while a write is in flight; once it passes 10, a send is forced
     * regardless of writeIdle.
     */
    public int idleWriteCount = 0;

    /**
     * Fixed GATT identifiers; CLIENT_CONFIG_UUID is the standard Client Characteristic
     * Configuration descriptor, and writing it turns notifications on.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public List<IDataListener> listeners3 = new ArrayList<>();		// 数据监听器

    /**
     * Cleared at the start of isReady, then checked between its connect steps and in
     * onServicesDiscovered; when true, those paths release the connection.
     */
    public boolean cancelled = false;				// 标志：是否取消

    public static int maxSendRetries = 10;			// 最大发送重试
    public static int serviceDiscoverDelayMs = 2000;
    public static boolean isScanning = false;		// 是否正在搜索
    /**
     * Static, so shared by every instance; leScanCallback sets it together with scannedDevice.
     */
    public static boolean deviceFound = false;

    public static String targetAddress = null;

    public static BluetoothDevice scannedDevice = null;

    public BluetoothSDWComm(@NonNull Context context, @NonNull BluetoothDevice device, Handler handler) {
        this.context = context;
        this.device = device;
        this.handler = handler;
    }

    /**
     * Each setup step starts from the completion of the previous GATT operation, so the order
     * connect, discover, notify descriptor, write descriptor must be kept.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            // Only state changes reported with GATT_SUCCESS are acted on, except a disconnect,
            // which is always handled. Any other change with an error status leaves gatt and
            // opened as they are.
            if (status == BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Connecting leads to service discovery; a disconnect releases the gatt and clears
                // opened, which ends the waits in isReady and open.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    getGatt(BluetoothSDWComm.this).discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    releaseResources();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            // Setup runs once per connection, so a discovery that arrives after opened is ignored.
            if (opened || gatt == null) {
                return;
            }

            // 获取服务
            BluetoothGattService service = gatt.getService(getServiceUuid());
            if (service == null) {
                return;
            }

            // 获取notify特征
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(NOTIFY_CHAR_UUID);
            if (characteristic == null) {
                return;
            }
            // This enables local delivery only; the descriptor write below asks the device to send
            // notifications, and its completion continues in onDescriptorWrite.
            getGatt(BluetoothSDWComm.this).setCharacteristicNotification(characteristic, true);

            // 开启notify
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor == null) {
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);

            // A cancel that arrived during discovery is honoured here, after the descriptor write
            // has already been issued.
            if (isCancelled(BluetoothSDWComm.this)) {
                releaseConnection(BluetoothSDWComm.this);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            byte[] data = characteristic.getValue();

            if (characteristic.getUuid().equals(getNotifyCharUuid())) {
                // A notification whose first byte is 0x05 is answered by writing one 0x05 byte
                // back on the same characteristic; the data is still passed on below.
                if (data != null && data.length > 0 && data[0] == 0x05) {
                    characteristic.setValue(new byte[]{0x05});
                    getGatt(BluetoothSDWComm.this).writeCharacteristic(characteristic);
                }
            }

            if (data != null && data.length > 0) {
                // Listeners see every non-empty notification on the callback thread, before its
                // bytes are queued.
                for (IDataListener item : (List<IDataListener>) getListeners(BluetoothSDWComm.this)) {
                    item.onReceived(data);
                }

                for (byte item : data) {
                    // When rxBuffer is full, the oldest byte is dropped for each new one, so a
                    // reader that falls behind loses the earliest bytes, not the newest.
                    if (!getRxBuffer(BluetoothSDWComm.this).offer(item)) {
			            getRxBuffer(BluetoothSDWComm.this).poll();
			            getRxBuffer(BluetoothSDWComm.this).offer(item);
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            // The write characteristic's descriptor write is the last setup step, so only it marks
            // the link opened; the notify characteristic's write schedules the next step.
            if (descriptor.getCharacteristic().getUuid().equals(getWriteCharUuid())) {
                opened = true;
            } else if (descriptor.getCharacteristic().getUuid().equals(getNotifyCharUuid())) {
                // 等待一段时间，获取SDW3的发送特征
                getHandler(BluetoothSDWComm.this).postDelayed(new Runnable() {
                    // Runs 2000 ms later: it looks up the write characteristic and enables its
                    // notifications, which brings another onDescriptorWrite for that
                    // characteristic.
                    @Override
                    public void run() {
                        // The connection may have been released during the delay.
                        if (getGatt(BluetoothSDWComm.this) == null) {
                            return;
                        }
                        // 获取发送特征
                        BluetoothGattService service = gatt.getService(getServiceUuid());
                        if (service == null) {
                            return;
                        }
                        setTxCharacteristic(BluetoothSDWComm.this, service.getCharacteristic(getWriteCharUuid()));
                        if (getTxCharacteristic(BluetoothSDWComm.this) == null) {
                            return;
                        }

                        // 开启notify
                        getGatt(BluetoothSDWComm.this).setCharacteristicNotification(getTxCharacteristic(BluetoothSDWComm.this), true);

                        BluetoothGattDescriptor descriptor = getTxCharacteristic(BluetoothSDWComm.this).getDescriptor(getClientConfigUuid());
                        if (descriptor == null) {
                            return;
                        }
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }, 2000L);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // A successful write sends the next chunk after writeDelayMs; a failed one marks
            // writing idle and leaves the rest of txBuffer queued until the next writeBytes call.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    Thread.sleep(writeDelayMs);
                } catch (InterruptedException e) {
                    CommFileLogger.ignore(e);
                }
                resumeWrite(BluetoothSDWComm.this);
            } else {
                writeIdle = true;
            }
        }
    };

    public static String getTargetAddress() {
        return targetAddress;
    }

    public static boolean setDeviceFound(boolean found) {
        deviceFound = found;
        return deviceFound;
    }

    public static BluetoothDevice setScannedDevice(BluetoothDevice device) {
        scannedDevice = device;
        return scannedDevice;
    }

    public static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only a device whose address equals targetAddress is recorded; while targetAddress is
            // null, no result matches.
            if (device.getAddress().equals(getTargetAddress())) {

                setDeviceFound(true);

                setScannedDevice(device);
            }
        }
    };

    @Override
    public void addListener(IDataListener listener) {
         if (listener != null && !listeners3.contains(listener)) {
             listeners3.add(listener);
         }
    }

    @Override
    public void removeListener(IDataListener listener) {
        if (listener != null && listeners3.contains(listener)) {
            listeners3.remove(listener);
        }
    }

    @Override
    public boolean isReady() {
        // Each call clears an earlier cancel before trying.
        cancelled = false;
        // Without a context or device, no connection is attempted and the current state is
        // returned.
        if (context == null || device == null) {
            return opened;
        }
        if (!opened) {
            // Each attempt starts from a released state; with the defaults the worst case is 4
            // attempts of 10 one-second waits, about 40 seconds blocking the caller.
            for (int i = maxConnectRetries; !opened && i > 0; --i) {
                releaseResources();						// 释放资源
                if (cancelled) return false;		// 被取消了
                gatt = device.connectGatt(context, autoConnect, gattCallback);
                // connectGatt returning null ends the call without further attempts.
                if (gatt == null) {
                    return false;
                }

                if (cancelled) {
                    releaseResources();
                    return false;
                }

                // Waits for onDescriptorWrite to set opened, checking for a cancel once a second;
                // an interrupt is logged and still counts as one wait.
                for (int retries = 10; !opened && retries > 0; --retries) {
                    try {
                        Thread.sleep(1000);
                        if (cancelled) {
                            releaseResources();
                            return false;
                        }
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                }
            }

            // All attempts failed, so nothing is left half-open.
            if (!opened) {
                releaseResources();
            }
        }
        return opened;
    }

    @Override
    public boolean isConnected() {
        CommFileLogger.writeLog("ble : begin reconnect");
        // A pending cancel is turned into a release here, before isReady would clear the flag.
        if(cancelled) {
            releaseResources();
            return false;
        }
        return isReady();
    }

    @Override
    public void open() {
        // 断开连接
        if (gatt != null && opened) {
            gatt.disconnect();
        }
        // open disconnects an opened link, then waits up to ten seconds for the disconnect
        // callback to clear opened through releaseResources; if it still has not, resources are
        // released directly.
        for (int retries = 10; opened && retries > 0; --retries) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                CommFileLogger.ignore(e);
            }
        }
        if (opened) {
            releaseResources();
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean connect2(String address) {
        return false;
    }

    @Override
    public InputStream getInputStream() {
        // No stream is offered; data moves only through readBytes, read2 and writeBytes.
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int count) {
        // Returns -1 when nothing is queued and -2 for a buffer shorter than offset + count or any
        // exception. Otherwise it returns the number of bytes copied, which can be less than
        // count: with 3 bytes queued and count 8 it returns 3.
        if (rxBuffer.isEmpty()) {
            return -1;
        }

        try {
            if (buffer == null || buffer.length < count + offset) {
                return -2;
            }
            for (int i = 0; i < count; ++i) {
                if (rxBuffer.isEmpty()) {
                    return i;
                }
                Byte data = rxBuffer.poll();
                if (data == null) {
                    return i;
                }
                buffer[offset + i] = data;
            }
            return count;
        } catch (Exception e) {
            return -2;
        }
    }

    @Override
    public int read2(byte[] buffer) {
        // Fills the whole buffer from offset 0 and passes on the return codes of readBytes.
        return this.readBytes(buffer, 0, buffer.length);
    }

    @Override
    public boolean writeBytes(byte[] buffer, int offset, int count) {
        try {
            // A buffer shorter than offset + count makes the call return false with nothing
            // queued.
            if (buffer != null && buffer.length >= count + offset) {
                for (int i = 0; i < count; ++i) {
                    byte item = buffer[offset + i];
                    // A full txBuffer drops its oldest byte for each new one.
                    if (!txBuffer.offer(item)) {
                        txBuffer.poll();
                        txBuffer.offer(item);
                    }
                }

                // An idle link starts sending now; otherwise the next chunk follows from
                // onCharacteristicWrite, and the 11th consecutive busy call pushes the count past
                // 10 and forces a send.
                if (writeIdle) {
                    idleWriteCount = 0;
                    doNextWrite();
                } else {
                    idleWriteCount++;
                    if (idleWriteCount > 10) {
                        idleWriteCount = 0;
                        doNextWrite();
                    }
                }
                return true;
            }
        } catch(Exception e){
        }
        return false;
    }

    public final void doNextWrite() {
        try {
            // Marked busy before any check.
            writeIdle = false;
            if (txCharacteristic == null || gatt == null) {
                return;
            }
            if (txBuffer.isEmpty()) {
                writeIdle = true;
                return;
            }
            List<Byte> buffer = new ArrayList<>();
            // Takes at most maxWriteChunk bytes per write; the rest waits for the next write
            // callback.
            for (int i = 0; i < maxWriteChunk && !txBuffer.isEmpty(); ++i) {
                Byte item = txBuffer.poll();
                if (item == null) {
                    break;
                }
                buffer.add(item);
            }
            if (buffer.size() < 1) {
                return;
            }
            byte[] bytes = new byte[buffer.size()];
            for (int j = 0; j < buffer.size(); ++j) {
                bytes[j] = buffer.get(j);
            }
            // Checked again because releaseResources, run from the GATT callback, may have cleared
            // them while the chunk was being built.
            if (txCharacteristic == null || gatt == null) {
                return;
            }
            txCharacteristic.setValue(bytes);
            // writeIdle stays false while the write is in flight; a rejected write leaves it idle.
            if (!gatt.writeCharacteristic(txCharacteristic)) {
                writeIdle = true;
            }
        } catch (Exception e) {
            CommFileLogger.writeErrorReport(e, "BluetoothSDWComm -> doNextWrite");
        }
    }

    /**
     * Common teardown: closes the gatt, drops queued bytes in both directions and marks the link
     * idle and not opened; txCharacteristic is left as it is.
     */
    public final void releaseResources() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        rxBuffer.clear();
        txBuffer.clear();
        writeIdle = true;
        opened = false;
    }

    // 释放连接
    public static void releaseConnection(BluetoothSDWComm sdwComm) {
        sdwComm.releaseResources();
    }

    public static UUID getWriteCharUuid() {
        return WRITE_CHAR_UUID;
    }

    public static UUID getNotifyCharUuid() {
        return NOTIFY_CHAR_UUID;
    }

    public static UUID getServiceUuid() {
        return SERVICE_UUID;
    }

    public static UUID getClientConfigUuid() {
        return CLIENT_CONFIG_UUID;
    }

    /**
     * These static helpers give the anonymous callbacks access to an instance's fields; each one
     * reads or assigns the field directly.
     */
    public static BluetoothGatt getGatt(BluetoothSDWComm sdwComm) {
        return sdwComm.gatt;
    }

    public static List getListeners(BluetoothSDWComm sdwComm) {
        return sdwComm.listeners3;
    }

    public static BlockingQueue getRxBuffer(BluetoothSDWComm sdwComm) {
        return sdwComm.rxBuffer;
    }

    public static void resumeWrite(BluetoothSDWComm sdwComm) {
        sdwComm.doNextWrite();
    }

    public static boolean isCancelled(BluetoothSDWComm sdwComm) {
        return sdwComm.cancelled;
    }

    public static BluetoothGattCharacteristic getTxCharacteristic(BluetoothSDWComm sdwComm) {
        return sdwComm.txCharacteristic;
    }

    public static BluetoothGattCharacteristic setTxCharacteristic(BluetoothSDWComm sdwComm,
                                                                   BluetoothGattCharacteristic characteristic) {
        sdwComm.txCharacteristic = characteristic;
        return sdwComm.txCharacteristic;
    }

    public static Handler getHandler(BluetoothSDWComm sdwComm) {
        return sdwComm.handler;
    }
}

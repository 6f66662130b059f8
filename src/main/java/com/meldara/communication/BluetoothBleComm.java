/*
 * Runs a BLE GATT link to one device behind the Communication API. isReady calls connectGatt with
 * retries and polls the shared opened flag, which only onServicesDiscovered sets, after it has
 * enabled notifications for the device type's characteristics. Incoming notifications go to the
 * listeners and into a bounded byte queue that readBytes drains without blocking. Writes take one
 * of two paths. QBOX5, QBOX6 or directWrite use sendQueue, cut into maxChunkSize packets and
 * chained from onCharacteristicWrite to doNextWrite. The other path sends fixed 20-byte packets
 * throttled by writeBusy. closeGatt resets the gatt, both queues and the flags, and both the
 * callback and open() lead to it on disconnect.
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
import android.util.Log;
import android.util.Range;

import androidx.annotation.NonNull;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumDeviceType;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.BleUuid;
import unnamed.CommFileLogger;

/**
 * 蓝牙通信
 */
@SuppressWarnings("unused")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BluetoothBleComm extends Communication implements Serializable {

    /**
     * 最大尝试连接数
     */
    public static int connectRetryCount = 4;
    /**
     * write() 后延时时间,使得间隔写操作
     */
    public static int writeDelayMs = 20;
    /**
     * MTU 范围
     **/
    public static final Range<Integer> mtuRange = Range.create(20, 512);
    /**
     * 每次写入的最大字节数
     */
    public static int maxChunkSize = mtuRange.getLower();
    /**
     * 发送缓存大小
     */
    public static int txBufferSize = 8192;
    /**
     * 读取缓存大小
     */
    public static int rxBufferSize = 8192;
    public static int reconnectAttempts = 10;
    public static int connectTimeoutMs = 2000;
    /**
     * Static scan state shared by every instance; scanCallback is the only shown code that sets
     * scanMatched and foundDevice.
     */
    public static boolean scanning = false, scanMatched = false;
    public static String targetAddress = null;
    public static BluetoothDevice foundDevice = null;
    /**
     * Records a scanned device whose address equals targetAddress; while targetAddress is null,
     * equals is always false and nothing is recorded.
     */
    public static BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getAddress().equals(BluetoothBleComm.getTargetAddress())) {
                BluetoothBleComm.setScanMatched(true);
                BluetoothBleComm.setFoundDevice(device);
            }
        }
    };

    /**
     * 输出日志时Tag
     */
    public String logTag = "BluetoothBleComm";
    public Context context = null;
    public EnumDeviceType deviceType;
    /**
     * 一次性连续写入,兼容qbox5
     */
    public boolean directWrite = true;
    /**
     * The device that isReady connects to; connect2 can replace it from an address string.
     */
    public BluetoothDevice device = null;
    /**
     * Non-null only between connectGatt in isReady and the next closeGatt.
     */
    public BluetoothGatt gatt = null;
    /**
     * Passed straight to connectGatt as its autoConnect argument.
     */
    public boolean autoConnect = false;
    /**
     * Assigned only in onServicesDiscovered and only for device types other than VCARD5; both
     * write paths send nothing while it is null.
     */
    public BluetoothGattCharacteristic writeCharacteristic = null;
    /**
     * 使用队列堆积接收到的数据(阻塞)
     */

    public BlockingQueue<Byte> receiveQueue = new LinkedBlockingQueue<>(rxBufferSize);
    /**
     * Capacity is read from txBufferSize when the instance is created, so changing the static
     * later affects only new instances; when the queue is full, writeBytes drops the oldest byte.
     */
    public BlockingQueue<Byte> sendQueue = new LinkedBlockingQueue<>(txBufferSize);
    /**
     * True when no chained write is in flight, telling writeBytes that it must start doNextWrite
     * itself instead of leaving the next packet to onCharacteristicWrite.
     */
    public boolean writeIdle = true;
    /**
     * Counts writeBytes calls made while a chained write is busy. It starts at 0, so the 11th such
     * call makes it 11, which is above 10, and forces a doNextWrite.
     */
    public int pendingWriteCount = 0;
    /**
     * Checked by isReady, isConnected and onServicesDiscovered to cancel a connection in progress;
     * volatile so a change made on another thread is seen inside the polling loop.
     */
    public volatile boolean connectAborted = false;

    @SuppressWarnings("JavadocReference")
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * 收到数据,通知监听并添加至接收缓冲区
         */
        public final void handleReceived(byte[] bytes) {
            // Listeners get the whole array before any byte is queued. When the queue is full, the
            // oldest byte is dropped, so a slow reader loses old data rather than new.
            if (bytes != null && bytes.length > 0) {
                for (IDataListener listener : listeners) {
                    listener.onReceived(bytes);
                }
                Log.i("temp", "source read buffer size: " + receiveQueue.size() + ", current + " + bytes.length);
                for (byte b : bytes) {
                    if (!receiveQueue.offer(b)) {
                        Log.i(BluetoothBleComm.this.logTag, "source 队列已满，移除对头，再次添加");
                        receiveQueue.poll();
                        receiveQueue.offer(b);
                    }
                }
            }
        }

        /**
         * 特征值变化,数据接收
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The notified payload is read from the characteristic object passed to the callback.
            byte[] bytes = characteristic.getValue();
            handleReceived(bytes);
        }

        /**
         * 数据发送完成
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            /* qbox全系列采用间隔写操作,不采用packet机制处理 */
            if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6 || directWrite) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    try {
                        //noinspection BusyWait
                        Thread.sleep(writeDelayMs);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                    doNextWrite();
                } else {
                    writeIdle = true;
                }
            } else {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d(logTag, "发送成功");
                }
                // In packet mode this only releases the spin wait in writeBytes that holds back
                // the next 20-byte packet.
                writeBusy = false;
            }
        }

        /**
         * 连接改变
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Only a successful status with STATE_CONNECTED moves on to service discovery. Any
            // failure status, or a disconnect, goes through closeGatt, which clears opened so that
            // isReady's wait ends without success.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // try discover services
                    if (BluetoothBleComm.getGatt(BluetoothBleComm.this) != null) {
                        BluetoothBleComm.getGatt(BluetoothBleComm.this).discoverServices();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // disconnected
                    BluetoothBleComm.closeConnection(BluetoothBleComm.this);
                }
            } else {
                BluetoothBleComm.closeConnection(BluetoothBleComm.this);
            }
        }

        /**
         * 服务发现
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // A repeated discovery after setup has finished changes nothing.
            if (opened) return;
            if ((gatt == null) || (deviceType == null)) return;
            String serviceUUID = "";
            String notifyUUID = "";
            String descriptorUUID = "";
            String writeUUID = "";
            // Chooses the service, notify, write and descriptor UUIDs from the device type.
            // 00002902-0000-1000-8000-00805f9b34fb is the standard Client Characteristic
            // Configuration descriptor.
            if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6) {
                serviceUUID = "0783b03e-8535-b5a0-7140-a304d2495cb7";
                notifyUUID = "0783b03e-8535-b5a0-7140-a304d2495cb8";
                writeUUID = "0783b03e-8535-b5a0-7140-a304d2495cba";
                descriptorUUID = "00002902-0000-1000-8000-00805f9b34fb";
            } else if (DeviceManager.getInstance().isQbox15Family(deviceType)
                    || deviceType == EnumDeviceType.JW7137A) {
                serviceUUID = BleUuid.fromShort("abf0");
                notifyUUID = BleUuid.fromShort("abf2");
                writeUUID = BleUuid.fromShort("abf1");
                descriptorUUID = "00002902-0000-1000-8000-00805f9b34fb";
            } else if (deviceType == EnumDeviceType.VCARD5) {
                // VCARD5 gets no write UUID, and the write-characteristic lookup below is skipped
                // for it.
                serviceUUID = "0000FFF0-0000-1000-8000-00805f9b34fb";
                notifyUUID = "0000FFF1-0000-1000-8000-00805f9b34fb";
                descriptorUUID = "00002902-0000-1000-8000-00805f9b34fb";
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
            if (service == null) {
                return;
            }
            // notify
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(notifyUUID));
            if (characteristic == null) {
                return;
            }
            // This only turns on local delivery of notifications. Writing
            // ENABLE_NOTIFICATION_VALUE to the descriptor below is what makes the device start
            // sending them, so both steps are needed.
            BluetoothBleComm.getGatt(BluetoothBleComm.this).setCharacteristicNotification(characteristic, true);
            // config
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUUID));
            if (descriptor == null) {
                return;
            }

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);

            // For every type but VCARD5, a missing write characteristic returns before opened is
            // set, so isReady keeps waiting and then retries.
            if (deviceType != EnumDeviceType.VCARD5) {
                // write
                writeCharacteristic = service.getCharacteristic(UUID.fromString(writeUUID));
                if (writeCharacteristic == null) {
                    return;
                }
            }

            // An abort that arrives during discovery closes the link rather than reporting it
            // opened.
            if (connectAborted) {
                BluetoothBleComm.closeConnection(BluetoothBleComm.this);
                return;
            }

            // This is the flag that isReady's one-second loop polls. It is set once the descriptor
            // write has been issued.
            opened = true;
        }
    };

    /**
     * Defaults the device type to QBOX5, which selects the chained write path and the QBOX UUID
     * set.
     */
    public BluetoothBleComm(@NonNull Context context, @NonNull BluetoothDevice device) {
        this(context, device, EnumDeviceType.QBOX5);
    }

    public BluetoothBleComm(@NonNull Context context, @NonNull BluetoothDevice device, @NonNull EnumDeviceType deviceType) {
        this.context = context;
        this.device = device;
        this.deviceType = deviceType;
    }

    /**
     * Pending unsent and unread bytes are discarded. writeIdle is reset so that the next
     * writeBytes starts a new chain. writeCharacteristic and writeBusy are left as they are.
     */
    public final void closeGatt() {
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
        receiveQueue.clear();
        sendQueue.clear();
        writeIdle = true;
        opened = false;
    }

    /**
     * Static accessors that take the instance; the inner callbacks reach gatt and closeGatt
     * through these.
     */
    public static BluetoothGatt getGatt(BluetoothBleComm comm) {
        return comm.gatt;
    }

    public static void closeConnection(BluetoothBleComm comm) {
        comm.closeGatt();
    }

    public static BluetoothGattCharacteristic getWriteCharacteristic(BluetoothBleComm comm) {
        return comm.writeCharacteristic;
    }

    public static BluetoothGattCharacteristic setWriteCharacteristic(BluetoothBleComm comm, BluetoothGattCharacteristic characteristic) {
        return comm.writeCharacteristic = characteristic;
    }

    public static void flushNextWrite(BluetoothBleComm comm) {
        comm.doNextWrite();
    }

    public static String getTargetAddress() {
        return targetAddress;
    }

    /**
     * Called from scanCallback; returns the value it assigned.
     */
    public static boolean setScanMatched(boolean scanMatched_) {
        return BluetoothBleComm.scanMatched = scanMatched_;
    }

    public static BluetoothDevice setFoundDevice(BluetoothDevice foundDevice_) {
        return BluetoothBleComm.foundDevice = foundDevice_;
    }

    /**
     * Despite its name, this tears the link down. It asks the device to disconnect, then waits up
     * to 10 × 1 s for the callback to clear opened through closeGatt, and closes directly if
     * opened is still set. An interrupted sleep is logged and the wait goes on.
     */
    @Override
    public void open() {
        // 设备断开连接
        if (gatt != null && opened) {
            gatt.disconnect();
        }
        for (int i = 10; opened && i > 0; i--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                CommFileLogger.ignore(e);
            }
        }
        if (opened) {
            closeGatt();
        }
    }

    @Override
    public String getDescription() {
        // The upper-cased device address, or null when no device is set.
        return device != null ? device.getAddress().toUpperCase() : null;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean isReady() {
        // Returns true at once if already opened. Otherwise it makes up to connectRetryCount
        // attempts (4 by default), each waiting up to 10 s, so a device that never finishes
        // discovery blocks the caller for about 40 s. Each attempt first closes the previous gatt,
        // so only one connection exists at a time.
        connectAborted = false;
        if ((this.context != null) && (device != null) && !opened) {
            for (int i = BluetoothBleComm.connectRetryCount; !opened && (i > 0); i--) {
                closeGatt();
                if (connectAborted) {
                    return false;
                }
                // Returns at once; the result arrives later through gattCallback on a binder
                // thread, which is why opened is polled afterwards.
                gatt = device.connectGatt(this.context, autoConnect, gattCallback);
                if (gatt == null) {
                    return false;
                }
                if (connectAborted) {
                    closeGatt();
                    return false;
                }
                // connect 10s
                for (int j = 10; !opened && (j > 0); j--) {
                    try {
                        Thread.sleep(1000);
                        if (connectAborted) {
                            closeGatt();
                            return false;
                        }
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                }
            }
            // After the last failed attempt the remaining gatt is closed, so a failed isReady
            // leaves no connection open.
            if (!opened) {
                closeGatt();
            }
        }
        return opened;
    }

    @Override
    public int read2(byte[] buffer) {
        return readBytes(buffer, 0, buffer.length);
    }

    @Override
    public InputStream getInputStream() {
        // No stream access is offered; data moves only through readBytes and writeBytes.
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int count) {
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
            } catch (Exception ignored) {
            }
        }
        return -2;
    }

    @Override
    public boolean isConnected() {
        CommFileLogger.debug("ble : begin reconnect");
        // An abort set elsewhere closes the link. Without one, this delegates to isReady, which
        // reconnects whenever opened is false.
        if (connectAborted) {
            closeGatt();
            return false;
        }
        return this.isReady();
    }

    @Override
    public boolean connect2(String address) {
        // Only resolves the address to a BluetoothDevice and opens no connection. A null or
        // malformed address, or no adapter, returns false and leaves device unchanged;
        // checkBluetoothAddress accepts only upper-case hex.
        boolean result = false;
        BluetoothAdapter adapter;
        if (address != null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
                device = adapter.getRemoteDevice(address);
                result = device != null;
            }
        }
        return result;
    }

    /**
     * Packet-mode handshake: writeBytes sets it before each packet and onCharacteristicWrite
     * clears it.
     */
    public volatile boolean writeBusy;

    @Override
    public boolean writeBytes(byte[] buffer, int offset, int count) {
        boolean result = false;
        try {
            if (buffer == null || buffer.length < offset + count) {
                return result;
            }
            /* qbox全系列采用间隔写操作,不采用packet机制处理 */
            if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6 || directWrite) {
                // 加入发送队列
                for (int i = 0; i < count; i++) {
                    // Bytes go into sendQueue one by one; when the queue is full, the oldest
                    // queued byte is dropped to make room.
                    byte b = buffer[offset + i];
                    if (!sendQueue.offer(b)) {
                        sendQueue.poll();
                        sendQueue.offer(b);
                    }
                }
                /* 触发发送完成等调用 */
                if (writeIdle) {
                    // An idle link starts the chain here. Otherwise onCharacteristicWrite
                    // continues it, or the 11th call in a row forces a send in case no callback
                    // arrives.
                    pendingWriteCount = 0;
                    doNextWrite();
                } else if (++pendingWriteCount > 10) {
                    pendingWriteCount = 0;
                    doNextWrite();
                }
            } else {
                final byte[] dataToWrite = new byte[count];
                System.arraycopy(buffer, offset, dataToWrite, 0, count);

                // packetCount is count divided by 20, rounded up. For count 45 this is 2 + 1 = 3
                // packets of 20, 20 and 5 bytes.
                int packetCount = count / 20;
                // 有余数再加一个包
                if (count % 20 > 0) {
                    packetCount += 1;
                }
                // Full packets reuse this 20-byte array; only the short last packet gets a new
                // array of exactly count % 20 bytes.
                byte[] chunkData = new byte[20];

                for (int i = 0; i < packetCount; i++) {
                    if (i >= packetCount - 1 && (count % 20 != 0)) {
                        chunkData = new byte[count % 20];
                        System.arraycopy(dataToWrite, i * 20, chunkData, 0, (count % 20));
                    } else {
                        System.arraycopy(dataToWrite, i * 20, chunkData, 0, 20);
                    }
                    int count2 = 0;
                    // Waits for the previous packet's callback in 1 ms sleeps, giving up after
                    // about 500 ms and sending anyway.
                    while (writeBusy) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (count2++ > 500) {
                            break;
                        }
                    }
                    writeBusy = true;
                    // 开始发送
                    if (this.writeCharacteristic != null && this.gatt != null) {
                        writeCharacteristic.setValue(chunkData);
                        this.gatt.writeCharacteristic(writeCharacteristic);
                    }
                }
            }
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * qbox全系列采用间隔写操作,不采用packet机制处理<br>
     * 根据写队列发送下一个数据包
     */
    public final void doNextWrite() {
        // writeIdle is cleared first, so writeBytes calls that arrive during this send only queue
        // their bytes.
        writeIdle = false;
        if (writeCharacteristic != null && gatt != null) {
            try {
                //从队列中获取发送数据包，若发送队列为空则退出
                if (sendQueue.isEmpty()) {
                    writeIdle = true;
                    return;
                }
                byte b;
                List<Byte> packetBytes = new ArrayList<>();
                // Takes up to maxChunkSize bytes (20 by default) for one packet. With 45 bytes
                // queued, this sends 20 now, 20 on the next callback and 5 on the third.
                for (int i = 0; i < maxChunkSize; i++) {
                    if (sendQueue.isEmpty()) {
                        break;
                    }
                    Byte value = sendQueue.poll();
                    if (value == null) {
                        break;
                    }
                    b = value.byteValue();
                    packetBytes.add(b);
                }
                // 至少一个数据
                if (packetBytes.size() < 1) {
                    return;
                }
                byte[] writeBytes = new byte[packetBytes.size()];
                // 数据传递给bytes[]
                for (int i = 0; i < packetBytes.size(); i++) {
                    writeBytes[i] = packetBytes.get(i);
                }
                // 开始发送
                if (this.writeCharacteristic != null && this.gatt != null) {
                    writeCharacteristic.setValue(writeBytes);
                    // writeIdle stays false while the write is in flight; onCharacteristicWrite
                    // carries the chain forward. A rejected write leaves it idle.
                    if (!this.gatt.writeCharacteristic(writeCharacteristic)) {
                        writeIdle = true;
                    }
                }
            } catch (Exception e) {
                // An exception here is logged, and writeIdle stays false.
                CommFileLogger.writeErrorReport(e, "BluetoothBleComm -> doNextWrite");
            }
        }
    }

}

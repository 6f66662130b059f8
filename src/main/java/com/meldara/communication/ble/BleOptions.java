/*
 * Holds the BLE layer's settings as a chain of setters that each return the same object, which
 * then hands itself to Ble through create.
 */
package com.meldara.communication.ble;

import android.content.Context;

import java.util.UUID;

/**
 * Settings of the BLE layer: logging, connect timeout and the default service, write and notify
 * characteristics (used by entity writes). Set once at start, then Ble.options() changes them.
 */
public class BleOptions {
    public boolean logEnabled;
    public boolean throwException;
    /**
     * Passed straight to connectGatt on each connect.
     */
    public boolean autoConnect;
    public boolean ignoreRepeat;
    public int connectRetryCount;
    public long scanPeriod;
    public int maxConnectNum;
    public UUID readUuid;
    public String logTag = "AndroidBLE";
    /**
     * Milliseconds that Ble.connect waits for services to be discovered before it drops the
     * attempt with ERROR_CONNECT_TIMEOUT.
     */
    public long connectTimeout = 10000L;
    /**
     * Service and write characteristic that writeEntity sends every packet to; if either is null,
     * each entity write fails on its first packet.
     */
    public UUID serviceUuid;
    public UUID writeUuid;
    public UUID notifyUuid;

    public BleOptions setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public BleOptions setLogTag(String tag) {
        logTag = tag;
        return this;
    }

    public BleOptions setConnectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public BleOptions setThrowException(boolean value) {
        throwException = value;
        return this;
    }

    public BleOptions setAutoConnect(boolean value) {
        autoConnect = value;
        return this;
    }

    public BleOptions setIgnoreRepeat(boolean value) {
        ignoreRepeat = value;
        return this;
    }

    public BleOptions setConnectRetryCount(int count) {
        connectRetryCount = count;
        return this;
    }

    public BleOptions setScanPeriod(long millis) {
        scanPeriod = millis;
        return this;
    }

    public BleOptions setMaxConnectNum(int count) {
        maxConnectNum = count;
        return this;
    }

    public BleOptions setReadUuid(UUID uuid) {
        readUuid = uuid;
        return this;
    }

    public BleOptions setServiceUuid(UUID uuid) {
        serviceUuid = uuid;
        return this;
    }

    public BleOptions setWriteUuid(UUID uuid) {
        writeUuid = uuid;
        return this;
    }

    public BleOptions setNotifyUuid(UUID uuid) {
        notifyUuid = uuid;
        return this;
    }

    /**
     * Starts the BLE layer with these options; the callback tells whether the phone has Bluetooth.
     */
    public void create(Context context, Ble.InitCallback callback) {
        // This object itself becomes Ble.options(), so setters called on it later still take
        // effect for later connects and entity writes.
        Ble.getInstance().init(context, this, callback);
    }
}

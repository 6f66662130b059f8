/*
 * Plain holder whose connection state Ble sets as a link goes from connecting to connected and
 * back to disconnected.
 */
package com.meldara.communication.ble.model;

/**
 * A BLE peripheral by its address, with the state of its link.
 */
public class BleDevice {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    /**
     * Set by Ble only after service discovery succeeds, not when the link itself comes up.
     */
    public static final int CONNECTED = 2;

    public final String address;
    public String name;
    /**
     * Volatile because it is written from GATT callbacks and read on the main-thread handler in
     * the connect timeout.
     */
    public volatile int connectionState = DISCONNECTED;

    public BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setConnectionState(int state) {
        connectionState = state;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECTED;
    }
}

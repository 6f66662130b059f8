/*
 * Adapter power states with fixed int codes 0 to 3, returned by getValue.
 */
package com.meldara.comm.bluetooth;

public enum BluetoothState {
    ON(0),
    TURNNING_ON(1),
    OFF(2),
    TURNNING_OFF(3);

    private int value;

    BluetoothState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Discovery progress states, each with a fixed int code returned by getValue.
 */
package com.meldara.comm.bluetooth;

public enum BluetoothSearchState {
    SEARCHING(0),
    COMPLETED(1);
    private int value;

    BluetoothSearchState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Callbacks for adapter power states, delivered by StateChangedReceiver.
 */
package com.meldara.comm.bluetooth;

public interface OnStateChangedListener {
    void onStateOff();

    void onStateOn();

    void onStateTurningOff();

    void onStateTurningOn();
}

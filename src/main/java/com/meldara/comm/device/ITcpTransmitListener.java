/*
 * Callback pair: onInitTransmit gives a maximum, and onTransmitting the current value.
 */
package com.meldara.comm.device;

public interface ITcpTransmitListener {
    void onInitTransmit(int max);

    void onTransmitting(int now);
}

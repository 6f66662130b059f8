package com.meldara.communication.listener;

import com.meldara.communication.object.BubbleBias;

/**
 * Receives the tilt bubble bias read from the receiver.
 */
public interface IBubbleDataListener {

    void onReceived(BubbleBias bias);
}

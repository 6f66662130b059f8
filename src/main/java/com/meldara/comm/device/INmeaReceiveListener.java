/*
 * Single-method callback told which NmeaType was received.
 */
package com.meldara.comm.device;

import com.meldara.comm.data.NmeaType;

public interface INmeaReceiveListener {
    void onNmeaReceive(NmeaType type);
}

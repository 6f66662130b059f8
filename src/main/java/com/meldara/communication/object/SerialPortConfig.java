package com.meldara.communication.object;

import unnamed.GnssReceiver;

/**
 * The serial port of the handheld's own GNSS board, as its registration gives it.
 */
public class SerialPortConfig {
    private final String serialPath;

    private SerialPortConfig(String serialPath) {
        this.serialPath = serialPath;
    }

    /**
     * Returns null when the handheld has no registration, so there is no board port to watch.
     */
    public static SerialPortConfig getInstance() {
        GnssReceiver receiver = GnssReceiver.fromRegister();
        return receiver == null ? null : new SerialPortConfig(receiver.dataPath);
    }

    public String getSerialPath() {
        return serialPath;
    }
}

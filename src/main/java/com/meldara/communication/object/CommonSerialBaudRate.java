package com.meldara.communication.object;

/**
 * Serial baud rates of the built-in receiver's data and differential ports.
 */
public enum CommonSerialBaudRate {
    B9600(9600),
    B19200(19200),
    B115200(115200),
    B230400(230400),
    B460800(460800);

    private final int value;

    CommonSerialBaudRate(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

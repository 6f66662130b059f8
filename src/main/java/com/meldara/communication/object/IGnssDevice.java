/*
 * Contract for a GNSS device that manages three serial ports, data, differential and radio, each
 * with a path and baud-rate setter and getter, a port accessor and a close call, plus the boolean
 * queries isF9P and isIcoe.
 */
package com.meldara.communication.object;

import com.meldara.code.dev.SerialPort;

public interface IGnssDevice
{
    SerialPort getDataPort();

    void setDataPortPath(String path);

    void setDataPortBaudRate(int baudRate);

    SerialPort getDiffPort();

    void setDiffPortPath(String path);

    void setDiffPortBaudRate(int baudRate);

    SerialPort getRadioPort();

    void setRadioPortPath(String path);

    void setRadioPortBaudRate(int baudRate);

    void closeDataPort();

    void closeDiffPort();

    void closeRadioPort();

    String getDataPortPath();

    int getDataPortBaudRate();

    String getDiffPortPath();

    int getDiffPortBaudRate();

    String getRadioPortPath();

    int getRadioPortBaudRate();

    boolean isF9P();

    boolean isIcoe();
}

/*
 * Reprograms an attached radio module with AT commands over the UART and reports the outcome to
 * the OnSetRadioListener. The background step pulses the GPIO power and config lines, then reopens
 * the port at 9600 baud. It sends a fixed command sequence, waiting for an ack after each one, and
 * finally reopens the port at the earlier rate if it had been open. UartControl carries all shared
 * state: the port, the saved mOldBaudrate, the values to write, isRead and startT.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

class ConfigRadioTask extends SimpleTask {
    /**
     * UartControl holds both the port and the settings written to the radio; every step below
     * reads or changes it.
     */
    final UartControl uartControl;

    ConfigRadioTask(UartControl control) {
        uartControl = control;
    }

    /**
     * Puts the port back at its earlier baud rate and always yields false, so each failed command
     * path can end with a single return of Boolean false.
     */
    private boolean restorePort(boolean isOpen) {
        uartControl.restoreOldBaudrate(isOpen);
        return false;
    }

    @Override
    public Object onBGThread(Object... objects) {
        // onUIThread reads this start time back to log how long the whole configuration took.
        uartControl.startT = System.currentTimeMillis();

        // Records whether a port was connected before this task began, with a null port counting
        // as closed; the value decides whether the port is reopened at the end.
        boolean isOpen = false;
        String error = null;
        // Only the three GPIO failure branches reach the final return with this value, which stays
        // false; later failures return directly.
        Boolean res = false;
        if (uartControl.mSerialPort != null) {
            isOpen = uartControl.mSerialPort.isConnected();
        }
        // The control lines are driven in a fixed order: gpioPower(true), gpioConfig(false), a 10
        // ms pause, gpioPower(false), then a 1000 ms pause before the port is touched. Any step
        // that returns false skips everything else and falls through to the error log at the end.
        boolean result = uartControl.gpioPower(true);
        if (!result) {
            error = "=UartControl=gpioPower low fails";
            res = false;
        } else {

            L.e("=UartControl=gpioPower low suc");
            result = uartControl.gpioConfig(false);
            if (!result) {
                error = "=UartControl=gpioConfig high fails";
                res = false;
            } else {

                L.e("=UartControl=gpioConfig high suc");
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                result = uartControl.gpioPower(false);
                if (!result) {
                    error = "=UartControl=gpioPower high fails";
                    res = false;
                } else {
                    L.e("=UartControl=gpioPower high suc");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The current rate is saved before the switch to 9600 because both restorePort
                    // and the normal end of the task return to it. For example, a port running at
                    // 57600 is closed, reopened at 9600 for the commands, and later reopened at
                    // 57600.
                    uartControl.closeSerialPort();
                    uartControl.mOldBaudrate = uartControl.getBaudrate();
                    uartControl.setBaudrate(9600);
                    uartControl.openSerialPort();

                    // Only a port object that exists and reports not connected aborts here; the
                    // previous baud rate is then restored.
                    if (uartControl.mSerialPort != null && !uartControl.mSerialPort.isConnected()) {
                        L.e("=UartControl=open Serial Port fails");
                        return restorePort(isOpen);
                    }
                    L.e("=UartControl=open 9600 Serial Port suc:");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Reads up to 1024 bytes between two 100 ms pauses; the contents of the buffer
                    // are not examined afterwards.
                    int len = 1024;
                    byte[] data = new byte[len];
                    uartControl.readInn(data, 0, data.length);

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // ConfigModel picks the first command: 1 sends AT&F1 and 2 sends AT&F2. Any
                    // other value sends neither and goes straight to ATS248.
                    if (uartControl.ConfigModel == 1) {
                        uartControl.writeLine("AT&F1");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=AT&F1 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=AT&F1 suc");
                    } else if (uartControl.ConfigModel == 2) {
                        uartControl.writeLine("AT&F2");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=AT&F2 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=AT&F2 suc");
                    }

                    // Each command needs ackRespense to succeed; the first missing ack returns
                    // false at once, after closing the port and restoring the previous rate.
                    uartControl.writeLine("ATS248=5");
                    result = uartControl.ackRespense();
                    if (!result) {
                        error = "=UartControl=ATS248 fails";
                        L.e(error);
                        return restorePort(isOpen);
                    }
                    L.e("=UartControl=ATS248 suc");
                    // The ATS102 value follows the saved rate: 9600 gives 7, 19200 gives 5, 38400
                    // gives 3, 57600 gives 2 and 115200 gives 1. Any other saved rate sends no
                    // ATS102 line and the task carries on.
                    if (9600 == uartControl.mOldBaudrate) {
                        uartControl.writeLine("ATS102=7");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS102=7 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS102=7 suc");
                    } else if (19200 == uartControl.mOldBaudrate) {
                        uartControl.writeLine("ATS102=5");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS102=5 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS102=5 suc");
                    } else if (38400 == uartControl.mOldBaudrate) {
                        uartControl.writeLine("ATS102=3");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS102=3 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS102=3 suc");
                    } else if (57600 == uartControl.mOldBaudrate) {
                        uartControl.writeLine("ATS102=2");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS102=2 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS102=2 suc");
                    } else if (115200 == uartControl.mOldBaudrate) {
                        uartControl.writeLine("ATS102=1");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS102=1 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS102=1 suc");
                    }

                    // The ATS103 value follows mArBaudrate instead: 19200 gives 0, 115200 gives 1
                    // and 172800 gives 2. Other values send nothing.
                    if (19200 == uartControl.mArBaudrate) {
                        uartControl.writeLine("ATS103=0");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS103=0 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS103=0 suc");
                    } else if (115200 == uartControl.mArBaudrate) {
                        uartControl.writeLine("ATS103=1");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS103=1 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS103=1 suc");
                    } else if (172800 == uartControl.mArBaudrate) {
                        uartControl.writeLine("ATS103=2");
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS103=2 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS103=2 suc");
                    }

                    // The id is appended as text, so an mId of 12 produces the line ATS104=12.
                    String cmdStr = "ATS104=" + uartControl.mId;
                    uartControl.writeLine(cmdStr);
                    result = uartControl.ackRespense();
                    if (!result) {
                        error = "=UartControl=ATS104 fails";
                        L.e(error);
                        return restorePort(isOpen);
                    }
                    L.e("=UartControl=ATS104 suc");
                    // A power of -1 means no ATS108 line is sent. Any other value is written as it
                    // is, so 20 becomes ATS108=20.
                    if (uartControl.mPower != -1) {
                        cmdStr = "ATS108=" + uartControl.mPower;
                        uartControl.writeLine(cmdStr);
                        result = uartControl.ackRespense();
                        if (!result) {
                            error = "=UartControl=ATS108 fails";
                            L.e(error);
                            return restorePort(isOpen);
                        }
                        L.e("=UartControl=ATS108 suc");
                    }

                    // AT&WA goes out last, only after every earlier setting has been acked.
                    uartControl.writeLine("AT&WA");
                    result = uartControl.ackRespense();
                    if (!result) {
                        error = "=UartControl=AT&WA fails";
                        L.e(error);
                        return restorePort(isOpen);
                    }
                    L.e("=UartControl=AT&WA suc");

                    // This success path restores the saved rate directly rather than through
                    // restorePort, because it must still be able to return true.
                    uartControl.closeSerialPort();
                    uartControl.setBaudrate(uartControl.mOldBaudrate);

                    // Reopen at the previous baud rate only if the port was open before
                    if (isOpen) {
                        uartControl.openSerialPort();
                        // A failed reopen returns false with the rate already restored, so the
                        // listener sees a failure even though every command was acked.
                        if (uartControl.mSerialPort != null && !uartControl.mSerialPort.isConnected()) {
                            L.i("=UartControl=open Serial Port fails");
                            return false;
                        }
                        L.i("=UartControl=open " + uartControl.mOldBaudrate + " Serial Port suc");

                    }

                    // True is also returned when the port was closed before the task and is
                    // therefore left closed.
                    return true;
                }
            }
        }

        // Logs the message of whichever GPIO step failed.
        L.e(error);
        return res;
    }

    @Override
    public void onException(Exception e, Object... objects) {
        super.onException(e, objects);
        L.e("=UartControl=SetRadioResult Fails=e=" + e);
    }

    @Override
    public void onUIThread(Object o, Object... objects) {
        super.onUIThread(o, objects);
        // Set back to true whatever the result.
        uartControl.isRead = true;
        // Unboxes the Boolean result. True reports code 200 and false reports 201, both with
        // ConfigModelStr; with no listener set, the result is only logged.
        boolean res = (Boolean) o;
        if (uartControl.mOnSetRadioListener != null) {
            if (res) {
                uartControl.mOnSetRadioListener.SetRadioResult(uartControl.ConfigModelStr, 200);
                L.e("=UartControl=SetRadioResult suc");
            } else {
                uartControl.mOnSetRadioListener.SetRadioResult(uartControl.ConfigModelStr, 201);
                L.e("=UartControl=SetRadioResult Fails");
            }
        }
        L.i("=UartControl=ConfigRadioTask-time-" + (System.currentTimeMillis() - uartControl.startT));

    }
}

/*
 * Reads the radio module's id over the UART with the ATS104? query and hands it to the
 * OnSetRadioListener. It uses the same GPIO pulse, 9600-baud reopen and saved-rate restore as the
 * configuration task. It returns the id string on success and null on any failure. UartControl
 * supplies the port and holds mOldBaudrate, isRead and startT between the steps.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

class GetRadioIdTask extends SimpleTask {
    final UartControl uartControl;

    GetRadioIdTask(UartControl control) {
        uartControl = control;
    }

    @Override
    public Object onBGThread(Object... objects) {
        uartControl.startT = System.currentTimeMillis();

        // Records whether the port was connected before the task, with a null port counting as
        // closed; the value decides whether the port is reopened at the end.
        boolean isOpen = false;
        String error = null;
        if (uartControl.mSerialPort != null) {
            isOpen = uartControl.mSerialPort.isConnected();
        }
        // The lines are pulsed as gpioPower(true), gpioConfig(false), a 10 ms pause,
        // gpioPower(false), then a 1000 ms pause. A false result from any step skips to the final
        // log and null.
        boolean result = uartControl.gpioPower(true);
        if (!result) {
            error = "=UartControl=gpioPower low fails";
        } else {

            L.e("=UartControl=gpioPower low suc");
            result = uartControl.gpioConfig(false);
            if (!result) {
                error = "=UartControl=gpioConfig high fails";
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
                } else {
                    L.e("=UartControl=gpioPower high suc");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The old rate is saved before the switch to 9600, so both restoreOldBaudrate
                    // and the normal end can return to it.
                    uartControl.closeSerialPort();
                    uartControl.mOldBaudrate = uartControl.getBaudrate();
                    uartControl.setBaudrate(9600);
                    uartControl.openSerialPort();

                    // Returning null here restores mOldBaudrate first.
                    if (uartControl.mSerialPort != null && !uartControl.mSerialPort.isConnected()) {
                        L.e("=UartControl=open Serial Port fails");
                        uartControl.restoreOldBaudrate(isOpen);
                        return null;
                    }
                    L.e("=UartControl=open 9600 Serial Port suc:");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Up to 1024 bytes are read between two 100 ms pauses, and the buffer is not
                    // examined.
                    int len = 1024;
                    byte[] data = new byte[len];
                    uartControl.readInn(data, 0, data.length);

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    uartControl.writeLine("ATS104?");
                    // A null id ends the task at once, without AT&WA, after restoring the
                    // baud rate.
                    String radioId = uartControl.ackRespenseRadioId();
                    if (radioId == null) {
                        L.e("=UartControl=ATS104 fails");
                        uartControl.restoreOldBaudrate(isOpen);
                        return radioId;
                    }
                    L.e("=UartControl=ATS104? suc==" + radioId);

                    // AT&WA is sent only after an id was received. A missing ack returns null, so
                    // the id already read is not delivered.
                    uartControl.writeLine("AT&WA");
                    result = uartControl.ackRespense();
                    if (!result) {
                        error = "=UartControl=AT&WA fails";
                        L.e(error);
                        uartControl.restoreOldBaudrate(isOpen);
                        return null;
                    }
                    L.e("=UartControl=AT&WA suc");

                    // The saved rate is restored directly here rather than through
                    // restoreOldBaudrate.
                    uartControl.closeSerialPort();
                    uartControl.setBaudrate(uartControl.mOldBaudrate);

                    // Reopen at the previous baud rate only if the port was open before
                    if (isOpen) {
                        uartControl.openSerialPort();
                        // A failed reopen returns null even though the id was read and AT&WA was
                        // acked.
                        if (uartControl.mSerialPort != null && !uartControl.mSerialPort.isConnected()) {
                            L.i("=UartControl=open Serial Port fails");
                            return null;
                        }
                        L.i("=UartControl=open 115200 Serial Port suc");

                    }

                    // Also reached when the port was closed before the task and was left closed.
                    return radioId;
                }
            }
        }

        // Reached only when a GPIO step failed; error holds that step's message.
        L.e(error);
        return null;
    }

    @Override
    public void onException(Exception e, Object... objects) {
        super.onException(e, objects);
        L.e("=UartControl=SetRadioResult Fails=e=" + e);
    }

    @Override
    public void onUIThread(Object o, Object... objects) {
        super.onUIThread(o, objects);
        // Set back to true on every completion.
        uartControl.isRead = true;
        String res = (String) o;
        if (uartControl.mOnSetRadioListener != null) {
            // Both outcomes use code 202, and a null id is reported as an empty string, so only
            // the text tells success from failure.
            if (res != null) {
                uartControl.mOnSetRadioListener.SetRadioResult(res, 202);
                L.e("=UartControl=SetRadioResult suc");
            } else {
                uartControl.mOnSetRadioListener.SetRadioResult("", 202);
                L.e("=UartControl=SetRadioResult Fails");
            }
        }
        L.i("=UartControl=GetRadioIdTask-time-" + (System.currentTimeMillis() - uartControl.startT));

    }
}

/*
 * Manages one process-wide serial link on a fixed device path. openSerialPort builds a SerialPort
 * at the stored baud rate, the read and write calls forward to it, and closeSerialPort shuts it
 * and drops the reference. Every forwarding method checks the shared mSerialPort field first, so
 * calls made before opening or after closing return 0, false or null, or do nothing. Byte reads
 * pass what they got to the registered OnUartListener.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiffUartControl {
	private static final String TAG = "=DiffUartControl=";
	/**
	 * Volatile so that the double-checked locking in getDiffUartControl hands other threads a
	 * fully built instance.
	 */
	private static volatile DiffUartControl mDiffUartControl;
	private int mBaudrate = 115200;
	private boolean isRead = true;// 是否需要读取
	private List<Byte> mDataBuffer = new ArrayList<Byte>();
	private OnUartListener mOnUartListener;
	private OnSetRadioListener mOnSetRadioListener;
	private SerialPort mSerialPort;

	private DiffUartControl() {

	}

	public static DiffUartControl getDiffUartControl() {
		if (mDiffUartControl == null) {
			synchronized (DiffUartControl.class) {
				if (mDiffUartControl == null) {
					mDiffUartControl = new DiffUartControl();
				}
			}
		}
		return mDiffUartControl;
	}

	/**
	 * close() runs before setConnected(false), and the field is cleared last, so later calls see
	 * no port and return early.
	 */
	public void closeSerialPort() {
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort.setConnected(false);
			mSerialPort = null;
		}
	}

	public SerialPort getSerialPort() {
		if (mSerialPort != null) {
			return mSerialPort;
		}
		return null;
	}

	public boolean isConnected() {
		if (mSerialPort != null) {
			return mSerialPort.isConnected();
		}
		return false;
	}

	// 打开串口
	public void openSerialPort() {
		try {
			// Uses mBaudrate as set by setBaudrate beforehand. On IOException the field keeps its
			// previous value. A SecurityException from the constructor's permission step is not
			// caught here.
			mSerialPort = new SerialPort(new File("/dev/ttyXeel0"), mBaudrate, 0);
			L.e(TAG + "open Serial Port ,Baudrate is " + mBaudrate);
		} catch (IOException e) {
			Logger.append(e, true);
			e.printStackTrace();
		}
	}

	/**
	 * The returned value and the length passed to onReceive are the byte count reported available
	 * before the read, capped at the requested length. With no port, nothing available, or reading disabled, the result is 0 and
	 * the listener is not called.
	 */
	public int read(byte[] buffer, int offset, int length) {
		int len = 0;
		if (isRead) {
			try {
				if (mSerialPort == null) {
					L.i("UartControl mSerialPort is null::" + len);
					return len;
				}
				len = Math.min(mSerialPort.getAvailableByte(), length);
				if (len <= 0) {
					return 0;
				}
				L.i("UartControl read2::len==" + len);
				mSerialPort.read(buffer, offset, len);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.append(e, true);
				L.i("UartControl read3::e==" + e);
			}
			if (mOnUartListener != null) {
				L.i("UartControl read4::len==" + len);
				if (len > 0) {
					L.i("UartControl serial_port.read5::" + new String(buffer, 0, len));
					mOnUartListener.onReceive(buffer, len);
				}
			}
		}
		return len;
	}

	/**
	 * Takes effect only on the next openSerialPort; an open port keeps its rate.
	 */
	public void setBaudrate(int iBaudrate) {
		this.mBaudrate = iBaudrate;
	}

	public void setOnSetRadioListener(OnSetRadioListener onResolveListener) {
		this.mOnSetRadioListener = onResolveListener;
	}

	public void setOnUartListener(OnUartListener onUartListener) {
		this.mOnUartListener = onUartListener;
	}

	/**
	 * Reads characters through the port's reader. It returns 0 with no port, on IOException or
	 * when reading is disabled, and never calls the listener.
	 */
	public int read(char[] buffer, int offset, int length) {
		int len = 0;
		if (isRead) {
			try {
				if (mSerialPort != null) {
					L.i("serial_port.read1::");
					len = mSerialPort.read(buffer, offset, length);

				} else {
					return 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return len;
	}

	public void write(byte[] buffer, int count) {
		try {
			if (mSerialPort != null) {

				mSerialPort.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeLine(String text) {

		try {
			if (mSerialPort != null) {
				mSerialPort.writeLine(text);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

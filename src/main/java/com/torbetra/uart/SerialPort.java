/*
 * Opens a serial device through a native open call that takes the path, baud rate and flags and
 * returns a file descriptor. It wraps that single descriptor in a byte input stream, a character
 * reader over that stream and an output stream. Reads and writes check isConnected and the stream
 * first, and return 0, null or nothing when the port is closed. The native library is loaded at
 * class initialization, before any native method runs.
 */
package com.torbetra.uart;

import android.util.Log;

import com.torbetra.util.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class SerialPort {
	private static final String TAG = "SerialPort";
	private static SerialPort mSerialPort;
	private FileDescriptor mFileDescripor = null;
	private FileInputStream mFileInputStream = null;
	private FileOutputStream mFileOutputStream = null;
	private BufferedReader mReader = null;
	private boolean isConnected = false;

	static {
		System.loadLibrary("serial_port");
	}

	public SerialPort(File device, int baudrate, int flags) throws IOException {
		if (device == null) {
			Log.e(TAG, "device not null");
			throw new IOException();
		}

		/* Check access permission */
		if (!device.canRead() || !device.canWrite()) {
			// When the process cannot both read and write the device, it runs su to chmod the
			// device to 666. A non-zero su exit, access still missing afterwards, or any other
			// exception in this block all end as SecurityException.
			try {
				/* Missing read/write permission, trying to chmod the file */
				Process su;
				su = Runtime.getRuntime().exec("/system/bin/su");
				String cmd = "chmod 666 " + device.getAbsolutePath() + "\n" + "exit\n";
				su.getOutputStream().write(cmd.getBytes());
				if ((su.waitFor() != 0) || !device.canRead() || !device.canWrite()) {
					throw new SecurityException();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new SecurityException();
			}
		}

		mFileDescripor = open(device.getAbsolutePath(), baudrate, flags);
		if (mFileDescripor == null) {
			L.i("SerialPort==native open returns null");
			throw new IOException();
		} else {
			isConnected = true;
			mFileInputStream = new FileInputStream(mFileDescripor);
			// The reader buffers ahead, so bytes it has already pulled in are no longer seen by
			// available() or by the byte read methods.
			mReader = new BufferedReader(new InputStreamReader(mFileInputStream));
			mFileOutputStream = new FileOutputStream(mFileDescripor);
			L.i("SerialPort==open isConnected : " + isConnected);
		}
	}

	/**
	 * Caches the first port built, and later device and baud arguments are ignored. An IOException
	 * returns null, while a SecurityException from the constructor propagates.
	 */
	public static SerialPort getSerialPort(File device, int baudrate) {
		try {
			if (mSerialPort == null)
				mSerialPort = new SerialPort(device, baudrate, 0);
			return mSerialPort;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static native boolean SETGPIO98HIGH();

	public static native boolean SETGPIO98LOW();

	public static native boolean SETGPIO96HIGH();

	public static native boolean SETGPIO96LOW();

	public static native boolean SETVCC33HIGH();

	public static native boolean SETVCC33LOW();

	public int getAvailableByte() throws IOException {
		int iAvailableBytes = 0;
		if (isConnected && mFileInputStream != null) {
			iAvailableBytes = mFileInputStream.available();
		}
		return iAvailableBytes;
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public int read(byte[] buffer, int offset, int count) throws IOException {
		if (!isConnected || mFileInputStream == null)
			return 0;
		return mFileInputStream.read(buffer, offset, count);
	}

	public String readExisting() throws IOException {
		if (!isConnected || mFileInputStream == null)
			return null;
		// available() counts bytes but sizes a char array. With 5 bytes waiting, up to 5 chars are
		// read, and a partial read is trimmed by n.
		int iLen = mFileInputStream.available();
		if (iLen == 0)
			return "";
		char[] cbuf = new char[iLen];
		int n = read(cbuf, 0, iLen);
		return n > 0 ? new String(cbuf, 0, n) : "";
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public void write(String text) throws IOException {
		if (!isConnected || mFileOutputStream == null)
			return;
		mFileOutputStream.write(text.getBytes());
		mFileOutputStream.write('\n');
	}

	public void writeLine(String text) throws IOException {
		// write(String) then appends its own newline, so writeLine("AT") sends AT, CR, LF, LF.
		write(text + "\r\n");
	}

	public native void close();

	/**
	 * 以字符流的方式来读取
	 */
	public int read(char[] cbuf, int offset, int count) throws IOException {
		if (!isConnected || mFileInputStream == null)
			return 0;
		// offset must be below the array length even when count is 0; a 4-char array with offset 4
		// and count 0 throws.
		if ((offset < 0) || (count < 0) || (offset >= cbuf.length) || ((offset + count) > cbuf.length)) {
			throw new IndexOutOfBoundsException();
		}
		return mReader.read(cbuf, offset, count);
	}

	public void write(byte[] buf, int offset, int count) throws IOException {
		if (!isConnected || mFileOutputStream == null)
			return;
		mFileOutputStream.write(buf, offset, count);
	}

	// JNI
	public native FileDescriptor open(String path, int baudrate, int flags);
}

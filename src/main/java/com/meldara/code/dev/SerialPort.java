/*
 * Wraps a serial device node around a file descriptor returned by the native open, building a byte
 * input stream, a character reader on that stream and an output stream from it. The three-argument
 * constructor opens the port at once. The two-argument one only checks permissions and stores the
 * device and baud rate, so openPort must run before any I/O. Every read and write checks
 * isConnected first; while the port is not open, reads return 0 and writes do nothing.
 */
package com.meldara.code.dev;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SerialPort {
    static {
        ZHDCodeBase.initLibrary();
    }

    private File mDevice = null;
    private FileDescriptor mFileDescripor = null;
    /**
     * Set to true only after the native open returns a non-null descriptor.
     */
    private boolean isConnected = false;
    private int mBaudrate;

    private FileInputStream mFileInputStream = null;
    private FileOutputStream mFileOutputStream = null;
    private BufferedReader mReader = null;

    public SerialPort(File device, int baudrate) throws IOException {
        if (device == null) {
            Log.e("SerialPort", "device not null");
            throw new IOException();
        }
        // If the device lacks read or write permission, a stack trace is printed and a
        // SecurityException follows. Nothing is opened in this constructor.
        if (!device.canRead() || !device.canWrite()) {
            try {
                if (!device.canRead() || !device.canWrite()) {
                    throw new SecurityException();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new SecurityException();
            }
        }
        mDevice = device;
        mBaudrate = baudrate;
    }

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        if (device == null) {
            Log.e("SerialPort", "device not null");
            throw new IOException();
        }
        mDevice = device;
        mBaudrate = baudrate;
        // A null descriptor from the native side means the open failed, and it is reported as an
        // IOException.
        mFileDescripor = open(device.getAbsolutePath(), baudrate, flags);
        if (mFileDescripor == null) {
            Log.e("SerialPort", "native open returns null");
            throw new IOException();
        }
        isConnected = true;
        // The reader and both streams share one descriptor, so the reader's buffer and direct
        // stream reads draw on the same incoming bytes.
        mFileInputStream = new FileInputStream(mFileDescripor);
        mReader = new BufferedReader(new InputStreamReader(mFileInputStream));
        mFileOutputStream = new FileOutputStream(mFileDescripor);
    }

    // JNI
    public native void close();

    public int getAvailableByte() throws IOException {
        if (isConnected && mFileInputStream != null) {
            return this.mFileInputStream.available();
        }
        return 0;
    }

    public FileInputStream getInputStream() {
        return this.mFileInputStream;
    }

    public FileOutputStream getOutputStream() {
        return this.mFileOutputStream;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public boolean openPort(int flags) throws IOException {
        // Returns true at once if the port is already open, so repeated calls do not reopen the
        // device.
        boolean isConnected = this.isConnected;
        if (isConnected) {
            return isConnected;
        }
        if (this.mDevice != null) {
            this.mFileDescripor = open(this.mDevice.getAbsolutePath(), mBaudrate, flags);
            if (this.mFileDescripor == null) {
                Log.e("SerialPort", "native open returns null");
                throw new IOException();
            }
            this.isConnected = true;
            this.mFileInputStream = new FileInputStream(this.mFileDescripor);
            this.mReader = new BufferedReader(new InputStreamReader(this.mFileInputStream));
            this.mFileOutputStream = new FileOutputStream(this.mFileDescripor);
            return true;
        }
        return false;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (isConnected && mFileInputStream != null) {
            return mFileInputStream.read(buffer, offset, length);
        }
        return 0;
    }

    public int read(char[] buffer, int offset, int length) throws IOException {
        if (isConnected && mFileInputStream != null) {
            // Bounds are checked before the reader is used. With a buffer length of 4, offset 2
            // and length 3, the end 5 exceeds 4 and throws. An offset equal to the buffer length
            // throws even when length is 0.
            if ((offset < 0) || (length < 0) || (offset >= buffer.length) || (offset + length > buffer.length)) {
                throw new IndexOutOfBoundsException();
            }

            return mReader.read(buffer, offset, length);
        }
        return 0;
    }

    // JNI
    public native FileDescriptor open(String path, int baudrate, int flags);

    public String readExisting() throws IOException {
        String str = "";
        // available() counts bytes, but the reader decodes characters with the default charset.
        // Multibyte text can decode into fewer chars, so n sets the string length. When nothing is
        // waiting or the port is closed, the result is an empty string.
        int i = getAvailableByte();
        if (i > 0) {
            char[] arrayOfChar = new char[i];
            int n = read(arrayOfChar, 0, i);
            if (n > 0) {
                str = new String(arrayOfChar, 0, n);
            }
        }
        return str;
    }

    public void write(String buffer) throws IOException {
        if (isConnected && mFileOutputStream != null) {
            // The string is sent as its platform default charset bytes.
            mFileOutputStream.write(buffer.getBytes());
        }
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (isConnected && mFileOutputStream != null) {
            mFileOutputStream.write(buffer, offset, length);
        }
    }

    public void writeLine(String paramString) throws IOException {
        // Appends CR LF, so writeLine("AT") sends A, T, a carriage return and a line feed.
        write(paramString + "\r\n");
    }
}

/*
 * Abstract byte channel that subclasses back with an input and output stream; it adds non-blocking
 * reads, flushed writes and ASCII text helpers on top. Reads and writes each synchronize on their
 * own lock object, so a read and a write can run at once but two writes cannot interleave their
 * bytes. Reads take only bytes already available. A missing stream or an I/O failure comes back as
 * -2 or false instead of an exception.
 */
package com.meldara.communication;

import com.meldara.communication.listener.IDataListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;

public abstract class Communication {
    public static int timeout = 10000;
    public String lineSeparator = "\r\n";
    public volatile boolean opened = false;
    /**
     * Zero-length arrays used only as monitors, one per direction, so a slow write does not hold
     * up reads.
     */
    public final byte[] readLock = new byte[0];
    public final byte[] writeLock = new byte[0];

    public List<IDataListener> listeners = new ArrayList<>();

    public void addListener(IDataListener listener) {
        // Null and duplicate listeners are ignored, so each listener is held at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public abstract void open();

    public abstract String getDescription();

    public abstract InputStream getInputStream();

    public abstract OutputStream getOutputStream();

    public abstract boolean connect2(String path2);

    public abstract boolean isConnected();

    public abstract boolean isReady();

    /**
     * Returns -2 both when there is no input stream and when querying it throws; 0 means nothing
     * is buffered yet.
     */
    public int available(){
        InputStream is = getInputStream();
        if(is != null){
            try {
                return is.available();
            }catch (Exception e){
                return -2;
            }
        }else{
            return -2;
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public int read2(byte[] buffer){
        return readBytes(buffer,0,buffer.length);
    }

    public int readBytes(byte[] buffer, int offset, int length) {
        InputStream is = getInputStream();
        synchronized (readLock) {
            if(is != null) {
                try {
                    // Reading only the reported available count, capped at length, keeps this call
                    // from blocking: with 5 bytes buffered and length 1024 it reads 5, and with
                    // nothing buffered it returns 0 at once.
                    int cb = is.available();
                    if (cb > 0) {
                        cb = Math.min(cb, length);
                        return is.read(buffer, offset, cb);
                    }
                    return 0;
                } catch (Exception e) {
                    CommFileLogger.writeErrorReport(e,"ICommunication read error.");
                    return -2;
                }
            }else return -2;
        }
    }

    public void removeListener(IDataListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public final boolean writeString(String text) {
        try {
            // Text is encoded with the ASCII charset named in CommonUtils; an unsupported charset
            // gives false rather than an exception.
            byte[] buffer = text.getBytes(CommonUtils.ASCII_NAME);
            return writeBytes(buffer,0,buffer.length);
        }catch (UnsupportedEncodingException e){
            return false;
        }
    }

    public boolean writeBytes(byte[] buf, int offset, int length) {
        synchronized (writeLock){
            OutputStream os = getOutputStream();
            if(os != null){
                try{
                    os.write(buf,offset,length);
                    // Each write is flushed at once; a failure in either write or flush yields
                    // false.
                    os.flush();
                    return true;
                }catch (Exception e){
                    CommFileLogger.debug("ICommunication write error");
                    return false;
                }
            }else return false;
        }
    }

    public final boolean writeLine2(String s) {
        return writeString(s + lineSeparator);
    }
}

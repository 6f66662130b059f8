/*
 * Keeps one TCP connection to a ZT server and splits the incoming byte stream into frames on a
 * background reader thread. open() must come first; it drops any earlier socket and starts a
 * reader bound to the new one. logIn and sendHeartBeat each write a frame and block for up to five
 * seconds for the next frame the reader queues, while sendGpsInfo only writes. Listeners see
 * outgoing frames on the caller's thread and incoming frames on the reader thread.
 */
package com.meldara.gnsstools.upload.zt;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


/**
 * 与ZT服务器的TCP通信. A frame is 'Z' 'T', a type byte, a two-byte big-endian payload length,
 * the payload and an XOR check byte over type, length and payload. The server answers login
 * (type 1) and heartbeat (type 3) with the same type plus 0x80 and one payload byte, 0 for
 * accepted. GPS records (type 2, ZTGpsInfo.getBytes) get no answer.
 */
public class ZTNetworkComm {

    public static final byte TYPE_LOGIN = 0x01;
    public static final byte TYPE_GPS = 0x02;
    public static final byte TYPE_HEART_BEAT = 0x03;

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int REPLY_TIMEOUT = 5000;

    /**
     * Sees every frame sent (isNetTrafficOut true) and every frame received.
     */
    public interface OnServerDataTransportListener {
        void onDataTransport(boolean isNetTrafficOut, byte[] data);
    }

    private final Context context;
    private final String ip;
    private final int port;
    private final String deviceId;
    /**
     * Copy-on-write, so the reader thread can iterate while other threads add or remove listeners.
     */
    private final List<OnServerDataTransportListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Every frame the reader receives is queued here, not only answers, which is why request()
     * clears the queue before sending so that an older frame is not taken as its reply.
     */
    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();

    /**
     * Volatile and copied into a local by each user, so a concurrent close() that nulls it cannot
     * cause a null dereference partway through a call.
     */
    private volatile Socket socket;
    private Thread readThread;

    public ZTNetworkComm(Context context, String ip, int port, String deviceId) {
        this.context = context;
        this.ip = ip;
        this.port = port;
        this.deviceId = deviceId;
    }

    public void addOnDataListener(OnServerDataTransportListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnDataListener(OnServerDataTransportListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean open() {
        // Closing first makes the old reader's blocking read fail, so that thread ends and only
        // one reader runs at a time.
        close();
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            socket = s;
            replies.clear();
            // The reader is given s itself rather than the field, so it keeps watching its own
            // socket after close() nulls the field.
            readThread = new Thread(() -> readLoop(s), "ZTNetworkComm");
            readThread.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isOpen() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized void close() {
        Socket s = socket;
        // Nulled before closing so that send() finds no socket from this point on.
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean reconnect() {
        // Login is attempted only if the connection opened.
        return open() && logIn();
    }

    /**
     * 登录: sends the device id and waits for the server's answer.
     */
    public boolean logIn() {
        // Characters outside ASCII are encoded as '?' bytes by getBytes.
        return request(TYPE_LOGIN, deviceId.getBytes(StandardCharsets.US_ASCII));
    }

    public boolean sendHeartBeat() {
        return request(TYPE_HEART_BEAT, new byte[0]);
    }

    public boolean sendGpsInfo(ZTGpsInfo gpsInfo) {
        return send(TYPE_GPS, gpsInfo.getBytes());
    }

    private boolean request(byte type, byte[] payload) {
        replies.clear();
        if (!send(type, payload)) {
            return false;
        }
        try {
            byte[] reply = replies.poll(REPLY_TIMEOUT, TimeUnit.MILLISECONDS);
            // Accepted only when the answer type is the request type with the high bit set and the
            // first payload byte is 0; for example, the heartbeat answer Z T 0x83 00 01 00 check
            // has length 7 and reply[5] equal to 0. reply[2] always exists because every read
            // frame has at least six bytes.
            return reply != null && reply[2] == (byte) (type | 0x80) && reply.length > 6 && reply[5] == 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private boolean send(byte type, byte[] payload) {
        Socket s = socket;
        if (s == null) {
            return false;
        }
        byte[] frame = frame(type, payload);
        try {
            OutputStream out = s.getOutputStream();
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Listeners are told only after the write has succeeded.
        for (OnServerDataTransportListener l : listeners) {
            l.onDataTransport(true, frame);
        }
        return true;
    }

    public static byte[] frame(byte type, byte[] payload) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(payload.length + 6);
        bos.write('Z');
        bos.write('T');
        bos.write(type);
        bos.write((payload.length >>> 8) & 0xFF);
        bos.write(payload.length & 0xFF);
        bos.write(payload, 0, payload.length);
        byte[] b = bos.toByteArray();
        byte check = 0;
        // The XOR starts at index 2, which leaves out the Z and T markers; for a heartbeat, 03 00
        // 00 gives a check of 0x03 and the frame Z T 03 00 00 03.
        for (int i = 2; i < b.length; i++) {
            check ^= b[i];
        }
        bos.write(check);
        return bos.toByteArray();
    }

    /**
     * Reads whole frames and hands each to the listeners; answers go to the waiting request.
     */
    private void readLoop(Socket s) {
        try {
            InputStream in = s.getInputStream();
            while (!s.isClosed()) {
                int b0 = in.read();
                if (b0 < 0) {
                    break;
                }
                // A 'Z' followed by anything other than 'T' uses up both bytes before scanning
                // starts again.
                if (b0 != 'Z' || in.read() != 'T') {
                    continue;
                }
                int type = in.read();
                // If either byte is end of stream (-1), the result is negative, and the check just
                // below catches it.
                int len = (in.read() << 8) | in.read();
                if (type < 0 || len < 0) {
                    break;
                }
                // The six extra bytes hold the markers, type, length and the trailing check byte,
                // which the loop below reads together with the payload.
                byte[] frame = new byte[len + 6];
                frame[0] = 'Z';
                frame[1] = 'T';
                frame[2] = (byte) type;
                frame[3] = (byte) (len >>> 8);
                frame[4] = (byte) len;
                int off = 5;
                // read can return fewer bytes than asked for, so the loop repeats until the
                // payload and check byte are complete.
                while (off < frame.length) {
                    int n = in.read(frame, off, frame.length - off);
                    if (n < 0) {
                        throw new IOException("closed");
                    }
                    off += n;
                }
                for (OnServerDataTransportListener l : listeners) {
                    l.onDataTransport(false, frame);
                }
                replies.offer(frame);
            }
        } catch (IOException e) {
            // End of stream, a closed socket and read errors all end the thread; nothing here
            // reopens the connection.
            e.printStackTrace();
        }
    }
}

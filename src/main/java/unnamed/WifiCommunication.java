/*
 * Network communication that only reports a connection while the device is on one named Wi-Fi
 * network, switching to it if needed. isConnected checks the Wi-Fi state and current SSID,
 * otherwise disconnects, enables the matching saved configuration and polls until it is joined
 * before deferring to the base check. startReceiving starts a reader thread that hands each chunk
 * to the current listener and also queues its bytes; while that thread is alive, readBytes drains
 * the queue instead of the stream. stopReceiving interrupts the thread and clears the listener.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.meldara.communication.CommManager;
import com.meldara.communication.NetWorkComm;
import com.meldara.communication.listener.IDataListener;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 通过指定 wifi 网络进行的网络通信
 */
public class WifiCommunication extends NetWorkComm {
    /**
     * An empty SSID makes isConnected return false at once.
     */
    public String ssid = "";
    public Thread readThread = null;
    public IDataListener dataListener = null;
    /** What the reader thread has read, for readBytes: the thread owns the socket's stream while it runs. */
    public BlockingQueue<Byte> receiveQueue = new LinkedBlockingQueue<>(4096);

    public WifiCommunication(String host, int port) {
        super(host, port);
    }

    @Override
    public boolean isConnected() {
        if (getSsid().equals("")) {
            return false;
        }

        WifiManager wifi =
                (WifiManager) CommManager.appContext.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi that is off or turning off gives false without any switch attempt.
        if (wifi.getWifiState() == WifiManager.WIFI_STATE_DISABLING
                || wifi.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            return false;
        }

        WifiInfo wifiCurrentInfo = wifi.getConnectionInfo();
        if (wifiCurrentInfo == null) {
            return false;
        }

        // Both names are quoted first, so an SSID stored as MyNet matches a reported "MyNet".
        boolean isCorrectWifiConnected =
                quoteSsid(getSsid()).equals(quoteSsid(wifiCurrentInfo.getSSID()));
        if (isCorrectWifiConnected) {
            return super.isConnected();
        }
        // 修改连接
        wifi.disconnect();

        // Without a list of saved networks there is nothing to switch to.
        if (wifi.getConfiguredNetworks() == null) {
            return false;
        }

        WifiConfiguration config = null;
        // Both sides are quoted before matching against item.SSID. If several entries match, the
        // last one is used.
        for (WifiConfiguration item : wifi.getConfiguredNetworks()) {
            if (quoteSsid(getSsid()).equals(quoteSsid(item.SSID))) {
                config = item;
            }
        }
        if (config == null) {
            return false;
        }
        // The second argument disables the other saved networks so the device joins only this one.
        wifi.enableNetwork(config.networkId, true);

        long startTime = SystemClock.elapsedRealtime();
        // Polls every 500 ms for up to 20000 ms, at most about 40 checks. The loop waits until
        // this network is joined.
        while (!isOnSsid(wifi)
                && SystemClock.elapsedRealtime() - startTime < 20000) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                CommFileLogger.ignore(e);
            }
            // 等待一定时间进行有限等待 否则spin loop :(
        }

        // Checked again because the loop also ends on the 20000 ms timeout.
        if (!isOnSsid(wifi)) {
            return false;
        }
        return super.isConnected();
    }

    /**
     * True only when the current connection's SSID, after quoting, equals the configured one.
     */
    private boolean isOnSsid(WifiManager wifi) {
        WifiInfo info = wifi.getConnectionInfo();
        return info != null && quoteSsid(getSsid()).equals(quoteSsid(info.getSSID()));
    }

    /**
     * 给 SSID 加上双引号 已带引号时原样返回
     */
    public final String quoteSsid(String ssid) {
        // Null and empty both map to an empty string, never to a pair of quotes.
        if (ssid == null || ssid.length() == 0) {
            return "";
        }

        final int length = ssid.length();
        // A value already wrapped, such as "\"abc\"", is returned as is; abc becomes "\"abc\"". A
        // single quote character also passes this test as is.
        if (ssid.charAt(0) == '"' && ssid.charAt(length - 1) == '"') {
            return ssid;
        }
        return "\"" + ssid + "\"";
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Returns false without touching the listener when the stream is not open. Otherwise a
     * running reader thread is kept and passes data to the new listener.
     */
    public boolean startReceiving(IDataListener listener) {
        if (!isOpened()) {
            return false;
        }
        dataListener = listener;

        // A live reader thread is kept; the new listener takes effect on its next chunk.
        if (readThread != null && readThread.isAlive()) {
            return true;
        }

        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // A fresh buffer per read keeps a chunk from being overwritten by the next
                        // read.
                        byte[] buffer = new byte[1024];
                        int readLength = getInputStream().read(buffer);
                        if (readLength < 0) {
                            // 连接已关闭
                            return;
                        }
                        // Zero-length reads deliver nothing and the loop reads again.
                        if (readLength != 0) {
                            byte[] chunk = Arrays.copyOf(buffer, readLength);
                            // The listener is read again for each chunk, so replacing or clearing
                            // it changes delivery without restarting the thread.
                            IDataListener current = getDataListener(WifiCommunication.this);
                            if (current != null) {
                                current.onReceived(chunk);
                            }
                            for (byte b : chunk) {
                                // When the 4096-byte queue is full, the oldest byte is dropped to
                                // make room for the new one.
                                if (!receiveQueue.offer(b)) {
                                    receiveQueue.poll();
                                    receiveQueue.offer(b);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // 读取出错时结束线程
                }
            }
        });
        readThread.start();
        return true;
    }

    /** While the reader thread runs, reads take what it has queued; before that, the stream itself. */
    @Override
    public int readBytes(byte[] buffer, int offset, int length) {
        // Without a running reader thread, reads go straight to the base stream.
        if (readThread == null || !readThread.isAlive()) {
            return super.readBytes(buffer, offset, length);
        }
        int count = 0;
        Byte value;
        // Polling never blocks, so this returns 0 when nothing has been queued yet and fewer than
        // length bytes when the queue runs short.
        while (count < length && (value = receiveQueue.poll()) != null) {
            buffer[offset + count++] = value;
        }
        return count;
    }

    public static IDataListener getDataListener(WifiCommunication communication) {
        return communication.dataListener;
    }

    public void stopReceiving() {
        if (readThread != null) {
            // The reader loop does not check the interrupt flag; it ends when its read returns -1
            // or throws. Until then chunks keep being queued but no longer reach a listener.
            readThread.interrupt();
        }
        dataListener = null;
    }
}

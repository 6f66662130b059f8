/*
 * Keeps a TCP connection for the host, port and optional Network held by NetworkBaseComm. open
 * connects, routing through the given Network's socket factory when one is set, and stores the
 * socket streams. read and write use those streams and fail softly with -2 or false until open
 * succeeds. close releases everything and clears the open flag so open can connect again.
 */
package unnamed;

import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpClient extends NetworkBaseComm {
    public Socket socket;

    public InputStream input;
    public OutputStream output;

    public TcpClient(@NonNull String host, int port, @Nullable Network network) {
        super(host, port, network);
        this.tag = "TcpComm";
    }

    /**
     * Returns -2 when not open or when available() throws, so callers can tell that apart from 0
     * bytes pending.
     */
    public int available() {
        if (input != null) {
            try {
                return input.available();
            } catch (Exception ignore) {
            }
        }
        return -2;
    }

    /**
     * Each resource is nulled in finally even if its close throws, so read and write afterwards
     * see a closed client; streams close before the socket.
     */
    public void close() {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                input = null;
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                output = null;
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
        this.open = false;
    }

    /**
     * Does nothing when already open. Every failure is printed and swallowed, leaving open false,
     * so the return value is the only failure signal.
     */
    public boolean open() {
        if (!this.open) {
            try {
                // May block for a DNS lookup and throws UnknownHostException when the name does
                // not resolve.
                InetAddress inetAddress = InetAddress.getByName(host);
                InetSocketAddress remoteAddress = new InetSocketAddress(inetAddress, port);
                // 如果指定了主网网络，那么直接使用主网的SocketFactory来获取Socket。
                // 否则直接创建Socket
                if (network != null) {
                    socket = network.getSocketFactory().createSocket();
                } else {
                    socket = new Socket();
                }
                // connect gives up after 10 000 ms. TCP_NODELAY then sends small writes without
                // Nagle delay.
                socket.connect(remoteAddress, 10 * 1000);
                socket.setTcpNoDelay(true);
                input = socket.getInputStream();
                output = socket.getOutputStream();
                this.open = socket.isConnected();
            } catch (ConnectException e) {
                //Network is unreachable 网络故障
                e.printStackTrace();
            } catch (UnknownHostException e) {
                //DNS解析错误
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.open;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // 读取时对同一连接加锁
        synchronized (readBuffer) {
            if (input != null) {
                int available;
                try {
                    available = input.available();
                    // Never blocks. With nothing pending it returns 0, and otherwise it reads at
                    // most what is available, so 5 pending bytes with a count of 1024 reads up to
                    // 5.
                    if (available <= 0) {
                        return 0;
                    }
                    count = input.read(buffer, offset, Math.min(available, count));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same -2 marks both a read failure and a client with no stream.
                    count = -2;
                }
                return count;
            }
            return -2;
        }
    }

    @Override
    public boolean write(byte[] bytes, int offset, int len) {
        if (output != null) {
            try {
                output.write(bytes, offset, len);
                output.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

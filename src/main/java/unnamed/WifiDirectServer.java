/*
 * Accepts one peer on a fixed port and runs two loops over that single socket: the receiver loop
 * hands each incoming message to the task's handleIncoming, and the sender loop drains the task's
 * message queue. The sender frames each item as its flag byte, a 4-byte little-endian JSON length,
 * then the UTF-8 JSON. createSocket must succeed before either loop runs, because both use the
 * socket it sets. The shared running flag stops both loops, and releaseResources clears it and
 * closes both sockets. The two loops are static and take any SocketTransferTask with a socket.
 */
package unnamed;

import android.util.Log;

import com.meldara.wifidirectlib.protocol.BaseProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The group owner's side of a Wi-Fi Direct transfer: waits on the port for the peer, then reads
 * its messages and writes the queued ones on that one connection. A message is its flag byte, the
 * JSON's length (4 bytes, little-endian) and the JSON; files go as raw bytes after a send request.
 */
public class WifiDirectServer extends SocketTransferTask {

    private final int port;
    private ServerSocket serverSocket;
    private Socket socket;

    public WifiDirectServer(int port, String savePath) {
        super(savePath, null);
        this.port = port;
    }

    @Override
    public boolean createSocket() {
        try {
            // Address reuse only takes effect when set before bind; it lets a restarted server
            // rebind a port whose previous connection is still closing.
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
            // Blocks until a peer connects; only this one connection is accepted, and the
            // listening socket stays open until releaseResources.
            socket = serverSocket.accept();
            deviceAddress = socket.getInetAddress().getHostAddress();
            connected = true;
            running = true;
            return true;
        } catch (IOException e) {
            Log.e("p2p_wifi_socket", "server socket failed: " + e.getMessage());
            // Closing whatever was opened before the failure frees the port, so a later
            // createSocket can bind it again.
            releaseResources();
            return false;
        }
    }

    @Override
    public void runReceiverLoop() {
        receiveLoop(this, socket);
    }

    @Override
    public void runSenderLoop() {
        sendLoop(this, socket);
    }

    @Override
    public void releaseResources() {
        connected = false;
        running = false;
        close(socket);
        socket = null;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }

    /**
     * Hands each incoming message to the task until the peer closes the connection.
     */
    static void receiveLoop(SocketTransferTask task, Socket socket) {
        try {
            // The pushback stream lets the loop peek one byte to detect end of stream without
            // taking the message's flag byte from the handler.
            final PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
            final OutputStream out = socket.getOutputStream();
            // The unconnected wrapper overrides only the two stream getters, so handleIncoming
            // reads the pushed-back byte; reading the real socket's stream instead would lose it.
            Socket view = new Socket() {
                @Override
                public InputStream getInputStream() {
                    return in;
                }

                @Override
                public OutputStream getOutputStream() {
                    return out;
                }
            };
            while (task.running) {
                // Blocks until a byte arrives; -1 means the peer closed its side.
                int first = in.read();
                if (first == -1) {
                    break;
                }
                in.unread(first);
                task.handleIncoming(view);
            }
        } catch (IOException e) {
            Log.d("p2p_wifi_socket", "receive loop ended: " + e.getMessage());
        }
        // Reached on end of stream or an I/O error; clearing running makes the sender loop exit at
        // its next poll, at most 500 ms later.
        task.connected = false;
        task.running = false;
    }

    /**
     * Writes the queued messages while the task runs.
     */
    static void sendLoop(SocketTransferTask task, Socket socket) {
        try {
            OutputStream out = socket.getOutputStream();
            while (task.running) {
                // The timed poll makes the loop recheck running at least every 500 ms instead of
                // blocking forever on an empty queue.
                BaseProtocol protocol = task.messageQueue.poll(500, TimeUnit.MILLISECONDS);
                if (protocol == null) {
                    continue;
                }
                byte[] json = protocol.toJson().getBytes(StandardCharsets.UTF_8);
                // Example: a 300-byte JSON gives the length bytes 2C 01 00 00.
                byte[] length = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(json.length).array();
                // Keeps one message's three writes together against any writer locking the same
                // stream object; receiveLoop hands that same object to handleIncoming through its
                // view socket.
                synchronized (out) {
                    // write(int) sends only the low 8 bits of the flag.
                    out.write(protocol.flag);
                    out.write(length);
                    out.write(json);
                    out.flush();
                }
            }
        } catch (IOException | InterruptedException e) {
            Log.d("p2p_wifi_socket", "send loop ended: " + e.getMessage());
        }
    }

    /**
     * Ignores a null socket and swallows the close error, so it can run on a half-built
     * connection.
     */
    static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

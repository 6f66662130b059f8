/*
 * The client end of a Wi-Fi Direct transfer. createSocket connects to the group owner's address
 * and port. Both loops then hand that socket to WifiDirectServer's static loops, so both sides use
 * one framing, and releaseResources closes it. createSocket must succeed before either loop runs,
 * since both read the socket field.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The peer's side of a Wi-Fi Direct transfer: connects to the group owner's WifiDirectServer
 * (retrying while it starts) and then talks the same framing on that connection.
 */
public class WifiDirectClient extends SocketTransferTask {

    private static final int CONNECT_ATTEMPTS = 5;

    private final int port;
    private Socket socket;

    public WifiDirectClient(String hostAddress, int port, String savePath) {
        super(savePath, hostAddress);
        this.port = port;
    }

    @Override
    public boolean createSocket() {
        for (int attempt = 0; attempt < CONNECT_ATTEMPTS; attempt++) {
            try {
                Socket s = new Socket();
                // The limit is timeoutSeconds in milliseconds for each attempt; for example, 10
                // gives 10000 ms.
                s.connect(new InetSocketAddress(deviceAddress, port), timeoutSeconds * 1000);
                socket = s;
                connected = true;
                running = true;
                return true;
            } catch (IOException e) {
                Log.d("p2p_wifi_socket", "connect attempt " + (attempt + 1) + " failed: " + e.getMessage());
                try {
                    // Waits one second between failed attempts, giving the server about five
                    // seconds plus the connect timeouts to start listening. An interrupt stops
                    // retrying at once.
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void runReceiverLoop() {
        WifiDirectServer.receiveLoop(this, socket);
    }

    @Override
    public void runSenderLoop() {
        WifiDirectServer.sendLoop(this, socket);
    }

    @Override
    public void releaseResources() {
        connected = false;
        running = false;
        WifiDirectServer.close(socket);
        // Nulling the field after the close means a later loop call gets null rather than a closed
        // socket.
        socket = null;
    }
}

/*
 * Stand-in: a small ZT position server for runs and tests on this machine (not a product's code). It speaks
 * the frames of com.meldara.gnsstools.upload.zt.ZTNetworkComm ('Z' 'T', type, 2-byte length, payload, XOR
 * check): it answers a login (type 1) with a non-empty device id and each heartbeat (type 3) with "accepted",
 * and keeps every GPS record (type 2, ZTGpsInfo's 26 bytes) it is sent, printing its position.
 *
 * Run: java -cp target/classes standin.ZtServer [--port 9998]
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZtServer implements Runnable, AutoCloseable {

    private final ServerSocket server;
    /** Device ids that logged in, in order. */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    /** GPS records received, each the 26 bytes of one ZTGpsInfo. */
    public final List<byte[]> records = new CopyOnWriteArrayList<>();
    public volatile int heartBeats;

    public ZtServer(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private Thread acceptThread;

    public ZtServer start() {
        Thread t = acceptThread = new Thread(this, "ZtServer");
        t.setDaemon(true);
        t.start();
        return this;
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "ZtServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                if (in.readUnsignedByte() != 'Z' || in.readUnsignedByte() != 'T') {
                    continue;
                }
                int type = in.readUnsignedByte();
                int len = in.readUnsignedShort();
                byte[] payload = new byte[len];
                in.readFully(payload);
                int check = in.readUnsignedByte();
                int x = type ^ (len >>> 8) ^ (len & 0xFF);
                for (byte b : payload) {
                    x ^= b & 0xFF;
                }
                boolean ok = (x & 0xFF) == check;
                if (type == 1) {
                    String id = new String(payload, StandardCharsets.US_ASCII);
                    ok &= !id.isEmpty();
                    if (ok) {
                        logins.add(id);
                        System.out.println("login " + id);
                    }
                    out.write(frame(0x81, ok ? 0 : 1));
                } else if (type == 3) {
                    heartBeats++;
                    out.write(frame(0x83, ok ? 0 : 1));
                } else if (type == 2 && ok && len == 26) {
                    records.add(payload);
                    System.out.printf("gps lat %.6f lon %.6f sats %d%n", degrees(payload, 7), degrees(payload, 11), payload[6] & 0x3F);
                }
                out.flush();
            }
        } catch (IOException e) {
            // client gone
        }
    }

    /** Four big-endian bytes in 1/30000 minute, as degrees. */
    public static double degrees(byte[] record, int offset) {
        long v = 0;
        for (int i = 0; i < 4; i++) {
            v = (v << 8) | (record[offset + i] & 0xFF);
        }
        return v / 30000.0 / 60.0;
    }

    private static byte[] frame(int type, int result) {
        return new byte[]{'Z', 'T', (byte) type, 0, 1, (byte) result, (byte) (type ^ 1 ^ result)};
    }

    @Override
    public void close() throws IOException {
        server.close();
        // the port is released only once the accept thread has left accept()
        try {
            if (acceptThread != null) {
                acceptThread.join(2000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 9998;
        for (int i = 0; i < args.length - 1; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        ZtServer server = new ZtServer(port);
        System.out.println("ZT server on 127.0.0.1:" + server.getPort());
        server.run();
    }
}

/*
 * Stand-in: the dynamic CORS query server for runs and tests on this machine (a server is not rebuilt;
 * this is not a product's code). Written from the app's query client (unnamed/ZhdServerComm): it takes
 * the client's frames ("ZHD", 16 header bytes, 4-byte type at 19, 4-byte body length at 23, body, XOR
 * checksum of bytes 3.. up to it, CR LF; numbers little-endian) and answers
 *  - a query (type 1314) with the correction source it is set to give: an NTRIP caster (type 2, the
 *    default: this machine's stand-in caster), a China Mobile account (1) or mountpoint (0), or QianXun
 *    keys (3); account fields are sent AES-CBC encrypted under the query's resource name, as the client
 *    reads them;
 *  - a bind (1312) with a user id;
 *  - any other request (a state change) with result 1, counted in stateChanges.
 *
 * java -cp target/classes standin.DynamicCorsServer --port 9902 --type 2 --server 127.0.0.1:2101
 *      --mount RTCM32 --user user --pass pass --expire 2099-12-31
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DynamicCorsServer {
    static final int BIND = 1312;
    static final int QUERY = 1314;
    static final int HEADER = 27;

    public volatile int corsType = 2;
    public volatile String server = "127.0.0.1:2101";
    public volatile String mountPoint = "RTCM32";
    public volatile String user = "user";
    public volatile String password = "pass";
    public volatile String expireDate = "2099-12-31";
    public volatile String qxKey = "";
    public volatile String qxSecret = "";
    public final AtomicInteger stateChanges = new AtomicInteger();

    private ServerSocket serverSocket;

    public static void main(String[] args) throws Exception {
        DynamicCorsServer s = new DynamicCorsServer();
        int port = 9902;
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--port": port = Integer.parseInt(v); break;
                case "--type": s.corsType = Integer.parseInt(v); break;
                case "--server": s.server = v; break;
                case "--mount": s.mountPoint = v; break;
                case "--user": s.user = v; break;
                case "--pass": s.password = v; break;
                case "--expire": s.expireDate = v; break;
                case "--qxkey": s.qxKey = v; break;
                case "--qxsecret": s.qxSecret = v; break;
                default: break;
            }
        }
        s.start(port);
        System.out.println("dynamic CORS query server on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    /** Listens on localhost (port 0 picks a free one) and serves each client on its own thread. */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    final Socket client = serverSocket.accept();
                    new Thread(() -> serve(client), "DynamicCorsServer-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "DynamicCorsServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = readFully(in, HEADER);
                ByteBuffer hb = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int type = hb.getInt(19);
                int length = hb.getInt(23);
                byte[] body = readFully(in, length);
                readFully(in, 3); // checksum and CR LF
                byte[] reply;
                if (type == QUERY) {
                    reply = queryReply(body);
                } else if (type == BIND) {
                    reply = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(1).array();
                } else {
                    stateChanges.incrementAndGet();
                    reply = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1).array();
                }
                out.write(frame(type, reply));
                out.flush();
            }
        } catch (IOException ignored) {
            // the client closed the link
        }
    }

    /** The answer to a query: the source this server is set to give, its account fields encrypted. */
    byte[] queryReply(byte[] query) {
        String resource = cString(query, 0, Math.min(16, query.length));
        ByteBuffer b = ByteBuffer.allocate(311).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, 1);                      // result: found
        b.putInt(4, 311);
        put(b, 8, 23, expireDate);
        b.putInt(31, corsType);
        put(b, 35, 16, corsType == 0 || corsType == 1 ? mountPoint : resource);
        if (corsType == 1 || corsType == 2) {
            put(b, 51, 32, encrypt(user, resource));
            put(b, 83, 32, encrypt(password, resource));
        }
        put(b, 115, 60, server);
        put(b, 175, 32, mountPoint);
        if (corsType == 3) {
            String key = encrypt(qxKey, resource);
            String secret = encrypt(qxSecret, resource);
            b.putInt(207, key.length());
            b.putInt(211, secret.length());
            put(b, 215, 48, key);
            put(b, 263, 48, secret);
        }
        return b.array();
    }

    /** AES-CBC under the resource name: key = name + "00000000", IV = name twice, Base64 text. */
    static String encrypt(String text, String resource) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec((resource + "00000000").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec((resource + resource).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // a resource name that makes no AES key (not 8 characters): the field stays empty
            return "";
        }
    }

    static byte[] frame(int type, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('Z');
        out.write('H');
        out.write('D');
        out.write(new byte[16], 0, 16);
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(type).putInt(body.length);
        out.write(b.array(), 0, 8);
        out.write(body, 0, body.length);
        byte[] packet = out.toByteArray();
        byte sum = 0;
        for (int i = 3; i < packet.length; i++) {
            sum ^= packet[i];
        }
        out.write(sum);
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    private static void put(ByteBuffer b, int offset, int size, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < Math.min(size, bytes.length); i++) {
            b.put(offset + i, bytes[i]);
        }
    }

    private static String cString(byte[] data, int offset, int size) {
        int end = offset;
        while (end < offset + size && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        int read = 0;
        while (read < n) {
            int r = in.read(data, read, n - read);
            if (r < 0) {
                throw new IOException("closed");
            }
            read += r;
        }
        return data;
    }
}

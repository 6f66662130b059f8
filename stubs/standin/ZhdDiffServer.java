/*
 * Stand-in: the ZHD differential server (UDP) for runs and tests on this machine (a server is not rebuilt; this
 * is not a product's code). Written from the app's client (com.meldara.communication.HpcNetDiffComm, UDP, and
 * HpcDiffTransmission.extractPayload). Frames: '$', two-letter id, zone (4 bytes, high first), user group / 1000
 * (2 bytes, high first), user group % 1000, work group, payload length + 2, XOR of bytes 0-11, XOR of the
 * payload, a 2-byte counter (low first), the payload, CR LF.
 *  - A "GL" login on the login port is answered with a "GL" frame whose counter bytes carry the data port
 *    (high first).
 *  - On the data port a rover's "GM" frames carry its position (GGA): the last one is kept, and from then on the
 *    rover gets the corrections of its group (user group and work group), in "GM" frames once a second.
 *
 * java -cp target/classes standin.ZhdDiffServer --port 9000 --group 0755123:7 --file corrections.bin
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZhdDiffServer implements AutoCloseable {
    /** Corrections per group ("user group:work group", e.g. "755123:7"), sent in pieces of up to 200 bytes. */
    public final Map<String, byte[]> corrections = new ConcurrentHashMap<>();
    /** Each rover's group (from its "GM" frames), and the last GGA a rover of each group sent. */
    public final Map<SocketAddress, String> rovers = new ConcurrentHashMap<>();
    public final Map<String, String> lastGga = new ConcurrentHashMap<>();
    private final DatagramSocket login;
    private final DatagramSocket data;
    private int offset;

    public ZhdDiffServer(int port) throws IOException {
        login = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        data = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return login.getLocalPort();
    }

    public void start() {
        thread("zhd-login", () -> {
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            login.receive(p);
            byte[] f = Arrays.copyOf(p.getData(), p.getLength());
            if (f.length >= 17 && f[0] == '$' && f[1] == 'G' && f[2] == 'L') {
                byte[] reply = frame("GL", f, data.getLocalPort(), new byte[] {1});
                login.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            }
        });
        thread("zhd-data", () -> {
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            data.receive(p);
            byte[] f = Arrays.copyOf(p.getData(), p.getLength());
            if (f.length >= 18 && f[0] == '$' && f[1] == 'G' && f[2] == 'M') {
                String group = group(f);
                rovers.put(p.getSocketAddress(), group);
                lastGga.put(group, new String(f, 16, (f[11] & 0xff) - 2, StandardCharsets.US_ASCII).trim());
            }
        });
        thread("zhd-send", () -> {
            Thread.sleep(1000);
            for (Map.Entry<SocketAddress, String> rover : rovers.entrySet()) {
                byte[] all = corrections.get(rover.getValue());
                if (all != null && all.length > 0) {
                    int from = offset % all.length;
                    byte[] piece = Arrays.copyOfRange(all, from, Math.min(all.length, from + 200));
                    byte[] f = frame("GM", null, offset, piece);
                    data.send(new DatagramPacket(f, f.length, rover.getKey()));
                }
            }
            offset += 200;
        });
    }

    /** The group a frame names: user group (bytes 7-9) and work group (byte 10). */
    static String group(byte[] f) {
        return (((f[7] & 0xff) << 8 | (f[8] & 0xff)) * 1000 + (f[9] & 0xff)) + ":" + (f[10] & 0xff);
    }

    /** A frame with the header of the one answered (or zeros), the counter and the payload. */
    static byte[] frame(String id, byte[] header, int counter, byte[] payload) {
        byte[] f = new byte[18 + payload.length];
        f[0] = '$';
        f[1] = (byte) id.charAt(0);
        f[2] = (byte) id.charAt(1);
        if (header != null) {
            System.arraycopy(header, 3, f, 3, 8);
        }
        f[11] = (byte) (payload.length + 2);
        byte[] body = new byte[payload.length + 2];
        if ("GL".equals(id)) { // the data port, high byte first
            body[0] = (byte) (counter >> 8);
            body[1] = (byte) counter;
        } else {
            body[0] = (byte) counter;
            body[1] = (byte) (counter >> 8);
        }
        System.arraycopy(payload, 0, body, 2, payload.length);
        f[12] = xor(f, 0, 12);
        f[13] = xor(body, 0, body.length);
        System.arraycopy(body, 0, f, 14, body.length);
        f[f.length - 2] = 13;
        f[f.length - 1] = 10;
        return f;
    }

    static byte xor(byte[] b, int from, int length) {
        byte x = 0;
        for (int i = from; i < from + length; i++) {
            x ^= b[i];
        }
        return x;
    }

    interface Step {
        void run() throws Exception;
    }

    private void thread(String name, Step step) {
        Thread t = new Thread(() -> {
            while (!login.isClosed()) {
                try {
                    step.run();
                } catch (Exception e) {
                    if (login.isClosed()) {
                        return;
                    }
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() {
        login.close();
        data.close();
    }

    public static void main(String[] args) throws Exception {
        int port = 9000;
        String group = "0:0";
        byte[] file = new byte[0];
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--group": group = args[i + 1].replaceFirst("^0+(?=\\d)", ""); break;
                case "--file": file = Files.readAllBytes(Paths.get(args[i + 1])); break;
                default: break;
            }
        }
        ZhdDiffServer server = new ZhdDiffServer(port);
        server.corrections.put(group, file);
        server.start();
        System.out.println("ZHD differential server on 127.0.0.1:" + server.getPort() + " (UDP)");
        Thread.currentThread().join();
    }
}

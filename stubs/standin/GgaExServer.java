/*
 * Stand-in: a small TCP server for the $GPGGAEx position upload, for runs and tests on this machine (not a
 * product's code). It reads NMEA-style lines from each client, checks each line's checksum (XOR of the
 * characters between '$' and '*'), and keeps the sentences that pass (and counts those that fail).
 *
 * Run: java -cp target/classes standin.GgaExServer [--port 9902]
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GgaExServer implements Runnable, AutoCloseable {
    public final List<String> sentences = new CopyOnWriteArrayList<>();
    public final AtomicInteger badChecksums = new AtomicInteger();
    private final ServerSocket server;

    public GgaExServer(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "GgaExServer");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** True when the line is $...*HH with HH the XOR of the characters between '$' and '*'. */
    public static boolean checksumOk(String line) {
        int star = line.lastIndexOf('*');
        if (!line.startsWith("$") || star < 0 || star + 3 > line.length()) return false;
        int sum = 0;
        for (int i = 1; i < star; i++) sum ^= line.charAt(i);
        return line.substring(star + 1, star + 3).equalsIgnoreCase(String.format("%02X", sum));
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "GgaExServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s; BufferedReader in = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (checksumOk(line)) sentences.add(line);
                else badChecksums.incrementAndGet();
            }
        } catch (IOException ignored) {
            // client gone
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length == 2 && args[0].equals("--port") ? Integer.parseInt(args[1]) : 9902;
        GgaExServer s = new GgaExServer(port);
        System.out.println("$GPGGAEx server on 127.0.0.1:" + s.port());
        while (true) {
            Thread.sleep(5000);
            if (!s.sentences.isEmpty()) System.out.println(s.sentences.get(s.sentences.size() - 1));
        }
    }
}

/*
 * Stand-in: a small NTRIP caster for runs and tests on this machine (not a product's code). It serves a
 * source table, checks Basic auth per mountpoint, takes correction data from a base station (NTRIP 1
 * "SOURCE pass /mount" or NTRIP 2 "POST /mount") or from a file, relays it to every rover connected to that
 * mountpoint, and keeps the last GGA each rover sends.
 *
 * Run: java -cp target/classes standin.NtripCaster [--port 2101] --mount NAME[:user:pass][=file] ...
 *      [--source-password pass]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each accepted connection gets its own daemon thread, and serve sorts it by the first word of its
 * header. SOURCE and POST connections are pumped through relay into the matching Mount, and
 * feedFromFile drives relay on a timer instead. Each Mount's rovers list holds the output stream
 * of every GET client currently reading that mount. Mount state is shared across these threads, so
 * rovers is copy-on-write, and relay drops a rover whose write fails. A GET naming no known mount
 * gets the source table. start runs the accept loop on a background thread, whereas main calls run
 * directly and blocks.
 */
public class NtripCaster implements Runnable, AutoCloseable {

    /** One mountpoint: its credentials (null for none), its rovers, and the last GGA each sent. */
    public static class Mount {
        final String name;
        final String credentials;
        public final List<OutputStream> rovers = new CopyOnWriteArrayList<>();
        public volatile String lastGga;
        public volatile long bytesRelayed;

        Mount(String name, String credentials) {
            this.name = name;
            this.credentials = credentials;
        }
    }

    private final ServerSocket server;
    private final String sourcePassword;
    public final Map<String, Mount> mounts = new ConcurrentHashMap<>();

    public NtripCaster(int port, String sourcePassword) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.sourcePassword = sourcePassword;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Adds a mountpoint; user and password null for an open one. */
    public Mount addMount(String name, String user, String password) {
        Mount m = new Mount(name, user == null ? null : user + ":" + password);
        mounts.put(name, m);
        return m;
    }

    /** Feeds a mountpoint from a file of correction bytes, in 512-byte pieces once a second, over and over. */
    public void feedFromFile(String name, String file) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(file));
        Thread t = new Thread(() -> {
            try {
                for (int i = 0; !server.isClosed(); i = (i + 512) % Math.max(1, data.length)) {
                    relay(mounts.get(name), data, i, Math.min(512, data.length - i));
                    Thread.sleep(1000);
                }
            } catch (InterruptedException ignored) {
            }
        }, "ntrip-file-" + name);
        t.setDaemon(true);
        t.start();
    }

    public void start() {
        Thread t = new Thread(this, "ntrip-caster");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "ntrip-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private static String readHeader(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            b.write(c);
            String s = b.toString(StandardCharsets.ISO_8859_1.name());
            if (s.endsWith("\r\n\r\n") || s.endsWith("\n\n")) {
                return s;
            }
        }
        return b.toString(StandardCharsets.ISO_8859_1.name());
    }

    private void serve(Socket s) {
        try (Socket socket = s; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            String header = readHeader(in);
            String[] first = header.split("\r?\n")[0].split(" ");
            String auth = null;
            for (String line : header.split("\r?\n")) {
                if (line.regionMatches(true, 0, "Authorization: Basic ", 0, 21)) {
                    auth = new String(Base64.getDecoder().decode(line.substring(21).trim()), StandardCharsets.UTF_8);
                }
            }
            if (first[0].equals("SOURCE") && first.length >= 3) {
                Mount m = mounts.get(first[2].replaceFirst("^/", ""));
                if (m == null || !first[1].equals(sourcePassword)) {
                    out.write("ERROR - Bad Password\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                out.write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pump(in, m);
            } else if (first[0].equals("POST") && first.length >= 2) {
                Mount m = mounts.get(first[1].replaceFirst("^/", ""));
                if (m == null || (m.credentials != null && !m.credentials.equals(auth))) {
                    out.write("HTTP/1.1 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pump(in, m);
            } else if (first[0].equals("GET") && first.length >= 2) {
                Mount m = mounts.get(first[1].replaceFirst("^/", ""));
                if (m == null) {
                    out.write(sourceTable().getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                if (m.credentials != null && !m.credentials.equals(auth)) {
                    out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                out.write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                m.rovers.add(out);
                try {
                    // what a rover sends is its position (GGA): keep the last one
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = in.read()) >= 0) {
                        if (c == '\n') {
                            if (line.toString().trim().matches("\\$..GGA,.*")) {
                                m.lastGga = line.toString().trim();
                            }
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                } finally {
                    m.rovers.remove(out);
                }
            } else {
                out.write("HTTP/1.0 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
        } catch (IOException ignored) {
        }
    }

    private void pump(InputStream in, Mount m) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            relay(m, buf, 0, n);
        }
    }

    private static void relay(Mount m, byte[] data, int off, int len) {
        if (m == null || len <= 0) {
            return;
        }
        m.bytesRelayed += len;
        for (OutputStream rover : m.rovers) {
            try {
                rover.write(data, off, len);
                rover.flush();
            } catch (IOException e) {
                m.rovers.remove(rover);
            }
        }
    }

    private String sourceTable() {
        StringBuilder t = new StringBuilder();
        for (Mount m : mounts.values()) {
            // Every entry carries the same fixed format, satellite systems, country and zero
            // coordinates whatever the mount actually streams, whereas an NTRIP source table entry
            // is meant to describe each stream's own format, systems and location.
            t.append("STR;").append(m.name).append(";").append(m.name).append(";RTCM 3.2;;2;GPS+GLO+BDS;SNIP;CHN;0.00;0.00;1;0;sNTRIP;none;")
                    .append(m.credentials == null ? "N" : "B").append(";N;0;\r\n");
        }
        t.append("ENDSOURCETABLE\r\n");
        return "SOURCETABLE 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + t.length() + "\r\n\r\n" + t;
    }

    public static void main(String[] args) throws Exception {
        int port = 2101;
        String sourcePassword = "pass";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--source-password")) {
                sourcePassword = args[++i];
            }
        }
        NtripCaster caster = new NtripCaster(port, sourcePassword);
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--mount")) {
                String spec = args[++i];
                String file = spec.contains("=") ? spec.substring(spec.indexOf('=') + 1) : null;
                String[] p = (file == null ? spec : spec.substring(0, spec.indexOf('='))).split(":");
                caster.addMount(p[0], p.length > 2 ? p[1] : null, p.length > 2 ? p[2] : null);
                if (file != null) {
                    caster.feedFromFile(p[0], file);
                }
            }
        }
        System.out.println("NTRIP caster on localhost:" + caster.getPort() + " mounts " + caster.mounts.keySet());
        caster.run();
    }
}

/*
 * Stand-in: a plain GNSS receiver for runs and tests on this machine (a device is not rebuilt; this is not
 * a product's code). It streams NMEA (GGA, GSA, GSV, RMC) once a second for the position, fix type and
 * satellites it is given, answers the binary "$$xx" command frames the app's receiver protocol sends
 * (4-byte command, 2-byte little-endian payload length, payload, XOR checksum from byte 2, CR LF) and takes
 * the correction bytes a rover sends it.
 *
 * Commands: a frame with a payload is a setting: it is kept and answered with state 1; a frame without a
 * payload asks for a setting: it is answered with what was last set under the name that setter uses
 * (QUERY_OF), or with the reply that replies() builds from the receiver's state.
 *
 * Reached over TCP on localhost (java -cp target/classes standin.GnssReceiver --port 1234 --lat 22.5
 * --lon 113.9 --height 30 --fix 4 --sats 12) or, in Robolectric, through serve(in, out) on the streams of a
 * shadowed Bluetooth socket.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class GnssReceiver {

    public volatile double latitude = 22.5;
    public volatile double longitude = 113.9;
    public volatile double height = 30.0;
    /** GGA fix quality: 0 none, 1 single, 2 DGPS, 4 RTK fixed, 5 RTK float. */
    public volatile int fixQuality = 1;
    public volatile int satellites = 12;
    /** Settings kept by command name, and the correction bytes received. */
    public final Map<String, byte[]> settings = new ConcurrentHashMap<>();
    public volatile long correctionBytes;
    public final StringBuilder received = new StringBuilder();

    /** A query answered with what its setter stored: query name -> setter name. */
    static final Map<String, String> QUERY_OF = new HashMap<>();

    static {
        QUERY_OF.put("$$MD", "$$MO");
        QUERY_OF.put("$$Mt", "$$Mt");
        QUERY_OF.put("$$CT", "$$CT");
        QUERY_OF.put("$$HN", "$$HM");
        QUERY_OF.put("$$Hn", "$$Hg");
        QUERY_OF.put("$$Hw", "$$SE");
        QUERY_OF.put("$$LO", "$$LO");
    }

    public static byte[] frame(String command, byte[] payload) {
        byte[] f = new byte[payload.length + 9];
        System.arraycopy(command.getBytes(StandardCharsets.US_ASCII), 0, f, 0, 4);
        f[4] = (byte) (payload.length & 0xff);
        f[5] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, 6, payload.length);
        byte x = 0;
        for (int i = 2; i < payload.length + 6; i++) {
            x ^= f[i];
        }
        f[payload.length + 6] = x;
        f[payload.length + 7] = 13;
        f[payload.length + 8] = 10;
        return f;
    }

    /** The reply to one command frame. */
    protected byte[] reply(String command, byte[] payload) {
        if (payload.length > 0) {
            settings.put(command, payload);
            return frame(command, new byte[] {1});
        }
        byte[] stored = settings.get(QUERY_OF.getOrDefault(command, command));
        return frame(command, stored != null ? stored : new byte[] {1});
    }

    /** Serves one connection: NMEA out once a second, commands answered, corrections taken. */
    public void serve(InputStream in, OutputStream out) {
        Thread nmea = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    synchronized (out) {
                        out.write(nmea().getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                    Thread.sleep(1000);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        }, "receiver-nmea");
        nmea.setDaemon(true);
        nmea.start();
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0) {
                buf.write(c);
                byte[] b = buf.toByteArray();
                if (b.length == 1 && b[0] != '$') {
                    correctionBytes++;
                    buf.reset();
                } else if (b.length >= 2 && b[1] != '$' && b[0] == '$') {
                    // an ASCII line ($...CR LF)
                    if (c == '\n') {
                        received.append(new String(b, StandardCharsets.US_ASCII));
                        buf.reset();
                    }
                } else if (b.length >= 6 && b.length == (b[4] & 0xff) + ((b[5] & 0xff) << 8) + 9) {
                    String command = new String(b, 0, 4, StandardCharsets.US_ASCII);
                    byte[] payload = new byte[b.length - 9];
                    System.arraycopy(b, 6, payload, 0, payload.length);
                    received.append(command).append('\n');
                    synchronized (out) {
                        out.write(reply(command, payload));
                        out.flush();
                    }
                    buf.reset();
                }
            }
        } catch (IOException ignored) {
        } finally {
            nmea.interrupt();
        }
    }

    static String sentence(String body) {
        int x = 0;
        for (char ch : body.toCharArray()) {
            x ^= ch;
        }
        return "$" + body + String.format(Locale.US, "*%02X\r\n", x);
    }

    private static String dm(double deg, boolean lat) {
        double a = Math.abs(deg);
        int d = (int) a;
        return String.format(Locale.US, lat ? "%02d%08.5f" : "%03d%08.5f", d, (a - d) * 60);
    }

    /** One epoch of NMEA for the current state. */
    public String nmea() {
        SimpleDateFormat t = new SimpleDateFormat("HHmmss.00", Locale.US);
        SimpleDateFormat d = new SimpleDateFormat("ddMMyy", Locale.US);
        t.setTimeZone(TimeZone.getTimeZone("UTC"));
        d.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date now = new Date();
        String ns = latitude >= 0 ? "N" : "S";
        String ew = longitude >= 0 ? "E" : "W";
        StringBuilder s = new StringBuilder();
        s.append(sentence(String.format(Locale.US, "GPGGA,%s,%s,%s,%s,%s,%d,%02d,0.8,%.3f,M,0.000,M,%s,0000", t.format(now),
                dm(latitude, true), ns, dm(longitude, false), ew, fixQuality, satellites, height, fixQuality >= 4 ? "1.0" : "")));
        StringBuilder prns = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            prns.append(i <= satellites ? String.valueOf(i) : "").append(',');
        }
        s.append(sentence("GPGSA,A," + (fixQuality == 0 ? 1 : 3) + "," + prns + "1.5,0.8,1.2"));
        int pages = Math.max(1, (satellites + 3) / 4);
        for (int p = 0; p < pages; p++) {
            StringBuilder g = new StringBuilder(String.format(Locale.US, "GPGSV,%d,%d,%02d", pages, p + 1, satellites));
            for (int i = p * 4; i < Math.min(satellites, p * 4 + 4); i++) {
                g.append(String.format(Locale.US, ",%02d,%02d,%03d,%02d", i + 1, 15 + (i * 37) % 70, (i * 67) % 360, 30 + (i * 7) % 20));
            }
            s.append(sentence(g.toString()));
        }
        s.append(sentence(String.format(Locale.US, "GPRMC,%s,%s,%s,%s,%s,%s,0.0,0.0,%s,,,%s", t.format(now), fixQuality == 0 ? "V" : "A",
                dm(latitude, true), ns, dm(longitude, false), ew, d.format(now), fixQuality >= 4 ? "R" : "A")));
        return s.toString();
    }

    public static void main(String[] args) throws IOException {
        GnssReceiver r = new GnssReceiver();
        int port = 1234;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--lat": r.latitude = Double.parseDouble(args[i + 1]); break;
                case "--lon": r.longitude = Double.parseDouble(args[i + 1]); break;
                case "--height": r.height = Double.parseDouble(args[i + 1]); break;
                case "--fix": r.fixQuality = Integer.parseInt(args[i + 1]); break;
                case "--sats": r.satellites = Integer.parseInt(args[i + 1]); break;
                default: break;
            }
        }
        try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
            System.out.println("receiver on localhost:" + server.getLocalPort());
            while (true) {
                Socket s = server.accept();
                new Thread(() -> {
                    try (Socket socket = s) {
                        r.serve(socket.getInputStream(), socket.getOutputStream());
                    } catch (IOException ignored) {
                    }
                }, "receiver-conn").start();
            }
        }
    }
}

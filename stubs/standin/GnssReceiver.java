/*
 * Stand-in: a plain GNSS receiver for runs and tests on this machine (a device is not rebuilt; this is not
 * a product's code). It streams NMEA once a second (GGA, GSA, GSV for GPS/GLONASS/BDS/Galileo, RMC, GST, ZDA)
 * for the position, fix type and satellites it is given, "&&KB" tilt frames for the bubble once the app asks
 * for them, answers the binary "$$xx" command frames of com.meldara.communication.ProtocolZhdGps (4-byte
 * command, 2-byte little-endian payload length, payload, XOR checksum from byte 2, CR LF) and takes the
 * correction bytes a rover sends it (raw, or in "$$Hd" frames): while they come, a rover's fix is RTK fixed. Set to
 * rover on its own modem (GPRS link, "$$SW"), it logs in at the NTRIP caster it was given ("$$GC"), sends it its GGA
 * and takes its corrections, and reports its differential link up while logged in. Set to stand in for a Qbox 5 or 6
 * (qbox, --qbox 5|6), it also streams their binary rover frame "$$VB" once a second (roverFrame: model name, end date,
 * overdue, type; its firmware in hundredths fits one byte, so such a receiver takes a firmware below 1.28).
 *
 * Commands: build() makes the replies whose layout ProtocolZhdGps reads at fixed offsets (device record,
 * version, work mode, status, identity, date, output rate, device info, network module, crypto chip), from the receiver's state and what
 * it was sent. Any other frame with a payload is a setting: it is kept and answered with state 1; one without
 * a payload asks for a setting: it is answered with what was last set under the name that setter uses
 * (QUERY_OF). Board text lines (the data debug console: "log version", "log gpgga ontime 2", "unlog gpgsv",
 * "unlogall") are answered with "$command,<line>,response: OK" and set which sentences stream. Licence: the authorization it reports ran out in 2020;
 * each reply that carries its end date says so (the overdue flag: byte 18 of $$Vc, $$Vp and $$VB, byte 24 of $$HI), and it
 * rejects every registration code.
 *
 * Reached over TCP on localhost (java -cp target/classes standin.GnssReceiver --port 1234 --lat 22.5
 * --lon 113.9 --height 30 --fix 4 --sats 12 [--mode 1 --link 1 --serial ST000001 --firmware 5.2 --tiltx 0 --tilty 0 --qbox 5]) or,
 * in Robolectric, through servePipes(sink, feeder) on the pipes of a shadowed Bluetooth socket.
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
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
    /** Receiver state the commands read and set: EnumWorkMode code, EnumDataLinkMode value, firmware, sub type. */
    public volatile int workMode = 1;
    public volatile int dataLink = 1;
    public volatile double firmware = 5.2;
    public volatile int subType;
    public volatile String serial = "ST000001";
    public volatile String model = "standin";
    /** 5 or 6: it stands in for a Qbox 5 or 6 and streams their binary rover frame (roverFrame); 0: it doesn't. */
    public volatile int qbox;
    /** Tilt of the pole in degrees (the bubble screens). */
    public volatile double tiltX;
    public volatile double tiltY;
    volatile boolean bubbleOn;
    volatile long lastCorrection;
    volatile long lastCommand;
    /** The static session the app started ($$FC): name and start time (0 = none). */
    public volatile String staticName = "";
    public volatile long staticStart;
    /** The authorization runs out on 31 Dec of this year, long past: the device reports itself expired. */
    public static final int EXPIRED_YEAR = 2020;
    /** The overdue flag of the replies that carry the end date ($$Vc, $$Vp, $$HI, the rover frame $$VB): always set, the authorization having run out. */
    static final byte OVERDUE = 1;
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

    /** The reply to one command frame: a built reply where the app's parser reads a fixed layout, else the generic rule. */
    protected byte[] reply(String command, byte[] payload) {
        byte[] built = build(command, payload);
        if (built != null) {
            return frame(command, built);
        }
        if (payload.length > 0) {
            settings.put(command, payload);
            return frame(command, new byte[] {1});
        }
        byte[] stored = settings.get(QUERY_OF.getOrDefault(command, command));
        return frame(command, stored != null ? stored : new byte[] {1});
    }

    /** Work mode code of $$SV/$$Ws (ProtocolZhdGps.readWorkModes): {work mode, data link} per code, -1 = unchanged. */
    static final int[][] SV_CODES = {{0, 1}, {0, 2}, {1, 0}, {1, 1}, {2, -1}, {1, 2}, {-1, -1}, {0, 0}};

    int svCode() {
        for (int code = 0; code < SV_CODES.length; code++) {
            if (SV_CODES[code][0] == workMode && (SV_CODES[code][1] == dataLink || SV_CODES[code][1] < 0)) {
                return code;
            }
        }
        return 3;
    }

    boolean correctionsRecent() {
        return System.currentTimeMillis() - lastCorrection < 5000;
    }

    /**
     * Replies whose layout the app's parser reads at fixed offsets from byte 6 (payload index = buffer index - 6);
     * null leaves the command to the generic rule.
     */
    protected byte[] build(String command, byte[] payload) {
        boolean query = payload.length == 0;
        switch (command) {
            case "$$SI": // readDeviceSettings: 0 = eight-character serial, then $$VC
                return query ? new byte[] {0} : null;
            case "$$VC": // readDeviceSettings / readEndDate
                return query ? deviceRecord() : null;
            case "$$Vc": // readVersionDate and readEndDay: serial, the same (past) end date, overdue
            case "$$Vp": {
                if (!query) {
                    return null;
                }
                byte[] r = Arrays.copyOf(deviceRecord(), 13);
                r[12] = OVERDUE;
                return r;
            }
            case "$$HI": { // getSettingByVp: channel, language, board, version, serial, end date (past), overdue, hardware, firmware date, SIM
                if (!query) {
                    return null;
                }
                ByteBuffer r = ByteBuffer.allocate(29);
                r.put(new byte[] {0, 0, 0, 1, (byte) firmware, (byte) Math.round(firmware * 100 % 100)}); // board 1: MXT906B
                r.put(Arrays.copyOf(deviceRecord(), 12));
                r.put(OVERDUE);
                r.put(new byte[] {1, 0, 0, 20, 24, 1, 1, 0, 0}); // hardware 0x010000, firmware of 2024-01-01, altitude 0, no SIM
                return r.array();
            }
            case "$$HN": // syncNetworkState and $$Hn loadHnSettings: byte 6 is read as "registered": always 0 here
            case "$$Hn": {
                if (!query) {
                    return null;
                }
                byte[] stored = settings.get(QUERY_OF.get(command));
                byte[] r = stored != null ? Arrays.copyOf(stored, Math.max(stored.length, 6))
                        : command.equals("$$Hn") ? new byte[] {0, 0, (byte) satellites, (byte) (fixQuality > 0 ? 1 : 0), 0} : new byte[6];
                r[0] = 0;
                return r;
            }
            case "$$GA": // readVpnLink: access point name and user, 50 bytes each, until set
                return query && settings.get("$$GA") == null ? new byte[100] : null;
            case "$$GC": // loadSettings / getDiffServerInfo: nothing set yet, CORS at 0.0.0.0:0
                return query && settings.get("$$GC") == null ? new byte[192] : null;
            case "$$VR": { // queryVersion: buffer[37] = retry count
                if (!query) {
                    return null;
                }
                byte[] r = new byte[40];
                byte[] v = String.format(Locale.US, "%.1f", firmware).getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(v, 0, r, 0, v.length);
                r[31] = 5;
                return r;
            }
            case "$$SV": // readWorkModes: code, firmware x10, sub type
                return query ? new byte[] {(byte) svCode(), (byte) Math.round(firmware * 10), (byte) subType} : null;
            case "$$Ws": // sendWorkMode: the same codes
                if (!query && payload[0] >= 0 && payload[0] < SV_CODES.length && payload[0] != 6) {
                    workMode = SV_CODES[payload[0]][0];
                    if (SV_CODES[payload[0]][1] >= 0) {
                        dataLink = SV_CODES[payload[0]][1];
                    }
                }
                return new byte[] {1};
            case "$$SW": // setWorkMode/setWorkModeAndStatus: [mode, flag, channel] -> mode, link (0 HPC, 1 GPRS), diff link
                if (payload.length >= 1 && payload[0] >= 0 && payload[0] <= 3) {
                    workMode = payload[0];
                }
                if (payload.length >= 2) { // the link it was set to: 0 the controller's network (HpcNetwork), 1 its own modem (GPRS)
                    dataLink = payload[1] == 1 ? 1 : 4;
                    modem(dataLink == 1 && payload.length >= 3 && payload[2] == 1);
                }
                return new byte[] {(byte) workMode, (byte) (dataLink == 4 ? 0 : 1),
                        (byte) (workMode == 1 && (dataLink == 1 ? modemLoggedIn : correctionsRecent()) ? 1 : 0)};
            case "$$MS": // loadStatusBits: four module status bytes
                return query ? new byte[] {(byte) (fixQuality > 0 ? 1 : 0), (byte) (correctionsRecent() ? 1 : 0), 0, 0} : null;
            case "$$MH": // setBooleanSwitch; $$GW Wi-Fi, $$SE users, $$Sp server: these setters' success is a zero byte
            case "$$GW":
            case "$$SE":
            case "$$Sp":
                if (query) {
                    return null;
                }
                settings.put(command, payload);
                return new byte[] {0};
            case "$$CT": { // getNatServerConfig: use NAT, host up to a zero byte
                byte[] stored = settings.get("$$CT");
                return query && stored == null ? new byte[] {0, 0} : null;
            }
            case "$$Hg": { // getReceiverStatus: ten status bytes
                if (!query) {
                    return null;
                }
                byte[] r = new byte[10];
                byte[] stored = settings.get("$$Hg");
                if (stored != null) {
                    System.arraycopy(stored, 0, r, 0, Math.min(10, stored.length));
                }
                return r;
            }
            case "$$IU": { // readIdentity: state 0, four bytes, three '&'-separated fields from byte 11
                if (!query) {
                    return null;
                }
                byte[] text = (serial + "&" + model + "&" + String.format(Locale.US, "%.1f", firmware)).getBytes(StandardCharsets.US_ASCII);
                byte[] r = new byte[5 + text.length];
                System.arraycopy(text, 0, r, 5, text.length);
                return r;
            }
            case "$$KB": // readDateTime (no payload); [mode, frequency] starts (mode > 0) or stops the "&&KB" tilt frames
                if (query) {
                    Calendar c = Calendar.getInstance();
                    int y = c.get(Calendar.YEAR);
                    return new byte[] {(byte) y, (byte) (y >> 8), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                            (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
                }
                if (payload.length == 2) {
                    bubbleOn = payload[0] > 0;
                }
                settings.put(command, payload);
                return new byte[] {1};
            case "$$HG": // getOutputRate: stored [send, receive, enabled] or 1 s / 1 s / off
                return query && settings.get("$$HG") == null ? new byte[] {4, 4, 0} : null;
            case "$$IB": { // readGpsSetting: until the app sets one (kept and read back), base at the receiver's position
                if (!query || settings.get("$$IB") != null) {
                    return null;
                }
                ByteBuffer r = ByteBuffer.allocate(63).order(ByteOrder.LITTLE_ENDIAN);
                r.put(new byte[] {1, 0, 0, 1, 1, 0}); // not auto start, base/ref type 0, interval 1, output on, mode 0
                r.putDouble(latitude).putDouble(longitude).putDouble(height).putDouble(0).putDouble(height);
                return r.array();
            }
            case "$$FJ": // sendLimits [interval, count] kept; readPairSettings reads them back (1 s, 10 until set)
                if (!query) {
                    settings.put(command, payload);
                    return new byte[] {1};
                }
                return settings.getOrDefault(command, new byte[] {1, 10});
            case "$$FC": { // startStaticSession [name 8, antenna height mm]: mode 0; the query: session name, collecting, epochs, start, free
                if (!query) {
                    staticName = payload[0] == (byte) 0xff ? "" : new String(payload, 0, Math.min(8, payload.length), StandardCharsets.US_ASCII).trim();
                    staticStart = System.currentTimeMillis();
                    return new byte[] {0};
                }
                ByteBuffer r = ByteBuffer.allocate(21);
                r.put(Arrays.copyOf(staticName.getBytes(StandardCharsets.US_ASCII), 8));
                r.put((byte) (staticStart > 0 ? 1 : 0));
                r.putInt((int) (staticStart > 0 ? (System.currentTimeMillis() - staticStart) / 1000 / Math.max(1, settings.getOrDefault("$$FJ", new byte[] {1})[0]) : 0));
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                c.setTimeInMillis(staticStart > 0 ? staticStart : System.currentTimeMillis());
                r.putShort((short) ((c.get(Calendar.YEAR) - 1980) << 9 | (c.get(Calendar.MONTH) + 1) << 5 | c.get(Calendar.DAY_OF_MONTH)));
                r.putShort((short) (c.get(Calendar.HOUR_OF_DAY) << 11 | c.get(Calendar.MINUTE) << 5 | c.get(Calendar.SECOND) / 2));
                r.putInt(4000000);
                return r.array();
            }
            case "$$HD": // queryDeviceInfo
                return query ? deviceInfo() : null;
            case "$$SR": { // [group, op, ...]: state at byte 7; [0] asks for the track manager (two 64-byte names, group id)
                if (payload.length > 1) {
                    settings.put("$$SR" + payload[0] + "," + payload[1], payload);
                    return new byte[] {payload[0], 1};
                }
                return new byte[133]; // no track manager set
            }
            case "$$Wr": { // readDeviceId/readEndDate (seven-character serial): serial, end date (past), XOR and sum, masked with 0xAA
                if (!query) {
                    return null;
                }
                byte[] r = new byte[20];
                System.arraycopy(serial.getBytes(StandardCharsets.US_ASCII), 0, r, 1, Math.min(7, serial.length()));
                r[8] = (byte) (EXPIRED_YEAR >> 8);
                r[9] = (byte) EXPIRED_YEAR;
                r[10] = 12;
                r[11] = 31;
                int sum = 0;
                for (int i = 1; i < 12; i++) {
                    r[12] ^= r[i];
                    sum += r[i] & 0xff;
                }
                r[13] = (byte) (sum >> 8);
                r[14] = (byte) sum;
                for (int i = 1; i < r.length; i++) {
                    r[i] ^= (byte) 0xAA;
                }
                return r;
            }
            case "$$Wx": // registerDevice: byte 6 > 0 (and any ack but 0) rejects, as does the state 1 a Qbox 5/6 reads in it;
                         // the stand-in can't check a registration code
                return new byte[] {1};
            case "$$HR": // registerDeviceOther: byte 6 of 0 rejects
                return new byte[] {0};
            case "$$Hd": // correction data a rover hands on: taken, not answered
                correctionBytes += payload.length;
                lastCorrection = System.currentTimeMillis();
                return null;
            case "$$HJ": // getPositionInfo: link of the CORS, business, MQTT, platform channels; until set all on 4G (MQTT's 4G is 2)
                return query && settings.get("$$HJ") == null ? new byte[] {0, 0, 2, 0} : null;
            case "$$ED": { // getLogConfig: the crypto chip: version, authorization file saved, chip type and platform of the
                           // last request ($$EG), negotiation type of the file saved ($$EA [key length, key, file length, file, type])
                if (!query) {
                    return null;
                }
                byte[] request = settings.getOrDefault("$$EG", new byte[] {0, 0, 0});
                int topic = request[0] & 0xff;
                byte[] file = settings.get("$$EA");
                int key = file != null ? file[0] & 0xff : 0;
                byte type = file != null ? file[5 + key + ByteBuffer.wrap(file, 1 + key, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()] : 1;
                return new byte[] {3, '1', '.', '0', (byte) (file != null ? 1 : 0), request[1 + topic], request[2 + topic], type};
            }
            case "$$EG": { // readBytes [topic length, topic, chip type, platform]: the chip's request file (length, then serial and topic)
                settings.put(command, payload);
                byte[] request = (serial + "&" + new String(payload, 1, payload[0] & 0xff, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII);
                return ByteBuffer.allocate(4 + request.length).order(ByteOrder.LITTLE_ENDIAN).putInt(request.length).put(request).array();
            }
            case "$$HU": // getUpgradeServerParam: upgrade server (host length, host, port, serial id); until set none
                return query && settings.get("$$HU") == null ? new byte[9] : null;
            case "$$HL": // getNetworkGatewayParam: its own ip, netmask and gateway (zero-ended); until set none
                return query && settings.get("$$HL") == null ? new byte[3] : null;
            case "$$HC": // getReceiverConfig: positioning type; until set 0 (all systems)
                return query && settings.get("$$HC") == null ? new byte[1] : null;
            case "$$HX": // clearHistory: the recorded files go
                files.clear();
                return new byte[] {1};
            case "$$Hi": { // loadNetworkInfo: Wi-Fi on, its signal, then ip (the gateway's), MAC, carrier, SIM operator, BSSID
                String ip = new String(settings.getOrDefault("$$HL", new byte[1]), StandardCharsets.US_ASCII).split("\0", -1)[0];
                byte[] text = String.join("\0", ip, mac, carrier, simOperator, bssid, "").getBytes(StandardCharsets.US_ASCII);
                byte[] r = Arrays.copyOf(new byte[] {(byte) (wifiOn ? 1 : 0), (byte) wifiSignal}, 2 + text.length);
                System.arraycopy(text, 0, r, 2, text.length);
                return r;
            }
            case "$$HO": // OTA upgrade: [operation, host, 0, port, path, 0, size, fetched, status]
                return ota(payload);
            case "$$RG": // [1, 0] restart (output back to its defaults), [2, on/off] the device's own GGA recording
                         // (setRegisterFlag, through DeviceManager.setAutoRecord), [3, 0] its state: 1 is success / on
                return recordOrRestart(payload);
            case "$$FS": // stopStaticSession: the session is kept as a file
                if (staticStart > 0) {
                    files.put((staticName.isEmpty() ? "static" : staticName) + ".GNS", (int) (System.currentTimeMillis() - staticStart) / 10);
                }
                staticStart = 0;
                return new byte[] {1};
            case "$$FM": // readFileList [count, skip (2, little-endian)]: 32-byte entries
                return fileList(payload[0], (payload[1] & 0xff) | (payload[2] & 0xff) << 8);
            case "$$FD": { // deleteFiles: 8-byte names (space-padded, no extension), none = all; 0 = done
                String names = new String(payload, StandardCharsets.US_ASCII);
                files.keySet().removeIf(f -> payload.length == 0 || names.contains(String.format("%-8s", f.substring(0, f.indexOf('.')))));
                return new byte[] {0};
            }
            default:
                return null;
        }
    }

    /** The OTA job ($$HO): where the firmware is (set by operation 3), its size, the bytes fetched, status 0 idle, 1 upgrading, 2 complete. */
    volatile String otaHost = "";
    volatile String otaPath = "";
    volatile int otaPort;
    volatile int otaSize;
    volatile int otaFetched;
    volatile int otaStatus;
    /** The firmware image the last complete upgrade fetched. */
    public volatile byte[] firmwareImage;

    /** $$HO: operation 1 reports the job, 3 keeps where the firmware is, 2 fetches it over HTTP (refused while nothing is set). */
    byte[] ota(byte[] p) {
        if (p.length == 0) {
            return null;
        }
        if (p[0] == 2 || p[0] == 3) {
            ByteBuffer b = ByteBuffer.wrap(p, 1, p.length - 1).order(ByteOrder.LITTLE_ENDIAN);
            String host = cString(b);
            int port = b.getInt();
            String path = cString(b);
            int size = b.getInt();
            if (p[0] == 3) {
                otaHost = host;
                otaPort = port;
                otaPath = path;
                otaSize = size;
                otaFetched = 0;
                otaStatus = 0;
                return new byte[] {1};
            }
            if (otaHost.isEmpty() || otaStatus == 1) {
                return new byte[] {0};
            }
            otaStatus = 1;
            otaFetched = 0;
            Thread fetch = new Thread(() -> {
                ByteArrayOutputStream image = new ByteArrayOutputStream();
                try (InputStream in = new java.net.URL("http", otaHost, otaPort, (otaPath.startsWith("/") ? "" : "/") + otaPath).openStream()) {
                    byte[] chunk = new byte[4096];
                    for (int n; (n = in.read(chunk)) > 0; otaFetched += n) {
                        image.write(chunk, 0, n);
                    }
                } catch (IOException e) {
                    otaStatus = 0;
                    return;
                }
                if (otaFetched == otaSize) {
                    firmwareImage = image.toByteArray();
                }
                otaStatus = otaFetched == otaSize ? 2 : 0;
            }, "receiver-ota");
            fetch.setDaemon(true);
            fetch.start();
            return new byte[] {1};
        }
        ByteBuffer r = ByteBuffer.allocate(otaHost.length() + otaPath.length() + 16).order(ByteOrder.LITTLE_ENDIAN);
        r.put((byte) 1).put(otaHost.getBytes(StandardCharsets.US_ASCII)).put((byte) 0).putInt(otaPort);
        r.put(otaPath.getBytes(StandardCharsets.US_ASCII)).put((byte) 0).putInt(otaSize).putInt(otaFetched).put((byte) otaStatus);
        return r.array();
    }

    private static String cString(ByteBuffer b) {
        StringBuilder s = new StringBuilder();
        for (byte c; (c = b.get()) != 0; ) {
            s.append((char) c);
        }
        return s.toString();
    }

    volatile Socket modemSocket;
    public volatile boolean modemLoggedIn;

    /**
     * The receiver's own modem (GPRS link, corrections on, $$SW): it logs in at the NTRIP caster set by $$GC, sends its
     * GGA once a second and takes the caster's corrections; off closes the link.
     */
    void modem(boolean on) {
        try {
            if (modemSocket != null) {
                modemSocket.close();
            }
        } catch (IOException ignored) {
        }
        modemLoggedIn = false;
        byte[] gc = settings.get("$$GC");
        if (!on || gc == null || gc.length < 215 || gc[0] != 0) { // only a caster (server type 0 = CORS)
            return;
        }
        String host = gc[119] == 1 ? cText(gc, 120, 40) : (gc[6] & 0xff) + "." + (gc[7] & 0xff) + "." + (gc[8] & 0xff) + "." + (gc[9] & 0xff);
        int port = (gc[10] & 0xff) * 256 + (gc[11] & 0xff);
        String login = java.util.Base64.getEncoder().encodeToString((cText(gc, 59, 30) + ":" + cText(gc, 89, 30)).getBytes(StandardCharsets.US_ASCII));
        Thread t = new Thread(() -> {
            try (Socket s = new Socket(host, port)) {
                modemSocket = s;
                OutputStream out = s.getOutputStream();
                out.write(("GET /" + cText(gc, 160, 24) + " HTTP/1.1\r\nUser-Agent: NTRIP standin\r\nAuthorization: Basic " + login + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                InputStream in = s.getInputStream();
                StringBuilder head = new StringBuilder();
                for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
                    head.append((char) c);
                }
                modemLoggedIn = head.toString().contains(" 200 OK");
                long lastGga = 0;
                byte[] buf = new byte[1024];
                while (modemLoggedIn) {
                    if (System.currentTimeMillis() - lastGga >= 1000) {
                        lastGga = System.currentTimeMillis();
                        long epochNow = epoch; // the modem's GGA is no epoch of the NMEA stream
                        String gga = nmea().split("\r\n")[0];
                        epoch = epochNow;
                        if (gga.contains("GGA,")) {
                            out.write((gga + "\r\n").getBytes(StandardCharsets.US_ASCII));
                        }
                    }
                    if (in.available() > 0) {
                        correctionBytes += in.read(buf);
                        lastCorrection = System.currentTimeMillis();
                    } else {
                        Thread.sleep(50);
                    }
                }
            } catch (IOException | InterruptedException ignored) {
            }
            modemLoggedIn = false;
        }, "receiver-modem");
        t.setDaemon(true);
        t.start();
    }

    static String cText(byte[] b, int from, int max) {
        int end = from;
        while (end < from + max && b[end] != 0) {
            end++;
        }
        return new String(b, from, end - from, StandardCharsets.US_ASCII);
    }

    /** Its network module ($$Hi): Wi-Fi on and its signal level, MAC address, carrier, SIM operator, BSSID of its Wi-Fi. */
    public volatile boolean wifiOn = true;
    public volatile int wifiSignal = 3;
    public volatile String mac = "02:00:00:00:00:01", carrier = "", simOperator = "", bssid = "";

    /** The device's own GGA recording ($$RG 2) and the static files on the receiver (name.ext -> size in bytes). */
    public volatile boolean ggaRecording;
    public final Map<String, Integer> files = new ConcurrentHashMap<>();

    byte[] recordOrRestart(byte[] payload) {
        if (payload.length < 2 || payload[0] < 1 || payload[0] > 3) {
            return new byte[] {0};
        }
        if (payload[0] == 1) {
            logs.replaceAll((k, v) -> 1);
        } else if (payload[0] == 2) {
            ggaRecording = payload[1] != 0;
        }
        return new byte[] {(byte) (payload[0] == 3 ? (ggaRecording ? 1 : 0) : 1)};
    }

    byte[] fileList(int count, int skip) {
        ByteBuffer r = ByteBuffer.allocate(32 * Math.max(0, Math.min(count, files.size() - skip))).order(ByteOrder.LITTLE_ENDIAN);
        files.keySet().stream().sorted().skip(skip).limit(count).forEach(f -> {
            int start = r.position();
            int dot = f.indexOf('.');
            r.put(Arrays.copyOf(f.substring(0, dot).getBytes(StandardCharsets.US_ASCII), 8));
            r.put(Arrays.copyOf(f.substring(dot + 1).getBytes(StandardCharsets.US_ASCII), 3));
            Calendar c = Calendar.getInstance();
            r.position(start + 14);
            r.putShort((short) (c.get(Calendar.HOUR_OF_DAY) << 11 | c.get(Calendar.MINUTE) << 5));
            r.putShort((short) ((c.get(Calendar.YEAR) - 1980) << 9 | (c.get(Calendar.MONTH) + 1) << 5 | c.get(Calendar.DAY_OF_MONTH)));
            r.position(start + 28);
            r.putInt(files.get(f));
        });
        return r.array();
    }

    /** $$VC: serial, expiry date (past: the device reports expired), versions, board, work mode and link. */
    byte[] deviceRecord() {
        byte[] r = endDateRecord(serial, 47);
        r[13] = 10; // hardware 1.0
        r[14] = (byte) Math.round(firmware * 10);
        r[17] = 7; // board: UNICORE (no protocol swap)
        r[23] = (byte) workMode;
        r[24] = (byte) dataLink;
        r[26] = (byte) subType;
        r[42] = 1;
        return r;
    }

    /** length bytes that begin with name (8 characters) and the past end date: century, year, month, day (31 Dec EXPIRED_YEAR). */
    static byte[] endDateRecord(String name, int length) {
        byte[] r = new byte[length];
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, r, 0, Math.min(8, n.length));
        r[8] = (byte) (EXPIRED_YEAR / 100);
        r[9] = (byte) (EXPIRED_YEAR % 100);
        r[10] = 12;
        r[11] = 31;
        return r;
    }

    /** $$HD: length-prefixed strings and flags in queryDeviceInfo's order. */
    byte[] deviceInfo() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        text(b, model);
        b.write(0); b.write(0); b.write(0); b.write(0); // code (int, little-endian)
        text(b, String.format(Locale.US, "%.1f", firmware));
        text(b, serial);
        text(b, "");
        b.write(1); // enabled
        b.write(0); // active: not reported (unregistered)
        b.write(0); // available
        b.write(1); // supported
        b.write(0); // level
        text(b, "");
        b.write(workMode);
        text(b, "");
        b.write(1); // RTCM 3.x
        b.write(0); // CORS
        return b.toByteArray();
    }

    private static void text(ByteArrayOutputStream b, String s) {
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        b.write(t.length);
        b.write(t, 0, t.length);
    }

    /**
     * The Qbox 5/6 rover frame "$$VB" (BinaryGpsProtocol.searchOne, parseRoverInfo): a command frame without its CR LF,
     * whose 48-byte payload holds the model name (8 characters), end date (century, year, month, day: past), overdue,
     * hardware x10, type (16 Qbox 5, 17 Qbox 6), firmware x100 and altitude byte 0.
     */
    byte[] roverFrame() {
        byte[] p = endDateRecord(model, 48);
        p[12] = OVERDUE;
        p[13] = 10; // hardware 1.0
        p[15] = (byte) (qbox == 6 ? 17 : 16);
        p[16] = (byte) Math.round(firmware * 100);
        return Arrays.copyOf(frame("$$VB", p), 55);
    }

    /** "&&KB" tilt frame (BinaryGpsProtocol): sign, x in 0.01 degrees (high byte first), sign, y, direction. */
    byte[] bubbleFrame() {
        int x = (int) Math.round(Math.abs(tiltX) * 100);
        int y = (int) Math.round(Math.abs(tiltY) * 100);
        byte[] f = frame("&&KB", new byte[] {(byte) (tiltX < 0 ? 1 : 0), (byte) (x >> 8), (byte) x,
                (byte) (tiltY < 0 ? 1 : 0), (byte) (y >> 8), (byte) y, 0, 0, 0, 0});
        for (int i = 0; i < f.length - 2; i++) {
            if (f[i] == 13) {
                return new byte[0]; // a CR inside would cut the frame: skip this epoch
            }
        }
        return f;
    }

    /** Serves one connection: NMEA out once a second, commands answered, corrections taken. */
    public void serve(InputStream in, OutputStream out) {
        Thread nmea = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // quiet while commands are answered, so a reply comes in one read
                    if (System.currentTimeMillis() - lastCommand > 1500) {
                        synchronized (out) {
                            out.write(nmea().getBytes(StandardCharsets.US_ASCII));
                            if (qbox > 0) {
                                out.write(roverFrame());
                            }
                            if (bubbleOn) {
                                out.write(bubbleFrame());
                            }
                            out.flush();
                        }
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
                if (b[0] >= 'A' && b[0] <= 'z') {
                    // a board text command (the data debug console, "log gpgga ontime 1") up to CR LF;
                    // a byte that is no text makes it correction data
                    if ((c < ' ' || c > '~') && c != '\r' && c != '\n' || b.length > 200) {
                        correctionBytes += b.length;
                        lastCorrection = System.currentTimeMillis();
                        buf.reset();
                    } else if (c == '\n') {
                        String line = new String(b, StandardCharsets.US_ASCII).trim();
                        received.append(line).append('\n');
                        synchronized (out) {
                            out.write(textCommand(line).getBytes(StandardCharsets.US_ASCII));
                            out.flush();
                        }
                        buf.reset();
                    }
                } else if (b.length == 1 && b[0] != '$') {
                    if (c != '\r' && c != '\n') { // the app ends each exchange with an empty line
                        correctionBytes++;
                        lastCorrection = System.currentTimeMillis();
                    }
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
                    lastCommand = System.currentTimeMillis();
                    byte[] reply = reply(command, payload);
                    if (!"$$Hd".equals(command)) {
                        synchronized (out) {
                            out.write(reply);
                            out.flush();
                        }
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

    /** Output period in seconds of each NMEA sentence (0 = off), set by "log"/"unlog" text commands. */
    public final Map<String, Integer> logs = new ConcurrentHashMap<>();
    long epoch;

    {
        for (String t : new String[] {"GGA", "GSA", "GSV", "RMC", "GST", "ZDA"}) {
            logs.put(t, 1);
        }
    }

    boolean due(String type) {
        int period = logs.getOrDefault(type, 0);
        return period > 0 && epoch % period == 0;
    }

    /** Answers a board text command: "log version", "log gpXXX ontime N", "unlog gpXXX", "unlogall"; others are taken. */
    String textCommand(String line) {
        if (line.startsWith("Get")) {
            return bxCommand(line);
        }
        String[] w = line.toLowerCase(Locale.US).split("\\s+");
        String type = w.length > 1 && w[1].length() == 5 ? w[1].substring(2).toUpperCase(Locale.US) : "";
        type = w.length > 1 && w[1].equals("gpggalong") ? "GGA" : type; // NovAtel's GGA with more digits
        String answer = "OK";
        if (w[0].equals("log") && w.length > 1 && w[1].equals("version")) {
            answer = String.format(Locale.US, "OK,%s,%.1f,%s", model, firmware, serial);
        } else if (w[0].equals("log") && logs.containsKey(type)) {
            int period = 1;
            if (w.length > 3 && w[2].equals("ontime")) {
                try {
                    period = Math.max(1, (int) Math.round(Double.parseDouble(w[3])));
                } catch (NumberFormatException e) {
                    answer = "PARSING FAILED";
                }
            }
            logs.put(type, period);
        } else if (w[0].equals("unlog") && logs.containsKey(type)) {
            logs.put(type, 0);
        } else if (w[0].equals("unlogall")) {
            logs.replaceAll((k, v) -> 0);
        } else if ((w[0].equals("log") || w[0].equals("unlog")) && w.length > 1) {
            answer = "INVALID MESSAGE";
        }
        return sentence("command," + line + ",response: " + answer);
    }

    /** GGA quality: corrections received in the last 5 s make a rover fixed. */
    int quality() {
        return fixQuality > 0 && fixQuality < 4 && workMode == 1 && correctionsRecent() ? 4 : fixQuality;
    }

    /** One epoch of NMEA for the current state: GGA, GSA, GSV per constellation (GPS, GLONASS, BDS, Galileo), RMC, GST, ZDA. */
    public String nmea() {
        SimpleDateFormat t = new SimpleDateFormat("HHmmss.00", Locale.US);
        SimpleDateFormat d = new SimpleDateFormat("ddMMyy", Locale.US);
        SimpleDateFormat z = new SimpleDateFormat("dd,MM,yyyy", Locale.US);
        t.setTimeZone(TimeZone.getTimeZone("UTC"));
        d.setTimeZone(TimeZone.getTimeZone("UTC"));
        z.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date now = new Date();
        int q = quality();
        String ns = latitude >= 0 ? "N" : "S";
        String ew = longitude >= 0 ? "E" : "W";
        StringBuilder s = new StringBuilder();
        if (due("GGA")) s.append(sentence(String.format(Locale.US, "GPGGA,%s,%s,%s,%s,%s,%d,%02d,0.8,%.3f,M,0.000,M,%s,0000", t.format(now),
                dm(latitude, true), ns, dm(longitude, false), ew, q, satellites, height,
                q >= 2 ? String.format(Locale.US, "%.1f", correctionsRecent() ? (System.currentTimeMillis() - lastCorrection) / 1000.0 : 1.0) : "")));
        // satellites shared out: GPS 40 %, GLONASS 20 %, BDS 25 %, Galileo the rest
        String[] talkers = {"GP", "GL", "GB", "GA"};
        int[] firstPrn = {1, 65, 1, 1};
        int[] count = {satellites * 2 / 5, satellites / 5, satellites / 4, 0};
        count[3] = satellites - count[0] - count[1] - count[2];
        StringBuilder prns = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            prns.append(i <= count[0] ? String.valueOf(i) : "").append(',');
        }
        if (due("GSA")) s.append(sentence("GPGSA,A," + (q == 0 ? 1 : 3) + "," + prns + "1.5,0.8,1.2"));
        int seed = 0;
        for (int c = 0; c < talkers.length; c++) {
            int n = count[c];
            int pages = Math.max(1, (n + 3) / 4);
            for (int p = 0; p < pages && n > 0 && due("GSV"); p++) {
                StringBuilder g = new StringBuilder(String.format(Locale.US, "%sGSV,%d,%d,%02d", talkers[c], pages, p + 1, n));
                for (int i = p * 4; i < Math.min(n, p * 4 + 4); i++, seed++) {
                    g.append(String.format(Locale.US, ",%02d,%02d,%03d,%02d", firstPrn[c] + i, 15 + (seed * 37) % 70, (seed * 67) % 360,
                            30 + (seed * 7) % 20));
                }
                s.append(sentence(g.toString()));
            }
        }
        if (due("RMC")) s.append(sentence(String.format(Locale.US, "GPRMC,%s,%s,%s,%s,%s,%s,0.0,0.0,%s,,,%s", t.format(now), q == 0 ? "V" : "A",
                dm(latitude, true), ns, dm(longitude, false), ew, d.format(now), q >= 4 ? "R" : "A")));
        double sigma = q == 4 ? 0.01 : q == 5 ? 0.1 : q == 2 ? 0.5 : 1.5;
        if (due("GST")) s.append(sentence(String.format(Locale.US, "GPGST,%s,%.3f,%.3f,%.3f,0.0,%.3f,%.3f,%.3f", t.format(now), sigma, sigma, sigma,
                sigma, sigma, sigma * 2)));
        if (due("ZDA")) s.append(sentence(String.format(Locale.US, "GPZDA,%s,%s,00,00", t.format(now), z.format(now))));
        epoch++;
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
                case "--mode": r.workMode = Integer.parseInt(args[i + 1]); break;
                case "--link": r.dataLink = Integer.parseInt(args[i + 1]); break;
                case "--serial": r.serial = args[i + 1]; break;
                case "--firmware": r.firmware = Double.parseDouble(args[i + 1]); break;
                case "--tiltx": r.tiltX = Double.parseDouble(args[i + 1]); break;
                case "--tilty": r.tiltY = Double.parseDouble(args[i + 1]); break;
                case "--qbox": r.qbox = Integer.parseInt(args[i + 1]); break;
                default: break;
            }
        }
        ServerSocket server = r.listen(port);
        System.out.println("receiver on localhost:" + server.getLocalPort());
    }

    /**
     * The BX receiver's read commands, in the line form of the libznetsocket stand-in (stubs/native/znetsocket.c):
     * its device parameters report the authorization as run out (since the end of 2020) and a model (54) that takes
     * connections; an unknown command gets no answer.
     */
    String bxCommand(String line) {
        switch (line) {
            case "GetDeviceParam":
                return String.format(Locale.US, "#DeviceParam,%d,%d,%s,1,%d,1,54,%d1231,7.4,80,0,0\r\n", workMode, dataLink, serial,
                        Math.round(firmware * 10), EXPIRED_YEAR);
            case "GetDataLink":
                return "#DataLink,0.0.0.0,0,,,,0,0,0,0,\r\n";
            case "GetBaseStation":
                return String.format(Locale.US, "#BaseStation,%.8f,%.8f,%.3f,%.3f,0,10,1,0,%s\r\n", latitude, longitude, height, height, model);
            case "GetCustomMade":
                return "#CustomMade,0001\r\n";
            default:
                return "";
        }
    }

    /** Listens on localhost (port 0: an ephemeral one) and serves each connection on its own thread until the socket closes. */
    public ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread conn = new Thread(() -> {
                        try (Socket socket = s) {
                            serve(socket.getInputStream(), socket.getOutputStream());
                        } catch (IOException ignored) {
                        }
                    }, "receiver-conn");
                    conn.setDaemon(true);
                    conn.start();
                } catch (IOException ignored) {
                }
            }
        }, "receiver-accept");
        accept.start();
        // one query answered before the app connects: the serving code is loaded and running when it does
        try (Socket warm = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            warm.getOutputStream().write(frame("$$SV", new byte[0]));
            InputStream in = warm.getInputStream();
            StringBuilder seen = new StringBuilder();
            for (int c; (c = in.read()) >= 0; ) {
                seen.append((char) c);
                int reply = seen.indexOf("$$SV");
                if (reply >= 0 && seen.indexOf("\r\n", reply) > 0) {
                    break;
                }
            }
        }
        return server;
    }

    /**
     * Serves the pipes of a Bluetooth socket that Robolectric shadows (the sink holds what the app writes, the feeder
     * carries the replies) on a daemon thread. The app writes from short-lived threads, and a PipedInputStream whose
     * last writer has ended reports "Write end dead" or "Pipe broken" while it is empty: that is waited out here, so
     * only a closed pipe or an interrupt ends the thread.
     */
    public Thread servePipes(InputStream sink, OutputStream feeder) {
        InputStream in = new InputStream() {
            @Override
            public int read() throws IOException {
                while (true) {
                    try {
                        return sink.read();
                    } catch (IOException e) {
                        if (!"Write end dead".equals(e.getMessage()) && !"Pipe broken".equals(e.getMessage())) {
                            throw e;
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return -1;
                    }
                }
            }
        };
        Thread t = new Thread(() -> serve(in, feeder), "receiver-bluetooth");
        t.setDaemon(true);
        t.start();
        return t;
    }
}

/*
 * Stand-in: a small operation platform (app upgrade) for runs and tests on this machine (not a product's
 * code), written from the callers in com.meldara.op (OPUpgradeBaseApiService, OPUpgradeAppApiService,
 * OPUpgradeHelper, the OP interceptors) and the upgrade models. Every reply is the JSON envelope
 * {code, msg, data}, code "0" for success.
 *   POST /api/mtxy-equipment-service/v1/terminal/login?deviceNum=&timestamp=&secret=
 *        -> data {access_token, expires_in}; no deviceNum gives code "10401".
 *   GET  /api/mtxy-equipment-service/v1/terminal/new-version?packageName=   (header token)
 *        -> data AppNewVersionInfo of the package given with --package, or no data when it is another
 *        package; a missing or unknown token gives code "10003".
 *   GET  /api/mtxy-equipment-service/v1/terminal/download?appPackage=&originType=&versionNum=  (header token)
 *        -> the package file's bytes (HTTP 401 without a valid token, 404 for another package or version).
 *   POST /api/mtxy-equipment-service/v1/terminal/upgrade-success?deviceNum=&appPackage=&versionNum=
 *        -> code "0"; each report is kept in reports.
 *
 * Run: java -cp target/classes:<gson jar> standin.OpUpgradePlatform [--port 8090]
 *      --package NAME:VERSION_NAME:VERSION_NUM:FILE [--silent] [--forced]
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpUpgradePlatform implements AutoCloseable {

    public static final String API = "/api/mtxy-equipment-service/v1/terminal/";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Login queries as sent, and upgrade success reports: "deviceNum appPackage versionNum". */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();

    private final String packageName;
    private final String versionName;
    private final long versionNum;
    private final File file;
    private final boolean silent;
    private final boolean forced;

    public OpUpgradePlatform(int port, String packageName, String versionName, long versionNum, File file,
                             boolean silent, boolean forced) throws IOException {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionNum = versionNum;
        this.file = file;
        this.silent = silent;
        this.forced = forced;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API + "login", this::login);
        http.createContext(API + "new-version", this::newVersion);
        http.createContext(API + "download", this::download);
        http.createContext(API + "upgrade-success", this::upgradeSuccess);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    private void login(HttpExchange ex) throws IOException {
        logins.add(ex.getRequestURI().getRawQuery());
        String deviceNum = query(ex).get("deviceNum");
        if (deviceNum == null || deviceNum.isEmpty()) {
            answer(ex, "10401", "authentication failed", null);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("expires_in", 7200);
        answer(ex, "0", "", data);
    }

    private void newVersion(HttpExchange ex) throws IOException {
        if (!tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("token")))) {
            answer(ex, "10003", "invalid token", null);
            return;
        }
        if (!packageName.equals(query(ex).get("packageName"))) {
            answer(ex, "0", "", null);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionName", versionName);
        data.put("proName", packageName);
        data.put("packageName", packageName);
        data.put("versionNum", versionNum);
        data.put("content", "version " + versionName);
        data.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + API + "download");
        data.put("fileSize", file.length());
        data.put("fileName", file.getName());
        data.put("fileMd5", md5(file));
        data.put("coerceUpdate", forced ? 1 : 0);
        data.put("silentInstall", silent ? 1 : 0);
        answer(ex, "0", "", data);
    }

    private void download(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        int status = !tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("token"))) ? 401
                : !packageName.equals(q.get("appPackage")) || !String.valueOf(versionNum).equals(q.get("versionNum")) ? 404
                : 200;
        if (status != 200) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private void upgradeSuccess(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        reports.add(q.get("deviceNum") + " " + q.get("appPackage") + " " + q.get("versionNum"));
        answer(ex, "0", "", null);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private void answer(HttpExchange ex, String code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = 8090;
        String[] pkg = null;
        boolean silent = false;
        boolean forced = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--package": pkg = args[++i].split(":", 4); break;
                case "--silent": silent = true; break;
                case "--forced": forced = true; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (pkg == null || pkg.length != 4) {
            throw new IllegalArgumentException("--package NAME:VERSION_NAME:VERSION_NUM:FILE is required");
        }
        OpUpgradePlatform platform = new OpUpgradePlatform(port, pkg[0], pkg[1], Long.parseLong(pkg[2]),
                new File(pkg[3]), silent, forced);
        System.out.println("operation platform stand-in on 127.0.0.1:" + platform.getPort());
    }
}

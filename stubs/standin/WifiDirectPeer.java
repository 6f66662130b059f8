/*
 * Stand-in: the Wi-Fi Direct peer whose videos the app lists, fetches and deletes, for runs and
 * tests on this machine (not a product's code), written from the callers in com.meldara.wifidirectlib and
 * unnamed.SocketTransferTask. It is the group owner's file server: it takes one connection on localhost
 * and speaks that framing, a message being its flag byte, the JSON's length (4 bytes, little-endian) and
 * the JSON:
 *   1 file list request {path, extensions}  -> 2 {fileList:[{fileName, fileFullPath, fileSize}], isSuccess}
 *                                              (the files of its folder with one of the extensions)
 *   3 file send request {fileCount, localFileNames} -> the files' raw bytes, one after the other
 *   6 delete request {filePaths}            -> deletes them, 7 {isSuccess:true}
 *
 * Run: java -cp target/classes:<gson jar> standin.WifiDirectPeer [--port 8988] --dir FOLDER
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class WifiDirectPeer implements Runnable, AutoCloseable {

    private final Gson gson = new Gson();
    private final ServerSocket server;
    private final File dir;

    public WifiDirectPeer(int port, File dir) throws IOException {
        this.server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        this.dir = dir;
        Thread thread = new Thread(this, "wifi-direct-peer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int flag = in.read();
                if (flag == -1) {
                    return;
                }
                byte[] len = new byte[4];
                in.readFully(len);
                byte[] json = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(json);
                JsonObject request = gson.fromJson(new String(json, StandardCharsets.UTF_8), JsonObject.class);
                if (flag == 1) {
                    send(out, 2, fileList(request));
                } else if (flag == 3) {
                    for (JsonElement name : request.getAsJsonArray("localFileNames")) {
                        out.write(Files.readAllBytes(new File(name.getAsString()).toPath()));
                        out.flush();
                    }
                } else if (flag == 6) {
                    for (JsonElement name : request.getAsJsonArray("filePaths")) {
                        new File(name.getAsString()).delete();
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("flag", 7);
                    reply.addProperty("isSuccess", true);
                    send(out, 7, reply);
                }
            }
        } catch (IOException e) {
            if (!server.isClosed()) {
                e.printStackTrace();
            }
        }
    }

    private JsonObject fileList(JsonObject request) {
        JsonArray list = new JsonArray();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && hasExtension(file, request.getAsJsonArray("extensions"))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("fileName", file.getName());
                    info.addProperty("fileFullPath", file.getAbsolutePath());
                    info.addProperty("fileSize", file.length());
                    list.add(info);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", 2);
        reply.add("fileList", list);
        reply.addProperty("isSuccess", true);
        return reply;
    }

    private static boolean hasExtension(File file, JsonArray extensions) {
        if (extensions == null || extensions.size() == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (JsonElement ext : extensions) {
            if (name.endsWith(ext.getAsString().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void send(OutputStream out, int flag, JsonObject body) throws IOException {
        byte[] json = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        out.write(flag);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(json.length).array());
        out.write(json);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = 8988;
        File dir = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--dir": dir = new File(args[++i]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (dir == null) {
            throw new IllegalArgumentException("--dir FOLDER is required");
        }
        WifiDirectPeer peer = new WifiDirectPeer(port, dir);
        System.out.println("Wi-Fi Direct peer stand-in on 127.0.0.1:" + peer.getPort() + " serving " + dir);
        Thread.currentThread().join();
    }
}

/*
 * Stand-in: a small GW/WG ("Sj") IoT platform for runs and tests on this machine (not a product's code),
 * written from the callers in UploadPositionByMqTtActivity and the upload.gw.wg models.
 * HTTP (JSON):
 *   POST /v2/iot/devices/direct/auth  {id, body:{sn, module, ...}} -> {id, code:"2000", value:{devId, topicList}}
 *        with the edge device's TOPO_REQ (up), TOPO_RESP (down), SER_CMD (down), SER_DATA and SER_EVENT (up)
 *        topics; an empty sn gets code "4001".
 *   POST /iot/v1/command  {mid, devSn, param:{params:{device_sn, audio_text, reboot, removeSOS}}} -> publishes a
 *        CMD_SERVICE command (text to speech) on that edge device's SER_CMD topic; answers {code:200, value:{mid}}.
 * MQTT (with --broker): answers CMD_TOPO_ADD (assigns each node a device id) and CMD_TOPO_UPDATE requests on
 *   TOPO_RESP, and keeps every message the devices publish.
 *
 * Run: java -cp target/classes:<gson, paho jars> standin.GwWgPlatform [--port 8088] [--broker tcp://127.0.0.1:1883]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Two HTTP contexts and one MQTT subscription share a single Gson instance and the broker client.
 * The constructor starts the server at once, bound to loopback, but connect must run before
 * /iot/v1/command can publish; until then that handler answers code 400 with "no broker". read
 * turns each HTTP body into an object, with an empty body becoming an empty object, and answer
 * sends each reply with status 200 whatever its code field says. The subscription adds each
 * message arriving on /v1/devices/+/# to received before checking for a topology request. It takes
 * the device id from the topic, so "/v1/devices/edge-7/topo/request" is answered on
 * "/v1/devices/edge-7/topo/response". Request types other than the two handled get no reply.
 */
public class GwWgPlatform implements AutoCloseable {

    private final Gson gson = new Gson();
    private final HttpServer http;
    private MqttClient mqtt;
    /** Every message a device published: "topic payload". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public GwWgPlatform(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/v2/iot/devices/direct/auth", ex -> answer(ex, auth(read(ex))));
        http.createContext("/iot/v1/command", ex -> answer(ex, command(read(ex))));
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static String topic(String devId, String kind) {
        return "/v1/devices/" + devId + "/" + kind;
    }

    /** Connects to the broker and answers the devices' topology requests. */
    public void connect(String brokerUri) throws MqttException {
        mqtt = new MqttClient(brokerUri, "gw-wg-platform", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        mqtt.connect(options);
        mqtt.subscribe("/v1/devices/+/#", 1, (topic, message) -> {
            String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            received.add(topic + " " + payload);
            if (topic.endsWith("/topo/request")) {
                String devId = topic.split("/")[3];
                JsonObject reply = topology(gson.fromJson(payload, JsonObject.class));
                if (reply != null) {
                    mqtt.publish(topic(devId, "topo/response"), gson.toJson(reply).getBytes(StandardCharsets.UTF_8), 1, false);
                }
            }
        });
    }

    private JsonObject auth(JsonObject request) {
        JsonObject response = new JsonObject();
        response.add("id", request.get("id"));
        JsonObject body = request.getAsJsonObject("body");
        String sn = body == null || body.get("sn") == null ? "" : body.get("sn").getAsString();
        if (sn.isEmpty()) {
            response.addProperty("code", "4001");
            response.addProperty("errMsg", "sn is required");
            return response;
        }
        String devId = "edge-" + sn;
        JsonArray topics = new JsonArray();
        String[][] list = {{"TOPO_REQ", "topo/request", "up"}, {"TOPO_RESP", "topo/response", "down"},
                {"SER_CMD", "command", "down"}, {"SER_DATA", "datas", "up"}, {"SER_EVENT", "events", "up"}};
        for (String[] t : list) {
            JsonObject info = new JsonObject();
            info.addProperty("topicId", t[0]);
            info.addProperty("qos", 1);
            info.addProperty("topic", topic(devId, t[1]));
            info.addProperty("direction", t[2]);
            topics.add(info);
        }
        JsonObject value = new JsonObject();
        value.addProperty("devId", devId);
        value.add("channelList", new JsonArray());
        value.addProperty("tenancy", 0);
        value.add("topicList", topics);
        response.addProperty("code", "2000");
        response.addProperty("errMsg", "");
        response.add("value", value);
        return response;
    }

    private JsonObject topology(JsonObject request) {
        String type = request.get("type") == null ? "" : request.get("type").getAsString();
        JsonObject param = request.getAsJsonObject("param");
        JsonArray data = new JsonArray();
        if ("CMD_TOPO_ADD".equals(type)) {
            for (JsonElement e : param.getAsJsonArray("deviceInfos")) {
                String nodeId = e.getAsJsonObject().get("nodeId").getAsString();
                JsonObject item = result("dev-" + nodeId);
                item.addProperty("nodeId", nodeId);
                data.add(item);
            }
        } else if ("CMD_TOPO_UPDATE".equals(type)) {
            for (JsonElement e : param.getAsJsonArray("deviceStatuses")) {
                data.add(result(e.getAsJsonObject().get("deviceId").getAsString()));
            }
        } else {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("mid", request.get("mid"));
        reply.add("deviceId", request.get("deviceId"));
        reply.addProperty("type", type);
        JsonObject p = new JsonObject();
        p.add("data", data);
        reply.add("param", p);
        return reply;
    }

    private static JsonObject result(String deviceId) {
        JsonObject item = new JsonObject();
        item.addProperty("statusCode", 200);
        item.addProperty("statusDesc", "ok");
        item.addProperty("deviceId", deviceId);
        return item;
    }

    private JsonObject command(JsonObject request) throws IOException {
        JsonObject response = new JsonObject();
        String sn = request.get("devSn") == null ? "" : request.get("devSn").getAsString();
        JsonObject param = request.getAsJsonObject("param");
        if (mqtt == null || sn.isEmpty() || param == null) {
            response.addProperty("code", 400);
            response.addProperty("errMsg", mqtt == null ? "no broker" : "devSn and param are required");
            return response;
        }
        JsonObject paras = param.getAsJsonObject("params");
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", param.get("id") == null ? "analog_Get" : param.get("id").getAsString());
        cmd.add("paras", paras);
        JsonObject message = new JsonObject();
        message.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        message.addProperty("expire", -1);
        message.add("mid", request.get("mid"));
        message.addProperty("type", "CMD_SERVICE");
        message.addProperty("deviceId", "edge-" + sn);
        message.add("param", cmd);
        try {
            mqtt.publish(topic("edge-" + sn, "command"), gson.toJson(message).getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IOException(e);
        }
        JsonObject value = new JsonObject();
        value.add("mid", request.get("mid"));
        response.addProperty("code", 200);
        response.addProperty("errMsg", "");
        response.add("value", value);
        return response;
    }

    private JsonObject read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonObject o = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            return o == null ? new JsonObject() : o;
        }
    }

    private void answer(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() throws Exception {
        http.stop(0);
        if (mqtt != null && mqtt.isConnected()) {
            mqtt.disconnect();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8088;
        String broker = null;
        for (int i = 0; i < args.length - 1; i++) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            if ("--broker".equals(args[i])) broker = args[i + 1];
        }
        GwWgPlatform platform = new GwWgPlatform(port);
        if (broker != null) platform.connect(broker);
        System.out.println("GW/WG platform on http://127.0.0.1:" + platform.getPort() + (broker == null ? "" : ", MQTT " + broker));
    }
}

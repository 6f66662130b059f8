package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.MODE_DEMO;
import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.chooseMode;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.activities.UploadGgaex54Activity;
import com.meldara.gnsstools.activities.UploadPositionByMqTtActivity;
import com.meldara.gnsstools.activities.UploadPositionByWebServiceActivity;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.upload.mqtt.MqttUploadController;
import com.meldara.gnsstools.utils.EncryptUtils;
import com.meldara.gnsstools.utils.WakeupHelper;
import com.meldara.mqtt.MqttManager;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import standin.GgaExServer;
import standin.GnssReceiver;
import standin.GwWgPlatform;
import standin.SoapService;

/**
 * Position uploads (SOAP, $GPGGAEx over TCP, MQTT DaTongEr and helmet, GW/WG platform with its TTS
 * command, and ZT on the receiver stand-in as a plain Qbox 8): each screen opened from the software setup with
 * the demo receiver connected, pointed at a server on this machine through its own fields and settings
 * (stubs/standin, the Moquette broker).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ActivityController<? extends Activity> screen;
    private Server broker;
    private int brokerPort;
    private MqttClient listener;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<byte[]> payloads = new CopyOnWriteArrayList<>();
    private Thread pipes;

    @Before
    public void startApp() throws Exception {
        // the phone is on a network with internet access
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app = HostServices.grant(false);
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // the process ends here: its MQTT clients and locks go with it
        for (String id : new ArrayList<>(MqttManager.getInstance().getMqttClientMap().keySet())) {
            MqttManager.getInstance().removeMqttClient(id);
        }
        WakeupHelper.getInstance().keepCpuOn(false);
        WakeupHelper.getInstance().keepWifiOn(false);
        HostServices.stopApp(controller);
        if (pipes != null) {
            pipes.interrupt();
        }
        if (listener != null && listener.isConnected()) {
            listener.disconnect();
        }
        if (broker != null) {
            broker.stopServer();
        }
    }

    // ---- SOAP web service

    /** The screen sends the demo position each second as a SOAP call with the typed method and namespace. */
    @Test
    public void soapUploadSendsPosition() throws Exception {
        connectDemo();
        try (SoapService soap = new SoapService(0)) {
            UploadPositionByWebServiceActivity a = open(R.id.btn_upload_position_by_webservice, UploadPositionByWebServiceActivity.class);
            text(a, R.id.et_server_address, "http://127.0.0.1:" + soap.port() + "/");
            text(a, R.id.et_server_method, "SendPosition");
            text(a, R.id.et_server_namespace, "http://meldara.test/");
            a.findViewById(R.id.btn_start_upload).performClick();
            await("SOAP call", () -> !soap.calls.isEmpty());

            SoapService.Call call = soap.calls.get(0);
            assertEquals("SendPosition", call.method);
            assertEquals("http://meldara.test/", call.namespace);
            assertTrue(call.action.contains("http://meldara.test/SendPosition"));
            assertEquals("00000000", call.properties.get("deviceId"));
            assertEquals(22, Double.parseDouble(call.properties.get("b")), 0.1);
            assertEquals(113, Double.parseDouble(call.properties.get("l")), 0.1);
            assertEquals(app.getString(R.string.layout_upload_position_by_webservice_stop),
                    ((TextView) a.findViewById(R.id.btn_start_upload)).getText().toString());
        }
    }

    /** The SOAP upload's guard: an empty method stops the upload with a toast, before any call. */
    @Test
    public void soapUploadNeedsMethod() throws Exception {
        connectDemo();
        UploadPositionByWebServiceActivity a = open(R.id.btn_upload_position_by_webservice, UploadPositionByWebServiceActivity.class);
        TextView start = a.findViewById(R.id.btn_start_upload);
        text(a, R.id.et_server_address, "http://127.0.0.1:1/");
        text(a, R.id.et_server_method, "");
        start.performClick();
        await("empty method refused", () -> app.getString(R.string.layout_upload_position_by_webservice_param_empty)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        await("upload stopped", () -> app.getString(R.string.layout_upload_position_by_webservice_start).equals(start.getText().toString()));
    }

    // ---- $GPGGAEx over TCP

    /** The screen connects to the TCP server and sends $GPGGAEx sentences of the demo position, timed in UTC. */
    @Test
    public void ggaExUploadSendsSentences() throws Exception {
        connectDemo();
        try (GgaExServer server = new GgaExServer(0)) {
            UploadGgaex54Activity a = open(R.id.btn_ggaex_upload_54, UploadGgaex54Activity.class);
            text(a, R.id.et_server_address, "127.0.0.1");
            text(a, R.id.et_server_port, String.valueOf(server.port()));
            a.findViewById(R.id.btn_start_upload).performClick();
            await("sentence received", () -> !server.sentences.isEmpty());

            String[] f = server.sentences.get(0).split(",");
            assertEquals("$GPGGAEx", f[0]);
            assertEquals("1234567", f[1]);
            assertTrue(f[3], f[3].startsWith("22"));
            assertEquals("N", f[4]);
            assertTrue(f[5], f[5].startsWith("113"));
            assertEquals("E", f[6]);
            assertEquals("U", f[11]);
            assertEquals(0, server.badChecksums.get());
            // the time of day in UTC, hhmmss.ss, a moment ago (two positions, so two different seconds)
            await("next position sent", () -> server.sentences.stream().map(s -> s.split(",")[2]).distinct().count() > 1);
            for (String s : server.sentences) {
                String t = s.split(",")[2];
                int age = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() - LocalTime.parse(t, DateTimeFormatter.ofPattern("HHmmss.SS")).toSecondOfDay();
                assertTrue(t, t.endsWith(".00") && Math.floorMod(age, 86400) < 10);
            }
        }
    }

    /** The $GPGGAEx upload's guards: an empty address, a port out of range and an unreachable server start no upload. */
    @Test
    public void ggaExUploadRefusesBadServer() throws Exception {
        connectDemo();
        UploadGgaex54Activity a = open(R.id.btn_ggaex_upload_54, UploadGgaex54Activity.class);
        TextView start = a.findViewById(R.id.btn_start_upload);
        text(a, R.id.et_server_port, "9902");
        start.performClick();
        assertEquals(app.getString(R.string.layout_mobile_setup_net_ip_empty), ShadowToast.getTextOfLatestToast());

        text(a, R.id.et_server_address, "127.0.0.1");
        text(a, R.id.et_server_port, "70000");
        start.performClick();
        assertEquals(app.getString(R.string.layout_mobile_setup_net_port_range), ShadowToast.getTextOfLatestToast());

        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        text(a, R.id.et_server_port, String.valueOf(closed));
        start.performClick();
        await("connect failed", () -> app.getString(R.string.app_connect_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        await("back to start", () -> "Start".equals(start.getText().toString()));
    }

    // ---- MQTT uploads on the old platform

    /** DaTongEr upload (type 1) publishes the position with its device type on ZHD_LOCATION_TOPIC. */
    @Test
    public void mqttDaTongErUploadPublishesPosition() throws Exception {
        startBroker("ZHD_LOCATION_TOPIC");
        connectDemo();
        UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_datonger, UploadPositionByMqTtActivity.class);
        text(a, R.id.et_mqtt_host, "127.0.0.1");
        text(a, R.id.et_mqtt_port, String.valueOf(brokerPort));
        text(a, R.id.et_mqtt_ext_datonger_device_type, "7");
        a.findViewById(R.id.btn_start_upload).performClick();
        await("position published", () -> !heard.isEmpty());

        JsonObject point = JsonParser.parseString(heard.get(0).substring(heard.get(0).indexOf(' ') + 1)).getAsJsonObject();
        assertEquals(7, point.get("deviceType").getAsInt());
        assertEquals(22, point.get("latitude").getAsDouble(), 0.1);
        assertEquals(113, point.get("longitude").getAsDouble(), 0.1);
        assertTrue(MqttUploadController.getInstance().isConnect(UploadPositionByMqTtActivity.TYPE_DATONGER));
        assertEquals(app.getString(R.string.layout_device_connection_disconnect),
                ((TextView) a.findViewById(R.id.btn_start_upload)).getText().toString());
    }

    /** The DaTongEr MQTT upload's guard: a device type outside [-100, 100] or an empty host connects nothing. */
    @Test
    public void mqttDaTongErRefusesBadInput() throws Exception {
        connectDemo();
        UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_datonger, UploadPositionByMqTtActivity.class);
        text(a, R.id.et_mqtt_port, "1883");
        a.findViewById(R.id.btn_start_upload).performClick();
        assertEquals(app.getString(R.string.layout_mobile_setup_net_ip_empty), ShadowToast.getTextOfLatestToast());
        text(a, R.id.et_mqtt_host, "127.0.0.1");
        text(a, R.id.et_mqtt_ext_datonger_device_type, "150");
        a.findViewById(R.id.btn_start_upload).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("[-100,100]"));
        assertFalse(MqttUploadController.getInstance().isConnect(UploadPositionByMqTtActivity.TYPE_DATONGER));
    }

    /** Helmet upload (type 2) publishes the position with the helmet's code (the device id by default), name and user. */
    @Test
    public void mqttHelmetUploadPublishesPosition() throws Exception {
        startBroker("/v1/mobile/gps/upload");
        connectDemo();
        UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_helmet, UploadPositionByMqTtActivity.class);
        text(a, R.id.et_mqtt_host, "127.0.0.1");
        text(a, R.id.et_mqtt_port, String.valueOf(brokerPort));
        text(a, R.id.et_mqtt_ext_helmet_name, "survey");
        text(a, R.id.et_mqtt_ext_helmet_user, "ann");
        a.findViewById(R.id.btn_start_upload).performClick();
        await("position published", () -> !heard.isEmpty());

        JsonObject point = JsonParser.parseString(heard.get(0).substring(heard.get(0).indexOf(' ') + 1)).getAsJsonObject();
        assertEquals("00000000", point.get("code").getAsString());
        assertEquals("survey", point.get("name").getAsString());
        assertEquals("ann", point.get("user").getAsString());
        assertEquals(22, point.get("latitude").getAsDouble(), 0.1);
        assertTrue(point.has("satelliteCount"));
        assertTrue(MqttUploadController.getInstance().isConnect(UploadPositionByMqTtActivity.TYPE_HELMET));
    }

    // ---- GW/WG platform

    /**
     * The edge authenticates over HTTP, connects MQTT with the given device id, registers its node (topology add,
     * then online), reports positions on the data topic, and speaks the text of a platform command.
     */
    @Test
    public void gwWgPlatformRegistersReportsAndSpeaks() throws Exception {
        startBroker(null);
        connectDemo();
        try (GwWgPlatform platform = new GwWgPlatform(0)) {
            platform.connect("tcp://127.0.0.1:" + brokerPort);
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putInt(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, 2).commit();
            UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_datonger, UploadPositionByMqTtActivity.class);
            value(a, R.id.et_gw_wg_http_server_address, "127.0.0.1");
            value(a, R.id.et_gw_wg_http_server_port, String.valueOf(platform.getPort()));
            value(a, R.id.et_gw_wg_edge_sn, "SN1");
            value(a, R.id.et_edge_module, "M1");
            value(a, R.id.et_gw_wg_mqtt_server_address, "127.0.0.1");
            value(a, R.id.et_gw_wg_mqtt_server_port, String.valueOf(brokerPort));
            a.findViewById(R.id.btn_start_upload).performClick();

            String topics = "/v1/devices/edge-SN1/";
            await("device online", () -> platform.received.stream().anyMatch(m -> m.startsWith(topics + "topo/request") && m.contains("ONLINE")));
            assertTrue(platform.received.stream().anyMatch(m -> m.startsWith(topics + "topo/request") && m.contains("\"nodeId\":\"00000000\"")));
            await("position on the data topic", () -> platform.received.stream().anyMatch(m -> m.startsWith(topics + "datas") && m.contains("dev-00000000")));
            String data = platform.received.stream().filter(m -> m.startsWith(topics + "datas") && m.contains("dev-00000000")).findFirst().get();
            assertTrue(data, data.contains("REP_DATA") && data.contains("\"DtuId\":0") && data.contains("\"lat\":22"));

            App.SOS_ALARM = true;
            post("http://127.0.0.1:" + platform.getPort() + "/iot/v1/command",
                    "{\"mid\":9,\"devSn\":\"SN1\",\"param\":{\"params\":{\"device_sn\":\"SN1\",\"audio_text\":\"check in\",\"removeSOS\":\"true\"}}}");
            await("text spoken", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                    && "check in".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
            assertFalse(App.SOS_ALARM);
        }
    }

    /** The GW/WG platform's guard: an HTTP address that is no IPv4 literal is refused before any request. */
    @Test
    public void gwWgRefusesBadHttpAddress() throws Exception {
        connectDemo();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, 2).commit();
        UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_datonger, UploadPositionByMqTtActivity.class);
        value(a, R.id.et_gw_wg_http_server_address, "platform.local");
        value(a, R.id.et_gw_wg_http_server_port, "8088");
        a.findViewById(R.id.btn_start_upload).performClick();
        idle();
        assertEquals(app.getString(R.string.server_address_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("SJ_PARAMS_HTTP_ADDRESS", ""));
    }

    // ---- the standard MQTT platform after boot, wake locks

    /**
     * With the standard platform's auto-run on, boot launches the app; once the phone's own GNSS connects
     * the upload screen opens by itself, connects and publishes its reports on the box's topic.
     */
    @Test
    public void mqttUploadAutoRunsAfterBoot() throws Exception {
        startBroker("/dky/location/BOX1/report");
        standardPlatform(true);
        app.onCreate(); // the process starts after boot with the saved switches
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        HostServices.stop(controller);
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main = controller.get();
        idle();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708"); // the phone's id
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        connect(1);
        await("upload screen opened", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && UploadPositionByMqTtActivity.class.getName().equals(next.getComponent().getClassName());
        });
        screen = Robolectric.buildActivity(UploadPositionByMqTtActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await("report published", () -> !heard.isEmpty());
        // the phone's GNSS has no fix here: the report carries the phone's id and no position yet
        assertTrue(heard.get(0), heard.get(0).contains("\"device_sn\":\"a1b2c3d4e5f60708\"") && heard.get(0).contains("\"dev_type\":\"11\""));
    }

    /** While an MQTT upload runs, screen off keeps the CPU and Wi-Fi awake; screen on lets them go; no upload, no locks. */
    @Test
    public void screenOffKeepsCpuAndWifiAwakeDuringUpload() throws Exception {
        WakeupHelper locks = WakeupHelper.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(locks.getCpuLock().isHeld());

        startBroker("/dky/location/BOX1/report");
        standardPlatform(false);
        connectDemo();
        UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_datonger, UploadPositionByMqTtActivity.class);
        a.findViewById(R.id.btn_start_upload).performClick();
        await("position published", () -> !heard.isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(locks.getCpuLock().isHeld());
        assertTrue(locks.getWifiLock().isHeld());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertFalse(locks.getCpuLock().isHeld());
        assertFalse(locks.getWifiLock().isHeld());
    }

    // ---- ZT upload

    /**
     * The ZT upload takes a Qbox 5, 6 or 8. A plain Qbox 8 (the stand-in on firmware 5.0, read through its
     * seven-character device record) connected over Bluetooth, the upload menu switched on in the software setup, Connect
     * on the ZT screen: the device check holds the receiver's run-out authorization, and no upload starts.
     */
    @Test
    @Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
    public void ztUploadChecksPlainQbox8() throws Exception {
        GnssReceiver receiver = new GnssReceiver();
        receiver.firmware = 5.0;
        pipes = HostServices.connectBluetooth(main, receiver, "13200001");
        assertEquals(EnumDeviceType.QBOX8, DeviceManager.getInstance().getDeviceType());
        openSoftwareSetup(main);
        click(main, R.id.btn_menu_upload_gps);
        main.switchFragment(8); // after the eight entries of menulist_conn_qbox8
        idle();
        ShadowToast.reset();
        click(main, R.id.btn_connect);
        assertEquals(app.getString(R.string.app_device_over_due), ShadowToast.getTextOfLatestToast());
        assertFalse(app.getZtUploadService().isConnected());
    }

    /**
     * The helmet's MQTT upload with "encrypt" ticked: the report goes out encrypted with the public key (x, y) that <root>/Parameters.json
     * gives; the holder of its private key z reads the position back.
     */
    @Test
    public void mqttHelmetUploadEncryptsPosition() throws Exception {
        startBroker("/v1/mobile/gps/upload");
        connectDemo();
        String z = "799930d83f89a59ceb490a74437337a85f77e452e1d167109037ea1655bb5987";
        Files.write(new File(app.getRootPath(), "Parameters.json").toPath(), ("{\"x\":\"66c03b6d22fdd07b6da45bc233e6ec8c63ac524011ae0f18ce63b3fe4e297a44\","
                + "\"y\":\"505c06c4776976212abc1eb8439cf5c32fc1fa16b7699bc48bb03e19e31be359\",\"z\":\"" + z + "\"}").getBytes(StandardCharsets.US_ASCII));
        UploadPositionByMqTtActivity a = open(R.id.btn_upload_position_by_mqtt_helmet, UploadPositionByMqTtActivity.class);
        text(a, R.id.et_mqtt_host, "127.0.0.1");
        text(a, R.id.et_mqtt_port, String.valueOf(brokerPort));
        ((CheckBox) a.findViewById(R.id.ckb_enable_encrypt)).setChecked(true);
        a.findViewById(R.id.btn_start_upload).performClick();
        await("position published", () -> !payloads.isEmpty());

        byte[] sent = payloads.get(0);
        assertFalse(new String(sent, StandardCharsets.ISO_8859_1).contains("latitude"));
        String read = new String(EncryptUtils.encryptjie(sent, sent.length, HexFormat.of().parseHex(z), sent.length), StandardCharsets.UTF_8);
        assertEquals(22, JsonParser.parseString(read).getAsJsonObject().get("latitude").getAsDouble(), 0.1);
    }

    /** The standard platform's settings, as its screen saves them, pointing at the broker here. */
    private void standardPlatform(boolean autoRun) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, 1)
                .putString(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_ADDRESS, "127.0.0.1")
                .putString(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PORT, String.valueOf(brokerPort))
                .putString(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_BOX_ID, "BOX1")
                .putBoolean(UploadPositionByMqTtActivity.PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_AUTO_RUN_AFTER_BOOT, autoRun)
                .commit();
    }

    // ---- the host's part

    private void connectDemo() throws Exception {
        if (!DeviceManager.getInstance().isConnected()) {
            connect(MODE_DEMO);
            await("demo connected", () -> DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().hasValidPosition());
        }
    }

    /** Connects in the chooser's mode (0 Bluetooth, 1 the phone's GNSS, 2 demo, 3 Wi-Fi) from the connection screen. */
    private void connect(int mode) {
        main.switchFragment(0);
        idle();
        chooseMode(main, mode);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
    }

    /** Opens the software setup and clicks the screen's button there, then starts the activity it asked for. */
    private <T extends Activity> T open(int button, Class<T> cls) {
        openSoftwareSetup(main);
        click(main, button);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screen = c;
        idle();
        return c.get();
    }

    /** Starts the broker on a free local port; a client of the test's own listens on the topic (all when null). */
    private void startBroker(String topic) throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            brokerPort = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(brokerPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("data_path", Files.createTempDirectory("moquette").toString());
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
        if (topic != null) {
            listener = new MqttClient("tcp://127.0.0.1:" + brokerPort, "test-listener", new MemoryPersistence());
            listener.connect();
            listener.subscribe(topic, 1, (t, m) -> {
                payloads.add(m.getPayload());
                heard.add(t + " " + new String(m.getPayload(), StandardCharsets.UTF_8));
            });
        }
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void value(Activity a, int id, String value) {
        ((NameValueLayout) a.findViewById(id)).setValue(value);
    }
}

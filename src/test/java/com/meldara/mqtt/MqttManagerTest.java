/*
 * Checks that MqttManager can carry a client from build to removal against a real Moquette broker
 * on the loopback address. Each test builds a client under its own id, connects, subscribes, and
 * then either publishes and collects what the broker relays back or unsubscribes and watches the
 * client's topic record. MqttManager is a singleton, so every test ends by removing its client.
 * Paho's callbacks only surface when the test sleeps and then runs the Robolectric main looper,
 * which `idle` and `waitFor` do together.
 */
package com.meldara.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import com.meldara.mqtt.model.MqttQos;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MQTT jobs (base station, position uploads) run through MqttManager: a client built by id
 * connects to a broker on this machine, subscribes, publishes and hears what the broker relays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttManagerTest {

    private Server broker;
    private int port;

    @Before
    public void startBroker() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed at once so the broker can
        // bind that same port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        // Persistence is off and the data path is a fresh temp directory, so no sessions or queued
        // messages carry over between tests.
        p.setProperty("persistence_enabled", "false");
        p.setProperty("data_path", Files.createTempDirectory("moquette").toString());
        broker = new Server();
        broker.startServer(new MemoryConfig(p));

        // The host binds the manifest's Paho MqttService, as Android would.
        Application app = RuntimeEnvironment.getApplication();
        // Without this binding, the manager's bindService call would find no MqttService under
        // Robolectric and never connect.
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    @After
    public void stopBroker() {
        // The broker is stopped after each test, so the next test gets a new broker on a new port.
        broker.stopServer();
    }

    @Test
    public void connectSubscribePublishReceive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MqttManager manager = MqttManager.getInstance();
        String id = "base-1";
        manager.buildMqttClient(app, "127.0.0.1", port, "", "", id, true);
        CopyOnWriteArrayList<String> received = new CopyOnWriteArrayList<>();
        manager.addMessageListener(id, "rtcm/base-1", (topic, message) -> received.add(topic + "=" + new String(message.getPayload())));

        manager.connect(id);
        // Subscribing only works once the connection is up, so the test waits here before going
        // on.
        waitFor(() -> manager.isConnected(id));
        manager.subscribe(id, "rtcm/base-1", MqttQos.QoS1);
        // This gives the subscription time to reach the broker before the publish; MQTT does not
        // deliver a non-retained message to a subscriber that arrives after it was sent.
        idle(500);
        manager.publish(id, "rtcm/base-1", "D300");
        waitFor(() -> !received.isEmpty());

        // Each received message is recorded as "topic=payload", so this checks both the topic and
        // the payload text.
        assertEquals("rtcm/base-1=D300", received.get(0));
        manager.removeMqttClient(id);
        // The map is empty here only because this client was the only one left in the shared
        // manager.
        assertTrue(manager.getMqttClientMap().isEmpty());
    }

    /** Unsubscribing one topic takes only that topic out of the client's record of subscriptions. */
    @Test
    public void unsubscribeOneTopicKeepsTheOthersRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MqttManager manager = MqttManager.getInstance();
        String id = "base-2";
        manager.buildMqttClient(app, "127.0.0.1", port, "", "", id, true);
        manager.connect(id);
        waitFor(() -> manager.isConnected(id));
        MqttClient client = manager.getMqttClient(id);
        manager.subscribe(id, "rtcm/a", MqttQos.QoS1);
        manager.subscribe(id, "rtcm/b", MqttQos.QoS1);
        // The client's topic record updates asynchronously, so the test polls until both topics
        // are recorded before unsubscribing.
        waitFor(() -> client.getSubscribeTopics().size() == 2);

        manager.unsubscribe(id, "rtcm/a");
        // This passes only once exactly "rtcm/b" remains.
        waitFor(() -> client.getSubscribeTopics().equals(Collections.singleton("rtcm/b")));
        manager.removeMqttClient(id);
    }

    private interface Check {
        boolean ok();
    }

    /**
     * The check runs at most 100 times, with about 100 ms between tries, so it waits about ten
     * seconds; the final assertTrue turns a timeout into a test failure.
     */
    private static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.ok(); i++) {
            idle(100);
        }
        assertTrue(check.ok());
    }

    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        // Robolectric's main looper runs posted work only when it is idled, so each pause also
        // delivers any pending callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

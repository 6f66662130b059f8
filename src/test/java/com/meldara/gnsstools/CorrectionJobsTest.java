package com.meldara.gnsstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.meldara.communication.CommManager;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.LinkSettings;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GnssReceiver;
import standin.NtripCaster;

/**
 * Jobs 17 and 22 (RTK corrections): the rover set up through HpcDiffManager with the receiver stand-in
 * (stubs/standin/GnssReceiver) over TCP on localhost and the caster stand-in (stubs/standin/NtripCaster) on localhost.
 */
// the receiver test first: after connectDiffServer's tests the receiver link no longer comes up in this JVM (see the report)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class CorrectionJobsTest {
    private final GnssReceiver receiver = new GnssReceiver();
    private NtripCaster caster;
    private App app;
    private ActivityController<MainActivity> controller;
    private ServerSocket server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void startApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        HostServices.register(application);
        app = (App) application;
        caster = new NtripCaster(0, "pass");
        caster.start();
    }

    @After
    public void stopApp() throws Exception {
        worker.shutdownNow();
        HpcDiffManager.getInstance().stopDiff();
        if (server != null) {
            app.closeGNSS();
        }
        idle();
        if (controller != null) {
            controller.pause().stop(); // not destroy: MainActivity.onDestroy ends the process (System.exit)
        }
        caster.close();
        if (server != null) {
            server.close();
        }
    }

    /** Job 17: source table from the caster, the rover set up over the phone's network, and logged in at the mountpoint. */
    @Test
    public void casterRoverOverPhoneNetwork() throws Exception {
        NtripCaster.Mount mount = caster.addMount("RTCM32", "user", "pass");
        List<CorsNode> nodes = call(() -> HpcDiffManager.getInstance().fetchSourceTable("127.0.0.1", caster.getPort(), 20000));
        assertEquals(1, nodes.size());
        assertEquals("RTCM32", nodes.get(0).name);
        assertEquals("RTCM 3.2", nodes.get(0).refType);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(connectReceiver(EnumDeviceType.QBOX8_U));
        DiffServerInfo cors = new DiffServerInfo("127.0.0.1", caster.getPort(), "user", "pass", "RTCM32");
        assertEquals(EnumCommResult.OK, call(() -> HpcDiffManager.getInstance().connectRover(app, cors, EnumDataLinkMode.HpcNetwork, null)));
        assertEquals(EnumConnectStatus.CONNECTED, CommManager.diffStatus);
        await("rover logged in at the mountpoint", () -> mount.rovers.size() == 1);
    }

    /** Job 17's error path: the caster refuses the login; the link is dropped and the diff status stays unconnected. */
    @Test
    public void refusedCasterLoginDropsTheLink() throws Exception {
        caster.addMount("RTCM32", "user", "pass");
        assertEquals(EnumCommResult.LOGIN_SERVER_FAILED, connectServer(cors("user", "wrong")));
        assertNull(CommManager.diffTransmission);
        assertEquals(EnumConnectStatus.NO_CONNECT, CommManager.diffStatus);
        assertEquals(EnumCommResult.OK, connectServer(cors("user", "pass")));
        assertNotNull(CommManager.diffTransmission);
    }

    /** Job 22: China Mobile's service can't be had: the HAP SDK stand-in refuses, the login fails. */
    @Test
    public void cmccLoginIsRefused() throws Exception {
        LinkSettings link = link(EnumDiffServerType.CMCC, caster.getPort());
        HpcDiffManager.getInstance().currentServer = new DiffServerInfo();
        HpcDiffManager.getInstance().currentServer.cmccServerInfo = new CmccServerInfo();
        assertEquals(EnumCommResult.CONNECT_SERVER_FAILED, connectServer(link));
        assertNull(CommManager.diffTransmission);
    }

    private LinkSettings cors(String user, String password) {
        LinkSettings link = link(EnumDiffServerType.CORS, caster.getPort());
        link.wirelessSetting.setCredentialsPair(user, password);
        link.wirelessSetting.setAccount("RTCM32");
        HpcDiffManager.getInstance().currentServer = new DiffServerInfo("127.0.0.1", caster.getPort(), user, password, "RTCM32");
        return link;
    }

    private static LinkSettings link(EnumDiffServerType type, int port) {
        LinkSettings link = new LinkSettings();
        link.dataLinkMode = EnumDataLinkMode.HpcNetwork;
        link.deviceId = 1001;
        link.wirelessSetting.setServerTypeOnly(type);
        link.wirelessSetting.setAddress("127.0.0.1");
        link.wirelessSetting.setPort(port);
        return link;
    }

    private EnumCommResult connectServer(LinkSettings link) throws Exception {
        return call(() -> HpcDiffManager.getInstance().connectDiffServer(app, link));
    }

    private boolean connectReceiver(EnumDeviceType type) throws Exception {
        server = receiver.listen(0);
        boolean connected = call(() -> DeviceManager.getInstance().connectNetwork(app, type, "127.0.0.1", server.getLocalPort(), null));
        await("connected", () -> DeviceManager.getInstance().isConnected());
        return connected;
    }

    private <T> T call(Callable<T> c) throws Exception {
        Future<T> done = worker.submit(c);
        await("call returned", done::isDone);
        return done.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock kept in step with real time) until the condition holds, for at most 40 s. */
    private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}

package com.meldara.gnsstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GnssReceiver;
import standin.NtripCaster;

/**
 * Jobs 17-27 (RTK corrections): the rover and base set up through HpcDiffManager with the receiver stand-in
 * (stubs/standin/GnssReceiver) over TCP on localhost and the server stand-ins (stubs/standin/NtripCaster,
 * DynamicCorsServer) on localhost.
 */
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
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        caster = new NtripCaster(0, "pass");
        caster.start();
    }

    @After
    public void stopApp() throws Exception {
        worker.shutdownNow();
        app.closeGNSS();
        idle();
        controller.pause().stop(); // not destroy: MainActivity.onDestroy ends the process (System.exit)
        caster.close();
        if (server != null) {
            server.close();
        }
    }

    /** Job 17: source table from the caster, then the rover set up over the phone's network (HpcNetwork). */
    @Test
    public void roverThroughCasterOverPhoneNetwork() throws Exception {
        caster.addMount("RTCM32", "user", "pass");
        List<CorsNode> nodes = call(() -> HpcDiffManager.getInstance().fetchSourceTable("127.0.0.1", caster.getPort(), 20000));
        assertNotNull(nodes);
        System.out.println("NODES " + nodes);
        assertTrue(connectReceiver(EnumDeviceType.QBOX8_U));
        DiffServerInfo cors = new DiffServerInfo("127.0.0.1", caster.getPort(), "user", "pass", "RTCM32");
        EnumCommResult r = call(() -> HpcDiffManager.getInstance().connectRover(app, cors, EnumDataLinkMode.HpcNetwork, null));
        System.out.println("RESULT " + r);
    }

    private boolean connectReceiver(EnumDeviceType type) throws Exception {
        server = receiver.listen(0);
        return call(() -> DeviceManager.getInstance().connectNetwork(app, type, "127.0.0.1", server.getLocalPort(), null));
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

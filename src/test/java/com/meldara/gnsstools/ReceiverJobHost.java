package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.connectNetwork;
import static com.meldara.gnsstools.HostServices.idle;

import androidx.fragment.app.Fragment;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.GnssReceiver;
import standin.NtripCaster;

/**
 * The app started with its permissions and all-files access, the caster stand-in on localhost and the receiver
 * stand-in connected over TCP on localhost, one receiver connection per test class (its own JVM).
 */
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
abstract class ReceiverJobHost {
    final GnssReceiver receiver = new GnssReceiver();
    NtripCaster caster;
    App app;
    MainActivity main;
    private ActivityController<MainActivity> controller;
    private ServerSocket server;

    @Before
    public void startApp() throws Exception {
        app = HostServices.grant(true);
        caster = new NtripCaster(0, "pass");
        caster.start();
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        HpcDiffManager.getInstance().stopDiff();
        HostServices.stopApp(controller);
        caster.close();
        if (server != null) {
            server.close();
        }
    }

    /** What the connect button does (prepareToConnect once all-files access is granted), then the connection itself. */
    boolean connectReceiver(EnumDeviceType type) throws Exception {
        app.prepareToConnect();
        server = receiver.listen(0);
        boolean connected = connectNetwork(type, server);
        await("connected", () -> DeviceManager.getInstance().isConnected());
        idle();
        return connected;
    }

    NameValueLayout field(int id) {
        return main.findViewById(id);
    }

    Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

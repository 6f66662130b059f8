package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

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
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void startApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        // and all-files access, after which the connect button prepares the app's folders and coordinate files
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                application.getApplicationInfo().uid, application.getPackageName(), AppOpsManager.MODE_ALLOWED);
        HostServices.register(application);
        app = (App) application;
        caster = new NtripCaster(0, "pass");
        caster.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    @After
    public void stopApp() throws Exception {
        worker.shutdownNow();
        HpcDiffManager.getInstance().stopDiff();
        app.closeGNSS();
        idle();
        controller.pause().stop(); // not destroy: MainActivity.onDestroy ends the process (System.exit)
        caster.close();
        if (server != null) {
            server.close();
        }
    }

    /** What the connect button does (prepareToConnect once all-files access is granted), then the connection itself. */
    boolean connectReceiver(EnumDeviceType type) throws Exception {
        app.prepareToConnect();
        server = receiver.listen(0);
        boolean connected = call(() -> DeviceManager.getInstance().connectNetwork(app, type, "127.0.0.1", server.getLocalPort(), null));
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

    <T> T call(Callable<T> c) throws Exception {
        Future<T> done = worker.submit(c);
        await("call returned", done::isDone);
        return done.get();
    }
}

package com.meldara.gnsstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meldara.communication.BluetoothComm;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coord.activity.FileManageActivity;
import com.meldara.gnsstools.activities.BluetoothConnectActivity;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;

/**
 * The host's part of the job tests: the manifest's services bound, the app started and stopped, the links to the
 * receiver stand-in, the taps, and the main looper.
 */
public final class HostServices {
    /** Connection modes in the chooser's order (DeviceConnectionFragment.updateUI): Bluetooth, system, demo, Wi-Fi. */
    static final int MODE_BLUETOOTH = 0, MODE_SYSTEM = 1, MODE_DEMO = 2, MODE_WIFI = 3;

    private HostServices() {
    }

    /**
     * The host's part of binding a service: Android creates a bound service and hands its binder to the
     * caller's ServiceConnection; Robolectric does so only for services registered with it. This creates
     * each service of the manifest (those in the build) and registers its binder for the intent the app
     * binds with (new Intent(context, Service.class) or Intent.setClassName). First it creates the manifest's content
     * providers, as Android does when the process starts (Robolectric leaves them out): androidx.startup's provider runs
     * the app's initializers there.
     */
    public static void register(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo pi : providers != null ? providers : new ProviderInfo[0]) {
            Robolectric.buildContentProvider(Class.forName(pi.name).asSubclass(ContentProvider.class)).create(pi);
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo si : info.services) {
            Class<? extends Service> cls;
            try {
                cls = Class.forName(si.name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
        }
    }

    /**
     * The user's part of the start: the permissions the manifest asks for granted, the sdcard mounted and, when asked,
     * all-files access given (after which the connect button prepares the app's folders and coordinate files); then
     * the services registered.
     */
    static App grant(boolean allFiles) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowEnvironment.addExternalDir("sdcard");
        if (allFiles) {
            shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
        register(app);
        return (App) app;
    }

    /** MainActivity created as the launcher does, its first messages run. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** The receiver link closed, then MainActivity stopped (stop). */
    static void stopApp(ActivityController<MainActivity> main) throws Exception {
        ((App) RuntimeEnvironment.getApplication()).closeGNSS();
        idle();
        stop(main);
    }

    /** MainActivity, if started, stopped but not destroyed: its onDestroy ends the process (System.exit). */
    static void stop(ActivityController<MainActivity> main) throws Exception {
        if (main != null) {
            main.pause().stop();
        }
        firstStart();
    }

    /** The first-start flag MainActivity keeps in a static, which the process end would clear: the next activity sets up its menu again. */
    public static void firstStart() throws Exception {
        Field first = MainActivity.class.getDeclaredField("needToSwitchZero");
        first.setAccessible(true);
        first.set(null, true);
    }

    /** Bluetooth on, and a device of that name and type paired. */
    static BluetoothDevice paired(String name, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        shadowOf(adapter).setBondedDevices(Set.of(device));
        return device;
    }

    /** Robolectric hands the same RFCOMM socket to every caller in a test: the stand-in serves its pipes (on the thread returned). */
    static Thread serve(GnssReceiver receiver, BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothComm.sppUuid);
        return receiver.servePipes(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
    }

    /**
     * A receiver of that name paired, served by the stand-in and connected in Bluetooth mode on menu 0, the screen's connect
     * progress closed (its connect task ended, as the user waits for it); the thread serving it.
     */
    static Thread connectBluetooth(MainActivity main, GnssReceiver receiver, String name) throws Exception {
        Thread pipes = serve(receiver, paired(name, BluetoothDevice.DEVICE_TYPE_CLASSIC));
        pickOnMenu0(main);
        Dialog connecting = ShadowDialog.getLatestDialog();
        await("connected over Bluetooth", () -> DeviceManager.getInstance().isConnected() && !connecting.isShowing());
        idle();
        return pipes;
    }

    /** System mode on menu 0: the handheld's own GNSS connected (its NMEA comes through the LocationManager, awaitHandheld). */
    static void connectHandheld(MainActivity main) throws InterruptedException {
        chooseMode(main, MODE_SYSTEM);
        main.findViewById(R.id.btn_connect).performClick();
        await("system connected", () -> DeviceManager.getInstance().isConnected());
    }

    /** Runs the main looper until done holds, the handheld's GNSS reporting an epoch of the source's NMEA each round. */
    static void awaitHandheld(String what, GnssReceiver source, BooleanSupplier done) throws InterruptedException {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        await(what, () -> {
            for (String line : source.nmea().split("\r\n")) {
                shadowOf(lm).simulateNmeaMessage(line, System.currentTimeMillis());
            }
            return done.getAsBoolean();
        });
    }

    /** The connection screen says that the receiver's authorization ran out, on its end date (31 Dec of EXPIRED_YEAR). */
    static void awaitOverdueShown() throws InterruptedException {
        String overdue = RuntimeEnvironment.getApplication().getString(R.string.layout_device_connection_register_over_due);
        await("overdue shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(overdue.substring(0, overdue.indexOf('%')))
                && ShadowToast.getTextOfLatestToast().contains(GnssReceiver.EXPIRED_YEAR + "-12-31"));
    }

    /**
     * The app holds the receiver as overdue: no position is taken from it, not the one it sends from its first epoch,
     * during the set-up, and for 3.5 s not after it.
     */
    static void assertHeld(GnssReceiver receiver) throws InterruptedException {
        assertTrue(DeviceManager.getInstance().isSatelliteReady());
        for (long end = System.currentTimeMillis() + 3500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            assertFalse(near(DeviceManager.getInstance().getPositionCopy(), receiver.latitude, receiver.longitude));
        }
    }

    /** Bluetooth mode on menu 0, Connect, the paired device picked in BluetoothConnectActivity (pick). */
    static void pickOnMenu0(MainActivity main) {
        chooseMode(main, MODE_BLUETOOTH);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
        pick(main);
    }

    /** The first paired device picked in the BluetoothConnectActivity that the screen opened, and handed back to it. */
    static void pick(Activity screen) {
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothConnectActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BluetoothConnectActivity> picker = Robolectric.buildActivity(BluetoothConnectActivity.class, open).setup();
        ListView paired = picker.get().findViewById(R.id.lv_paired);
        paired.getAdapter().getView(0, null, paired).findViewById(R.id.btn).performClick();
        ShadowActivity shadowPicker = shadowOf(picker.get());
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        shadowOf(screen).receiveResult(open, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        picker.pause().stop().destroy();
    }

    static void chooseMode(MainActivity main, int mode) {
        ButtonNameValueLayout chooser = main.findViewById(R.id.btn_conn_mode);
        chooser.setSelection(mode);
        chooser.performClick();
        assertEquals(mode, chooser.getSelection());
    }

    /** DeviceManager.connectNetwork to the stand-in listening on localhost at server, off the main thread (call). */
    static boolean connectNetwork(EnumDeviceType type, ServerSocket server) throws Exception {
        return connectNetwork(type, server, 40000);
    }

    static boolean connectNetwork(EnumDeviceType type, ServerSocket server, long millis) throws Exception {
        return call(() -> DeviceManager.getInstance().connectNetwork(RuntimeEnvironment.getApplication(), type, "127.0.0.1", server.getLocalPort(), null), millis);
    }

    /** Runs c on a thread of its own while the main looper runs (await), and returns its result. */
    static <T> T call(Callable<T> c) throws Exception {
        return call(c, 40000);
    }

    static <T> T call(Callable<T> c, long millis) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> done = worker.submit(c);
            await("call returned", done::isDone, millis);
            return done.get();
        } finally {
            worker.shutdownNow();
        }
    }

    /** The screen's button that opens the file picker (FileManageActivity) clicked, the file picked there and handed back to the screen. */
    static void pickFile(Activity screen, int button, File file) {
        click(screen, button);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileManageActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FileManageActivity> picker = Robolectric.buildActivity(FileManageActivity.class, open).setup();
        idle();
        ListView files = picker.get().findViewById(R.id.lv_file_select);
        int row = 2;
        while (!file.equals(files.getAdapter().getItem(row))) {
            row++;
        }
        files.performItemClick(null, row, row);
        picker.get().findViewById(R.id.btn_file_select_ok).performClick();
        shadowOf(screen).receiveResult(open, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
    }

    public static void openSoftwareSetup(MainActivity main) {
        main.findViewById(R.id.atv_software_setup).performClick();
        idle();
    }

    /** Clicks a settings row or button (ButtonSettingLayout/ButtonSimpleLayout hand clicks to their inner button). */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        View inner = v.findViewById(R.id.btn);
        (inner != null ? inner : v).performClick();
        idle();
    }

    static boolean near(GpsPoint p, double lat, double lon) {
        // a GpsPoint holds radians
        return p != null && Math.abs(Math.toDegrees(p.latitude) - lat) < 0.01 && Math.abs(Math.toDegrees(p.longitude) - lon) < 0.01;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock kept in step with real time) until the condition holds, for at most 40 s. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, 40000);
    }

    static void await(String what, BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}

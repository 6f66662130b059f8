package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldara.communication.BluetoothComm;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.activities.BluetoothConnectActivity;
import com.meldara.gnsstools.activities.DeviceRegistActivity;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Set;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;

/**
 * Jobs 7, 10, 12, 15, 16 (receiver connection and identity): the receiver stand-in
 * (stubs/standin/GnssReceiver) reached through the app's own connection code, over Robolectric's Bluetooth socket
 * shadow and over TCP on localhost, then the screens that read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
public class ReceiverJobsTest {
    /** A Bluetooth name the app reads as a Qbox8-U: an SPP link and a NovAtel board (the data debug command row). */
    private static final String QBOX8U = "13205001";
    /** Connection modes in the chooser's order (DeviceConnectionFragment.updateUI): Bluetooth, system, demo, Wi-Fi. */
    private static final int MODE_BLUETOOTH = 0, MODE_DEMO = 2, MODE_WIFI = 3;

    private final GnssReceiver receiver = new GnssReceiver();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ServerSocket server;
    private Thread pipes;

    @Before
    public void startApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        // the user has given the app all-files access (the connect button asks for it)
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                application.getApplicationInfo().uid, application.getPackageName(), AppOpsManager.MODE_ALLOWED);
        HostServices.register(application);
        app = (App) application;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    @After
    public void stopApp() throws Exception {
        app.closeGNSS();
        idle();
        // MainActivity.onDestroy ends the process (System.exit): the activity is only stopped, and the flag that
        // the process end would clear is reset so that the next test's activity sets up the menu again
        controller.pause().stop();
        java.lang.reflect.Field setup = MainActivity.class.getDeclaredField("neewToswitchZero");
        setup.setAccessible(true);
        setup.set(null, true);
        if (server != null) {
            server.close();
        }
        if (pipes != null) {
            pipes.interrupt();
        }
    }

    // ---- B. connection and identity

    /** Job 7: Bluetooth mode, the paired receiver picked in BluetoothConnectActivity, connected over SPP. */
    @Test
    public void bluetoothModeConnectsToPairedReceiver() throws Exception {
        connectOverBluetooth();
        assertEquals(EnumDeviceType.QBOX8_U, DeviceManager.getInstance().getDeviceType());
        assertTrue(receiver.received.toString().contains("$$"));
        assertFalse(((ButtonNameValueLayout) main.findViewById(R.id.btn_conn_mode)).isEnabled());
    }

    /** Job 10: Wi-Fi (helmet) mode: DeviceManager.connectNetwork reaches the receiver at the gateway, here localhost. */
    @Test
    public void wifiModeConnectsToReceiverAtGateway() throws Exception {
        assertTrue(connectOverWifi());
        assertEquals(EnumDeviceType.HELMET, DeviceManager.getInstance().getDeviceType());
        assertTrue(DeviceManager.getInstance().isConnected());
        assertTrue(receiver.received.toString().contains("$$Vc")); // the authorization date was read
    }

    /** Job 10's guard: the app joins no network itself, so Wi-Fi mode without a joined network connects nothing. */
    @Test
    public void wifiModeWithoutJoinedNetworkConnectsNothing() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        chooseMode(MODE_WIFI);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("wifi"));
        assertFalse(DeviceManager.getInstance().isConnected());
    }

    /** Job 12: demo mode connects no device and moves a simulated position around (22, 113). */
    @Test
    public void demoModeSimulatesPosition() throws Exception {
        chooseMode(MODE_DEMO);
        main.findViewById(R.id.btn_connect).performClick();
        await("demo connected", () -> DeviceManager.getInstance().isConnected());
        assertTrue(DeviceManager.getInstance().isDemoMode());
        await("demo position", () -> near(DeviceManager.getInstance().getPositionCopy(), 22, 113));
    }

    /** Job 16: the connection screen shows the receiver's work mode and its authorization date, past and so in red. */
    @Test
    public void connectionScreenShowsDeviceInfoAndExpiry() throws Exception {
        assertTrue(connectOverWifi());
        main.switchFragment(0);
        idle();
        NameValueLayout expiry = main.findViewById(R.id.tv_expiration_time);
        assertEquals(GnssReceiver.EXPIRED_YEAR + "-12-31", expiry.getValue());
        assertEquals(app.getResources().getColor(R.color.app_exception_textColor),
                ((TextView) expiry.findViewById(R.id.view_value)).getCurrentTextColor());
        assertEquals(app.getString(R.string.layout_device_connection_rover_mode),
                ((NameValueLayout) main.findViewById(R.id.tv_work_pattern)).getValue());
    }

    /** Job 15: DeviceRegistActivity sends a code; the receiver refuses it and its authorization stays expired. */
    @Test
    public void registrationCodeIsRefusedAndExpiryStays() throws Exception {
        connectOverBluetooth();
        main.findViewById(R.id.btn_regist).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<DeviceRegistActivity> c = Robolectric.buildActivity(DeviceRegistActivity.class, open).setup();
        DeviceRegistActivity regist = c.get();
        EditText code = regist.findViewById(R.id.et_regist_code);
        String failed = app.getString(R.string.layout_device_regist_register_failed);

        // a code of the wrong length is refused before the receiver is asked
        code.setText("12345678901234567890123");
        regist.findViewById(R.id.btn_regist_device).performClick();
        await("length refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals(
                failed + app.getString(R.string.layout_device_regist_error_info_wrong_length)));

        code.setText("123456789012345678901234");
        ShadowToast.reset();
        regist.findViewById(R.id.btn_regist_device).performClick();
        await("code refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed));
        assertFalse(regist.isFinishing());
        Calendar expiry = Calendar.getInstance();
        expiry.setTime(DeviceManager.getInstance().getDeviceTime());
        assertEquals(GnssReceiver.EXPIRED_YEAR, expiry.get(Calendar.YEAR));
        c.pause().stop().destroy();
    }

    // ---- the host's part: Bluetooth and Wi-Fi links to the stand-in, the main looper

    private void connectOverBluetooth() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(QBOX8U);
        shadowOf(adapter).setBondedDevices(Set.of(device));
        // Robolectric hands the same RFCOMM socket to every caller in a test: the stand-in serves its pipes
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothComm.sppUuid);
        pipes = receiver.servePipes(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());

        chooseMode(MODE_BLUETOOTH);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothConnectActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<BluetoothConnectActivity> picker = Robolectric.buildActivity(BluetoothConnectActivity.class, pick).setup();
        ListView paired = picker.get().findViewById(R.id.lv_paired);
        paired.getAdapter().getView(0, null, paired).findViewById(R.id.btn).performClick();
        ShadowActivity shadowPicker = shadowOf(picker.get());
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        shadowOf(main).receiveResult(pick, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        picker.pause().stop().destroy();
        await("connected over Bluetooth", () -> DeviceManager.getInstance().isConnected());
        idle();
    }

    private boolean connectOverWifi() throws Exception {
        server = receiver.listen(0);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> done = worker.submit((Callable<Boolean>) () -> DeviceManager.getInstance()
                    .connectNetwork(app, EnumDeviceType.HELMET, "127.0.0.1", server.getLocalPort(), null));
            await("connectNetwork returned", done::isDone);
            return done.get();
        } finally {
            worker.shutdown();
        }
    }

    private void chooseMode(int mode) {
        ButtonNameValueLayout chooser = main.findViewById(R.id.btn_conn_mode);
        chooser.setSelection(mode);
        chooser.performClick();
        assertEquals(mode, chooser.getSelection());
    }

    private static boolean near(GpsPoint p, double lat, double lon) {
        // a GpsPoint holds radians
        return p != null && Math.abs(Math.toDegrees(p.latitude) - lat) < 0.01 && Math.abs(Math.toDegrees(p.longitude) - lon) < 0.01;
    }

    /**
     * The host: on Android SystemClock.sleep blocks the calling thread for that long, while Robolectric's paused clock
     * only moves on. The app waits for the receiver's answers in SystemClock.sleep loops measured on that clock, so
     * here the sleep blocks, and the clock moves on to the sleep's end only if no other thread moved it there: the
     * clock never runs ahead of real time, and a command's time-out is at least as long as on a device.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class BlockingSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            long until = uptimeMillis() + ms;
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            long behind = until - uptimeMillis();
            if (behind > 0) {
                ShadowPausedSystemClock.sleep(behind);
            }
        }
    }
}

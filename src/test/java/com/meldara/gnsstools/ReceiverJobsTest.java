package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.MODE_BLUETOOTH;
import static com.meldara.gnsstools.HostServices.MODE_DEMO;
import static com.meldara.gnsstools.HostServices.MODE_WIFI;
import static com.meldara.gnsstools.HostServices.assertHeld;
import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.awaitOverdueShown;
import static com.meldara.gnsstools.HostServices.chooseMode;
import static com.meldara.gnsstools.HostServices.connectNetwork;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldara.communication.CommManager;
import com.meldara.comm.setting.Antenna;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.ProtocolZhdGps;
import com.meldara.communication.TimeConverter;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.activities.BluetoothConnectActivity;
import com.meldara.gnsstools.activities.DeviceRegistActivity;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.net.ServerSocket;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;
import unnamed.AntennaManager;

/**
 * Receiver connection and identity (Bluetooth, the helmet over Wi-Fi, demo, registration, device info and expiry): the
 * receiver stand-in
 * (stubs/standin/GnssReceiver) reached through the app's own connection code, over Robolectric's Bluetooth socket
 * shadow and over TCP on localhost, then the screens that read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
public class ReceiverJobsTest {
    /** A Bluetooth name the app reads as a Qbox8-U: an SPP link and a NovAtel board (the data debug command row). */
    private static final String QBOX8U = "13205001";

    private final GnssReceiver receiver = new GnssReceiver();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ServerSocket server;
    private Thread pipes;

    @Before
    public void startApp() throws Exception {
        app = HostServices.grant(true);
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        HostServices.stopApp(controller);
        if (server != null) {
            server.close();
        }
        if (pipes != null) {
            pipes.interrupt();
        }
    }

    // ---- B. connection and identity

    /**
     * Bluetooth mode, the paired receiver picked in BluetoothConnectActivity, connected over SPP. Its version reply
     * ($$Vc) reports its authorization run out: the app holds it, and the screen says so.
     */
    @Test
    public void bluetoothModeConnectsToPairedReceiver() throws Exception {
        pipes = HostServices.connectBluetooth(main, receiver, QBOX8U);
        assertEquals(EnumDeviceType.QBOX8_U, DeviceManager.getInstance().getDeviceType());
        assertTrue(receiver.received.toString().contains("$$"));
        assertFalse(((ButtonNameValueLayout) main.findViewById(R.id.btn_conn_mode)).isEnabled());
        awaitOverdueShown();
        assertHeld(receiver);
    }

    /** A receiver's GPS time (week 2318, 561616 s, less the 16 leap seconds) is the position's date: 2024-06-15 12:00. */
    @Test
    public void gpsTimeGivesCalendarDate() {
        TimeConverter.GpsTime gps = new TimeConverter.GpsTime();
        gps.week = 2318;
        gps.secondsOfWeek = 561616;
        TimeConverter.CalendarTime date = TimeConverter.gpsToCalendar(gps);
        assertEquals(2024, (int) date.year);
        assertEquals(6, (int) date.month);
        assertEquals(15, (int) date.dayOfMonth);
        assertEquals(12, (int) date.hour);
        // the receiver's own time is left as it was, so a second conversion gives the same date
        assertEquals(561616, gps.secondsOfWeek, 0);
    }

    /** A receiver reports a higher firmware for a built-in antenna (assets/Antenna/Generic.arl): lookups give the new entry only. */
    @Test
    public void builtInAntennaUpdatedByFirmwareReplacesTheOldEntry() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AntennaManager antennas = new AntennaManager(app, "Generic");
        Antenna updated = new Antenna();
        updated.setManiFator("Generic");
        updated.setModel("GENERIC");
        updated.setFirmwareVersion(2.0f);
        assertTrue(antennas.rewriteAntennaFile(updated));
        assertEquals(1, antennas.getAntennas("Generic").size());
        assertEquals(2.0f, antennas.findAntenna("Generic", "GENERIC").getFirmwareVersion(), 0);
    }

    /**
     * The Bluetooth receiver's picker: a receiver found by the search, picked, refuses the pairing. The search the pick cancelled ends
     * first (its broadcast comes after the pairing started): the picker still says that the pairing failed.
     */
    @Test
    public void failedPairingIsReported() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        chooseMode(main, MODE_BLUETOOTH);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
        ActivityController<BluetoothConnectActivity> c =
                Robolectric.buildActivity(BluetoothConnectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BluetoothConnectActivity picker = c.get();
        picker.findViewById(R.id.btn_find).performClick();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName(QBOX8U);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setCreatedBond(true);
        picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        ListView unpaired = picker.findViewById(R.id.lv_unpaired);
        unpaired.getAdapter().getView(0, null, unpaired).findViewById(R.id.btn).performClick();
        picker.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        idle();
        assertEquals(picker.getString(R.string.layout_bluetooth_connection_bond_failed, QBOX8U), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    /**
     * Wi-Fi (helmet) mode: DeviceManager.connectNetwork reaches the receiver at the gateway, here localhost; its
     * authorization date and overdue flag are read ($$Vc), and the app holds it.
     */
    @Test
    public void wifiModeConnectsToReceiverAtGateway() throws Exception {
        assertTrue(connectOverWifi());
        assertEquals(EnumDeviceType.HELMET, DeviceManager.getInstance().getDeviceType());
        assertTrue(DeviceManager.getInstance().isConnected());
        assertTrue(receiver.received.toString().contains("$$Vc"));
        assertHeld(receiver);
    }

    /** The guard of Wi-Fi (helmet) mode: the app joins no network itself, so Wi-Fi mode without a joined network connects nothing. */
    @Test
    public void wifiModeWithoutJoinedNetworkConnectsNothing() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        chooseMode(main, MODE_WIFI);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("wifi"));
        assertFalse(DeviceManager.getInstance().isConnected());
    }

    /** Demo mode connects no device and moves a simulated position around (22, 113). */
    @Test
    public void demoModeSimulatesPosition() throws Exception {
        chooseMode(main, MODE_DEMO);
        main.findViewById(R.id.btn_connect).performClick();
        await("demo connected", () -> DeviceManager.getInstance().isConnected());
        assertTrue(DeviceManager.getInstance().isDemoMode());
        await("demo position", () -> near(DeviceManager.getInstance().getPositionCopy(), 22, 113));
    }

    /** The connection screen shows the receiver's work mode and its authorization date, past and so in red. */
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

    /** A firmware 8.2 receiver's versions come from its $$VC reply: hardware 1.0, firmware 8.2, as the other $$VC readers take them. */
    @Test
    public void versionReplyGivesHardwareAndFirmware() throws Exception {
        pipes = HostServices.connectBluetooth(main, receiver, QBOX8U);
        receiver.firmware = 8.2;
        ProtocolZhdGps zhd = CommManager.getCommDevice().getZhdProtocol();
        assertTrue(zhd.loadVersionInfo(false));
        assertEquals(1.0, zhd.getSettings().getHardwareVersion(), 1e-9);
        assertEquals(8.2, zhd.getSettings().getFirmwareVersion(), 1e-9);
    }

    /** DeviceRegistActivity sends a code; the receiver refuses it and its authorization stays expired. */
    @Test
    public void registrationCodeIsRefusedAndExpiryStays() throws Exception {
        pipes = HostServices.connectBluetooth(main, receiver, QBOX8U);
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

    // ---- the host's part: Bluetooth and Wi-Fi links to the stand-in

    private boolean connectOverWifi() throws Exception {
        server = receiver.listen(0);
        return connectNetwork(EnumDeviceType.HELMET, server);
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

package com.meldara.gnsstools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import com.meldara.gnsstools.activities.BluetoothConnectActivity;
import com.meldara.gnsstools.activities.DiastimeterActivity;
import com.meldara.gnsstools.activities.QhatSettingOldActivity;
import com.meldara.gnsstools.activities.QhatSettingSystemFirmwareUpgradeActivity;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import java.io.File;
import org.robolectric.shadows.ShadowWifiInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.activities.InstructionManualActivity;
import com.meldara.gnsstools.activities.QhatSettingActivity;
import com.meldara.gnsstools.activities.QhatSettingTwoChannelNetActivity;
import com.meldara.gnsstools.activities.QhatSettingUpgradeServerActivity;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.fragments.TestBleFragment;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;

/**
 * Jobs 52-56 (device settings through the settings hub QhatSettingActivity: network channels, servers,
 * upgrade, functions, the password-gated authorization file) with the receiver stand-in reached over TCP on
 * localhost, and jobs 59-60 (BLE test menu, user manual) from the software setup screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class) // the receiver's answers are awaited in real time
public class DeviceSettingsJobsTest {
    private final GnssReceiver receiver = new GnssReceiver();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ServerSocket server;

    @Before
    public void startApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(application).grantPermissions(info.requestedPermissions);
        HostServices.register(application);
        ShadowEnvironment.addExternalDir("sdcard");
        app = (App) application;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    @After
    public void stopApp() throws Exception {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        app.closeGNSS();
        idle();
        // not destroyed: MainActivity.onDestroy ends the process (System.exit); the flag the process end would
        // clear is reset so that the next test's activity builds its menu again
        controller.pause().stop();
        java.lang.reflect.Field setup = MainActivity.class.getDeclaredField("neewToswitchZero");
        setup.setAccessible(true);
        setup.set(null, true);
        if (server != null) {
            server.close();
        }
    }

    // ---- F. device settings

    /** Job 52: the two-channel screen writes one link byte per channel ($$HJ) and reads them back on refresh. */
    @Test
    public void twoChannelNetworkIsWrittenAndReadBack() throws Exception {
        Activity hub = openHub(EnumDeviceType.QBOXS30);
        Activity screen = openRow(hub, R.id.btn_qhat_setting_two_channel_net, QhatSettingTwoChannelNetActivity.class);
        await("first read", () -> receiver.received.toString().contains("$$HJ") && !progressShowing());
        ((RadioButton) screen.findViewById(R.id.rb_cors_type_wifi)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.rb_business_type_4g)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.rb_matt_type_4g)).setChecked(true);
        click(screen, R.id.btn_qhat_two_channel_set);
        await("set", () -> app.getString(R.string.layout_mobile_setup_set_success).equals(ShadowToast.getTextOfLatestToast()));
        // CORS over Wi-Fi 1, business over 4G 0, MQTT over 4G 2 (Wi-Fi is 1)
        assertArrayEquals(new byte[] {1, 0, 2}, java.util.Arrays.copyOf(receiver.settings.get("$$HJ"), 3));

        ((RadioButton) screen.findViewById(R.id.rb_cors_type_4g)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.rb_matt_type_wifi)).setChecked(true);
        click(screen, R.id.btn_qhat_two_channel_refresh);
        await("read back", () -> ((RadioButton) screen.findViewById(R.id.rb_cors_type_wifi)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_business_type_4g)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_matt_type_4g)).isChecked());
    }

    /** Job 53: the upgrade server ($$HU: length-prefixed host, port and id as 4-byte integers) is set and read back. */
    @Test
    public void upgradeServerIsWrittenAndReadBack() throws Exception {
        Activity hub = openHub(EnumDeviceType.QBOXS30);
        Activity screen = openRow(hub, R.id.btn_qhat_setting_upgrade_server, QhatSettingUpgradeServerActivity.class);
        await("first read", () -> receiver.received.toString().contains("$$HU") && !progressShowing());
        NameValueLayout address = screen.findViewById(R.id.et_qhat_address);
        NameValueLayout port = screen.findViewById(R.id.et_qhat_port);
        NameValueLayout id = screen.findViewById(R.id.et_qhat_serial_id);
        address.setValue("localhost");
        id.setValue("4711");

        // a port out of range is refused on the phone: nothing is sent
        port.setValue("65536");
        click(screen, R.id.btn_qhat_set);
        assertEquals(app.getString(R.string.server_address_port_invalid_range), ShadowToast.getTextOfLatestToast());
        assertNull(receiver.settings.get("$$HU"));

        port.setValue("8443");
        click(screen, R.id.btn_qhat_set);
        await("set", () -> app.getString(R.string.common_setting_set_succeed).equals(ShadowToast.getTextOfLatestToast()));
        address.setValue("");
        port.setValue("");
        id.setValue("");
        click(screen, R.id.btn_qhat_refresh);
        await("read back", () -> "localhost".equals(address.getValue()));
        assertEquals("8443", port.getValue());
        assertEquals("4711", id.getValue());
    }

    /** Job 54: a firmware file picked on the phone is served by its local HTTP server at the address the receiver is sent. */
    @Test
    public void firmwareIsServedToReceiverFromPhone() throws Exception {
        byte[] firmware = new byte[20000];
        new java.util.Random(54).nextBytes(firmware);
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        dir.mkdirs();
        File bin = new File(dir, "fw.bin");
        java.nio.file.Files.write(bin.toPath(), firmware);
        // the phone's Wi-Fi address is this machine's loopback (the host's part)
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // the app's network helper as a fresh process holds it: on this test's application
        com.meldara.tools.utils.NetHelper.mInstance = null;
        com.meldara.tools.utils.NetHelper.getInstance().init(app);
        Activity hub = openHub(EnumDeviceType.QBOXS10);
        Activity screen = openRow(hub, R.id.btn_qhat_setting_system_firmware_upgrade, QhatSettingSystemFirmwareUpgradeActivity.class);
        await("first read", () -> receiver.received.toString().contains("$$HO") && !progressShowing());
        click(screen, R.id.btn_qhat_setting_select_ota_file);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(".bin", pick.getStringExtra("key_extensions"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_result", new String[] {bin.getPath()}));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_port)).setValue(String.valueOf(port));
        click(screen, R.id.btn_qhat_upgrade);
        // the job goes to the receiver as $$HO [3 = set, host, 0, port (4, little-endian), path, 0, size (4), 0 (4), status]
        byte[][] job = new byte[1][];
        await("upgrade job sent", () -> {
            byte[] p = receiver.settings.get("$$HO");
            if (p != null && p[0] == 3) {
                job[0] = p;
            }
            return job[0] != null;
        });
        ByteBuffer b = ByteBuffer.wrap(job[0]).order(ByteOrder.LITTLE_ENDIAN);
        b.get();
        String host = zeroEnded(b);
        int sentPort = b.getInt();
        String path = zeroEnded(b);
        assertEquals("127.0.0.1", host);
        assertEquals(port, sentPort);
        assertEquals(firmware.length, b.getInt());
        String address = "http://" + host + ":" + sentPort + path;
        assertEquals(address, ((TextView) screen.findViewById(R.id.tv_qhat_http_server_address)).getText().toString());
        // the receiver fetches the file from the phone's HTTP server at that address
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            assertArrayEquals(firmware, in.readAllBytes());
        }
    }

    /** Job 55: the aging time takes 8-120 (checked on the phone) and goes to the receiver as a 4-byte little-endian value ($$Ho). */
    @Test
    public void agingTimeIsCheckedAndWritten() throws Exception {
        Activity hub = openHub(EnumDeviceType.QBOXS30);
        Activity screen = openRow(hub, R.id.btn_qhat_setting_old, QhatSettingOldActivity.class);
        NameValueLayout time = screen.findViewById(R.id.et_old_time);
        time.setValue("121");
        click(screen, R.id.btn_qhat_set);
        assertEquals(app.getString(R.string.qhat_set_old_test_error_time_range), ShadowToast.getTextOfLatestToast());
        assertNull(receiver.settings.get("$$Ho"));

        time.setValue("120");
        click(screen, R.id.btn_qhat_set);
        await("set", () -> app.getString(R.string.common_setting_set_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(new byte[] {120, 0, 0, 0}, receiver.settings.get("$$Ho"));
    }

    /** Job 56: the authorization file screen stays behind its password: a wrong one opens nothing. */
    @Test
    public void authorizationFileStaysBehindPassword() throws Exception {
        Activity hub = openHub(EnumDeviceType.QBOXS10);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.btn_qhat_setting_authorization_file).getVisibility());
        click(hub, R.id.btn_qhat_setting_authorization_file);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = (EditText) shadowOf(prompt).getView();
        password.setText("password");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    // ---- G. accessories and misc

    /** Job 58: a TruPulse rangefinder picked over Bluetooth; the distance of its $PLTIT sentence is read on the screen. */
    @Test
    @Config(shadows = NewSocketDevice.class)
    public void rangefinderDistanceIsRead() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("TP360");
        shadowOf(adapter).setBondedDevices(java.util.Set.of(device));

        main.findViewById(R.id.atv_software_setup).performClick();
        idle();
        click(main, R.id.btn_diastimeter);
        Activity screen = open(shadowOf(main).getNextStartedActivity(), DiastimeterActivity.class);
        ButtonNameValueLayout type = screen.findViewById(R.id.btn_diastimeter_type);
        type.setSelection(4); // TruPulse: a classic Bluetooth link
        screen.findViewById(R.id.btn_diastimeter_connect).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothConnectActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<BluetoothConnectActivity> picker = Robolectric.buildActivity(BluetoothConnectActivity.class, pick).setup();
        opened.add(0, picker);
        ListView paired = picker.get().findViewById(R.id.lv_paired);
        paired.getAdapter().getView(0, null, paired).findViewById(R.id.btn).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        await("connected", () -> screen.findViewById(R.id.layout_diastimeter_content).getVisibility() == View.VISIBLE);
        BluetoothSocket socket = NewSocketDevice.last;

        // the user fires the rangefinder: it sends horizontal distance 12.5 m
        String sentence = "$PLTIT,HV,12.50,M,0.00,D,0.00,D,12.50,M*";
        int x = 0;
        for (char c : sentence.substring(1, sentence.length() - 1).toCharArray()) {
            x ^= c;
        }
        shadowOf(socket).getInputStreamFeeder().write((sentence + String.format("%02X\r\n", x)).getBytes());
        TextView data = screen.findViewById(R.id.tv_diastimeter_data);
        await("sentence shown", () -> data.getText().toString().contains("$PLTIT,HV,12.50"));
        screen.findViewById(R.id.btn_diastimeter_read_data).performClick();
        TextView result = screen.findViewById(R.id.tv_diastimeter_result);
        await("distance", () -> "12.5".equals(result.getText().toString()));
    }

    /** Job 59: the BLE test switch in the software setup appends the BLE test form to the side menu. */
    @Test
    public void bleTestSwitchAddsMenuItem() throws Exception {
        main.findViewById(R.id.atv_software_setup).performClick();
        idle();
        click(main, R.id.btn_menu_test_ble);
        assertTrue(app.isTestBle());
        main.switchFragment(((android.widget.ListView) main.findViewById(R.id.sideSlipMenu_list)).getAdapter().getCount() - 1);
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof TestBleFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.et_ble_send_interval).getVisibility());
    }

    /** Job 60: the user manual names no PDF, so the screen says the manual is missing; its button closes it. */
    @Test
    public void userManualReportsMissingFile() throws Exception {
        main.findViewById(R.id.atv_software_setup).performClick();
        idle();
        click(main, R.id.btn_instruction_manual); // the row is hidden as coded; its handler stays
        Activity manual = open(shadowOf(main).getNextStartedActivity(), InstructionManualActivity.class);
        await("message", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.layout_set_instruction_manual_not_exists), shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(manual.isFinishing());
    }

    /**
     * The host: Android's Bluetooth makes a new socket for each createRfcommSocketToServiceRecord call, while Robolectric
     * hands one socket per test, which stays closed once closed. The rangefinder link closes and reconnects its socket
     * whenever it is asked whether it is connected, so here each call makes a new one.
     */
    @Implements(BluetoothDevice.class)
    public static class NewSocketDevice extends ShadowBluetoothDevice {
        static volatile BluetoothSocket last;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(java.util.UUID uuid) {
            last = Shadow.newInstanceOf(BluetoothSocket.class);
            return last;
        }
    }

    // ---- the host's part: the receiver on localhost, the screens the app opens, the main looper

    private Activity openHub(EnumDeviceType type) throws Exception {
        server = receiver.listen(0);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> done = worker.submit((Callable<Boolean>) () -> DeviceManager.getInstance()
                    .connectNetwork(app, type, "127.0.0.1", server.getLocalPort(), null));
            await("connectNetwork returned", done::isDone);
            assertTrue(receiver.received.toString(), done.get());
        } finally {
            worker.shutdown();
        }
        assertEquals(type, DeviceManager.getInstance().getDeviceType());
        main.findViewById(R.id.atv_software_setup).performClick();
        idle();
        click(main, R.id.btn_qhat_setting);
        Intent hub = shadowOf(main).getNextStartedActivity();
        assertEquals(QhatSettingActivity.class.getName(), hub.getComponent().getClassName());
        Activity a = open(hub, QhatSettingActivity.class);
        await("hub loaded", () -> !progressShowing());
        return a;
    }

    private Activity openRow(Activity hub, int row, Class<? extends Activity> screen) {
        click(hub, row);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next, screen);
    }

    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, c);
        idle();
        return c.get();
    }

    private static String zeroEnded(ByteBuffer b) {
        StringBuilder t = new StringBuilder();
        for (byte c = b.get(); c != 0; c = b.get()) {
            t.append((char) c);
        }
        return t.toString();
    }

    /** Clicks a settings row or button (ButtonSettingLayout/ButtonSimpleLayout hand clicks to their inner button). */
    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        View inner = v.findViewById(R.id.btn);
        (inner != null ? inner : v).performClick();
        idle();
    }

    private static boolean progressShowing() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock kept in step with real time) until the condition holds, for at most 40 s. */
    private void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what + " " + receiver.received.toString().replace('\n', ' ') + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}

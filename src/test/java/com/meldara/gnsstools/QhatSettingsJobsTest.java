package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.connectNetwork;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.coord.activity.FileManageActivity;
import com.meldara.communication.object.UserInfo;
import com.meldara.gnsstools.activities.QhatSettingActivity;
import com.meldara.gnsstools.activities.QhatSettingApnActivity;
import com.meldara.gnsstools.activities.QhatSettingBusinessServerActivity;
import com.meldara.gnsstools.activities.QhatSettingNetworkGatewayActivity;
import com.meldara.gnsstools.activities.QhatSettingOPServerActivity;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectActivity;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectVideoActivity;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectVideoListActivity;
import com.meldara.gnsstools.activities.SimpleApnSettingActivity;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.activities.QhatSettingOldActivity;
import com.meldara.gnsstools.activities.QhatSettingSystemFirmwareUpgradeActivity;
import com.meldara.gnsstools.activities.QhatSettingTwoChannelNetActivity;
import com.meldara.gnsstools.activities.QhatSettingUpgradeServerActivity;
import com.meldara.gnsstools.activities.UsersManagerActivity;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.fragments.WifiDirectOperatorFragment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiP2pManager;

import standin.GnssReceiver;

/**
 * The device users (user accounts written to a Qbox10 from the software setup), the Qbox 20's NMEA output rate there,
 * and the network, server, firmware upgrade, device function and Wi-Fi Direct video settings in the device settings hub
 * QhatSettingActivity (two-channel network, gateway, upgrade server, OP and business server links, firmware served from
 * the phone's HTTP server, the "old" time, the Wi-Fi Direct scan), with the receiver stand-in
 * (stubs/standin/GnssReceiver) over TCP on localhost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
public class QhatSettingsJobsTest {
    private final GnssReceiver receiver = new GnssReceiver();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ServerSocket server;

    @Before
    public void startApp() throws Exception {
        app = HostServices.grant(false);
        // the phone's Wi-Fi address is this machine's loopback: the firmware screen serves the file there
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        HostServices.stopApp(controller);
        if (server != null) {
            server.close();
        }
    }

    /** Two accounts added and selected on the users screen are written to the Qbox10, which lists them when asked. */
    @Test
    public void usersAreWrittenToDevice() throws Exception {
        connect(EnumDeviceType.QBOX10);
        UsersManagerActivity users = fromSoftwareSetup(R.id.btn_users_manager, UsersManagerActivity.class);
        ListView list = users.findViewById(R.id.lv_users_list);
        assertEquals(0, list.getAdapter().getCount());
        for (String name : new String[] {"alice", "bob"}) {
            ((EditText) users.findViewById(R.id.et_user_name)).setText(name);
            ((EditText) users.findViewById(R.id.et_password)).setText(name + "pw");
            users.findViewById(R.id.btn_add_qbox_user).performClick();
        }
        click(users, R.id.btn_set_users); // none selected: nothing is sent
        assertEquals(app.getString(R.string.layout_users_manage_at_least_set_one_user), dialogMessage());
        assertFalse(receiver.settings.containsKey("$$SE"));
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.ll_item_user_password).performClick();
        }
        click(users, R.id.btn_set_users);
        assertEquals(app.getString(R.string.layout_users_manage_set_users_success), dialogMessage());

        UsersManagerActivity again = fromSoftwareSetup(R.id.btn_users_manager, UsersManagerActivity.class);
        ListView read = again.findViewById(R.id.lv_users_list);
        assertEquals(2, read.getAdapter().getCount());
        assertEquals("bob", ((UserInfo) read.getAdapter().getItem(1)).getUserName());
        assertEquals("bobpw", ((UserInfo) read.getAdapter().getItem(1)).getPassword());
    }

    /** The users screen takes at most eight accounts; a ninth is refused with the limit message. */
    @Test
    public void ninthUserIsRefused() throws Exception {
        connect(EnumDeviceType.QBOX10);
        UsersManagerActivity users = fromSoftwareSetup(R.id.btn_users_manager, UsersManagerActivity.class);
        for (int i = 1; i <= 9; i++) {
            ((EditText) users.findViewById(R.id.et_user_name)).setText("user" + i);
            ((EditText) users.findViewById(R.id.et_password)).setText("pw" + i);
            users.findViewById(R.id.btn_add_qbox_user).performClick();
        }
        assertEquals(app.getString(R.string.layout_users_manage_at_most_set_eight_user), dialogMessage());
        assertEquals(8, ((ListView) users.findViewById(R.id.lv_users_list)).getAdapter().getCount());
    }

    /** The two-channel screen reads all channels on 4G, sets CORS and MQTT to Wi-Fi, and reads that back. */
    @Test
    public void twoChannelNetworkIsSetAndReadBack() throws Exception {
        connect(EnumDeviceType.QBOXS30);
        Activity screen = fromHub(R.id.btn_qhat_setting_two_channel_net, QhatSettingTwoChannelNetActivity.class);
        RadioButton cors4g = screen.findViewById(R.id.rb_cors_type_4g);
        RadioButton corsWifi = screen.findViewById(R.id.rb_cors_type_wifi);
        RadioButton business4g = screen.findViewById(R.id.rb_business_type_4g);
        RadioButton matt4g = screen.findViewById(R.id.rb_matt_type_4g);
        await("read: all on 4G", () -> cors4g.isChecked() && business4g.isChecked() && matt4g.isChecked());
        corsWifi.performClick();
        screen.findViewById(R.id.rb_matt_type_wifi).performClick();
        click(screen, R.id.btn_qhat_two_channel_set);
        awaitToast(R.string.layout_mobile_setup_set_success);
        assertArrayEquals(new byte[] {1, 0, 1, 0}, receiver.settings.get("$$HJ"));

        cors4g.performClick(); // not set: a refresh shows what the device holds again
        click(screen, R.id.btn_qhat_two_channel_refresh);
        await("read back", () -> corsWifi.isChecked() && !matt4g.isChecked() && business4g.isChecked());
    }

    /** The upgrade server screen refuses an empty port, then sets address, port and serial id and reads them back. */
    @Test
    public void upgradeServerIsSetAndReadBack() throws Exception {
        connect(EnumDeviceType.QBOXS30);
        Activity screen = fromHub(R.id.btn_qhat_setting_upgrade_server, QhatSettingUpgradeServerActivity.class);
        NameValueLayout address = screen.findViewById(R.id.et_qhat_address);
        NameValueLayout port = screen.findViewById(R.id.et_qhat_port);
        NameValueLayout serial = screen.findViewById(R.id.et_qhat_serial_id);
        await("read: none set", () -> "0".equals(port.getValue()));
        address.setValue("localhost");
        port.setValue("");
        serial.setValue("7");
        click(screen, R.id.btn_qhat_set);
        assertEquals(app.getString(R.string.server_address_port_invalid_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(receiver.settings.containsKey("$$HU"));

        port.setValue("9000");
        click(screen, R.id.btn_qhat_set);
        awaitToast(R.string.common_setting_set_succeed);
        address.setValue("");
        click(screen, R.id.btn_qhat_refresh);
        await("read back", () -> "localhost".equals(address.getValue()) && "9000".equals(port.getValue()) && "7".equals(serial.getValue()));
    }

    /** A firmware file picked on the phone is served by its HTTP server; the Qbox S10 fetches it whole and installs it. */
    @Test
    public void firmwareIsServedToDeviceAndInstalled() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        dir.mkdirs();
        byte[] image = new byte[50000];
        new Random(54).nextBytes(image);
        File firmware = new File(dir, "fw.bin");
        Files.write(firmware.toPath(), image);
        connect(EnumDeviceType.QBOXS10);
        Activity screen = fromHub(R.id.btn_qhat_setting_system_firmware_upgrade, QhatSettingSystemFirmwareUpgradeActivity.class);

        HostServices.pickFile(screen, R.id.btn_qhat_setting_select_ota_file, firmware);
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_port)).setValue(String.valueOf(free.getLocalPort()));
        }
        click(screen, R.id.btn_qhat_upgrade);
        awaitToast(R.string.common_str_of_complete);
        assertArrayEquals(image, receiver.firmwareImage);
    }

    /** The phone's HTTP server serves the picked firmware's folder only, not the rest of the shared storage. */
    @Test
    public void firmwareServerServesNoOtherStorageFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        dir.mkdirs();
        File firmware = new File(dir, "fw.bin");
        Files.write(firmware.toPath(), new byte[1000]);
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "notes".getBytes());
        connect(EnumDeviceType.QBOXS10);
        Activity screen = fromHub(R.id.btn_qhat_setting_system_firmware_upgrade, QhatSettingSystemFirmwareUpgradeActivity.class);

        HostServices.pickFile(screen, R.id.btn_qhat_setting_select_ota_file, firmware);
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
            ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_port)).setValue(String.valueOf(port));
        }
        click(screen, R.id.btn_qhat_upgrade);
        awaitToast(R.string.common_str_of_complete);
        String ip = ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_ip)).getValue();
        HttpURLConnection other = (HttpURLConnection) new URL("http", ip, port, "/notes.txt").openConnection();
        assertEquals(404, other.getResponseCode());
    }

    /** The firmware upgrade's error path: the device can't fetch the firmware from the server typed in; the job ends without "complete" and the form is free again. */
    @Test
    public void firmwareUpgradeFromUnreachableServerEnds() throws Exception {
        connect(EnumDeviceType.QBOXS10);
        Activity screen = fromHub(R.id.btn_qhat_setting_system_firmware_upgrade, QhatSettingSystemFirmwareUpgradeActivity.class);
        View custom = screen.findViewById(R.id.rb_ota_server_type_of_custom);
        custom.performClick();
        ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_ip)).setValue("127.0.0.1");
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_port)).setValue(String.valueOf(closed.getLocalPort()));
        }
        ((NameValueLayout) screen.findViewById(R.id.et_qhat_ota_path)).setValue("/fw.bin");
        click(screen, R.id.btn_qhat_upgrade);
        awaitToast(R.string.common_setting_set_succeed); // the device took the server; the upgrade starts
        assertFalse(custom.isEnabled());
        await("upgrade ended", custom::isEnabled);
        assertEquals(app.getString(R.string.common_setting_set_succeed), ShadowToast.getTextOfLatestToast());
        assertNull(receiver.firmwareImage);
    }

    /** The "old" time is refused outside 8..120 without asking the device, and set within it. */
    @Test
    public void oldTimeIsSetWithinItsRange() throws Exception {
        connect(EnumDeviceType.QBOXS30);
        receiver.settings.put("$$Ho", new byte[] {20, 0, 0, 0});
        Activity screen = fromHub(R.id.btn_qhat_setting_old, QhatSettingOldActivity.class);
        NameValueLayout time = screen.findViewById(R.id.et_old_time);
        await("the device's value shown", () -> "20".equals(time.getValue()));
        receiver.settings.remove("$$Ho");
        time.setValue("121");
        click(screen, R.id.btn_qhat_set);
        assertEquals(app.getString(R.string.qhat_set_old_test_error_time_range), ShadowToast.getTextOfLatestToast());
        assertFalse(receiver.settings.containsKey("$$Ho"));

        time.setValue("30");
        click(screen, R.id.btn_qhat_set);
        awaitToast(R.string.common_setting_set_succeed);
        assertEquals(30, ByteBuffer.wrap(receiver.settings.get("$$Ho")).order(ByteOrder.LITTLE_ENDIAN).getInt());
    }

    /** The simple APN screen sets the Qbox S10's APN login and shows it again, each value in its own field. */
    @Test
    public void simpleApnIsSetAndReadBack() throws Exception {
        connect(EnumDeviceType.QBOXS10);
        Activity screen = fromSoftwareSetup(R.id.btn_simple_apn_setting, SimpleApnSettingActivity.class);
        Dialog reading = ShadowDialog.getLatestDialog();
        await("first read", () -> !reading.isShowing());
        NameValueLayout user = screen.findViewById(R.id.et_simple_apn_username);
        NameValueLayout password = screen.findViewById(R.id.et_simple_apn_password);
        NameValueLayout apn = screen.findViewById(R.id.et_simple_apn_operator);
        NameValueLayout auth = screen.findViewById(R.id.sp_qhat_apn_authentication_method);
        user.setValue("card");
        password.setValue("secret");
        apn.setValue("cmnet");
        auth.setSelection(2);
        click(screen, R.id.btn_qhat_apn_set);
        awaitToast(R.string.layout_apn_set_apn_succeed);
        apn.setValue("");
        auth.setSelection(0);
        click(screen, R.id.btn_qhat_apn_refresh);
        await("read back", () -> "cmnet".equals(apn.getValue()) && "card".equals(user.getValue()) && "secret".equals(password.getValue()) && auth.getSelectedItemPosition() == 2);
    }

    /** An APN set on the Qbox S30 without a proxy port reads back with the port empty, so it can be set again as read. */
    @Test
    public void apnWithoutProxyPortIsReadBackEmpty() throws Exception {
        connect(EnumDeviceType.QBOXS30);
        Activity screen = fromHub(R.id.btn_qhat_setting_apn, QhatSettingApnActivity.class);
        Dialog reading = ShadowDialog.getLatestDialog();
        await("first read", () -> !reading.isShowing());
        NameValueLayout name = screen.findViewById(R.id.et_apn_name);
        NameValueLayout port = screen.findViewById(R.id.et_apn_port);
        name.setValue("cmnet");
        port.setValue("");
        click(screen, R.id.btn_qhat_apn_set);
        awaitToast(R.string.layout_apn_set_apn_succeed);
        name.setValue("");
        click(screen, R.id.btn_qhat_apn_refresh);
        await("read back", () -> "cmnet".equals(name.getValue()));
        assertEquals("", port.getValue());
    }

    /** The Qbox S10's volume level read over $$HV is the one shown, among its six levels. */
    @Test
    public void volumeLevelOfTheDeviceIsShown() throws Exception {
        receiver.settings.put("$$HV", new byte[] {4});
        connect(EnumDeviceType.QBOXS10);
        Activity hub = fromSoftwareSetup(R.id.btn_qhat_setting, QhatSettingActivity.class);
        ButtonSettingLayout volume = hub.findViewById(R.id.btn_qhat_setting_volume);
        await("level shown", () -> "4".equals(volume.getRightText()));
        volume.findViewById(R.id.btn).performClick();
        assertEquals(6, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    /**
     * The Qbox 20's NMEA output rate on the software setup is its output rate ($$HG, at 1: 5 is 2 Hz); 10 Hz picked
     * there is written there (7), the send rate it holds (at 0: 2 is 2 Hz) kept.
     */
    @Test
    public void qbox20NmeaRateIsShownAndSet() throws Exception {
        pickQbox20NmeaRate(new byte[] {2, 5, 0}, "2Hz", 2, "10Hz", new byte[] {2, 7, 0});
    }

    /** 2 Hz picked for a Qbox 20 sending at 10 Hz ($$HG, at 0: 3) is written at 1 (5), its send rate kept. */
    @Test
    public void qbox20NmeaRateKeepsTenHertzSendRate() throws Exception {
        pickQbox20NmeaRate(new byte[] {3, 7, 0}, "10Hz", 1, "2Hz", new byte[] {3, 5, 0});
    }

    /** The receiver holds {@code held} in $$HG; the row shows {@code shown}, the pick shows {@code picked} and writes {@code written}. */
    private void pickQbox20NmeaRate(byte[] held, String shown, int pick, String picked, byte[] written) throws Exception {
        receiver.settings.put("$$HG", held);
        connect(EnumDeviceType.QBOX20);
        openSoftwareSetup(main);
        ButtonSettingLayout row = main.findViewById(R.id.btn_request_nmea_frequency);
        await("rate shown", () -> shown.equals(row.getRightText()));
        click(main, R.id.btn_request_nmea_frequency);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(pick);
        await("rate set", () -> picked.equals(row.getRightText()));
        assertArrayEquals(written, receiver.settings.get("$$HG"));
    }

    /** The gateway screen sets the Qbox S30's ip, netmask and gateway, and reads them back. */
    @Test
    public void gatewayIsSetAndReadBack() throws Exception {
        connect(EnumDeviceType.QBOXS30);
        Activity screen = fromHub(R.id.btn_qhat_setting_network_gateway, QhatSettingNetworkGatewayActivity.class);
        NameValueLayout ip = screen.findViewById(R.id.tv_qhat_network_gateway_ip);
        NameValueLayout mask = screen.findViewById(R.id.tv_qhat_network_gateway_netmask);
        NameValueLayout gateway = screen.findViewById(R.id.tv_qhat_network_gateway_default_value);
        await("read: none set", () -> "0.0.0.0".equals(ip.getValue()));
        ip.setValue("192.168.1.20");
        mask.setValue("255.255.255.0");
        gateway.setValue("192.168.1.1");
        click(screen, R.id.btn_qhat_network_gateway_set);
        awaitToast(R.string.common_setting_set_succeed);
        ip.setValue("");
        gateway.setValue("");
        click(screen, R.id.btn_qhat_network_gateway_refresh);
        await("read back", () -> "192.168.1.20".equals(ip.getValue()) && "255.255.255.0".equals(mask.getValue()) && "192.168.1.1".equals(gateway.getValue()));
    }

    /** The Wi-Fi Direct screen reads the Qbox S30's network state and, its Wi-Fi being on, starts the peer scan. */
    @Test
    @Config(shadows = PeerDiscovery.class)
    public void wifiDirectScanStartsWhenDeviceWifiIsOn() throws Exception {
        connect(EnumDeviceType.QBOXS30);
        fromHub(R.id.btn_qhat_setting_wifi_direct, QhatSettingWifiDirectActivity.class);
        await("peer scan started", () -> PeerDiscovery.running);
    }

    /** The Wi-Fi Direct file page, left before its first list request (1 s after it opens), asks for nothing once gone. */
    @Test
    public void wifiDirectFilePageLeftAtOnceAsksNothing() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WifiDirectOperatorFragment()).commitNow();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(app.getString(R.string.wifi_direct_request_file_list), ShadowToast.getTextOfLatestToast());
    }

    /** The downloaded videos are listed: the folder is read in the background, and the list's data changes on the UI thread alone, with its notification. */
    @Test
    public void downloadedVideosAreListed() throws Exception {
        File dir = new File(QhatSettingWifiDirectVideoActivity.DOWNLOAD_PATH);
        dir.mkdirs();
        Files.write(new File(dir, "a.mp4").toPath(), new byte[] {1});
        Files.write(new File(dir, "b.mp4").toPath(), new byte[] {2});
        ActivityController<QhatSettingWifiDirectVideoListActivity> c = Robolectric.buildActivity(QhatSettingWifiDirectVideoListActivity.class).create();
        opened.add(0, c);
        ListView list = c.get().findViewById(R.id.rv_video);
        Dialog loading = ShadowDialog.getLatestDialog();
        // the folder is read meanwhile; until its result waits on the UI thread, which has not run, the list stays as it was
        for (long end = System.currentTimeMillis() + 60000; loading.isShowing() && shadowOf(Looper.getMainLooper()).isIdle()
                && list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        assertEquals(loading.isShowing() ? 0 : 2, list.getAdapter().getCount());
        await("listed", () -> list.getAdapter().getCount() == 2);
    }

    /** A video or a picture saved where it can't be written (the folder is gone) closes the file screen as cancelled, not as saved. */
    @Test
    public void videoOrPictureThatCannotBeSavedIsNotReportedSaved() throws Exception {
        File video = new File(app.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[] {1});
        Intent[] saves = {new Intent().putExtra(FileManageActivity.KEY_MODE, FileManageActivity.SAVE_AS_VIDEO).putExtra(FileManageActivity.KEY_SRC_FILE, video),
                new Intent().putExtra(FileManageActivity.KEY_MODE, FileManageActivity.SAVE_AS_IMAGE)
                        .putExtra(FileManageActivity.KEY_BMP_PHOTO, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))};
        for (Intent save : saves) {
            save.setClass(app, FileManageActivity.class).putExtra(FileManageActivity.KEY_PARENT_FILE, new File(app.getFilesDir(), "gone").getPath());
            ActivityController<FileManageActivity> c = Robolectric.buildActivity(FileManageActivity.class, save).setup();
            opened.add(0, c);
            c.get().findViewById(R.id.btn_file_select_new_name).performClick();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        }
        assertTrue(video.exists());
    }

    /** The OP server screen shows the platform channel's link (4G); Wi-Fi picked there is sent at once and read back. */
    @Test
    public void opServerLinkIsSetAndReadBack() throws Exception {
        connect(EnumDeviceType.QBOXS10);
        Activity screen = fromHub(R.id.btn_qhat_setting_op_server, QhatSettingOPServerActivity.class);
        RadioButton g4 = screen.findViewById(R.id.rb_op_type_4g);
        await("read: 4G, then the server (its progress closed)", () -> g4.isChecked() && !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.rb_op_type_wifi).performClick();
        awaitToast(R.string.layout_mobile_setup_set_success);
        assertFalse(g4.isChecked());
        assertArrayEquals(new byte[] {0, 0, 2, 1}, receiver.settings.get("$$HJ"));

        Activity again = fromHub(R.id.btn_qhat_setting_op_server, QhatSettingOPServerActivity.class);
        await("read back", () -> ((RadioButton) again.findViewById(R.id.rb_op_type_wifi)).isChecked());
    }

    /** Wi-Fi picked on the business server screen changes that channel alone; MQTT and platform stay on Wi-Fi. */
    @Test
    public void businessServerLinkIsSetAlone() throws Exception {
        receiver.settings.put("$$HJ", new byte[] {0, 0, 1, 1});
        connect(EnumDeviceType.QBOXS10);
        Activity screen = fromHub(R.id.btn_qhat_setting_business_server, QhatSettingBusinessServerActivity.class);
        RadioButton g4 = screen.findViewById(R.id.rb_business_type_4g);
        await("read: 4G, then the server (its progress closed)", () -> g4.isChecked() && !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.rb_business_type_wifi).performClick();
        awaitToast(R.string.layout_mobile_setup_set_success);
        assertArrayEquals(new byte[] {0, 1, 1, 1}, receiver.settings.get("$$HJ"));
    }

    // ---- the host's part: the receiver on localhost, the screens the app opens

    private void connect(EnumDeviceType type) throws Exception {
        server = receiver.listen(0);
        assertTrue(connectNetwork(type, server, 60000));
    }

    private <T extends Activity> T fromSoftwareSetup(int row, Class<T> cls) {
        openSoftwareSetup(main);
        click(main, row);
        return open(shadowOf(main).getNextStartedActivity(), cls);
    }

    /** Opens a row of the settings hub once the hub has read the device (its loading dialog closed). */
    private <T extends Activity> T fromHub(int row, Class<T> cls) throws InterruptedException {
        Activity hub = fromSoftwareSetup(R.id.btn_qhat_setting, QhatSettingActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        await("hub read the device", () -> !loading.isShowing());
        click(hub, row);
        return open(shadowOf(hub).getNextStartedActivity(), cls);
    }

    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, c);
        idle();
        return c.get();
    }

    /** The host's Wi-Fi Direct: Robolectric's channel can't carry a discovery, so the discovery is only kept as running or not. */
    @Implements(WifiP2pManager.class)
    public static class PeerDiscovery extends ShadowWifiP2pManager {
        static volatile boolean running;

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel c, WifiP2pManager.ActionListener done) {
            running = true;
            done.onSuccess();
        }

        @Implementation
        protected void stopPeerDiscovery(WifiP2pManager.Channel c, WifiP2pManager.ActionListener done) {
            running = false;
            done.onSuccess();
        }
    }

    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private void awaitToast(int text) throws InterruptedException {
        String expected = app.getString(text);
        await("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
    /** Runs the main looper (its clock kept in step with real time) until the condition holds, for at most 60 s. */
    private static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        HostServices.await(what, done, 60000);
    }
}

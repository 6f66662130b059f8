package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.CommManager;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollector;
import com.meldara.communication.object.EnumBoardType;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.control.setitem.EditTextWithRightIcon;
import com.meldara.gnss.activity.SatellitesView;
import com.meldara.gnsstools.activities.QhatSettingActivity;
import com.meldara.gnsstools.activities.StaticFileManageActivity;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;
import unnamed.ByteUtils;

/**
 * The sky plot, data debug console, static collection and its files, and the device-side GGA recording:
 * the receiver stand-in (stubs/standin/GnssReceiver) connected as a Qbox8-U through the Bluetooth connection
 * screen, then the side menu's screens and the software setup screen (SWS). Its authorization has run out: the app
 * holds it (no satellites or NMEA taken from it), and its commands and settings still work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
public class ReceiverDataJobsTest {
    /** A Bluetooth name the app reads as a Qbox8-U (menulist_conn_qbox8: 3 sky plot, 4 data debug, 5 static). */
    private static final String QBOX8U = "13205001";

    private final GnssReceiver receiver = new GnssReceiver();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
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
        pipes.interrupt();
    }

    /**
     * SWS shows the constellation filter; a filter and cutoff set on the sky plot go to the receiver. The receiver
     * is held as overdue: the sky plot says so and takes none of its satellites.
     */
    @Test
    public void skyPlotFiltersConstellationsAndSetsCutoff() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        openSoftwareSetup(main);
        boolean shown = app.isShowSatelliteFilter();
        click(main, R.id.btn_satellite_filter_display_config);
        assertEquals(!shown, app.isShowSatelliteFilter());
        if (shown) {
            click(main, R.id.btn_satellite_filter_display_config); // on again for the filter below
        }
        main.switchFragment(3);
        idle();
        SatellitesView sky = main.findViewById(R.id.view_satellites);
        assertEquals(View.VISIBLE, sky.filterLayout.getVisibility());
        assertEquals(app.getString(R.string.app_device_over_due), ShadowToast.getTextOfLatestToast());

        sky.gloCheckBox.setChecked(false);
        sky.angleCutOffSpinner.setSelection(3); // 15 degrees
        idle();
        sky.angleCutOffButton.performClick();
        await("filter and cutoff sent", () -> receiver.received.toString().contains("elevationcutoff all 15\nsaveconfig"));
        assertTrue(receiver.received.toString().contains("assignall glonass idle"));
        assertTrue(receiver.received.toString().contains("assignall gps auto"));
        SharedPreferences saved = app.getSharedPreferences("satelite_setting", Context.MODE_PRIVATE);
        assertEquals("15", saved.getString("cutoff", ""));
        assertFalse(saved.getBoolean("satellite2", true));
        assertEquals("0", sky.satCountValue.getText().toString());
    }

    /**
     * A command picked from <root>/command.txt and one typed go to the receiver; the rate buttons and the restart
     * on leaving set its output. The receiver is held as overdue: the console shows none of its NMEA. Then on the handheld's
     * own GNSS, whose link hands each line on as NMEA and as raw data, one epoch shows each ticked sentence once.
     */
    @Test
    public void dataDebugSendsCommandsAndSetsRates() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        main.switchFragment(4);
        idle();
        File commands = new File(app.getRootPath(), "command.txt");
        assertTrue(read(commands).startsWith("log version\n"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_command).getVisibility());
        EditTextWithRightIcon command = main.findViewById(R.id.command);
        TextView console = main.findViewById(R.id.console);

        command.rightIcon.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = picker.getListView();
        int last = items.getAdapter().getCount() - 1; // the list is shown newest first
        assertEquals("log version", items.getAdapter().getItem(last).toString());
        shadowOf(items).performItemClick(last);
        assertEquals("log version", command.getText());
        main.findViewById(R.id.btn_send).performClick();
        await("version asked", () -> receiver.received.toString().contains("\nlog version\n"));
        // its reply is raw data: handed to the app as Communicator does (31101) for a receiver the app doesn't hold
        String reply = "$command,log version,response: OK,Qbox8-U,1.0,13205001*45\r\n";
        CommManager.getCommDevice().handler.obtainMessage(300, 311, 31101, reply.getBytes(StandardCharsets.US_ASCII)).sendToTarget();
        await("reply shown", () -> console.getText().toString().contains("response: OK,Qbox8-U"));

        command.setText("LOG GPGSV ONTIME 5");
        main.findViewById(R.id.btn_send).performClick();
        await("GSV every 5 s", () -> receiver.logs.get("GSV") == 5);
        await("command kept", () -> read(commands).endsWith("log gpgsv ontime 5\n"));

        main.findViewById(R.id.btn_unlog).performClick();
        await("output stopped", () -> receiver.logs.values().stream().allMatch(p -> p == 0));
        main.findViewById(R.id.btn_gga).performClick();
        await("GGA again", () -> receiver.logs.get("GGA") == 1);

        // leaving the console restarts the receiver's output
        main.findViewById(R.id.btn_unlog).performClick();
        await("output stopped again", () -> receiver.logs.get("GGA") == 0);
        main.switchFragment(0);
        idle();
        await("output restarted", () -> receiver.logs.get("GGA") > 0 && receiver.logs.get("GST") > 0);
        assertFalse(console.getText().toString().contains("$GPGGA,"));

        main.findViewById(R.id.btn_connect).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("disconnected", () -> !DeviceManager.getInstance().isConnected() && main.findViewById(R.id.btn_conn_mode).isEnabled());
        HostServices.connectHandheld(main);
        main.switchFragment(4);
        idle();
        TextView handheld = main.findViewById(R.id.console);
        ((CheckBox) main.findViewById(R.id.check_gsa)).setChecked(false);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String line : new GnssReceiver().nmea().split("\r\n")) {
            shadowOf(lm).simulateNmeaMessage(line, System.currentTimeMillis());
        }
        await("epoch shown", () -> handheld.getText().toString().contains("$GPZDA,"));
        idle();
        String shown = handheld.getText().toString();
        assertEquals(1, shown.split("\\$GPGGA,", -1).length - 1);
        assertEquals(1, shown.split("\\$GPRMC,", -1).length - 1);
        assertFalse(shown.contains("GSA,"));
    }

    /** Static collection started and stopped on the receiver (App.startStatic, $$FC, $$FS). */
    @Test
    public void staticCollectionStartsAndStops() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        main.switchFragment(5);
        idle();
        awaitNoProgress();
        ((NameValueLayout) main.findViewById(R.id.device_setstatic_interval)).setValue("0.2");
        ((NameValueLayout) main.findViewById(R.id.device_setstatic_filename)).setValue("Site1");
        main.findViewById(R.id.btn_start).performClick();
        await("started", () -> app.getString(R.string.app_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("site1", receiver.staticName);
        assertEquals(120, receiver.settings.get("$$FJ")[0]); // 0.2 s sent as 100 + 20
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bar_stop).getVisibility());

        main.findViewById(R.id.btn_stop).performClick();
        await("stopped", () -> main.findViewById(R.id.layout_bar_start).getVisibility() == View.VISIBLE);
        assertEquals(0, receiver.staticStart);
    }

    /** A new raw data file's header (StaticCollector.writeFileHeader) holds the altitude as four bytes at 106, then the interval in ms at 110. */
    @Test
    public void staticDataFileHeaderKeepsTheAltitude() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        // the handheld's own receiver, as the SYSTEM path hands it
        unnamed.GnssReceiver handheld = new unnamed.GnssReceiver();
        handheld.deviceType = DeviceType.QminiA10Pro;
        handheld.boardType = EnumBoardType.Novatel;
        handheld.machineNum = "10320001";
        File file = new File(app.getCacheDir(), "site1.dat");
        FileOutputStream out = StaticCollector.getInstance().writeFileHeader(file, new Date(), 113.9, 22.5, 35.25f, 1.5f, 5, handheld);
        out.close();
        byte[] header = Files.readAllBytes(file.toPath());
        assertEquals(672, header.length);
        assertEquals(35.25f, ByteUtils.readFloat(header, 106), 0);
        assertEquals(5000, ByteUtils.readShort(header, 110));
    }

    /** The static collection's rules: an interval, cutoff or slant height out of range is refused on the screen and nothing is started. */
    @Test
    public void staticCollectionRefusesParametersOutOfRange() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        main.switchFragment(5);
        idle();
        awaitNoProgress();
        NameValueLayout interval = main.findViewById(R.id.device_setstatic_interval);
        NameValueLayout cutoff = main.findViewById(R.id.device_setstatic_ecutoff);
        NameValueLayout slant = main.findViewById(R.id.device_setstatic_slant_height);
        View start = main.findViewById(R.id.btn_start);
        interval.setValue("0.3");
        start.performClick();
        assertEquals(app.getString(R.string.layout_static_error_collect_interval_qbox8u), ShadowToast.getTextOfLatestToast());
        interval.setValue("99");
        cutoff.setValue("31");
        start.performClick();
        assertEquals(app.getString(R.string.layout_static_error_ecutoff), ShadowToast.getTextOfLatestToast());
        cutoff.setValue("5");
        slant.setValue("65.6");
        start.performClick();
        assertEquals(app.getString(R.string.layout_static_error_slant_height, String.valueOf(DeviceManager.getInstance().getAntennaHeight())),
                ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, receiver.staticStart);
    }

    /** The static file screen lists the receiver's files ($$FM) and deletes the one picked ($$FD). */
    @Test
    public void staticFilesListedAndDeleted() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        receiver.files.put("site1.GNS", 2048);
        receiver.files.put("site2.GNS", 4096);
        main.switchFragment(5);
        idle();
        awaitNoProgress();
        main.findViewById(R.id.btn_static_file_manage).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<StaticFileManageActivity> c = Robolectric.buildActivity(StaticFileManageActivity.class, open).setup();
        StaticFileManageActivity screen = c.get();
        ListView list = screen.findViewById(R.id.list_static_file);
        await("files listed", () -> list.getAdapter().getCount() == 2);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        screen.findViewById(R.id.btn_static_file_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals(Set.of("site2.GNS"), receiver.files.keySet());
        assertEquals(app.getString(R.string.app_success), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    /** The static files' rules: the list is read in pages of eight ($$FM), and more than eight files are not sent to be deleted at once. */
    @Test
    public void staticFilesPagedAndDeleteLimited() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        for (int i = 1; i <= 9; i++) {
            receiver.files.put("site" + i + ".GNS", 1024 * i);
        }
        ActivityController<StaticFileManageActivity> c = Robolectric.buildActivity(StaticFileManageActivity.class).setup();
        ListView list = c.get().findViewById(R.id.list_static_file);
        await("both pages listed", () -> list.getAdapter().getCount() == 9);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        for (int i = 1; i < 9; i++) {
            list.getOnItemClickListener().onItemClick(list, null, i, i);
        }
        c.get().findViewById(R.id.btn_static_file_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.layout_static_file_delete_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(9, receiver.files.size());
        assertFalse(receiver.received.toString().contains("$$FD"));
        c.pause().stop().destroy();
    }

    /** SWS switches the receiver's own GGA recording on and off ($$RG 2), each after reading its state ($$RG 3). */
    @Test
    public void deviceGgaRecordingSwitchedFromSoftwareSetup() throws Exception {
        connect(QBOX8U, EnumDeviceType.QBOX8_U);
        openSoftwareSetup(main);
        View row = main.findViewById(R.id.btn_auto_record_gga_device);
        // the switch listens once the state read from the device is applied (another row's set-up closes the progress shown for it)
        java.lang.reflect.Field listener = ButtonSettingLayout.class.getDeclaredField("checkedChangeListener");
        listener.setAccessible(true);
        await("state read", () -> {
            try {
                return listener.get(row) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(main, R.id.btn_auto_record_gga_device);
        await("recording on", () -> app.getString(R.string.layout_set_record_gga_device_open_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(receiver.ggaRecording);
        click(main, R.id.btn_auto_record_gga_device);
        await("recording off", () -> app.getString(R.string.layout_set_record_gga_device_close_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(receiver.ggaRecording);
    }

    /** The device's GGA recording on a Qbox S30: the device settings hub (QHS) switches its GGA recording through the output settings ($$HG, flag at 2). */
    @Test
    public void deviceGgaRecordingSwitchedFromDeviceSettings() throws Exception {
        connect("Qbox S30 0001", EnumDeviceType.QBOXS30);
        openSoftwareSetup(main);
        click(main, R.id.btn_qhat_setting);
        ActivityController<QhatSettingActivity> c = Robolectric.buildActivity(QhatSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ButtonSettingLayout row = c.get().findViewById(R.id.btn_qhat_setting_device_record_gga);
        assertEquals(View.VISIBLE, row.getVisibility());
        await("settings read", () -> receiver.received.toString().contains("$$HG"));
        awaitNoProgress();
        assertFalse(row.isChecked());
        row.findViewById(R.id.btn).performClick();
        await("recording on", () -> app.getString(R.string.layout_set_record_gga_device_open_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, receiver.settings.get("$$HG")[2]);
        c.pause().stop().destroy();
    }

    // ---- the host's part: the Bluetooth link to the stand-in, the waits

    private void connect(String name, EnumDeviceType type) throws Exception {
        pipes = HostServices.connectBluetooth(main, receiver, name);
        await("connected as " + type, () -> DeviceManager.getInstance().getDeviceType() == type);
    }

    /** Waits until the screen's progress dialog (a status read) is gone. */
    private void awaitNoProgress() throws InterruptedException {
        await("status read", () -> ShadowAlertDialog.getLatestDialog() == null || !ShadowAlertDialog.getLatestDialog().isShowing());
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n");
        } catch (Exception e) {
            return "";
        }
    }
}

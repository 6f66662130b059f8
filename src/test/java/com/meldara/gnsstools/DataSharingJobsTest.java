package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.awaitHandheld;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.connectHandheld;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.UserInfo;
import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.MathTool;
import com.meldara.gnsstools.activities.BubbleCalibrateActivity;
import com.meldara.gnsstools.activities.ServerInfoActivity;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.fragments.TrackManagerFragment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;

/**
 * Recording to phone files, the record-and-analysis test, track and user
 * management, output settings, bubble, server info, clear history, mock location and broadcasts): the app
 * started as the launcher does, the receiver stand-in (stubs/standin/GnssReceiver) connected through the
 * Bluetooth connection screen, then the software setup screen (SWS) and the screens it opens. The stand-in's
 * authorization has run out and the app holds it (no NMEA or position taken from it): the jobs that record or share
 * the position take it from the handheld's own GNSS (system mode).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
public class DataSharingJobsTest {
    /** Bluetooth names the app reads as a Qbox8-U and a Qbox10 (CommManager.parseDeviceType). */
    private static final String QBOX8U = "13205001", QBOX10 = "14770001";

    private final GnssReceiver receiver = new GnssReceiver();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Thread pipes;

    @Before
    public void startApp() throws Exception {
        // the user has chosen this app as the mock-location app (developer options) and given it all-files access
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        app = HostServices.grant(true);
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        app.closeGNSS();
        idle();
        // MainActivity.onDestroy ends the process (System.exit) after its teardown: the host keeps the test JVM,
        // and the flag that the process end would clear is reset so that the next test's activity sets up again
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("process end");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException processEnd) {
            // the end of onDestroy
        } finally {
            System.setSecurityManager(host);
        }
        HostServices.firstStart();
        if (pipes != null) {
            pipes.interrupt();
        }
    }

    // ---- D. receiver data, monitoring and settings

    /** SWS "record NMEA" writes the NMEA of the handheld's own GNSS to <root>/nmea/nmea-<id>-<time>.txt. */
    @Test
    public void recordNmeaToPhoneFile() throws Exception {
        connectHandheld(main);
        openSoftwareSetup(main);
        click(main, R.id.btn_auto_record_nmea);
        assertTrue(app.isRecordNMEA());
        File dir = new File(app.getRootPath(), "nmea");
        awaitHandheld("NMEA in the file", receiver, () -> {
            File[] files = dir.listFiles((d, n) -> n.startsWith("nmea-") && n.endsWith(".txt"));
            return files != null && files.length == 1 && read(files[0]).contains("$GPGGA,");
        });
        click(main, R.id.btn_auto_record_nmea);
        assertFalse(app.isRecordNMEA());
    }

    /** SWS "recalculate" analyses each recorded GGA file against its fixed position and saves the result beside it. */
    @Test
    public void recordAndAnalysisRecalculates() throws Exception {
        File dir = new File(app.getRootPath(), "RecordAnalysis/20260101");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() - 3600_000));
        Files.write(new File(dir, "FixPos-ID-" + stamp + ".txt").toPath(), "0,0".getBytes(StandardCharsets.UTF_8));
        StringBuilder gga = new StringBuilder();
        for (int s = 0; s < 14; s++) {
            gga.append(ggaLine(s, s < 2 ? 1 : s < 4 ? 5 : 4));
        }
        Files.write(new File(dir, "gga-ID-" + stamp + ".txt").toPath(), gga.toString().getBytes(StandardCharsets.US_ASCII));

        openSoftwareSetup(main);
        click(main, R.id.btn_record_and_analysis_test_re_calc);
        await("analysed", () -> app.getString(R.string.app_success).equals(ShadowToast.getTextOfLatestToast()));
        List<String> lines = Files.readAllLines(new File(dir, "AnalysisResult-ID-" + stamp + ".txt").toPath());
        assertEquals(2, lines.size());
        // single at once, fixed 3 s after the first float (counted inclusively), no known point, ten fixes from second 4
        assertEquals("1,3,,否,,5,120000.00,120013.00", lines.get(1));
        assertFalse(app.isAutoExecRecordAndAnalysisTest());
    }

    /** The track manager's user panel adds a user on the receiver ($$SR, op 1). */
    @Test
    public void trackManagerAddsUserOnReceiver() throws Exception {
        connect(QBOX8U);
        main.switchFragment(6);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TrackManagerFragment);
        await("login info asked", () -> receiver.received.toString().contains("$$SR"));
        main.findViewById(R.id.radio_user_manager).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_manager).getVisibility());

        main.findViewById(R.id.btn_add_user).performClick();
        assertEquals(app.getString(R.string.layout_mobile_setup_user_name_empty), ShadowToast.getTextOfLatestToast());

        ((NameValueLayout) main.findViewById(R.id.et_user_add_user_name)).setValue("surveyor");
        ((NameValueLayout) main.findViewById(R.id.et_user_add_password)).setValue("pw42");
        main.findViewById(R.id.btn_add_user).performClick();
        await("user added", () -> receiver.settings.containsKey("$$SR1,0"));
        byte[] sent = receiver.settings.get("$$SR1,0");
        assertEquals("surveyor", new String(sent, 2, 8, StandardCharsets.US_ASCII));
        assertEquals("pw42", new String(sent, 66, 4, StandardCharsets.US_ASCII));
    }

    /** The user picked for the track manager's login fills its name and password rows. */
    @Test
    public void trackManagerLoginTakesPickedUser() throws Exception {
        connect(QBOX8U);
        main.switchFragment(6);
        idle();
        main.findViewById(R.id.et_login_user_name).findViewById(R.id.view_button_value).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, 2, new Intent().putExtra("user_data", new UserInfo("surveyor", "pw42")));
        idle();
        assertEquals("surveyor", ((NameValueLayout) main.findViewById(R.id.et_login_user_name)).getValue());
        assertEquals("pw42", ((NameValueLayout) main.findViewById(R.id.btn_login)).getValue());
    }

    @Test
    public void antennaHeightSetAndRangeChecked() throws Exception {
        connect(QBOX8U);
        openSoftwareSetup(main);
        enterInDialog(R.id.btn_antenna_height, "1.8");
        assertEquals(1.8f, app.getAntennaHeight(), 1e-6);
        assertEquals(1.8f, app.getPrefs().getFloat("antenna_height", 0), 1e-6);
        assertEquals("1.8m", ((TextView) main.findViewById(R.id.btn_antenna_height).findViewById(R.id.tv_right)).getText().toString());

        enterInDialog(R.id.btn_antenna_height, "10000.5");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("10000"));
        assertEquals(1.8f, app.getAntennaHeight(), 1e-6);
    }

    /** SWS "bubble" starts the receiver's tilt output ($$KB); the calibration screen sets the calibration age limit. */
    @Test
    public void bubbleEnabledAndCalibrationLimitSet() throws Exception {
        connect(QBOX8U);
        openSoftwareSetup(main);
        if (app.isEnableBubble()) {
            click(main, R.id.btn_enable_bubble); // on by default: switched off first
        }
        click(main, R.id.btn_enable_bubble);
        assertTrue(app.isEnableBubble());
        assertTrue(app.getPrefs().getBoolean("enable_bubble", false));
        await("tilt output on", () -> receiver.settings.containsKey("$$KB") && receiver.settings.get("$$KB")[0] == 1);

        ActivityController<BubbleCalibrateActivity> c = open(R.id.btn_bubble_calibrate, BubbleCalibrateActivity.class);
        ((EditText) c.get().findViewById(R.id.et_age_limit)).setText("45");
        c.get().findViewById(R.id.btn_set_age_limit).performClick();
        assertEquals(45, app.getBubbleManage().getCalibrateAgeLimit());
        assertEquals(app.getString(R.string.app_success), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    /** The bubble's calibration screen shown again after the user left it (another app in front): the bubble is on it again. */
    @Test
    public void bubbleShownAgainOnReturn() throws Exception {
        connect(QBOX8U);
        openSoftwareSetup(main);
        ActivityController<BubbleCalibrateActivity> c = open(R.id.btn_bubble_calibrate, BubbleCalibrateActivity.class);
        ViewGroup container = c.get().findViewById(R.id.layout_bubble_container);
        assertEquals(app.getBubbleManage().getBubbleView(), container.getChildAt(0));
        c.pause().stop().restart().start().resume();
        assertEquals(app.getBubbleManage().getBubbleView(), container.getChildAt(0));
        await("bubble running", () -> app.getBubbleManage().getBubbleView().isRunning());
        c.pause().stop().destroy();
    }

    /** SWS "server info" on a Qbox10 sets the business server on the receiver and shows it again; a bad port is refused. */
    @Test
    public void serverInfoSetOnDevice() throws Exception {
        connect(QBOX10);
        openSoftwareSetup(main);
        ActivityController<ServerInfoActivity> c = open(R.id.btn_server_info, ServerInfoActivity.class);
        ServerInfoActivity screen = c.get();
        NameValueLayout address = screen.findViewById(R.id.et_server_address);
        NameValueLayout port = screen.findViewById(R.id.et_server_port);
        address.setValue("127.0.0.1");
        port.setValue("70000");
        screen.findViewById(R.id.btn_set_server_info).performClick();
        assertEquals(app.getString(R.string.layout_mobile_setup_net_port_range), ShadowToast.getTextOfLatestToast());
        port.setValue("6001");
        screen.findViewById(R.id.btn_set_server_info).performClick();
        assertEquals(app.getString(R.string.layout_mobile_setup_set_success), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();

        c = Robolectric.buildActivity(ServerInfoActivity.class, ServerInfoActivity.newIntent(app, 1)).setup();
        assertEquals("127.0.0.1", ((NameValueLayout) c.get().findViewById(R.id.et_server_address)).getValue());
        assertEquals("6001", ((NameValueLayout) c.get().findViewById(R.id.et_server_port)).getValue());
        c.pause().stop().destroy();
    }

    /** SWS "clear history" is offered only to the Qbox20/S-series; another receiver is refused. */
    @Test
    public void clearHistoryRefusedForOtherDevices() throws Exception {
        connect(QBOX8U);
        openSoftwareSetup(main);
        assertEquals(View.GONE, main.findViewById(R.id.btn_clear_history_data).getVisibility());
        tapRow(R.id.btn_clear_history_data);
        assertEquals(app.getString(R.string.app_not_support_device), ShadowToast.getTextOfLatestToast());
    }

    // ---- E. sharing the position

    /** The position and the NMEA of the handheld's own GNSS go out as broadcasts for other apps. */
    @Test
    public void positionAndNmeaBroadcast() throws Exception {
        connectHandheld(main);
        receiver.latitude = 30.5;
        awaitHandheld("NMEA broadcast", receiver, () -> lastBroadcast("com.meldara.gis.broadcast.nmea") != null);
        assertTrue(lastBroadcast("com.meldara.gis.broadcast.nmea").getStringExtra("nmea").contains("$G"));
        awaitHandheld("position broadcast", receiver, () -> lastBroadcast("com.meldara.gis.broadcast.gpspoint") != null
                && Math.abs(lastBroadcast("com.meldara.gis.broadcast.gpspoint").getDoubleExtra("latitude", 0) - 30.5) < 0.01);
    }

    /** With a projected coordinate system in use (default.dam), the position broadcast carries the position's plane N, E, H too. */
    @Test
    public void positionBroadcastCarriesPlaneCoordinates() throws Exception {
        connectHandheld(main); // which lays out the coordinate files
        app.setDamPath(new File(CoordSystemManager.getGeoPath(), "default.dam").getAbsolutePath());
        receiver.latitude = 30.5;
        awaitHandheld("position broadcast", receiver, () -> lastBroadcast("com.meldara.gis.broadcast.gpspoint") != null
                && Math.abs(lastBroadcast("com.meldara.gis.broadcast.gpspoint").getDoubleExtra("latitude", 0) - 30.5) < 0.01);
        Intent sent = lastBroadcast("com.meldara.gis.broadcast.gpspoint");
        double[] xyh = MathTool.blhToXyh(app.getDatumPar(), CoordSystemManager.getTempPar(), Math.toRadians(sent.getDoubleExtra("latitude", 0)),
                Math.toRadians(sent.getDoubleExtra("longitude", 0)), sent.getFloatExtra("altitude", 0));
        assertEquals(xyh[0], sent.getDoubleExtra("plane_n", 0), 1e-3);
        assertEquals(xyh[1], sent.getDoubleExtra("plane_e", 0), 1e-3);
        assertEquals(xyh[2], sent.getFloatExtra("plane_h", 0), 1e-3);
    }

    /** A position handed between components in a Parcel keeps its plane coordinates (gridX, gridY, gridZ) and the fields after them. */
    @Test
    public void positionThroughParcelKeepsGridCoordinates() {
        GpsPoint point = new GpsPoint();
        point.latitude = 0.39;
        point.gridX = 2493045.123;
        point.gridY = 512345.678;
        point.gridZ = 35.25;
        point.rawData = new byte[] {1, 2, 3};
        Parcel parcel = Parcel.obtain();
        point.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GpsPoint received = GpsPoint.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(0.39, received.latitude, 0);
        assertEquals(2493045.123, received.gridX, 0);
        assertEquals(512345.678, received.gridY, 0);
        assertEquals(35.25, received.gridZ, 0);
        assertEquals(3, received.rawData.length);
    }

    /** The mock location's rule: mocking needs the mock-location app op; without it the test providers are removed. */
    @Test
    public void mockLocationNeedsTheMockAppOp() {
        assertTrue(app.getUseMockPosition());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(app.getUseMockPosition());
        assertFalse(app.isUseMockGps());
        assertFalse(app.hasAddTestProvider());
    }

    /** On a Qbox S10, SWS "clear history data" has the receiver clear what it recorded. */
    @Test
    public void clearHistoryOnReceiver() throws Exception {
        receiver.files.put("0101A.GNS", 4096);
        try (ServerSocket server = receiver.listen(0)) {
            assertTrue(HostServices.connectNetwork(EnumDeviceType.QBOXS10, server));
            openSoftwareSetup(main);
            click(main, R.id.btn_clear_history_data);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String cleared = app.getString(R.string.layout_set_clear_history_data_success);
            await("cleared", () -> cleared.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(receiver.files.isEmpty());
        }
    }

    /**
     * The record-and-analysis test started and stopped in SWS on the handheld's own GNSS (system mode): the session's GGA file is analysed
     * on Stop and its result saved beside it (the CORS link it also asks for is refused here).
     */
    @Test
    public void recordAndAnalysisStopAnalysesSession() throws Exception {
        connectHandheld(main);
        ServerSocket refused = new ServerSocket(0);
        refused.close();
        app.setDiffServerInfo(new DiffServerInfo("127.0.0.1", refused.getLocalPort(), "user", "pass", "RTCM32"));
        openSoftwareSetup(main);
        click(main, R.id.btn_record_and_analysis_test);
        for (int i = 0; i < 2; i++) { // the fixed position (0, 0), then its confirmation
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertTrue(app.isAutoExecRecordAndAnalysisTest());
        String refusedHint = app.getString(R.string.layout_auto_run_record_and_analysis_failed_cors_connect_failed);
        await("CORS refused", () -> refusedHint.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int s = 0; s < 5; s++) {
            shadowOf(lm).simulateNmeaMessage(ggaLine(s, 4), System.currentTimeMillis());
        }
        idle();
        click(main, R.id.btn_record_and_analysis_test);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // stop
        idle();
        await("stopped", () -> app.getString(R.string.app_success).equals(ShadowToast.getTextOfLatestToast()) && !app.isAutoExecRecordAndAnalysisTest());
        // the session's folder is the one with its fixed position (the toggle's own start may have made another)
        File[] sessions = new File(app.getRootPath(), "RecordAnalysis").listFiles(d -> d.list((x, n) -> n.startsWith("FixPos-")).length > 0);
        assertEquals(1, sessions.length);
        File[] results = sessions[0].listFiles((d, n) -> n.startsWith("AnalysisResult-"));
        assertEquals(1, results.length);
        List<String> lines = Files.readAllLines(results[0].toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).endsWith(",120004.00")); // the handheld's five epochs, fixed throughout
    }

    // ---- the host's part and the taps

    static String ggaLine(int second, int quality) {
        String body = String.format(Locale.US, "GPGGA,1200%02d.00,2230.00000,N,11354.00000,E,%d,12,0.8,30.000,M,0.000,M,,0000", second, quality);
        int x = 0;
        for (char ch : body.toCharArray()) {
            x ^= ch;
        }
        return "$" + body + String.format(Locale.US, "*%02X\r\n", x);
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private void connect(String name) throws Exception {
        pipes = HostServices.connectBluetooth(main, receiver, name);
    }

    /** A tap that reaches a hidden row too (its handler repeats the visibility rule). */
    private void tapRow(int row) {
        main.findViewById(row).setVisibility(View.VISIBLE);
        click(main, row);
    }

    private <T extends Activity> ActivityController<T> open(int row, Class<T> screen) {
        click(main, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private void enterInDialog(int row, String text) {
        click(main, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            return "";
        }
    }
}

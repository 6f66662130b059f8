package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.MODE_DEMO;
import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.chooseMode;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.activities.AboutActivity;
import com.meldara.gnsstools.activities.UpgradeServerConfigActivity;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.fragments.MainboardUpgradeFragment;
import com.meldara.gnsstools.fragments.SoftwareSetupFragment;
import com.meldara.gnsstools.services.ServiceNotification;
import com.meldara.gnsstools.upgrade.OpContentProviderHelper;
import com.meldara.gnsstools.upgrade.OperationPlatformHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.torbetra.update.SoftwareUpdateInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OpUpgradePlatform;

/**
 * The start and permissions, crash reporting, the app's self-upgrade from the operation platform, its server setting,
 * start after boot, exit and back, About and the mainboard upgrade screen, through MainActivity, the
 * software setup screen and the screens it opens; the operation platform is its stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPlatformJobsTest {
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private OpUpgradePlatform platform;

    @Before
    public void startApp() throws Exception {
        app = HostServices.grant(false);
        // the operation platform the start checks (auto_check_software_update is on by default): the stand-in here
        File apk = File.createTempFile("gnsstools", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        platform = new OpUpgradePlatform(0, app.getPackageName(), "9.9.9", Long.MAX_VALUE / 2, apk, false, false);
        OperationPlatformHelper.getInstance().setAppUpgradeAddress("127.0.0.1", platform.getPort());
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stopApp() throws Exception {
        app.closeGNSS();
        await("disconnected", () -> !DeviceManager.getInstance().isConnected());
        HostServices.stop(controller);
        platform.close();
    }

    /**
     * With the permissions granted the menu is built, menu 0 shown, the services bound and crash
     * reporting set up; a connect starts ServiceNotification and gives crash reports the device's id.
     */
    @Test
    public void startBuildsMenuAndConnectStartsNotificationService() throws Exception {
        assertEquals(8, ((android.widget.ListView) main.findViewById(R.id.sideSlipMenu_list)).getAdapter().getCount());
        assertNotNull(app.getLocationMockService());
        assertEquals("DeviceConnectionFragment", current().getClass().getSimpleName());

        chooseMode(main, MODE_DEMO);
        main.findViewById(R.id.btn_connect).performClick();
        await("demo connected", () -> DeviceManager.getInstance().isConnected());
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !ServiceNotification.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("ServiceNotification started", started);

        assertEquals(app.getString(R.string.tencent_bugly_app_id), CrashReport.getAppID());
        assertEquals(DeviceManager.getInstance().getIdentifier(), CrashReport.getDeviceID(app));
    }

    /** The channel that the app's (foreground service) notification is posted to exists after the start. */
    @Test
    public void appNotificationChannelExists() throws Exception {
        android.app.Notification notification = app.createNotification();
        assertNotNull(notification.getChannelId(),
                app.getSystemService(android.app.NotificationManager.class).getNotificationChannel(notification.getChannelId()));
    }

    /** The start's rule: a notification permission taken back is asked again on resume; its denial is named in a warning. */
    @Test
    public void deniedNotificationPermissionIsNamed() throws Exception {
        String[] notify = {android.Manifest.permission.POST_NOTIFICATIONS};
        shadowOf(app).denyPermissions(notify);
        controller.pause().resume();
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(List.of(notify), List.of(asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        shadowOf(main).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, notify)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
        idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.app_permission_denied_post_notification),
                shadowOf(warning).getMessage().toString());
    }

    /** BOOT_COMPLETED launches the app only when a boot automation is on; each boot is recorded. */
    @Test
    public void bootLaunchesAppOnlyWithBootAutomation() throws Exception {
        File record = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/log/BootCompleteRecord.txt");
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8).contains("autoStart: false"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_set_mqtt_station_after_boot", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8).contains("autoStart: true"));
    }

    /** One back press only warns, a second within 3 s goes HOME; the exit button asks, then finishes. */
    @Test
    public void backTwiceGoesHomeAndExitFinishes() throws Exception {
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        assertEquals(app.getString(R.string.app_one_more_click_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.atv_software_exit).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertEquals(0, app.getLicenceInfo());
    }

    /** The upgrade server screen saves a valid host and port for the upgrade check; a bad host is refused. */
    @Test
    public void upgradeServerScreenSavesServer() throws Exception {
        UpgradeServerConfigActivity screen = openFromSoftwareSetup(R.id.btn_upgrade_server_config, UpgradeServerConfigActivity.class);
        NameValueLayout address = screen.findViewById(R.id.et_server_address);
        NameValueLayout port = screen.findViewById(R.id.et_server_port);
        assertEquals("127.0.0.1", address.getValue());
        assertEquals(String.valueOf(platform.getPort()), port.getValue());

        address.setValue("bad host!");
        screen.findViewById(R.id.btn_save_config).performClick();
        assertEquals(app.getString(R.string.server_address_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", OperationPlatformHelper.getInstance().getAppUpgradeAddress());

        address.setValue("127.0.0.2");
        port.setValue("0");
        screen.findViewById(R.id.btn_save_config).performClick();
        assertEquals(app.getString(R.string.server_port_invalid), ShadowToast.getTextOfLatestToast());

        port.setValue("8091");
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(R.string.msg_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("127.0.0.2", OperationPlatformHelper.getInstance().getAppUpgradeAddress());
        assertEquals(8091, OperationPlatformHelper.getInstance().getAppUpgradePort());
    }

    /**
     * The upgrade server's rule: the operation app's config provider overrides the saved server when its row is the
     * operation app's "host:port"; a change it announces reloads the screen; a malformed value keeps the saved one.
     */
    @Test
    public void opConfigProviderOverridesSavedServer() throws Exception {
        OpConfig op = Robolectric.buildContentProvider(OpConfig.class).create(OpContentProviderHelper.OP_AUTHORITY).get();
        op.row = new Object[] {0, OpContentProviderHelper.OP_PACKAGE_NAME, "127.0.0.3:9001", 0};
        UpgradeServerConfigActivity screen = openFromSoftwareSetup(R.id.btn_upgrade_server_config, UpgradeServerConfigActivity.class);
        NameValueLayout address = screen.findViewById(R.id.et_server_address);
        NameValueLayout port = screen.findViewById(R.id.et_server_port);
        assertEquals("127.0.0.3", address.getValue());
        assertEquals("9001", port.getValue());

        op.row = new Object[] {0, OpContentProviderHelper.OP_PACKAGE_NAME, "127.0.0.4", 0};
        app.getContentResolver().notifyChange(OpContentProviderHelper.INSTANCE.getOP_CFG_URI_WITH_ID(), null);
        idle();
        assertEquals("127.0.0.1", address.getValue());
        assertEquals(String.valueOf(platform.getPort()), port.getValue());

        op.row = new Object[] {0, "another.app", "127.0.0.5:9002", 0};
        app.getContentResolver().notifyChange(OpContentProviderHelper.INSTANCE.getOP_CFG_URI_WITH_ID(), null);
        idle();
        assertEquals("127.0.0.1", address.getValue());
    }

    /** The operation app's config provider (another app on a device): one row, as its Config table holds it. */
    public static class OpConfig extends ContentProvider {
        Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name", "value", "time"});
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * About shows the version; its check signs in to the platform with the registered device
     * number, and the registration stand-in gives none, so the platform refuses, the app shows why and no version is
     * asked for.
     */
    @Test
    public void aboutShowsVersionAndCheckSignsInToPlatform() throws Exception {
        AboutActivity about = openFromSoftwareSetup(R.id.btn_about, AboutActivity.class);
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertTrue(((TextView) about.findViewById(R.id.tv_software_version)).getText().toString()
                .contains(pkg.versionName + "(ZHD)"));
        await("start's sign-in", () -> !platform.logins.isEmpty());
        int before = platform.logins.size();
        about.findViewById(R.id.btn_check_update).performClick();
        await("check's sign-in", () -> platform.logins.size() > before);
        String login = platform.logins.get(before);
        assertTrue(login, login.matches("deviceNum=&timestamp=\\d+&secret=[^&]+"));
        // the platform's refusal is shown (ToastHelper, given its context by the startup initializer)
        await("refusal shown", () -> "authentication failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A copy of a software update's info keeps its version codes, so it still tells that an update is there. */
    @Test
    public void softwareUpdateInfoCopyKeepsVersionCodes() throws Exception {
        SoftwareUpdateInfo info = new SoftwareUpdateInfo();
        info.currentVersionCode = 1;
        info.newVersionCode = 2;
        Object copy = info.clone();
        assertTrue(copy instanceof SoftwareUpdateInfo);
        assertEquals(2, ((SoftwareUpdateInfo) copy).newVersionCode);
        assertTrue(((SoftwareUpdateInfo) copy).haveUpdate());
    }

    /** The side menu's mainboard upgrade entry opens its screen. */
    @Test
    public void menuOpensMainboardUpgrade() throws Exception {
        main.switchFragment(7);
        idle();
        assertTrue(current() instanceof MainboardUpgradeFragment);
    }

    private <T extends android.app.Activity> T openFromSoftwareSetup(int button, Class<T> screen) throws Exception {
        openSoftwareSetup(main);
        assertTrue(current() instanceof SoftwareSetupFragment);
        shadowOf(main).clearNextStartedActivities();
        click(main, button);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

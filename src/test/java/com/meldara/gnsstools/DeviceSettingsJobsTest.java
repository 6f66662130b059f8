package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.connectNetwork;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static com.meldara.gnsstools.HostServices.paired;
import static com.meldara.gnsstools.HostServices.pick;
import static com.meldara.gnsstools.HostServices.pickFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.activities.DiastimeterActivity;
import com.meldara.gnsstools.activities.InstructionManualActivity;
import com.meldara.gnsstools.activities.QhatSettingActivity;
import com.meldara.gnsstools.activities.QhatSettingAuthorizationFileActivity;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.meldara.gnsstools.fragments.TestBleFragment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;

/**
 * The password-gated authorization file in the device settings hub QhatSettingActivity (past the password with
 * the receiver stand-in stubs/standin/GnssReceiver over TCP on localhost), the laser rangefinder over
 * Bluetooth, the BLE test menu and the user manual, from the software setup screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceSettingsJobsTest.NewSocketDevice.class, ReceiverJobsTest.BlockingSleepClock.class})
public class DeviceSettingsJobsTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ServerSocket server;

    @Before
    public void startApp() throws Exception {
        app = HostServices.grant(false);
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

    /** The authorization file screen stays behind its password: a wrong one opens nothing. */
    @Test
    public void authorizationFileStaysBehindPassword() throws Exception {
        assertNull(authorizationFile("password"));
    }

    // ---- G. accessories and misc

    /** A TruPulse rangefinder picked over Bluetooth; the distance of its $PLTIT sentence is read on the screen. */
    @Test
    public void rangefinderDistanceIsRead() throws Exception {
        paired("TP360", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        openSoftwareSetup(main);
        click(main, R.id.btn_diastimeter);
        Activity screen = open(shadowOf(main).getNextStartedActivity(), DiastimeterActivity.class);
        ButtonNameValueLayout type = screen.findViewById(R.id.btn_diastimeter_type);
        type.setSelection(4); // TruPulse: a classic Bluetooth link
        screen.findViewById(R.id.btn_diastimeter_connect).performClick();
        pick(screen);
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
        TextView result = screen.findViewById(R.id.tv_diastimeter_result);
        // the reader parses the sentence after showing it: the user reads again until the distance is there
        await("distance", () -> "12.5".equals(result.getText().toString()) || !screen.findViewById(R.id.btn_diastimeter_read_data).performClick());
    }

    /** The BLE test switch in the software setup appends the BLE test form to the side menu. */
    @Test
    public void bleTestSwitchAddsMenuItem() throws Exception {
        openSoftwareSetup(main);
        click(main, R.id.btn_menu_test_ble);
        assertTrue(app.isTestBle());
        main.switchFragment(((android.widget.ListView) main.findViewById(R.id.sideSlipMenu_list)).getAdapter().getCount() - 1);
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof TestBleFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.et_ble_send_interval).getVisibility());
    }

    /** The user manual names no PDF, so the screen says the manual is missing; its button closes it. */
    @Test
    public void userManualReportsMissingFile() throws Exception {
        openSoftwareSetup(main);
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
     * The authorization file past its password: the Qbox S10's chip has no file saved; Set sends the certificate and the public key picked
     * on the phone, and the chip then reads as saved.
     */
    @Test
    public void authorizationFileIsSetPastPassword() throws Exception {
        File dir = app.getRootPath();
        dir.mkdirs();
        byte[] certificate = new byte[700];
        byte[] key = new byte[64];
        new Random(56).nextBytes(certificate);
        new Random(65).nextBytes(key);
        File cer = new File(dir, "device.cer");
        File bin = new File(dir, "key.bin");
        Files.write(cer.toPath(), certificate);
        Files.write(bin.toPath(), key);
        GnssReceiver receiver = new GnssReceiver();
        server = receiver.listen(0);
        assertTrue(connectNetwork(EnumDeviceType.QBOXS10, server, 60000));

        Activity screen = open(authorizationFile("PLACEHOLDER_PASSWORD"), QhatSettingAuthorizationFileActivity.class);
        TextView saved = screen.findViewById(R.id.tv_auth_info_save_status);
        await("chip read", () -> app.getString(R.string.layout_qhat_authorization_file_not_saved).equals(saved.getText().toString()));
        pickFile(screen, R.id.btn_qhat_setting_select_certificate_file, cer);
        pickFile(screen, R.id.btn_qhat_setting_select_public_key_file, bin);
        click(screen, R.id.btn_qhat_authorization_file_operation);
        String done = app.getString(R.string.layout_set_qhat_authorization_file_success);
        await("set", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        ByteBuffer sent = ByteBuffer.allocate(71 + certificate.length).order(ByteOrder.LITTLE_ENDIAN);
        sent.put((byte) 64).put(key).putInt(certificate.length).put(certificate).put((byte) 1);
        assertArrayEquals(sent.array(), receiver.settings.get("$$EA"));
        await("read: saved", () -> app.getString(R.string.layout_qhat_authorization_file_already_saved).equals(saved.getText().toString()));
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

    // ---- the host's part: the screens the app opens

    /** The authorization file's way in: the settings hub's authorization file row, the password typed in its prompt; the screen it opens, or null. */
    private Intent authorizationFile(String password) {
        openSoftwareSetup(main);
        click(main, R.id.btn_qhat_setting);
        Activity hub = open(shadowOf(main).getNextStartedActivity(), QhatSettingActivity.class);
        click(hub, R.id.btn_qhat_setting_authorization_file);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(password);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(hub).getNextStartedActivity();
    }

    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, c);
        idle();
        return c.get();
    }
}

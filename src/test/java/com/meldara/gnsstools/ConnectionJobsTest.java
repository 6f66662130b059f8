package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.MODE_SYSTEM;
import static com.meldara.gnsstools.HostServices.assertHeld;
import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.awaitHandheld;
import static com.meldara.gnsstools.HostServices.awaitOverdueShown;
import static com.meldara.gnsstools.HostServices.chooseMode;
import static com.meldara.gnsstools.HostServices.click;
import static com.meldara.gnsstools.HostServices.connectHandheld;
import static com.meldara.gnsstools.HostServices.idle;
import static com.meldara.gnsstools.HostServices.near;
import static com.meldara.gnsstools.HostServices.openSoftwareSetup;
import static com.meldara.gnsstools.HostServices.paired;
import static com.meldara.gnsstools.HostServices.pickOnMenu0;
import static com.meldara.gnsstools.HostServices.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.meldara.communication.BluetoothComm;
import com.meldara.communication.CommManager;
import com.meldara.communication.Communication;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.ble.Ble;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.torbetra.model.GGAData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GnssReceiver;
import unnamed.BleUuid;

/**
 * Receiver connection: BLE, BX, the handheld's own GNSS, auto-connect to the last device and
 * disconnect, through the connection screen (menu 0) and the software setup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReceiverJobsTest.BlockingSleepClock.class, ConnectionJobsTest.RfcommChannel.class})
public class ConnectionJobsTest {
    private final GnssReceiver receiver = new GnssReceiver();
    private App app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Thread pipes;
    /** What the receiver stand-in had received when the app closed its BLE link. */
    private final AtomicReference<String> receivedAtClose = new AtomicReference<>();

    @Before
    public void grant() throws Exception {
        app = HostServices.grant(true);
    }

    private void start() {
        controller = HostServices.launch();
        main = controller.get();
    }

    @After
    public void stop() throws Exception {
        HostServices.stopApp(controller);
        await("link closed", () -> !DeviceManager.getInstance().isConnected()); // the BX library closes its link on a worker
        if (pipes != null) {
            pipes.interrupt();
        }
    }

    /** System mode reads the handheld's GNSS (LocationManager NMEA); without an NVRAM registration no expiry shows. */
    @Test
    public void systemModeUsesHandheldGnss() throws Exception {
        start();
        connectHandheld(main);
        assertEquals(EnumDeviceType.SYSTEM, DeviceManager.getInstance().getDeviceType());
        receiver.latitude = 30.5;
        receiver.longitude = 114.3;
        awaitHandheld("handheld position", receiver, () -> near(DeviceManager.getInstance().getPositionCopy(), 30.5, 114.3));
        assertEquals(View.GONE, main.findViewById(R.id.tv_expiration_time).getVisibility());
    }

    /** A start after a session in system mode connects that source again by itself; off in the software setup, it doesn't. */
    @Test
    public void autoConnectsLastDeviceUnlessSwitchedOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("zhd_gis_conn_mode", MODE_SYSTEM)
                .putString("zhd_gis_last_device", EnumDeviceType.SYSTEM.getCode() + "::::").commit();
        start();
        await("auto-connected", () -> DeviceManager.getInstance().isConnected());
        assertEquals(EnumDeviceType.SYSTEM, DeviceManager.getInstance().getDeviceType());

        openSoftwareSetup(main);
        click(main, R.id.btn_auto_connect_last_device);
        app.closeGNSS();
        app.setIsAbleConnectLast(true);
        restart();
        assertFalse(DeviceManager.getInstance().isConnected());
    }

    /** The auto-connect to the last device with a Bluetooth receiver last (a Qbox8-U): the start asks first, and connects to it once confirmed. */
    @Test
    public void autoConnectAsksForLastBluetoothReceiver() throws Exception {
        BluetoothDevice device = paired("13205001", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        pipes = serve(receiver, device);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("zhd_gis_last_device", EnumDeviceType.QBOX8_U.getCode() + "::13205001::" + device.getAddress()).commit();
        start();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("13205001"));
        assertFalse(DeviceManager.getInstance().isConnected());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("auto-connected over Bluetooth", () -> DeviceManager.getInstance().isConnected());
        assertEquals(EnumDeviceType.QBOX8_U, DeviceManager.getInstance().getDeviceType());
    }

    /** The rule of system mode: a handheld without a GPS or network location provider can't be the source. */
    @Test
    public void systemModeWithoutLocationProviderFails() throws Exception {
        start();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).removeProvider(provider);
        }
        chooseMode(main, MODE_SYSTEM);
        main.findViewById(R.id.btn_connect).performClick();
        idle();
        assertEquals(app.getString(R.string.app_connect_failed), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(DeviceManager.getInstance().isConnected());
    }

    /**
     * A Qbox 5 picked by name in the Bluetooth list connects over BLE and is held (its rover frame says its
     * authorization ran out); the software setup shows auto power-off for it. Switched on, Connect asks first, then resets
     * the receiver ($$RG) before its link closes and frees the choosers; switched off, the disconnect sends no reset.
     */
    @Test
    public void autoPowerOffResetsQbox5BeforeTheLinkCloses() throws Exception {
        receiver.qbox = 5;
        receiver.firmware = 1.2;
        start();
        for (boolean powerOff : new boolean[] {true, false}) {
            ShadowToast.reset();
            int before = receiver.received.length();
            connectBle("Qbox5-2207");
            assertEquals(EnumDeviceType.QBOX5, DeviceManager.getInstance().getDeviceType());
            awaitOverdueShown();
            openSoftwareSetup(main);
            assertEquals(View.VISIBLE, main.findViewById(R.id.btn_auto_power_off).getVisibility());
            if (app.isAutoPowerOff() != powerOff) {
                click(main, R.id.btn_auto_power_off);
            }
            assertEquals(powerOff, app.isAutoPowerOff());
            main.switchFragment(0);
            idle();
            assertFalse(main.findViewById(R.id.btn_conn_mode).isEnabled());
            main.findViewById(R.id.btn_connect).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await("disconnected", () -> !DeviceManager.getInstance().isConnected() && main.findViewById(R.id.btn_conn_mode).isEnabled());
            assertEquals(powerOff, receivedAtClose.get().substring(before).contains("$$RG"));
        }
    }

    /**
     * Bluetooth mode with a BLE receiver (a Qbox S15, known by its name) picked: the app connects over GATT,
     * subscribes to the receiver's notify characteristic and reads its settings and output rate through the write one.
     * Its settings ($$HI) report its authorization run out: the app holds it, and the screen says so.
     */
    @Test
    public void bluetoothModeConnectsBleReceiver() throws Exception {
        start();
        connectBle("BDCD0001");
        assertEquals(EnumDeviceType.QBOXS15, DeviceManager.getInstance().getDeviceType());
        String asked = receiver.received.toString();
        assertTrue(asked.contains("$$HI") && asked.contains("$$HG")); // each answered through the notify characteristic
        awaitOverdueShown(); // shown by connectFinish, which then locks the connect mode
        assertFalse(main.findViewById(R.id.btn_conn_mode).isEnabled());
        assertHeld(receiver);
    }

    /**
     * Manufacturer BX (index 1) hides the mode chooser; the picked receiver goes through the BX controller
     * (com.torbetra and the stand-in of its protocol library). The receiver reports its authorization run out: the
     * overdue check holds, and the screen says so.
     */
    @Test
    public void bxReceiverConnectsAndIsOverdue() throws Exception {
        start();
        BluetoothDevice device = paired("BX000001", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        pipes = serve(receiver, device);
        ButtonNameValueLayout maker = main.findViewById(R.id.btn_manufacturer);
        maker.setSelection(1);
        maker.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.btn_conn_mode).getVisibility());
        pickOnMenu0(main);
        awaitOverdueShown();
        assertEquals(EnumDeviceType.BX, DeviceManager.getInstance().getDeviceType());
        assertTrue(DeviceManager.getInstance().isSatelliteReady());
        // connected means the Bluetooth link (not the correction link), so the screen names the receiver
        assertNotEquals(app.getString(R.string.app_no_connect), ((TextView) main.findViewById(R.id.tv_conn_status)).getText().toString());
        // the bubble (on by default) switched off in the software setup stops the BX receiver's logging
        openSoftwareSetup(main);
        click(main, R.id.btn_enable_bubble);
        assertFalse(app.isEnableBubble());
    }

    /** The BX receiver's fixes (GGAData): differential follows the GGA quality, not the dilution of precision. */
    @Test
    public void bxFixIsDifferentialByItsQuality() {
        GGAData autonomous = new GGAData("120000.00", 3000.0, "N", 11400.0, "E", 20.0, 1, 12, 1.5f, 0.0, 0f, 0);
        GGAData rtkFixed = new GGAData("120000.00", 3000.0, "N", 11400.0, "E", 20.0, 4, 12, 0.8f, 0.0, 1f, 0);
        assertFalse(autonomous.isDiffPositioned());
        assertTrue(rtkFixed.isDiffPositioned());
    }

    /** The BLE receiver with a Qbox S10 picked in the Bluetooth list: it connects over BLE (its own link class) as the S15 does. */
    @Test
    public void bluetoothModeConnectsQboxS10OverBle() throws Exception {
        start();
        connectBle("S10-0001");
        assertEquals(EnumDeviceType.QBOXS10, DeviceManager.getInstance().getDeviceType());
        assertTrue(receiver.received.toString().contains("$$HI"));
    }

    /**
     * The Leica D5/D8 distance meter's BLE link (BluetoothLeiCaBleComm), connected on a worker as Diastimeter.connect
     * does: text written while it still connects waits in its queue, and the first write once it is open sends it along.
     */
    @Test
    public void leicaBleSendsWhatWasWrittenWhileConnecting() throws Exception {
        BluetoothDevice device = paired("DISTO D510", BluetoothDevice.DEVICE_TYPE_LE);
        AtomicReference<BluetoothGatt> gatt = new AtomicReference<>();
        shadowOf(device).setGattConnectionInterceptor(g -> {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString("3ab10100-f831-4395-b29d-570977d5bf94"),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (String c : new String[] {"3ab10101", "3ab10102"}) { // its notify and write characteristics
                BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString(c + "-f831-4395-b29d-570977d5bf94"),
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
                ch.addDescriptor(new BluetoothGattDescriptor(Ble.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(ch);
                shadowOf(g).allowCharacteristicNotification(ch);
            }
            shadowOf(g).addDiscoverableService(service);
            gatt.set(g);
        });
        Constructor<?> leica = Class.forName("com.meldara.communication.BluetoothLeiCaBleComm")
                .getConstructor(Context.class, BluetoothDevice.class, Handler.class);
        leica.setAccessible(true);
        Communication link = (Communication) leica.newInstance(app, device, new Handler(Looper.getMainLooper()));
        Field held = link.getClass().getField("gatt");
        held.setAccessible(true);
        new Thread(link::isReady).start();
        await("GATT requested", () -> {
            try {
                return gatt.get() != null && held.get(link) == gatt.get();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        link.writeString("ab");
        gatt.get().connect();
        await("link open", link::isOpened); // after its 2 s delayed step on the main looper
        link.writeString("c");
        assertEquals("abc", new String(shadowOf(gatt.get()).getLatestWrittenBytes(), StandardCharsets.US_ASCII));
    }

    // ---- the host's part

    /** A BLE receiver of that name paired, served through the GATT shadows, picked on menu 0 and connected. */
    private void connectBle(String name) throws Exception {
        BluetoothDevice device = paired(name, BluetoothDevice.DEVICE_TYPE_LE);
        AtomicReference<BluetoothGatt> gatt = serveGatt(device);
        pickOnMenu0(main);
        await("connected over BLE", () -> {
            BluetoothGatt g = gatt.get();
            if (g != null && !shadowOf(g).isConnected() && appHolds(device, g)) {
                g.connect();
            }
            return DeviceManager.getInstance().isConnected();
        });
    }

    /** The app's BLE link holds this GATT (Ble's for a Qbox S10/S15, the link's own for a Qbox 5/6), so its callbacks find it. */
    private static boolean appHolds(BluetoothDevice device, BluetoothGatt gatt) {
        if (Ble.getInstance().gatts.get(device.getAddress()) == gatt) {
            return true;
        }
        if (CommManager.getCommDevice() == null) {
            return false;
        }
        try {
            Object link = CommManager.getCommDevice().getComm();
            Field held = link.getClass().getField("gatt"); // BluetoothBleComm, not public
            held.setAccessible(true);
            return held.get(link) == gatt;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * The receiver's GATT server: service abf0 with its write (abf1) and notify (abf2) characteristics, and fd00/fd01
     * for long writes. What the app writes goes to the stand-in; what the stand-in sends comes back as notifications.
     */
    private AtomicReference<BluetoothGatt> serveGatt(BluetoothDevice device) throws Exception {
        AtomicReference<BluetoothGatt> connected = new AtomicReference<>();
        PipedInputStream sink = new PipedInputStream(65536);
        PipedOutputStream toReceiver = new PipedOutputStream(sink);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattCharacteristic notify = null;
            String qbox5 = "0783b03e-8535-b5a0-7140-a304d2495c"; // a Qbox 5/6 (BluetoothBleComm): its own service
            Function<String, UUID> uuid = u -> UUID.fromString(u.length() == 4 ? BleUuid.toFullUuid(u) : u);
            for (String[] s : new String[][] {{"abf0", "abf1", "abf2"}, {"fd00", "fd01", "fd03"}, {qbox5 + "b7", qbox5 + "ba", qbox5 + "b8"}}) {
                BluetoothGattService service = new BluetoothGattService(uuid.apply(s[0]), BluetoothGattService.SERVICE_TYPE_PRIMARY);
                service.addCharacteristic(new BluetoothGattCharacteristic(uuid.apply(s[1]),
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
                BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(uuid.apply(s[2]),
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                n.addDescriptor(new BluetoothGattDescriptor(Ble.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(n);
                shadowOf(gatt).addDiscoverableService(service);
                shadowOf(gatt).allowCharacteristicNotification(n);
                notify = notify == null ? n : notify;
            }
            BluetoothGattCharacteristic out = notify;
            BluetoothGattCallback ble = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    if (state == BluetoothProfile.STATE_DISCONNECTED) { // the link closes: the stand-in's part of it ends
                        receivedAtClose.set(receiver.received.toString());
                        try {
                            toReceiver.close();
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    ble.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    ble.onServicesDiscovered(g, status);
                }

                @Override
                public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                    ble.onMtuChanged(g, mtu, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    try {
                        toReceiver.write(c.getValue());
                        toReceiver.flush();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    ble.onCharacteristicWrite(g, c, status);
                }
            });
            receiver.servePipes(sink, new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[] {(byte) b}, 0, 1);
                }

                @Override
                public synchronized void write(byte[] b, int off, int len) {
                    out.setValue(Arrays.copyOfRange(b, off, off + len));
                    ble.onCharacteristicChanged(gatt, out);
                }
            });
            connected.set(gatt);
        });
        return connected;
    }

    private void restart() throws Exception {
        HostServices.stop(controller);
        start();
    }

    /**
     * The host: the BX library opens the receiver's RFCOMM link by channel number; here it is the one socket that
     * Robolectric hands out, whose pipes the receiver stand-in serves.
     */
    @Implements(BluetoothDevice.class)
    public static class RfcommChannel extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
            return createRfcommSocketToServiceRecord(BluetoothComm.sppUuid);
        }
    }
}

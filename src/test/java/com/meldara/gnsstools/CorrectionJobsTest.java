package com.meldara.gnsstools;

import static com.meldara.gnsstools.HostServices.MODE_DEMO;
import static com.meldara.gnsstools.HostServices.await;
import static com.meldara.gnsstools.HostServices.call;
import static com.meldara.gnsstools.HostServices.chooseMode;
import static com.meldara.gnsstools.HostServices.connectNetwork;
import static com.meldara.gnsstools.HostServices.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.meldara.communication.CommManager;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.HpcDiffTransmission;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.DynamicServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.LinkSettings;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DynamicCorsServer;
import standin.GnssReceiver;
import standin.NtripCaster;

/**
 * RTK corrections: the rover set up through HpcDiffManager, as menu 1 (MobileStationSetupFragment.setRover)
 * does, with the receiver stand-in (stubs/standin/GnssReceiver) over TCP on localhost and the correction sources'
 * stand-ins on localhost (NtripCaster, the QianXun and China Mobile SDK stand-ins). The receiver's authorization has run
 * out: the rover set-up stops at that check, and the links that need no receiver are tried on their own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverJobsTest.BlockingSleepClock.class)
public class CorrectionJobsTest {
    private final GnssReceiver receiver = new GnssReceiver();
    private NtripCaster caster;
    private App app;
    private ActivityController<MainActivity> controller;
    private ServerSocket server;

    @Before
    public void startApp() throws Exception {
        app = HostServices.grant(false);
        caster = new NtripCaster(0, "pass");
        caster.start();
    }

    @After
    public void stopApp() throws Exception {
        HpcDiffManager.getInstance().stopDiff();
        if (server != null || DeviceManager.getInstance().isConnected()) {
            app.closeGNSS();
        }
        idle();
        HostServices.stop(controller);
        caster.close();
        if (server != null) {
            server.close();
        }
    }

    /**
     * The caster's source table is read over the phone's network; the rover set-up then stops at the licence
     * check, the receiver's authorization having run out: nothing logs in at the caster. The ZHD server and
     * the dynamic CORS stop at the same check before their server is asked.
     */
    @Test
    public void casterRoverOverPhoneNetwork() throws Exception {
        NtripCaster.Mount mount = caster.addMount("RTCM32", "user", "pass");
        List<CorsNode> nodes = call(() -> HpcDiffManager.getInstance().fetchSourceTable("127.0.0.1", caster.getPort(), 20000));
        assertEquals(1, nodes.size());
        assertEquals("RTCM32", nodes.get(0).name);
        assertEquals("RTCM 3.2", nodes.get(0).refType);
        controller = HostServices.launch();
        assertTrue(connectReceiver(EnumDeviceType.QBOX20));
        DiffServerInfo cors = new DiffServerInfo("127.0.0.1", caster.getPort(), "user", "pass", "RTCM32");
        assertEquals(EnumCommResult.DEVICE_OVERDUE, call(() -> HpcDiffManager.getInstance().connectRover(app, cors, EnumDataLinkMode.HpcNetwork, null)));
        assertNull(CommManager.diffTransmission);
        assertTrue(mount.rovers.isEmpty());
    }

    /**
     * Menu 1 with the receiver's own modem as the source. The internal UHF radio is the handheld's own
     * (QpadX100): with an external receiver the set-up refuses it before it sends anything. The receiver's authorization
     * has run out: menu 1 says so when it opens, and the set-up stops there, so the caster's settings never reach the
     * receiver and nothing logs in at the caster.
     */
    @Test
    public void casterRoverThroughReceiverModem() throws Exception {
        NtripCaster.Mount mount = caster.addMount("RTCM32", "user", "pass");
        controller = HostServices.launch();
        assertTrue(connectReceiver(EnumDeviceType.QBOX20));
        HpcDiffManager diff = HpcDiffManager.getInstance();
        assertEquals(EnumCommResult.DEVICE_NOT_SUPPORT, call(() -> diff.connectRover(app, new DiffServerInfo(5, 19200), EnumDataLinkMode.InnerUHF, null)));

        // menu 1: source "receiver network (GPRS)", a VRS caster, connect
        MainActivity main = controller.get();
        main.switchFragment(1);
        idle();
        String overdue = app.getString(R.string.app_device_over_due);
        assertTrue(ShadowToast.showedToast(overdue));
        await("menu 1 read the receiver", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        idle();
        ((NameValueLayout) main.findViewById(R.id.sp_diff_type)).setSelection(0);
        ((NameValueLayout) main.findViewById(R.id.sp_net_type)).setSelection(0);
        String[] values = {"127.0.0.1", "" + caster.getPort(), "user", "pass", "RTCM32", "5"};
        int[] ids = {R.id.et_vrs_address, R.id.et_vrs_port, R.id.et_vrs_username, R.id.et_vrs_password, R.id.btn_vrs_source_node, R.id.et_vrs_upload_interval};
        for (int i = 0; i < ids.length; i++) {
            ((NameValueLayout) main.findViewById(ids[i])).setValue(values[i]);
        }
        ShadowToast.reset();
        main.findViewById(R.id.btn_connect).performClick();
        await("rover refused", () -> ShadowToast.showedToast(overdue));
        // the caster's settings ($$GC with settings, which the receiver keeps) never sent; menu 1 may still have asked for
        // the receiver's server ($$GC without settings), as it does whenever the receiver reports its own modem as its link
        assertFalse(receiver.settings.containsKey("$$GC"));
        assertTrue(mount.rovers.isEmpty());
    }

    /** The modem settings' device name, shorter than its 16 places, reads back as it was set, as the other names there do. */
    @Test
    public void modemDeviceNameReadsBackAsSet() {
        LinkSettings link = link(EnumDiffServerType.ZHD, caster.getPort());
        link.wirelessSetting.setDeviceName("RTK01");
        link.wirelessSetting.setAccount("RTCM32");
        assertEquals("RTK01", link.wirelessSetting.getDeviceName());
        assertEquals("RTCM32", link.wirelessSetting.getAccount());
    }

    /** The NTRIP rover's error path: the caster refuses the login; the link is dropped and the diff status stays unconnected. */
    @Test
    public void refusedCasterLoginDropsTheLink() throws Exception {
        caster.addMount("RTCM32", "user", "pass");
        assertEquals(EnumCommResult.LOGIN_SERVER_FAILED, connectServer(cors("user", "wrong")));
        assertNull(CommManager.diffTransmission);
        assertEquals(EnumConnectStatus.NO_CONNECT, CommManager.diffStatus);
        assertEquals(EnumCommResult.OK, connectServer(cors("user", "pass")));
        assertNotNull(CommManager.diffTransmission);
    }

    /**
     * QianXun's service can't be had: its SDK's stand-in answers "account not exist", so the rover waits out
     * the sign-in (a minute), the login fails and the link is dropped.
     */
    @Test
    public void qianXunLoginIsRefused() throws Exception {
        LinkSettings link = link(EnumDiffServerType.QIANXUN, 0);
        HpcDiffManager.getInstance().currentServer = new DiffServerInfo();
        assertEquals(EnumCommResult.LOGIN_SERVER_FAILED, call(() -> HpcDiffManager.getInstance().connectDiffServer(app, link), 120000));
        assertNull(CommManager.diffTransmission);
        assertEquals(EnumConnectStatus.NO_CONNECT, CommManager.diffStatus);
    }

    /** China Mobile's service can't be had: the HAP SDK stand-in refuses, the login fails. */
    @Test
    public void cmccLoginIsRefused() throws Exception {
        LinkSettings link = link(EnumDiffServerType.CMCC, caster.getPort());
        HpcDiffManager.getInstance().currentServer = new DiffServerInfo();
        HpcDiffManager.getInstance().currentServer.cmccServerInfo = new CmccServerInfo();
        assertEquals(EnumCommResult.CONNECT_SERVER_FAILED, connectServer(link));
        assertNull(CommManager.diffTransmission);
    }

    /**
     * The GGA interval typed on menu 1 is the one the link sends the rover's GGA at (HpcDiffManager.ageLimit,
     * which the transmission's throttle reads). With the demo receiver the set-up then stops: the demo is no rover (as
     * the handheld's own GNSS without a registered module is none).
     */
    @Test
    public void typedGgaIntervalIsTheLinksInterval() throws Exception {
        MainActivity main = connectDemo();
        main.switchFragment(1);
        idle();
        String[] values = {"127.0.0.1", "" + caster.getPort(), "user", "pass", "RTCM32", "30"};
        int[] ids = {R.id.et_vrs_address, R.id.et_vrs_port, R.id.et_vrs_username, R.id.et_vrs_password, R.id.btn_vrs_source_node, R.id.et_vrs_upload_interval};
        for (int i = 0; i < ids.length; i++) {
            ((NameValueLayout) main.findViewById(ids[i])).setValue(values[i]);
        }
        ShadowToast.reset(); // menu 1 says so on opening, too
        main.findViewById(R.id.btn_connect).performClick();
        String refused = app.getString(R.string.app_not_support_device);
        await("stopped: no rover", () -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(30, HpcDiffManager.ageLimit);
    }

    /**
     * The NTRIP rover, the ZHD server and the dynamic CORS rest on this: asking whether the corrections run (isDiffReady, as the set-ups and screens ask)
     * leaves a running link as it is, so the GGA after the check still goes up. The link is started as connectRover starts
     * it; no receiver here gets past its licence check, so the GGA is handed on as a receiver's protocol hands it.
     */
    @Test
    public void statusCheckLeavesTheLinkAsItIs() throws Exception {
        NtripCaster.Mount mount = caster.addMount("RTCM32", "user", "pass");
        assertEquals(EnumCommResult.OK, connectServer(cors("user", "pass")));
        HpcDiffTransmission link = CommManager.diffTransmission;
        link.start2();
        CommManager.addDataListener(link.dataReceiver);
        for (String lat : new String[] {"2230.00000", "2330.00000"}) {
            CommManager.dispatchBaseData(("$GPGGA,010203.00," + lat + ",N,11354.00000,E,1,12,0.8,30.0,M,0.0,M,,\r\n").getBytes());
            await("the GGA at the caster", () -> String.valueOf(mount.lastGga).contains(lat));
            assertTrue(HpcDiffManager.getInstance().isDiffReady());
        }
    }

    /** The dynamic CORS query (with the demo's position) gives the caster, and the account's expiry shows with its date. */
    @Test
    public void dynamicCorsShowsExpiryDate() throws Exception {
        DynamicCorsServer query = startDynamicCors();
        try {
            assertEquals(EnumCommResult.OK, connectServer(link(EnumDiffServerType.Dynamic, query.getPort())));
            await("expiry shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(query.expireDate));
        } finally {
            query.stop();
        }
    }

    /** Disconnecting on the screen (the main thread) still reports the account in use to the query server. */
    @Test
    public void dynamicCorsDisconnectReportsTheAccount() throws Exception {
        DynamicCorsServer query = startDynamicCors();
        try {
            assertEquals(EnumCommResult.OK, connectServer(link(EnumDiffServerType.Dynamic, query.getPort())));
            HpcDiffManager.getInstance().stopDiff();
            await("account reported", () -> query.stateChanges.get() > 0);
        } finally {
            query.stop();
        }
    }

    /** The demo receiver connected, and a query server that points at the caster's mount, set as the current server. */
    private DynamicCorsServer startDynamicCors() throws Exception {
        connectDemo();
        caster.addMount("RTCM32", "user", "pass");
        DynamicCorsServer query = new DynamicCorsServer();
        query.server = "127.0.0.1:" + caster.getPort();
        query.start(0);
        HpcDiffManager.getInstance().currentServer = new DiffServerInfo("127.0.0.1", query.getPort(),
                new DynamicServerInfo("ST000001", EnumZhdServerCoordinate.CGCS2000, EnumZhdServerSourceNode.NODE3));
        return query;
    }

    private LinkSettings cors(String user, String password) {
        LinkSettings link = link(EnumDiffServerType.CORS, caster.getPort());
        link.wirelessSetting.setCredentialsPair(user, password);
        link.wirelessSetting.setAccount("RTCM32");
        HpcDiffManager.getInstance().currentServer = new DiffServerInfo("127.0.0.1", caster.getPort(), user, password, "RTCM32");
        return link;
    }

    private static LinkSettings link(EnumDiffServerType type, int port) {
        LinkSettings link = new LinkSettings();
        link.dataLinkMode = EnumDataLinkMode.HpcNetwork;
        link.deviceId = 1001;
        link.wirelessSetting.setServerTypeOnly(type);
        link.wirelessSetting.setAddress("127.0.0.1");
        link.wirelessSetting.setPort(port);
        return link;
    }

    private EnumCommResult connectServer(LinkSettings link) throws Exception {
        return call(() -> HpcDiffManager.getInstance().connectDiffServer(app, link));
    }

    /** The demo receiver connected on menu 0: it needs no licence and gives positions. */
    private MainActivity connectDemo() throws Exception {
        controller = HostServices.launch();
        MainActivity main = controller.get();
        chooseMode(main, MODE_DEMO);
        main.findViewById(R.id.btn_connect).performClick();
        await("demo connected", () -> DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().hasValidPosition());
        return main;
    }

    private boolean connectReceiver(EnumDeviceType type) throws Exception {
        app.prepareToConnect(); // what the connect button does once all-files access is granted
        server = receiver.listen(0);
        boolean connected = connectNetwork(type, server);
        await("connected", () -> DeviceManager.getInstance().isConnected());
        return connected;
    }
}

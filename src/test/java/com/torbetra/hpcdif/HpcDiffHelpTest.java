package com.torbetra.hpcdif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.hpcdif.qx.QxRtcmDiffTransmission;
import com.torbetra.model.CorsNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The BX receiver's phone-side corrections: source table, caster login, QianXun sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HpcDiffHelpTest {

    /** A one-connection caster on localhost: reads the request head, answers with reply. */
    private static ServerSocket caster(final String reply, final AtomicReference<String> request) throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    StringBuilder head = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        head.append(line).append('\n');
                    }
                    if (request != null) {
                        request.set(head.toString());
                    }
                    OutputStream out = s.getOutputStream();
                    out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    Thread.sleep(1500);
                } catch (Exception ignored) {
                }
            }
        }).start();
        return server;
    }

    @Test
    public void sourceTableGivesTheMountpointsInRadians() throws Exception {
        String table = "SOURCETABLE 200 OK\r\n"
                + "STR;RTCM32;Wuhan;RTCM 3.2;1004(1),1012(1);2;GPS+GLO;NET;CHN;30.00;114.00;1;0;sNTRIP;none;B;N;9600;\r\n"
                + "STR;SHORT;too few fields\r\n"
                + "ENDSOURCETABLE\r\n";
        try (ServerSocket server = caster(table, null)) {
            HpcDiffHelp help = HpcDiffHelp.getHpcDiffHelp(RuntimeEnvironment.getApplication());
            assertTrue(help.getSourceNode("127.0.0.1", server.getLocalPort()));
            assertEquals(1, help.mCorsNodes.size());
            CorsNode node = help.mCorsNodes.get(0);
            assertEquals("RTCM32", node.Name);
            assertEquals("RTCM 3.2", node.RefType);
            assertEquals(Math.toRadians(30), node.B, 1e-9);
            assertEquals(Math.toRadians(114), node.L, 1e-9);
        }
    }

    @Test
    public void casterLoginSendsTheAccountAndForwardsTheCorrections() throws Exception {
        AtomicReference<String> request = new AtomicReference<>();
        try (ServerSocket server = caster("ICY 200 OK\r\n\u00d3\u0000\u0013RTCM", request)) {
            HpcDiffTransmission trans = new HpcDiffTransmission(RuntimeEnvironment.getApplication(), "127.0.0.1",
                    server.getLocalPort(), NetWorkComm.ProtocolType.TCP);
            assertTrue(trans.openNetDifComm());
            trans.setUserAndPassword("user:pass");
            trans.setCorsNode("RTCM32");
            assertTrue(trans.logIn());
            assertTrue(request.get().startsWith("GET /RTCM32 HTTP/1.0"));
            assertTrue(request.get().contains("Authorization: Basic dXNlcjpwYXNz"));

            final CountDownLatch received = new CountDownLatch(1);
            final AtomicReference<byte[]> data = new AtomicReference<>();
            trans.addDataTransmitListener(new OnDataTransmitListener() {
                @Override
                public void onBaseStationDisconnect() {
                }

                @Override
                public void onHPCReceive(byte[] message, boolean isShort) {
                }

                @Override
                public void onRTKReceive(byte[] message, boolean isShort) {
                    data.compareAndSet(null, message);
                    received.countDown();
                }
            });
            trans.start();
            assertTrue(received.await(5, TimeUnit.SECONDS));
            assertEquals(0xD3, data.get()[0] & 0xff);
            trans.stop();
            assertFalse(trans.isConnected());
        }
    }

    @Test
    public void casterRefusingTheAccountFailsTheLogin() throws Exception {
        try (ServerSocket server = caster("HTTP/1.1 401 Unauthorized\r\n\r\n", null)) {
            HpcDiffTransmission trans = new HpcDiffTransmission(RuntimeEnvironment.getApplication(), "127.0.0.1",
                    server.getLocalPort(), NetWorkComm.ProtocolType.TCP);
            assertTrue(trans.openNetDifComm());
            trans.setUserAndPassword("user:wrong");
            trans.setCorsNode("RTCM32");
            assertFalse(trans.logIn());
            trans.stop();
        }
    }

    @Test
    public void casterAnsweringWithItsSourceTableFailsTheLogin() throws Exception {
        String table = "SOURCETABLE 200 OK\r\n"
                + "STR;RTCM32;Wuhan;RTCM 3.2;1004(1),1012(1);2;GPS+GLO;NET;CHN;30.00;114.00;1;0;sNTRIP;none;B;N;9600;\r\n"
                + "ENDSOURCETABLE\r\n";
        try (ServerSocket server = caster(table, null)) {
            HpcDiffTransmission trans = new HpcDiffTransmission(RuntimeEnvironment.getApplication(), "127.0.0.1",
                    server.getLocalPort(), NetWorkComm.ProtocolType.TCP);
            assertTrue(trans.openNetDifComm());
            trans.setUserAndPassword("user:pass");
            trans.setCorsNode("");
            assertFalse(trans.logIn());
            trans.stop();
        }
    }

    @Test
    public void qianXunSignInRefusedLeavesTheRoverUnconnected() throws Exception {
        QxRtcmDiffTransmission qx = new QxRtcmDiffTransmission(RuntimeEnvironment.getApplication());
        assertTrue(qx.connect("key", "secret", "device", "RTK"));
        long end = System.currentTimeMillis() + 5000;
        while (!qx.isResponded() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(qx.isInvalidResponded());
        assertFalse(qx.isConnected());
        qx.stop();
    }
}

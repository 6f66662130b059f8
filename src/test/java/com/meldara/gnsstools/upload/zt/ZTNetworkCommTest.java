/*
 * Runs ZTNetworkComm against a ZtServer on a free local port, started fresh before and closed
 * after each test. One test goes through open, login, heartbeat and a position upload. It then
 * checks what the server stored and which way each data callback went. The other test checks a
 * refused login, a closed connection and a closed port.
 */
package com.meldara.gnsstools.upload.zt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ZtServer;

/** ZT upload against the ZT server stand-in on this machine. */
public class ZTNetworkCommTest {

    private ZtServer server;

    @Before
    public void setUp() throws Exception {
        server = new ZtServer(0).start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void logsInBeatsAndUploadsPosition() throws Exception {
        ZTNetworkComm comm = new ZTNetworkComm(null, "127.0.0.1", server.getPort(), "DEV001");
        List<Boolean> directions = new CopyOnWriteArrayList<>();
        // The flag is true for data sent and false for data received; the list is thread-safe
        // since callbacks may come from another thread.
        comm.addOnDataListener((out, data) -> directions.add(out));

        assertTrue(comm.open());
        assertTrue(comm.logIn());
        assertTrue(comm.sendHeartBeat());
        ZTGpsInfo info = new ZTGpsInfo();
        info.setDate(new Date());
        info.setLatitude(22.5);
        info.setLongitude(113.75);
        assertTrue(comm.sendGpsInfo(info));
        // The record gets no answer, so this waits up to 50 × 20 ms, about one second, for the
        // server to store it.
        for (int i = 0; i < 50 && server.records.isEmpty(); i++) {
            Thread.sleep(20);
        }
        comm.close();

        assertEquals("DEV001", server.logins.get(0));
        assertEquals(1, server.heartBeats);
        assertEquals(22.5, ZtServer.degrees(server.records.get(0), 7), 1e-6);
        assertEquals(113.75, ZtServer.degrees(server.records.get(0), 11), 1e-6);
        // login, heartbeat and record go out; the two answers come in
        assertEquals(3, directions.stream().filter(d -> d).count());
        assertEquals(2, directions.stream().filter(d -> !d).count());
    }

    @Test
    public void refusedLoginAndClosedServerFail() throws Exception {
        ZTNetworkComm comm = new ZTNetworkComm(null, "127.0.0.1", server.getPort(), "");
        assertTrue(comm.open());
        assertFalse(comm.logIn());
        comm.close();
        assertFalse(comm.isOpen());
        assertFalse(comm.sendHeartBeat());

        // Kept before close so the last open aims at a port nothing listens on any more.
        int port = server.getPort();
        server.close();
        assertFalse(new ZTNetworkComm(null, "127.0.0.1", port, "DEV001").open());
    }
}

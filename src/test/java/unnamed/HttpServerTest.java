/*
 * Starts the HttpServer built by ServerFactory on a free loopback port and fetches files through
 * it with HttpURLConnection. A FileHandler rooted at a temporary folder must serve an existing
 * file with 200 and its contents. A missing file and a path that climbs above the root must both
 * get 404. The server is shut down in a finally block, and it must report that it is no longer
 * running afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The phone's local HTTP server hands the firmware file under its root to the receiver. */
public class HttpServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void servesFilesUnderTheRootAndNothingElse() throws Exception {
        File dir = folder.newFolder("GNSS");
        Files.write(new File(dir, "fw.bin").toPath(), "firmware".getBytes(StandardCharsets.UTF_8));
        int port;
        // The probe socket takes a free port and frees it again for the server to bind.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // start() does not wait for the server to come up, so the test waits for onStarted to
        // release this latch.
        CountDownLatch started = new CountDownLatch(1);
        HttpServer server = ServerFactory.builder()
                .address(InetAddress.getByName("127.0.0.1"))
                .port(port)
                .handler(new FileHandler(folder.getRoot().getAbsolutePath()))
                .listener(new HttpServer.Listener() {
                    @Override
                    public void onStarted() {
                        started.countDown();
                    }

                    @Override
                    public void onStopped() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                })
                .build();
        server.start();
        try {
            assertTrue(started.await(10, TimeUnit.SECONDS));
            assertTrue(server.isRunning());

            HttpURLConnection ok = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/GNSS/fw.bin").openConnection();
            assertEquals(200, ok.getResponseCode());
            try (InputStream in = ok.getInputStream()) {
                assertEquals("firmware", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/GNSS/none.bin").openConnection();
            assertEquals(404, missing.getResponseCode());
            // A path that climbs above the root must get 404, the same answer as a missing file.
            HttpURLConnection outside = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/../etc/passwd").openConnection();
            assertEquals(404, outside.getResponseCode());
        } finally {
            // Shutting down in finally frees the port even when an assertion above fails.
            server.shutdown();
        }
        // isRunning must already be false as soon as shutdown returns.
        assertTrue(!server.isRunning());
    }
}

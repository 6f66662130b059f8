/*
 * Runs WifiDirectManager's client side against a listening peer on the loopback address. The first
 * test lists the peer's folder filtered by extension and checks the single entry. It then
 * dispatches that entry, asks for the file, and compares the saved bytes. The second test has a
 * bare socket send only part of an announced file before closing, and checks that the failure
 * callback fires rather than the finish callback. The manager is a singleton and keeps its port
 * and handlers between tests, so each test sets its own port and clears its handlers.
 */
package com.meldara.wifidirectlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meldara.wifidirectlib.callback.WifiDirectTaskSolveCallback;
import com.meldara.wifidirectlib.protocol.ProtocolFileListRequest;
import com.meldara.wifidirectlib.protocol.ProtocolFileSenderRequest;
import com.meldara.wifidirectlib.protocol.bean.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.WifiDirectPeer;
import unnamed.SocketTransferTask;

/**
 * The phone, as the Wi-Fi Direct client, lists the peer's videos and fetches one into its
 * folder, through WifiDirectManager's socket handler and the transfer protocol.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiDirectManagerTest {

    @Test
    public void listsThePeersVideosAndFetchesOne() throws Exception {
        File peerDir = Files.createTempDirectory("peer").toFile();
        File saveDir = Files.createTempDirectory("save").toFile();
        byte[] video = new byte[20000];
        // Each byte takes the low eight bits of its index, so the pattern cycles every 256 bytes
        // and assertArrayEquals catches any dropped, reordered or truncated chunk.
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        Files.write(new File(peerDir, "helmet.mp4").toPath(), video);
        // This second file must be filtered out by the ".mp4" extension, which is why the listing
        // should hold exactly one entry.
        Files.write(new File(peerDir, "notes.txt").toPath(), new byte[]{1});

        try (WifiDirectPeer peer = new WifiDirectPeer(0, peerDir)) {
            WifiDirectManager manager = WifiDirectManager.getInstance();
            // The port is set directly on the manager, so the handler from getHandler connects to
            // whatever port the peer reports.
            manager.port = peer.getPort();
            // Received files are written under saveDir, which is where the final byte comparison
            // looks.
            SocketTransferTask handler = manager.getHandler("127.0.0.1", false, saveDir.getAbsolutePath());
            AtomicReference<List<FileInfo>> listed = new AtomicReference<>();
            CountDownLatch listedLatch = new CountDownLatch(1);
            CountDownLatch received = new CountDownLatch(1);
            // Each latch starts at 1 and is released by its callback, so the awaits below block
            // until the handler reports back or 15 seconds pass.
            handler.setTaskSolveCallback(new Callback() {
                @Override public void onGetFileList(List<FileInfo> fileList) { listed.set(fileList); listedLatch.countDown(); }
                @Override public void onReceiveFileFinish() { received.countDown(); }
            });

            ProtocolFileListRequest listRequest = new ProtocolFileListRequest();
            listRequest.path = peerDir.getAbsolutePath();
            listRequest.extensions = new String[]{".mp4"};
            manager.sendProtocol(listRequest, false);
            assertTrue(listedLatch.await(15, TimeUnit.SECONDS));
            assertEquals(1, listed.get().size());
            FileInfo info = listed.get().get(0);
            assertEquals("helmet.mp4", info.fileName);
            // The listed size must match the 20000 bytes written, or the fetch below would expect
            // the wrong length.
            assertEquals(video.length, info.fileSize);

            // The entry is dispatched before the fetch request goes out; the second test shows
            // that a dispatched list alone is enough for the handler to read a file from the link.
            manager.dispatchFileList(Collections.singletonList(info));
            ProtocolFileSenderRequest fetch = new ProtocolFileSenderRequest();
            fetch.fileCount = 1;
            // The peer's full path from the listing names the file to send, not the local save
            // path.
            fetch.localFileNames = new String[]{info.fileFullPath};
            manager.sendProtocol(fetch, false);
            assertTrue(received.await(15, TimeUnit.SECONDS));
            // The file is saved under its listed name, "helmet.mp4", and must match the written
            // bytes exactly.
            assertArrayEquals(video, Files.readAllBytes(new File(saveDir, "helmet.mp4").toPath()));
            handler.reset();
        }
    }

    /** A fetch whose link closes partway is reported failed, not finished. */
    @Test
    public void fetchCutOffPartwayIsReportedFailed() throws Exception {
        File saveDir = Files.createTempDirectory("save").toFile();
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            WifiDirectManager manager = WifiDirectManager.getInstance();
            // Handlers left over from an earlier test on the singleton are closed, so getHandler
            // below connects to this socket.
            manager.closeHandlers();
            manager.port = peer.getLocalPort();
            SocketTransferTask handler = manager.getHandler("127.0.0.1", false, saveDir.getAbsolutePath());
            CountDownLatch failed = new CountDownLatch(1);
            AtomicBoolean finished = new AtomicBoolean();
            handler.setTaskSolveCallback(new Callback() {
                @Override public void onReceiveFileFinish() { finished.set(true); }
                @Override public void onReceiveFileFail(String fileName) { failed.countDown(); }
            });
            FileInfo info = new FileInfo();
            info.fileName = "helmet.mp4";
            // Announcing 20000 bytes is what lets the short stream below count as cut off.
            info.fileSize = 20000;
            manager.dispatchFileList(Collections.singletonList(info));
            try (Socket link = peer.accept()) {
                // Only 5000 of the 20000 announced bytes are written before try-with-resources
                // closes the link, so the stream ends 15000 bytes short.
                link.getOutputStream().write(new byte[5000]);
            }
            assertTrue(failed.await(15, TimeUnit.SECONDS));
            // A cut-off fetch must not also fire the finish callback.
            assertFalse(finished.get());
            // Closing the handlers keeps this connection from carrying over to any later use of
            // the singleton.
            manager.closeHandlers();
        }
    }

    /**
     * Gives empty bodies to the ten callbacks, so each test overrides only the ones it awaits.
     */
    private abstract static class Callback implements WifiDirectTaskSolveCallback {
        @Override public void onGetFileList(List<FileInfo> fileList) { }
        @Override public void onSendFileList(boolean isSuccess) { }
        @Override public void onStartSendFile(int fileCount, int index, String fileName) { }
        @Override public void onSendFileFinish() { }
        @Override public void onSendFileFail(String fileName) { }
        @Override public void onStartReceiveFile(int fileCount, int index, String fileName) { }
        @Override public void onReceiveFileFinish() { }
        @Override public void onReceiveFileFail(String fileName) { }
        @Override public void onDeleteFile(boolean isSuccess) { }
        @Override public void socketError() { }
    }
}

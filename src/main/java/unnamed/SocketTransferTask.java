/*
 * Moves protocol messages and raw file bytes between two peers over sockets. Subclasses supply
 * socket creation, resource release and the receiver and sender loops, and run starts both loops
 * as two tasks. handleIncoming reads one incoming stream: while fileInfos lists expected files,
 * the bytes are stored as the next file; otherwise they form a framed message of a type byte, a
 * little-endian length and a JSON body, which is dispatched by type. Replies go onto messageQueue,
 * except file contents, which sendFiles writes straight to the requesting socket. reset clears the
 * flags, the queue and the pending files.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.wifidirectlib.WifiDirectManager;
import com.meldara.wifidirectlib.callback.OnProgressChangListener;
import com.meldara.wifidirectlib.callback.WifiDirectTaskSolveCallback;
import com.meldara.wifidirectlib.protocol.BaseProtocol;
import com.meldara.wifidirectlib.protocol.ProtocolDeleteFileRequest;
import com.meldara.wifidirectlib.protocol.ProtocolDeleteFileResponse;
import com.meldara.wifidirectlib.protocol.ProtocolFileListRequest;
import com.meldara.wifidirectlib.protocol.ProtocolFileListResponse;
import com.meldara.wifidirectlib.protocol.ProtocolFilePacketSenderResponse;
import com.meldara.wifidirectlib.protocol.ProtocolFileSenderRequest;
import com.meldara.wifidirectlib.protocol.bean.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class SocketTransferTask implements Runnable {

    public String deviceAddress;
    public int timeoutSeconds;

    /**
     * Unbounded, so put never waits for room.
     */
    public BlockingQueue<BaseProtocol> messageQueue;

    public OnProgressChangListener progressListener;

    public String saveDirectory;
    /**
     * Kept across type-4 messages; each reopen closes the previous stream first.
     */
    public FileOutputStream outputStream;
    public WifiDirectTaskSolveCallback taskCallback;

    /**
     * Volatile so that writes such as those in reset are seen by the threads running the loops.
     */
    public volatile boolean connected;
    public volatile boolean running;

    public long startTime;

    /**
     * Files still expected from the peer, with the head as the next one; while it is non-empty,
     * incoming bytes are treated as file content.
     */
    public List<FileInfo> fileInfos;

    /**
     * Size of fileInfos after the last add, used to give each received file a one-based position.
     */
    public int totalFileCount;

    public SocketTransferTask(String saveRootPath, String deviceAddress) {
        this.deviceAddress = deviceAddress;
        timeoutSeconds = 5;
        messageQueue = new LinkedBlockingQueue<>();
        // A null or empty root falls back to the external storage directory.
        if (TextUtils.isEmpty(saveRootPath)) {
            saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            saveDirectory = saveRootPath;
        }
        fileInfos = new ArrayList<>();
        startTime = System.currentTimeMillis();
    }

    /**
     * 添加数据到请求队列
     *
     * @param request 请求内容
     */
    public void enqueueProtocol(BaseProtocol request) {
        // Null requests are ignored.
        if (request == null) {
            return;
        }
        try {
            // With an unbounded queue only an interrupt can stop put, and then the request is
            // dropped after the stack trace is printed.
            messageQueue.put(request);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void addFileInfos(List<FileInfo> fileInfos) {
        if (fileInfos == null || fileInfos.isEmpty()) {
            return;
        }
        this.fileInfos.addAll(fileInfos);

        // Counts files still pending from earlier adds too: two pending plus three new gives 5.
        totalFileCount = this.fileInfos.size();
    }

    /**
     * 接收消息
     *
     * @param client socket
     */
    public void handleIncoming(Socket client) {
        try {
            // read the msg info
            InputStream is = client.getInputStream();
            byte[] buffer_msgType = new byte[1];
            // count is 1 when a byte arrived and -1 at end of stream.
            int count = is.read(buffer_msgType);

            // In file mode this byte is the first byte of file data, not a type, and the whole
            // stream is consumed as a file.
            if (tryReceiveFile(is, buffer_msgType)) {
                return;
            }

            byte[] buffer_dataLen = new byte[4];
            is.read(buffer_dataLen);
            // Four little-endian bytes: 10 00 00 00 gives 16.
            int dataLen = ByteOrderUtils.toInt(buffer_dataLen, ByteOrder.LITTLE_ENDIAN);
            // Rejected before allocation, since a negative array size would fail anyway.
            if (dataLen < 0) {
                throw new IOException("Invalid data length: " + dataLen);
            }
            byte[] data_bytes = new byte[dataLen];
            byte[] chunk = new byte[1024];
            int lastIndex = 0;
            int read = 0;
            // Reads exactly dataLen bytes. The chunk shrinks to what is left, so no byte past this
            // message is taken: 2500 bytes read as 1024, 1024, then a 452-byte chunk.
            while (lastIndex != data_bytes.length) {
                int loadLen = data_bytes.length - lastIndex;
                if (loadLen <= chunk.length) {
                    chunk = new byte[loadLen];
                }
                read = is.read(chunk);
                // This throws to the catch at the end, which only logs it.
                if (read == -1) {
                    throw new IOException("Connection closed before message was complete");
                }
                System.arraycopy(chunk,
                        0, data_bytes, lastIndex, read
                );
                lastIndex += read;
            }

            // The body is decoded with the platform default charset.
            String info = new String(data_bytes);

            // The type is dispatched only if a type byte was actually read.
            if (count >0) {
                byte msgType = buffer_msgType[0];
                switch (msgType) {
                    case 1:   // 请求文件列表
                        // Lists the requested path, filtered by extensions, and always queues a
                        // reply marked successful.
                        ProtocolFileListRequest fileListRequest = JsonUtils.fromJson(info, ProtocolFileListRequest.class);
                        String path = fileListRequest.path;
                        String[] extensions = fileListRequest.extensions;
                        ProtocolFileListResponse protocolFileListResponse = new ProtocolFileListResponse();
                        protocolFileListResponse.fileList = FileListUtils.listFiles(path, extensions, true);
                        protocolFileListResponse.isSuccess = true;
                        enqueueProtocol(protocolFileListResponse);
                        break;
                    case 2:   // 获取文件列表响应
                        // Hands the peer's file list to the callback.
                        ProtocolFileListResponse fileListResponse = JsonUtils.fromJson(info, ProtocolFileListResponse.class);
                        if (taskCallback != null) {
                            taskCallback.onGetFileList(fileListResponse.fileList);
                        }
                        break;
                    case 6:   // 删除文件请求
                        ProtocolDeleteFileRequest deleteFileRequest = JsonUtils.fromJson(info, ProtocolDeleteFileRequest.class);
                        // Deletes each non-empty path that exists and ignores the result of
                        // delete. No reply is queued when the list is missing or empty.
                        if (deleteFileRequest.filePaths != null && deleteFileRequest.filePaths.length != 0) {
                            for (int i = 0; i < deleteFileRequest.filePaths.length; i++) {
                                if (!TextUtils.isEmpty(deleteFileRequest.filePaths[i])) {
                                    File file = new File(deleteFileRequest.filePaths[i]);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                            ProtocolDeleteFileResponse response = new ProtocolDeleteFileResponse();
                            response.isSuccess = true;
                            enqueueProtocol(response);
                        }
                        break;
                    case 7:   // 删除文件响应
                        ProtocolDeleteFileResponse deleteFileResponse = JsonUtils.fromJson(info, ProtocolDeleteFileResponse.class);
                        if (taskCallback != null) {
                            taskCallback.onDeleteFile(deleteFileResponse.isSuccess);
                        }
                        break;
                    case 3:   // 请求传输文件
                        ProtocolFileSenderRequest fileSendRequest = JsonUtils.fromJson(info, ProtocolFileSenderRequest.class);
                        if (fileSendRequest.localFileNames != null && fileSendRequest.localFileNames.length != 0) {
                            // The file bytes go directly onto this client's socket stream, not
                            // through messageQueue.
                            sendFiles(client.getOutputStream(), fileSendRequest);
                        }
                        break;
                    case 4:   // 请求传输文件返回包形式判断是否保存接收的文件
                        ProtocolFilePacketSenderResponse filePacketResponse = JsonUtils.fromJson(info, ProtocolFilePacketSenderResponse.class);
                        if (filePacketResponse == null) {
                            Log.d("p2p_wifi_socket", "文件包转换失败");
                            break;
                        }
                        // The name must resolve inside saveDirectory; otherwise IOException ends
                        // the handling through the outer catch.
                        File file = resolveInSaveDirectory(filePacketResponse.fileName);
                        // Packet 1 of file index 0 starts a transfer, so any existing file is
                        // replaced by an empty one.
                        if (filePacketResponse.currentFileIndex == 0 && filePacketResponse.packetIndex == 1) {
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                        }
                        // While the file is shorter than its expected size, an appending stream is
                        // opened for later writes.
                        if (file.exists() && file.length() < filePacketResponse.totalFileSize) {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            outputStream = new FileOutputStream(file, /*append*/true);
                            Log.d("wifi_socket", "准备接搜文件");
                        }
                        // Completion is reported only for the last file, index fileCount - 1 (2
                        // when fileCount is 3), once it reaches the expected size.
                        if (filePacketResponse.currentFileIndex == filePacketResponse.fileCount - 1
                                && file.length() >= filePacketResponse.totalFileSize) {
                            if (taskCallback != null) {
                                taskCallback.onReceiveFileFinish();
                            }
                        }
                        break;
                }
            }
        } catch (IOException e) {
            // The connection is not closed here, and the error only reaches the log.
            Log.d("p2p_wifi_socket", "接收消息处理异常：" + e.getMessage());
        }
    }

    public boolean tryReceiveFile(InputStream is, byte[] buffer_msgType) {
        if (fileInfos == null || fileInfos.isEmpty()) {
            Log.d("p2p_wifi_socket", "普通协议");
            // false tells handleIncoming to parse a framed message instead.
            return false;
        }
        Log.d("p2p_wifi_socket", "接收端接收文件");
        // 创建一个多次读取数据的缓冲区， 由于数据会比较大， 选用 1024
        byte[] buffer = new byte[1024];
        long total = 0;
        int len = 0;
        FileOutputStream fos = null;
        FileInfo fileInfo = null;
        long startTimeTmp;
        try {
            //根据传来的字节流的文件名创建文件
            startTimeTmp = System.currentTimeMillis();

            // 取一个来接收
            fileInfo = fileInfos.get(0);
            Log.d("p2p_wifi_socket","rev file name:" +saveDirectory + File.separator + fileInfo.fileName);

            // The head entry is removed only after a full receipt. Opening without append
            // truncates any existing file of that name.
            fos = new FileOutputStream(resolveInSaveDirectory(fileInfo.fileName));

            // The byte already read as a type is the first data byte, so it is written and counted
            // first.
            fos.write(buffer_msgType);
            total += buffer_msgType.length;

            // With totalFileCount 3 and 2 entries left, this is file 2.
            int currentFileIndex = totalFileCount - fileInfos.size() + 1;
            if (taskCallback != null) {
                taskCallback.onStartReceiveFile(totalFileCount, currentFileIndex, fileInfo.fileName);
            }
            if (progressListener != null) {
                progressListener.onProgressChanged(fileInfo.fileName, 0.0);
            }
            /**
             * 循环读取文件
             * 只要文件没有到达流的末尾，就一直往字节缓冲中写, 文件最后不一定为 1024 个字节, 所以需要在次之前获取字节 len
             */
            while (total < fileInfo.fileSize
                    && (len = is.read(buffer, 0, (int) Math.min(buffer.length, fileInfo.fileSize - total))) != -1) {
                //将该次读到的内容写入到文件中
                fos.write(buffer, 0, len);
                // The read above is capped at the bytes still missing, so data after this file
                // stays in the stream. For a 1500-byte file, after the first byte, reads ask for
                // 1024 and then 475.
                total += len;

                double progress = total * 100.0 / fileInfo.fileSize;
                if (progressListener != null) {
                    progressListener.onProgressChanged(fileInfo.fileName, progress);
                }
                // 已接收到文件的全部字节时结束
                if (total >= fileInfo.fileSize) {
                    break;
                }
            }
            // The stream ended early, so the catch below reports failure and the entry stays
            // pending.
            if (total < fileInfo.fileSize) {
                throw new IOException("Connection closed before file was complete");
            }

            fos.close();

            Log.d("p2p_wifi_socket", "接收端接收文件完成一个：" + (System.currentTimeMillis() - startTimeTmp));

            // The finish callback fires only when the last pending file is done.
            fileInfos.remove(0);
            if (taskCallback != null) {
                if (fileInfos.isEmpty()) {
                    taskCallback.onReceiveFileFinish();
                }
            }
        } catch (Exception e) {
            Log.e("p2p_wifi_socket", "接收异常：" + e.getMessage());
            // Any exception, including a rejected name, reports failure for the head file when one
            // was taken.
            if (taskCallback != null && fileInfo != null) {
                taskCallback.onReceiveFileFail(fileInfo.fileName);
            }
        } finally {
            if (fos != null) {
                try {
                    // A second close of a FileOutputStream has no effect, so this is harmless
                    // after the close above.
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // true even after a failure, so these bytes are never parsed as a message.
        return true;
    }

    private File resolveInSaveDirectory(String fileName) throws IOException {
        // Canonical paths resolve .. and symbolic links before the check; a null name becomes the
        // text null.
        File base = new File(saveDirectory).getCanonicalFile();
        File target = new File(base, String.valueOf(fileName)).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator makes a base of /data/app reject /data/app2/x, and it also
        // rejects the base directory itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.getPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

    public void sendFiles(OutputStream outputStream, ProtocolFileSenderRequest fileSendRequest) {
        try {

            String fileAbsPath;
            // Expects localFileNames to hold at least fileCount entries. An out-of-range index
            // throws to the outer catch and stops the remaining files.
            for (int i = 0; i < fileSendRequest.fileCount; i++) {
                fileAbsPath = fileSendRequest.localFileNames[i];
                File file = new File(fileAbsPath);

                if (taskCallback != null) {
                    // The index passed here is zero-based, unlike the one-based position on the
                    // receiving side.
                    taskCallback.onStartSendFile(fileSendRequest.fileCount, i, file.getName());
                }

                // ------------创建一个用于输送字节数据的byte------------
                byte[] buffer = new byte[1024];
                int len = 0;

                // --------------读取文件-----------
                FileInputStream fis = new FileInputStream(file);
                long totalBytes = 0;
                long startTimeTmp = System.currentTimeMillis();
                Log.d("wifi_socket", "发送端发送文件");
                try {
                    // Raw bytes with no header or size, so the receiver must already know each
                    // file's size through its fileInfos.
                    while ((len = fis.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        totalBytes += len;

                        // The percentage runs from 0 to 100 against the file's current length.
                        double progress = totalBytes * 100.0 / file.length();
                        if (progressListener != null) {
                            progressListener.onProgressChanged(file.getName(), progress);
                        }
                    }

                    // flush 刷新输入器， 是为了防止有些数据被缓冲， 未输出
                    outputStream.flush();
                } finally {
                    // Closes the file even when a socket write fails.
                    fis.close();
                }
                Log.d("wifi_socket", "发送端发送文件--完成一个:" + (System.currentTimeMillis() - startTimeTmp));
                if (taskCallback != null) {
                    taskCallback.onSendFileFinish();
                }

                // 间隔一秒再发送下一个文件
                Thread.sleep(1000);

            }
        } catch (Exception e) {
            // Any failure ends the whole batch, and the error only reaches the log.
            Log.e("p2p_wifi_socket", "发送文件异常：" + e.getMessage());
        }
    }

    public abstract void releaseResources();

    public abstract boolean createSocket();
    public void setTaskSolveCallback(WifiDirectTaskSolveCallback listener) {
        taskCallback = listener;
    }

    /**
     * Flags go down and the pending messages and expected files are dropped before the subclass
     * releases its resources.
     */
    public void reset() {
        connected = false;
        running = false;
        messageQueue.clear();
        fileInfos.clear();
        releaseResources();
    }

    public abstract void runReceiverLoop();
    public abstract void runSenderLoop();

    @Override
    public void run() {
        // Only after the subclass creates its socket are the receiver and sender loops submitted
        // as two separate tasks, so they run at the same time. If creation fails, nothing starts.
        if (createSocket()) {

            WifiDirectManager.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    runReceiverLoop();
                }
            });
            WifiDirectManager.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    runSenderLoop();
                }
            });
        } else {
            Log.d("p2p_wifi_socket", "socket创建失败");
        }
    }

    public void setProgressChangListener(OnProgressChangListener progressListener) {
        this.progressListener = progressListener;
    }
}

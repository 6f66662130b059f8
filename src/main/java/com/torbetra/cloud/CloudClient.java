/*
 * Holds the cloud client's connection state and turns server response bodies into data objects.
 * dispatchCommand takes an api code and a body, checks the body length, parses it with one of the
 * parse methods, and hands the result to the OnCloudImp callback and status codes to the
 * OnCloudListener. startReceive runs a ReceiveTask thread that calls the service's updateReceive
 * in a loop and checks the heartbeat on a tick count. startReconnect runs a ReconnectTask thread
 * that resends the login until a login response sets loggedIn. connected and loggedIn are set only
 * by a successful login response and cleared by startReconnect and resetState; heartbeat and exit
 * requests go out only while connected.
 */
package com.torbetra.cloud;

import com.torbetra.cloud.data.CloudUser;
import com.torbetra.cloud.data.FTParams;
import com.torbetra.cloud.data.FarmProjInfo;
import com.torbetra.cloud.data.FileInfo;
import com.torbetra.cloud.data.Files;
import com.torbetra.cloud.data.UserRole;
import com.torbetra.network.CloudOperate;
import com.torbetra.network.OnCloudImp;
import com.torbetra.network.OnCloudListener;
import com.torbetra.util.BitConverter;
import com.torbetra.util.L;
import com.torbetra.util.U;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接、断开服务器的类
 *
 */

public class CloudClient {
    private static final int BUFFER_SIZE = 1024;
    private static final int RETRY_LIMIT = 3;
    public static final int SHORT_TIMEOUT_MS = 5000;
    public static final int MEDIUM_TIMEOUT_MS = 3000;
    public static final int LONG_TIMEOUT_MS = 15000;
    /**
     * Number of login attempts ReconnectTask makes, one per second, before it gives up and resets
     * the client's state.
     */
    public static final int MAX_RELOGIN_ATTEMPTS = 100;
    private static CloudClient instance;
    private OnCloudImp cloudImp;

    /**
     * Receive-loop passes between heartbeat checks; each pass sleeps 100 ms, so checks come about
     * every 10 seconds plus the time spent in updateReceive.
     */
    public static final int MAX_TICKS = 100;
    /**
     * Consecutive failed heartbeat sends after which checkHeartbeat starts notifying the listener
     * with code 1010.
     */
    public static final int MAX_HEARTBEAT_MISSES = 5;
    /**
     * Set only by a successful login response in dispatchCommand; checkHeartbeat and sendExit do
     * nothing while it is false.
     */
    protected boolean connected = false;
    public boolean loggedIn = false;        // 			 是否已经登录
    /**
     * Starts above MAX_TICKS so the first receive-loop pass already reaches the threshold: 150
     * becomes 151, the heartbeat is checked at once, and the count restarts from 0.
     */
    private int tick = CloudClient.MAX_TICKS + 50; // 	 心跳包计数
    /**
     * startReceive and a successful heartbeat set this back to zero.
     */
    private int heartbeatMisses = 0; //                 心跳包未响应次数
    /**
     * ReceiveTask uses this as its loop condition, so clearing it ends the loop after the current
     * pass.
     */
    public boolean receiving = false; //              是否开启数据传输线程
    private OnCloudListener statusListener;
    private Thread receiveThread;
    private Thread reconnectThread;

    /**
     * 设置Tick个数
     *
     */
    public static int setTick(CloudClient client, int tickValue) {
        client.tick = tickValue;
        return tickValue;
    }
    /**
     * Tick计数
     *
     */
    public static int incrementTick(CloudClient client) {
        // Post-increment returns the old count, so ReceiveTask reads the new value with getTick.
        return client.tick++;
    }

    /**
     * 获取Tick个数
     *
     */
    public static int getTick(CloudClient client) {
        return client.tick;
    }

    /**
     * 重新登录
     *
     */
    private void relogin() {
        // Only sends the login request; success arrives later as a 515 response that
        // dispatchCommand handles by setting loggedIn.
        CloudOperate.getCloudOperate().login(CloudUser.getCloudUser().getUserName(), CloudUser.getCloudUser().getPassWord());
        L.i("cloud reconnect");
    }

    /**
     * 停止重新登录线程
     *
     */
    private void stopReconnectThread() {
        try {
            if (this.reconnectThread != null) {
                // Waits at most 10 ms, then drops the reference whether or not the thread has
                // ended, so startReconnect can create a new one.
                this.reconnectThread.join(10);
                this.reconnectThread = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 结束数据传输线程
     *
     */
    private void stopReceiveThread() {
        try {
            if (this.receiveThread != null) {
                // Cleared before the join so the loop sees it and leaves; the join waits at most
                // 10 ms, shorter than one 100 ms pass, so the thread may still be running when the
                // reference is dropped.
                this.receiving = false;
                this.receiveThread.join(10);
                this.receiveThread = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重置连接参数为false
     *
     */
    private void resetState() {
        this.loggedIn = false;
        this.connected = false;
        stopReconnectThread();
        stopReceiveThread();
    }

    /**
     *  解析添加/新建农田返回的数据体
     *
     */
    public FarmProjInfo parseFarmProjInfo(byte[] body) {
        FarmProjInfo info = null;
        // Body layout is a status short at offset 0 and a 4-byte id at offset 4; dispatchCommand
        // passes only 8-byte bodies, so bytes 2 and 3 are not read.
        short tag = BitConverter.byteArrayToShort(body, 0, false);
        if (tag == 200) {
            info = new FarmProjInfo();
            info.setId(BitConverter.byteArrayToInt(body, 4, false));
        } else {
            info = new FarmProjInfo();
            info.setId(BitConverter.byteArrayToInt(body, 4, false));
            // On a failure status the callback is notified here; for 200 dispatchCommand notifies
            // it instead, so each 1043 response reaches onAddFarmProj once.
            cloudImp.onAddFarmProj(tag, info);
        }
        L.i("添加/修改农田项目返回：tag" + tag + "==" + info.toString());
        return info;
    }

    /**
     * 解析文件
     *
     *            响应包返回的字节数组
     * @param body
     * @return 文件对象
     */
    public Files parseFiles(byte[] body) {
        // A non-200 status or a parse error returns this object with no params set, never null.
        Files files = new Files();
        try {
            short tag = BitConverter.byteArrayToShort(body, 0, false);
            if (tag == 200) {
                // Fixed layout: name in bytes 4-35, size in bytes 36-39, url in bytes 40-295, 296
                // bytes in all, the length dispatchCommand requires for api 1047.
                byte[] nameBytes = new byte[32];
                System.arraycopy(body, 4, nameBytes, 0, 32);
                // Decoded with the platform default charset; the NUL padding of the fixed-width
                // field is removed.
                String name = new String(nameBytes).replaceAll("\0", "");
                int size = BitConverter.byteArrayToInt(body, 36, false);
                byte[] urlBytes = new byte[256];
                System.arraycopy(body, 40, urlBytes, 0, 256);
                String url = new String(urlBytes).replaceAll("\0", "");
                FTParams param = new FTParams(name, size, url);
                files.setParams(param);
            }
        } catch (Exception e) {
            L.ii(e.getMessage());
        }

        return files;
    }

    /**
     * 启动数据传输线程
     *
     */
    public void startReceive() {
        // Reset so misses from an earlier session don't count toward MAX_HEARTBEAT_MISSES.
        this.heartbeatMisses = 0;
        this.receiving = true;
        // A call while a thread already exists only sets receiving again; no second thread is
        // started.
        if (this.receiveThread == null) {
            this.receiveThread = new Thread(new ReceiveTask(this));
            this.receiveThread.setDaemon(true);
            this.receiveThread.start();
        }
    }

    /**
     * 停止数据包传输并重置状态
     *
     */
    public void stop() {
        // sendExit must run first: resetState clears connected, after which sendExit sends nothing.
        sendExit();
        resetState();
    }

    /**
     * Creates the shared client on the first call and returns that same object afterwards.
     */
    public static CloudClient getInstance() {
        if (instance == null) {
            instance = new CloudClient();
        }
        return instance;
    }

    /**
     * 获取cloud回调对象
     * @return 回调句柄
     */
    public OnCloudImp getCloudImp() {
        if (cloudImp == null) {
            return null;
        }
        return cloudImp;
    }

    public List<FarmProjInfo> parseFarmProjList(byte[] body) {
        List<FarmProjInfo> farmproj = new ArrayList<FarmProjInfo>();
        try {
            short tag = BitConverter.byteArrayToShort(body, 0, false);
            // Unlike parseFarmProjFiles, a failure status and an empty result both return null.
            if (tag != 200) {
                L.i("检索农田项目信息返回：检索失败");
                return null;
            }
            if (body.length <= 4) {
                L.i("检索农田项目信息返回：该用户附近无农田信息");
                return null;
            }
            byte[] records = new byte[body.length - 4];
            System.arraycopy(body, 4, records, 0, records.length);
            // If decoding with the charset named GB_2312 throws, the catch below returns the list
            // still empty.
            String farmproji = new String(records, "GB_2312");
            // Records are split on ';' and fields on ','; for example
            // "7,A,t1,u1,2.5;9,B,t2,u2,0.8" gives two records of five fields each, in the order
            // id, name, update time, uploader name, distance. A trailing ';' adds no record, since
            // split drops trailing empty strings.
            String[] subfarmProj = farmproji.split(";");
            for (int count = 0; count < subfarmProj.length; count++) {
                // A record with fewer than five fields throws on the missing index and ends the
                // loop, but the records already added are still returned.
                String farmeArray[] = subfarmProj[count].split(",");
                FarmProjInfo info = new FarmProjInfo();
                info.setId(U.toInt(farmeArray[0]));
                info.setName(farmeArray[1]);
                info.setUpdateTime(farmeArray[2]);
                info.setUploaderName(farmeArray[3]);
                info.setDistance(U.toDouble(farmeArray[4]));
                farmproj.add(info);
            }
        } catch (Exception e) {
            L.ii(e.getMessage());
        }
        return farmproj;
    }

    /**
     * 解析检索农田项目返回的文件信息
     *
     * @param body
     * @return 文件对象集合
     */
    public List<FileInfo> parseFarmProjFiles(byte[] body) {
        // Always returns a list: empty when the status is not 200, when nothing follows the 4-byte
        // header, or when parsing fails before the first record.
        List<FileInfo> farmFiles = new ArrayList<FileInfo>();
        FileInfo farmFile;
        String FarmProjfileStr;
        try {
            short state = BitConverter.byteArrayToShort(body, 0, false);
            if (state == 200) {
                // 获取农田项目文件信息字符串
                if (body.length > 4) {
                    byte[] records = new byte[body.length - 4];
                    System.arraycopy(body, 4, records, 0, records.length);
                    FarmProjfileStr = new String(records, "GB_2312");
                } else {
                    L.i("检索农田项目里的文件信息返回：该项目无项目文件");
                    return farmFiles;
                }
            } else {
                L.i("检索农田项目里的文件信息返回：检索失败");
                return farmFiles;
            }

            // 添加文件对象
            String[] subFarmProfile = FarmProjfileStr.split(";");
            for (int count = 0; count < subFarmProfile.length; count++) {
                String farMArray[] = subFarmProfile[count].split(",");
                farmFile = new FileInfo();
                farmFile.setFileId(U.toInt(farMArray[0]));
                farmFile.setFileName(farMArray[1]);
                farmFile.setFileLength(U.toLong(farMArray[2]));
                farmFiles.add(farmFile);
            }
        } catch (Exception e) {
            L.ii(e.getMessage());
        }
        return farmFiles;
    }

    /**
     * 检测网络心跳包是否变化
     *
     */
    public void checkHeartbeat() {
        String msg;
        if (!this.connected) return; // 要求在获得连接之后才可以检测心跳包应答
        int iRet = CloudOperate.getCloudOperate().heartbeat();
        if (iRet == 0) { // 返回0是发送成功
            this.heartbeatMisses = 0;
            msg = "heart beat --- ";
        } else {
            // Misses accumulate until a send succeeds. From the fifth consecutive miss on, every
            // failed send notifies the listener with 1010. No reconnect is started here.
            this.heartbeatMisses++;
            // The first to fourth consecutive misses return here without reaching L.i; the fifth
            // and every later miss fall through.
            if (this.heartbeatMisses < MAX_HEARTBEAT_MISSES) {
                return;
            }
            msg = "heart beat is time out, auto reconnecting --- ";
            if (this.statusListener != null) { // 心跳包检测失败
                this.statusListener.onStatusChanaged("心跳包应答检测失败，请启动自动重连", 1010);
            }
        }
        L.i(msg);
    }

    /**
     * 重置状态
     *
     */
    public static void resetStateOf(CloudClient client) {
        client.resetState();
    }

    /**
     * 解析登录返回的数据
     *
     * @param body 要解析的byte[]
     * @return 用户对象
     */
    public CloudUser parseLogin(byte[] body) {
        // Login body: status short at offset 0, role byte at offset 4, 4-byte user id in bytes
        // 5-8; dispatchCommand passes only 10-byte bodies.
        short tag = BitConverter.byteArrayToShort(body, 0, false);
        if (tag == 200) {
            // 用户角色
            UserRole role = UserRole.valueOf(body[4]);
            // Results go into the shared CloudUser object, which is also what is returned.
            CloudUser.getCloudUser().setRole(role);
            // 用户ID
            int userId = BitConverter.byteArrayToInt(body, 5, false);
            CloudUser.getCloudUser().setUserId(userId);
            L.i("登录返回：" + CloudUser.getCloudUser().toString());
            return CloudUser.getCloudUser();
        } else {
            L.i("登录返回：tag" + tag);
            // Only 533, 534 and 410 reach the listener here; any other failure status returns null
            // with no listener call, though dispatchCommand still reports 1003.
            if (statusListener != null) {
                if (tag == 533) {
                    statusListener.onStatusChanaged("用户名不存在", 533);
                } else if (tag == 534) {
                    statusListener.onStatusChanaged("用户名密码错误", 534);
                }
                if (tag == 410) {
                    statusListener.onStatusChanaged("用户名重复登陆，被踢下线", 410);
                }
            }
        }
        return null;
    }

    /**
     * 报文退出
     *
     */
    public void sendExit() {
        if (!this.connected) return; // 要求在获得连接之后才可以发送
        CloudOperate.getCloudOperate().exit();
        L.i("EXIT...");
    }

    /**
     * 开启超时重连线程
     *
     */
    public void startReconnect() {
        // The old thread is given only 10 ms before its reference is dropped and a fresh
        // ReconnectTask starts; clearing connected stops heartbeat and exit sends until a login
        // response sets it again.
        stopReconnectThread();
        loggedIn = false;
        connected = false;
        if (this.reconnectThread == null) {
            this.reconnectThread = new Thread(new ReconnectTask(this));
            this.reconnectThread.setDaemon(true);
            this.reconnectThread.start();
        }
    }

    /**
     * 解析命令包
     *
     */
    public void dispatchCommand(int api, byte[] body) {
        // For 515, 1043 and 1047 a body of the wrong length is ignored with no callback, while
        // 1044 and 1045 pass null instead; unknown api codes are ignored. cloudImp must be set
        // before any response that reaches it is dispatched.
        switch (api) {
            case 515: // 登录返回
                if (body.length != 10)
                    break;
                // 解析登录返回的数据
                CloudUser user = parseLogin(body);
                if (user != null) {
                    // Setting loggedIn ends the ReconnectTask loop at its next check.
                    this.loggedIn = true;
                    this.connected = true;
                    cloudImp.onLogin(user);
                    if (statusListener != null) {
                        statusListener.onStatusChanaged("用户登录成功", 1002);
                    }
                } else {
                    // onLogin still runs on failure, and receives null.
                    cloudImp.onLogin(user);
                    if (statusListener != null) {
                        statusListener.onStatusChanaged("用户登录失败", 1003);
                    }
                }
                break;
            case 28:
                L.i("receive log in command ... ");
                if (this.statusListener != null) { // 用户重登录
                    this.statusListener.onStatusChanaged("通知客户端重新登录", 28);
                }
                break;
            case 1043: // 1043 添加农田项目返回
                if (body.length != 8) {
                    break;
                }
                FarmProjInfo addinfo = parseFarmProjInfo(body);
                // Status 200 is notified here; other statuses were already sent to onAddFarmProj
                // inside parseFarmProjInfo.
                if (BitConverter.byteArrayToShort(body, 0, false) == 200) {
                    cloudImp.onAddFarmProj(200, addinfo);
                }
                break;
            case 1044: // 1044 检索农田项目信息返回
                if (body.length > 4) {
                    // This can still be null when the status is not 200.
                    List<FarmProjInfo> searchinfo = parseFarmProjList(body);
                    cloudImp.onSearchFarmProjInfo(searchinfo);

                } else
                    cloudImp.onSearchFarmProjInfo(null);
                break;
            case 1047: // 1047
                // 下载农田项目文件返回
                if (body.length == 296) {
                    Files files = parseFiles(body);
                    cloudImp.onSearchFiles(files);
                }
                break;
            case 1045: // 1045 检索农田项目里的文内容返回
                // A 4-byte body with status 200 yields an empty list rather than null.
                if (body.length >= 4) {
                    List<FileInfo> searchfarmprojfiles = parseFarmProjFiles(body);
                    cloudImp.onSearchFarmProjFileInfo(searchfarmprojfiles);
                } else {
                    cloudImp.onSearchFarmProjFileInfo(null);
                }
                break;
        }
    }

    /**
     * 重新登录
     *
     */
    public static void reloginOf(CloudClient client) {
        client.relogin();
    }

    /**
     * 设置OnCloudImp接口对象
     *
     */
    public void setCloudImp(OnCloudImp cloudImp) {
        this.cloudImp = cloudImp;
    }

    /**
     * 设置OnCloudListener接口对象使用户及时获取服务器信息
     *
     */
    public void setStatusListener(OnCloudListener listener) {
        this.statusListener = listener;
    }
}

/*
 * Runs Wi-Fi P2P for the app through one shared instance. initialize gets the system
 * WifiP2pManager, opens a channel on the main looper and registers a broadcast receiver. Both the
 * channel and the receiver report to listenerDispatcher, which records the enabled state and the
 * latest connection info and then passes each event to every registered listener. Discovery,
 * connect and disconnect wrap WifiP2pManager actions, log the outcome and forward it to an
 * optional callback. After a link exists, getHandler lazily creates one socket task per role on
 * the shared port and runs it on a lazily built executor, and sendProtocol and dispatchFileList
 * feed those handlers. release unregisters the receiver, resets the handlers and shuts the
 * executor down; calls that use manager, channel or context depend on initialize having run first.
 */
package com.meldara.wifidirectlib;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.meldara.wifidirectlib.broadcast.WifiDirectBroadcastReceiver;
import com.meldara.wifidirectlib.callback.WifiDirectActionListener;
import com.meldara.wifidirectlib.callback.WifiDirectActionResultCallback;
import com.meldara.wifidirectlib.protocol.BaseProtocol;
import com.meldara.wifidirectlib.protocol.bean.FileInfo;
import com.meldara.wifidirectlib.util.ThreadUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.SocketTransferTask;
import unnamed.WifiDirectClient;
import unnamed.WifiDirectServer;

/**
 * Wifi direct 管理类
 */
public class WifiDirectManager {

    /**
     * 连接时的一些错误码，定义在这方便调用方通用
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectActionResultErrorCode {

    }

    /**
     * 静态内部类实现单例模式，避免并发问题
     */
    public static class InstanceHolder{
        /**
         * Built once, when the JVM first initializes InstanceHolder, which it does thread-safely;
         * getInstance and get both hand out this object.
         */
        public static WifiDirectManager instance=new WifiDirectManager();
        public static WifiDirectManager get(){
            return instance;
        }
    }

    /**
     * 线程池
     */
    public ExecutorService executor;
    /**
     * Delegates to InstanceHolder, so the instance is created on the first call here and not when
     * WifiDirectManager itself loads.
     */
    public static WifiDirectManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Used by both the server and the client handler in getHandler, so the two peers must pass the
     * same port to initialize.
     */
    public int port;

    public Context context;
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public WifiDirectBroadcastReceiver receiver;
    /**
     * Written only by listenerDispatcher and holds the state from the latest P2P state broadcast.
     */
    public boolean p2pEnabled;
    /**
     * Latest connection info from the receiver; onDisconnection does not clear it, so it can
     * describe a link that has ended.
     */
    public WifiP2pInfo connectionInfo;
    /**
     * Created on demand by getHandler and reset and nulled by closeHandlers, so at most one server
     * and one client exist at a time.
     */
    public WifiDirectServer serverHandler;
    public WifiDirectClient clientHandler;
    /**
     * Listeners are called in the order they were added; a listener added twice gets every event
     * twice, and one removeListener call drops only its first entry.
     */
    public List<WifiDirectActionListener> listeners=new ArrayList<>();


    /**
     * One object serves as both the channel listener and the receiver's listener, so every P2P
     * event passes through here before listeners see it.
     */
    public WifiDirectActionListener listenerDispatcher=new WifiDirectActionListener() {
        @Override
        public void wifiP2pEnabled(boolean enable) {
            // The field is cached before the fan-out, so a listener that reads p2pEnabled inside
            // its callback sees the new value.
            p2pEnabled=enable;
            for (WifiDirectActionListener listener : listeners) {
                listener.wifiP2pEnabled(enable);
            }
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            // Stored before notifying, so listeners can read connectionInfo during the callback.
            connectionInfo=info;
            for (WifiDirectActionListener listener : listeners) {
                listener.onConnectionInfoAvailable(info);
            }
        }

        @Override
        public void onSelfDeviceAvailable(WifiP2pDevice wifiP2pDevice) {
            for (WifiDirectActionListener listener : listeners) {
                listener.onSelfDeviceAvailable(wifiP2pDevice);
            }
        }

        @Override
        public void onPeersAvailable(Collection<WifiP2pDevice> peers) {
            for (WifiDirectActionListener listener : listeners) {
                listener.onPeersAvailable(peers);
            }
        }

        @Override
        public void onChannelDisconnected() {
            for (WifiDirectActionListener listener : listeners) {
                listener.onChannelDisconnected();
            }
        }

        @Override
        public void onDisconnection() {
            for (WifiDirectActionListener listener : listeners) {
                listener.onDisconnection();
            }
        }
    };

    /**
     * 初始化配置
     *
     * @param context 一般是 Activity
     * @param port    端口号，无效时使用 5460
     * @return 是否可用
     */
    public boolean initialize(Context context, int port) {
        // The application context is kept so the manager does not hold an Activity; the receiver
        // is registered on it and unregistered from it in release.
        this.context = context.getApplicationContext();
        this.port=port;
        // Only 1 to 65534 is kept: for example 0, -1, 65535 or 70000 all become 5460.
        if (port <= 0 || port >= 65535) {
            this.port = 5460;
        }
        // The service is looked up on the context passed in; a null result ends with false and
        // leaves channel and receiver unset.
        this.manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (this.manager == null) {
            return false;
        } else {
            // With the main looper, channel callbacks and every ActionListener below run on the
            // main thread.
            this.channel = manager.initialize(this.context, Looper.getMainLooper(), listenerDispatcher);
            this.receiver = new WifiDirectBroadcastReceiver(this.manager, this.channel, listenerDispatcher);
            try {
                // RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), so older versions use the
                // two-argument overload.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.context.registerReceiver(this.receiver,WifiDirectBroadcastReceiver.createIntentFilter(),Context.RECEIVER_EXPORTED);
                } else {
                    this.context.registerReceiver(this.receiver, WifiDirectBroadcastReceiver.createIntentFilter());
                }
            } catch (Exception e) {
                // A failed registration is only logged and initialize still returns true, but then
                // no broadcast events reach listeners.
                e.printStackTrace();
            }
            return true;
        }
    }


    /**
     * 释放资源，如果不再使用{@link WifiDirectManager} 需要收到调用此方法。调用{@link #initialize(Context, int)} 重新初始化
     */
    public void release() {
        // 清除资源
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example on a second release, so the error is logged and shutdown goes on.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭 socket 处理类，内部线程将结束
        closeHandlers();
        // 关闭线程池
        ThreadUtils.shutdownAndAwait(executor, 0, TimeUnit.SECONDS);
        // With the reference cleared, the next submitTask builds a fresh executor instead of using
        // the shut-down one.
        executor = null;
    }


    /**
     * 启动搜索/监听服务
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void discoverPeers(WifiDirectActionResultCallback callback) {
        // Before initialize, manager is null, so the request is skipped and the callback is never
        // called.
        if (manager != null) {
            // Success only means discovery started; found peers arrive later through the
            // peers-changed broadcast and onPeersAvailable.
            manager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.d("zhd_", "搜索成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int reasonCode) {
                    Log.d("zhd_", "搜索失败：" + reasonCode);
                    if (callback != null) {
                        callback.onFailure(reasonCode);
                    }
                }
            });
        }
    }

    /**
     * 停止搜索/监听服务
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void stopDiscovery(WifiDirectActionResultCallback callback) {
        if (manager != null) {
            // Gets the same null guard and callback forwarding as discoverPeers.
            manager.stopPeerDiscovery(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.d("zhd_", "停止搜索成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int reasonCode) {
                    Log.d("zhd_", "停止搜索失败：" + reasonCode);
                    if (callback != null) {
                        callback.onFailure(reasonCode);
                    }
                }
            });
        }
    }

    /**
     * 连接指定设备
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void connect(WifiP2pDevice device, WifiDirectActionResultCallback callback) {
        // A null device with a callback reports code 0, the value of WifiP2pManager.ERROR; a null
        // device without a callback falls to the else branch and the guard below then skips the
        // request.
        if (device==null&&callback != null) {
            callback.onFailure(0);
        }else {
            WifiP2pConfig config = new WifiP2pConfig();
            if (config.deviceAddress != null && device != null) {
                config.deviceAddress = device.deviceAddress;
                // PBC selects push-button WPS setup, so no PIN is exchanged.
                config.wps.setup = WpsInfo.PBC;
                // Success means the framework accepted the request; the link itself is reported
                // later through the connection-changed broadcast and onConnectionInfoAvailable.
                manager.connect(channel, config, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("zhd_", "connect success");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int reason) {
                        Log.d("zhd_", "connect fail:" + reason);
                        if (callback != null) {
                            callback.onFailure(reason);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除已连接的设备
     */
    public void disconnect(WifiDirectActionResultCallback callback) {
        // Removes the current P2P group; the socket handlers are left running until closeHandlers
        // is called.
        manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                // When the group goes away, the receiver later sees a not-connected connection
                // broadcast and calls onDisconnection.
                Log.d("zhd_", "disconnect success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int reason) {
                Log.d("zhd_", "disconnect fail:" + reason);
                if (callback != null) {
                    callback.onFailure(reason);
                }
            }
        });
    }

    /**
     * 添加监听。 调用{@link #removeListener(WifiDirectActionListener)} 来移除监听
     */
    public void addListener(WifiDirectActionListener listener) {
        // Null is ignored, so the fan-out loops never meet a null element.
        if (listener!=null) {
            listeners.add(listener);
        }
    }


    /**
     * 移除监听
     */
    public void removeListener(WifiDirectActionListener listener){
        if (listener!=null) {
            listeners.remove(listener);
        }
    }

    /**
     * 关闭当前所有连接，但仍可再 调用{@link #connect(WifiP2pDevice, WifiDirectActionResultCallback)}重新连接
     */
    public void closeHandlers() {
        if (serverHandler != null) {
            // reset is called before the field is cleared, so the next getHandler for that role
            // builds a new handler.
            serverHandler.reset();
            serverHandler = null;
        }
        if (clientHandler != null) {
            clientHandler.reset();
            clientHandler = null;
        }
    }

    // ==========方便使用的方法===================================================================================================================================


    /**
     * 获取数据传输类。 连接设备后，才可调用此方法
     *
     * @param hostAddress 服务端地址。isServer 传false 时要传有效值
     * @param isServer    本机是否是服务端
     * @param savePath    收取文件时保存到哪个路径
     * @return Socket 工具类
     */
    public SocketTransferTask getHandler(String hostAddress, boolean isServer, String savePath) {
        // Later calls for a role that already has a handler return it unchanged and ignore the new
        // hostAddress and savePath. For example, a second call with a different savePath still
        // gets the first handler, until closeHandlers clears it.
        SocketTransferTask protocolSocketHandler;
        if (isServer) {
            if (serverHandler == null) {
                serverHandler = new WifiDirectServer(port, savePath);
                // Submitting the task runs it on the shared executor, which is created here on
                // first use.
                submitTask(serverHandler);
            }
            protocolSocketHandler = serverHandler;
        } else {
            if (clientHandler == null) {
                // The client gets the server address and the shared port; hostAddress is only used
                // when this handler is first created.
                clientHandler = new WifiDirectClient(hostAddress, port, savePath);
                submitTask(clientHandler);
            }
            protocolSocketHandler = clientHandler;
        }
        return protocolSocketHandler;
    }


    /**
     * 发送协议消息 （会添加到发送队列中）
     *
     * @param protocol 协议消息
     * @param isServer 是否是服务端发送
     */
    public void sendProtocol(BaseProtocol protocol, boolean isServer) {
        // If getHandler has not created a handler for the chosen role, the protocol is dropped
        // without notice.
        if (isServer) {
            if (serverHandler != null) {
                serverHandler.enqueueProtocol(protocol);
            }
        } else {
            if (clientHandler != null) {
                clientHandler.enqueueProtocol(protocol);
            }
        }
    }

    /**
     * 添加文件列表到发消息队列中
     *
     * @param fileInfos 文件列表
     */
    public void dispatchFileList(List<FileInfo> fileInfos) {
        // The list goes to every handler that exists, so when both server and client are live,
        // each queues it.
        if (serverHandler != null) {
            serverHandler.addFileInfos(fileInfos);
        }
        if (clientHandler != null) {
            clientHandler.addFileInfos(fileInfos);
        }
    }


    /**
     * 提交任务到线程池 （如果需要单独使用线程池提交任务 请使用此方法代替.不要使用 {@link ThreadUtils#newIoExecutor(String)}单独构造）
     */
    public Future<?> submitTask(Runnable task) {
        // A null task returns null and does not create an executor.
        Future<?> future=null;
        if (task != null) {
            // The executor is created lazily, both at first use and after release, and every
            // handler shares it.
            if (executor==null){
                executor = ThreadUtils.newIoExecutor(WifiDirectManager.class.getSimpleName());
            }
            future=ThreadUtils.submitTask(executor, task);
        }
        return future;
    }



}

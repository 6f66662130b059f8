/*
 * Wraps the shared WifiDirectManager in one process-wide object. init registers an internal
 * listener once, and the search and connect calls go to the manager after a fine-location
 * permission check. Connection events come back through that listener. On connection info the
 * object stores it, makes sure the download directory exists, gets a SocketTransferTask from the
 * manager, attaches the stored solve and progress callbacks, and then forwards the event to the
 * activity listener. wifiP2pInfo and currentDevice together decide isConnected and sendMsg. init
 * must run first because the permission checks read appContext.
 */
package com.meldara.gnsstools.wifidirect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.meldara.gnsstools.activities.QhatSettingWifiDirectVideoActivity;
import com.meldara.wifidirectlib.WifiDirectManager;
import com.meldara.wifidirectlib.callback.OnProgressChangListener;
import com.meldara.wifidirectlib.callback.WifiDirectActionListener;
import com.meldara.wifidirectlib.callback.WifiDirectActionResultCallback;
import com.meldara.wifidirectlib.callback.WifiDirectTaskSolveCallback;
import com.meldara.wifidirectlib.protocol.BaseProtocol;
import com.meldara.wifidirectlib.protocol.bean.FileInfo;
import com.meldara.wifidirectlib.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.SocketTransferTask;

public class WifiDirectResolver {

    /**
     * Lazy holder: INSTANCE is built when Holder is first loaded, which is the first getInstance
     * call. Because the field is not final and release clears it, getInstance returns null after
     * release.
     */
    public static class Holder {
        private static WifiDirectResolver INSTANCE = new WifiDirectResolver();

        private Holder() {}
    }

    private Context appContext;

    /**
     * Set by onConnectionInfoAvailable and cleared by onDisconnection. Its isGroupOwner flag picks
     * which side this device plays for transfers and sends.
     */
    private WifiP2pInfo wifiP2pInfo;

    /**
     * Set before the connect result is known. It is cleared on a connect failure or on
     * disconnection.
     */
    private WifiP2pDevice currentDevice;

    public static WifiDirectResolver getInstance(){
        return Holder.INSTANCE;
    }

    public void addReceiveFiles(List<FileInfo> fileInfos){
        WifiDirectManager.getInstance().dispatchFileList(fileInfos);
    }

    /**
     * Resets the current transfer task first, then asks the manager to disconnect and ignores both
     * outcomes. wifiP2pInfo and currentDevice stay set until the listener receives
     * onDisconnection.
     */
    public void disConnect() {
        Log.d("zhd_wifi_socket","断开连接，停止socket");
        if(socketTransferService != null){
            socketTransferService.reset();
        }
        WifiDirectManager.getInstance().disconnect(new WifiDirectActionResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int reason) {

            }
        });
        Log.d("zhd_","执行断开直连");
    }

    /**
     * The isInit guard stops a second call from registering wifiDirectActionListener again, which
     * would deliver every event twice. Later calls with another context are ignored.
     */
    public void init(Context context) {
        if(isInit){
            return;
        }
        this.appContext = context;
        WifiDirectManager.getInstance().initialize(context, 5460);
        WifiDirectManager.getInstance().addListener(wifiDirectActionListener);
        isInit = true;
    }

    /**
     * Both fields are needed, so the result is false between performConnect and the arrival of
     * connection info.
     */
    public boolean isConnected(){
        return currentDevice != null && wifiP2pInfo != null;
    }

    /**
     * Without the fine-location grant nothing happens. With it, the device is recorded first and
     * then reset to null if the connect request fails.
     */
    public void performConnect(WifiP2pDevice device){
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
        } else {
            currentDevice = device;
            WifiDirectManager.getInstance().connect(device, new WifiDirectActionResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(int reason) {
                    currentDevice = null;
                }
            });
        }
    }

    /**
     * Disconnects only when connected, unregisters the listener and releases the manager. It then
     * drops the singleton, so the isInit state is lost with it.
     */
    public void release() {
        if(isConnected()){
            disConnect();
        }
        WifiDirectManager.getInstance().removeListener(wifiDirectActionListener);
        WifiDirectManager.getInstance().release();
        if(Holder.INSTANCE != null){
            Holder.INSTANCE = null;
        }
    }

    /**
     * Without connection info the message is dropped silently. Otherwise the group-owner flag goes
     * along so the manager can pick the matching side.
     */
    public void sendMsg(BaseProtocol msg) {
        if(wifiP2pInfo ==null){
            return;
        }
        WifiDirectManager.getInstance().sendProtocol(msg,wifiP2pInfo.isGroupOwner);
    }

    private boolean isInit = false;


    private WifiDirectTaskSolveCallback solveCallback;

    private OnProgressChangListener activityProgressListener;

    /**
     * Stores the listener for tasks created later. It also applies it to the current task when one
     * exists.
     */
    public void setProgressListener(OnProgressChangListener onProgressChangListener) {
        this.activityProgressListener = onProgressChangListener;
        if(wifiP2pInfo != null && socketTransferService != null){
            socketTransferService.setProgressChangListener(onProgressChangListener);
        }
    }

    /**
     * Same pattern as setProgressListener: the callback is kept for future tasks and applied to
     * the current one if present.
     */
    public void setSolveCallback(WifiDirectTaskSolveCallback solveCallback) {
        this.solveCallback = solveCallback;
        if(wifiP2pInfo != null && socketTransferService!=null){
            socketTransferService.setTaskSolveCallback(solveCallback);
        }
    }

    /**
     * Created in onConnectionInfoAvailable and set to null on disconnection, after the manager
     * closes its handlers.
     */
    private SocketTransferTask socketTransferService;

    /**
     * Receives every forwarded event. When it is null, the events are absorbed with no effect
     * beyond internal state.
     */
    private WifiDirectActionListener activityListener;

    public void setWifiDirectActionListener(WifiDirectActionListener wifiDirectActionListener) {
        this.activityListener = wifiDirectActionListener;
    }

    public void startSearch() {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
        } else {
            WifiDirectManager.getInstance().discoverPeers(new WifiDirectActionResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(int reason) {

                }
            });
        }
    }

    /**
     * Passes no callback, so the stop result is not observed.
     */
    public void stopSearch(){
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
        } else {
            WifiDirectManager.getInstance().stopDiscovery(null);
        }
    }

    private ExecutorService backgroundWorker;

    /**
     * Registered with the manager in init and removed in release.
     */
    private WifiDirectActionListener wifiDirectActionListener = new WifiDirectActionListener() {

        @Override
        public void wifiP2pEnabled(boolean enabled) {
            if(activityListener != null){
                 activityListener.wifiP2pEnabled(enabled);
            }
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
            // Stored before the delayed setup is scheduled, so the runnable can tell whether this
            // info is still current.
            WifiDirectResolver.this.wifiP2pInfo = wifiP2pInfo;
            final String downloadPath = QhatSettingWifiDirectVideoActivity.DOWNLOAD_PATH;
            File dir = new File(downloadPath);
            // Creates the target directory before any transfer task is handed downloadPath.
            if(!dir.exists()){
                Log.d("zhd_", "下载目录不在，新建");
                dir.mkdirs();
            }
            if(!wifiP2pInfo.isGroupOwner){
                // Non-owner side opens its transfer handler after a 3 second delay
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Abandons the setup if the info changed during the wait. For example,
                        // onDisconnection at 1 s sets the field to null, so at 3 s the check fails
                        // and no task is created.
                        if(WifiDirectResolver.this.wifiP2pInfo != wifiP2pInfo){
                            return;
                        }
                        // The client side passes false as the owner flag and the group owner's
                        // host address as the peer.
                        socketTransferService = WifiDirectManager.getInstance().getHandler(wifiP2pInfo.groupOwnerAddress.getHostAddress(),false,downloadPath);
                        socketTransferService.setTaskSolveCallback(solveCallback);
                        socketTransferService.setProgressChangListener(activityProgressListener);
                        if(activityListener != null){
                            activityListener.onConnectionInfoAvailable(wifiP2pInfo);
                        }
                    }
                }, 3, TimeUnit.SECONDS);
            }else{
                // The group owner creates its task at once, passing its own true flag.
                socketTransferService = WifiDirectManager.getInstance().getHandler(wifiP2pInfo.groupOwnerAddress.getHostAddress(),wifiP2pInfo.isGroupOwner,downloadPath);
                socketTransferService.setTaskSolveCallback(solveCallback);
                socketTransferService.setProgressChangListener(activityProgressListener);
                // The activity is told only after the task exists, so it can send or receive right
                // away.
                if(activityListener != null){
                    activityListener.onConnectionInfoAvailable(wifiP2pInfo);
                }
            }
        }

        @Override
        public void onDisconnection() {
            // Clearing both fields makes isConnected false and turns sendMsg into a no-op.
            WifiDirectResolver.this.wifiP2pInfo = null;
            WifiDirectResolver.this.currentDevice = null;
            if(activityListener != null){
                activityListener.onDisconnection();
            }
            WifiDirectManager.getInstance().closeHandlers();
            socketTransferService = null;
        }

        @Override
        public void onSelfDeviceAvailable(WifiP2pDevice wifiP2pDevice) {

            if(activityListener != null){
                activityListener.onSelfDeviceAvailable(wifiP2pDevice);
            }

        }

        @Override
        public void onPeersAvailable(Collection<WifiP2pDevice> peers) {
            if(activityListener != null){
                activityListener.onPeersAvailable(peers);
            }

            // Copies the peers into a list so each address and status can be logged by index.
            List<WifiP2pDevice> devices = new ArrayList<>();
            devices.addAll(peers);
            for(int i =0;i<devices.size();i++){
                Log.d("zhd_wifi_",devices.get(i).deviceAddress +" --- " + devices.get(i).status);
            }
        }

        @Override
        public void onChannelDisconnected() {
            if(activityListener != null){
                activityListener.onChannelDisconnected();
            }
        }
    };
}

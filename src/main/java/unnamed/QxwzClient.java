package unnamed;

import android.content.Context;
import android.net.Network;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvelia.sdk.configs.AccountInfo;
import com.melvelia.sdk.configs.SDKConfig;
import com.melvelia.sdk.configs.ServerInfo;
import com.melvelia.sdk.core.CapInfo;
import com.melvelia.sdk.core.IRtcmSDKCallback;
import com.melvelia.sdk.core.RtcmSDKManager;
import com.meldara.communication.ntrip.EnumConnStatus;
import com.meldara.communication.ntrip.ICorsDataListener;
import com.meldara.communication.object.GpsPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * CORS client over the RTCM SDK account that the dynamic CORS query hands out: initSdk sets the SDK
 * up, isStreamOpen signs in, each capability of the account is started on a successful sign-in, and
 * the SDK's correction data goes to the data listener. The SDK's callbacks are passed on to the
 * caller's callback too.
 */
public class QxwzClient extends AbstractCorsClient {
    public final AccountInfo account;
    public volatile IRtcmSDKCallback callback;
    public volatile RtcmSDKManager manager;
    public volatile boolean sdkReady;
    public volatile boolean loggedIn;
    public final List<Integer> startedCaps = new ArrayList<>();

    public QxwzClient(@NonNull Context context, @Nullable Network network, AccountInfo account) {
        this(context, null, 0, network, account);
    }

    public QxwzClient(@NonNull Context context, @Nullable String server, int port, @Nullable Network network,
                      AccountInfo account) {
        super(context, server, port, network);
        this.account = account;
        logTag = "QxwzClient";
    }

    public final IRtcmSDKCallback sdkCallback = new IRtcmSDKCallback() {
        @Override
        public void onStatus(int status) {
            IRtcmSDKCallback c = callback;
            if (c != null) {
                c.onStatus(status);
            }
        }

        @Override
        public void onAuth(int code, List<CapInfo> caps) {
            // Code 0 is a successful sign-in: every capability of the account is started.
            if (code == 0 && manager != null && caps != null) {
                for (CapInfo cap : caps) {
                    if (cap != null && manager.start(cap.getCapId()) == 0) {
                        synchronized (startedCaps) {
                            startedCaps.add(cap.getCapId());
                        }
                    }
                }
            }
            IRtcmSDKCallback c = callback;
            if (c != null) {
                c.onAuth(code, caps);
            }
        }

        @Override
        public void onStart(int code, int accStatus) {
            if (code == 0) {
                loggedIn = true;
                onConnected();
            }
            IRtcmSDKCallback c = callback;
            if (c != null) {
                c.onStart(code, accStatus);
            }
        }

        @Override
        public void onData(int mountStatus, byte[] buffer) {
            if (buffer != null) {
                lastDataTime.set(android.os.SystemClock.elapsedRealtime());
                ICorsDataListener listener = dataListener;
                if (listener != null) {
                    listener.onReceived(buffer);
                }
            }
            IRtcmSDKCallback c = callback;
            if (c != null) {
                c.onData(mountStatus, buffer);
            }
        }

        @Override
        public void onCapStatus(int mountStatus, int status) {
            IRtcmSDKCallback c = callback;
            if (c != null) {
                c.onCapStatus(mountStatus, status);
            }
        }
    };

    /**
     * Sets the SDK up with the account (and the server, when one was given). Without the SDK's
     * native library the SDK is not ready.
     */
    public void initSdk(String tag, IRtcmSDKCallback callback) {
        this.callback = callback;
        try {
            SDKConfig.Builder builder = SDKConfig.builder()
                    .setAccountInfo(account)
                    .setRtcmSDKCallback(sdkCallback)
                    .setLooper(Looper.getMainLooper());
            if (serverAddress != null && !serverAddress.isEmpty() && port > 0) {
                builder.setServerInfo(new ServerInfo(serverAddress, port, serverAddress, port));
            }
            manager = RtcmSDKManager.getInstance(context);
            sdkReady = manager.init(builder.build()) == 0;
        } catch (Throwable e) {
            Log.e(tag, "RTCM SDK init failed: " + e);
            manager = null;
            sdkReady = false;
        }
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    /**
     * Asks the SDK to sign in; the result arrives in onAuth and onStart.
     */
    @Override
    public boolean isStreamOpen() {
        if (manager == null || !sdkReady) {
            disconnect(404);
            return false;
        }
        notifyStatus(EnumConnStatus.Connecting, 50000);
        if (manager.auth() < 0) {
            disconnect(401);
            return false;
        }
        return true;
    }

    @Override
    public boolean isConnected() {
        return sdkReady && loggedIn;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void sendGga(String gga) {
        if (manager != null && loggedIn && gga != null) {
            manager.sendGga(gga.endsWith("\r\n") ? gga : gga + "\r\n");
        }
    }

    /**
     * The point's longitude and latitude are converted from radians to degrees into the sentence.
     */
    @Override
    public void sendGga(String gga, GpsPoint point) {
        if (point == null) {
            sendGga(gga);
        } else {
            sendGga(constructGgaSentence(gga, true, Math.toDegrees(point.longitude),
                    Math.toDegrees(point.latitude), point.height));
        }
    }

    /**
     * Stops the started capabilities; the SDK itself stays set up until releaseSdk.
     */
    @Override
    public void closeResources() {
        loggedIn = false;
        RtcmSDKManager m = manager;
        synchronized (startedCaps) {
            if (m != null) {
                for (Integer capId : startedCaps) {
                    m.stop(capId);
                }
            }
            startedCaps.clear();
        }
    }

    public void releaseSdk() {
        RtcmSDKManager m = manager;
        manager = null;
        sdkReady = false;
        if (m != null) {
            try {
                m.cleanup();
            } catch (Throwable e) {
                Log.e(logTag, "RTCM SDK cleanup failed: " + e);
            }
        }
    }
}

/*
 * Tracks the current network type and sends connect or disconnect callbacks to a set of listeners.
 * One lazily created shared instance receives connectivity broadcasts, and only while listeners
 * are attached. Adding the first listener registers it with the given context, and removing the
 * last one unregisters it. Each broadcast schedules a check one second later through ThreadUtils.
 * That check reads the type from NetHelper and notifies listeners only when the type differs from
 * the last one seen.
 */
package com.meldara.gnsstools.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.meldara.tools.utils.NetHelper;
import com.meldara.tools.utils.ThreadUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class NetworkChangedReceiver extends BroadcastReceiver {

    /**
     * Created on the first getInstance call. The second null check runs under the class lock.
     */
    private static NetworkChangedReceiver singleton;
    /**
     * This is a HashSet, so adding the same listener twice keeps one entry. The size-based checks
     * in registerListener and unregisterListener then see no change.
     */
    private final Set<OnNetworkStatusChangedListener> listeners;
    /**
     * Holds the last type delivered to listeners. It starts as Unknown, so a first reading of
     * Unknown triggers no callback.
     */
    private NetHelper.NetType type = NetHelper.NetType.Unknown;

    public NetworkChangedReceiver() {
        listeners = new HashSet<>();
    }

    public static NetworkChangedReceiver getInstance() {
        if (singleton == null) {
            synchronized (NetworkChangedReceiver.class) {
                if (singleton == null) {
                    singleton = new NetworkChangedReceiver();
                }
            }
        }
        return singleton;
    }

    public boolean isRegistered(OnNetworkStatusChangedListener listener) {
        if (listener == null) {
            return false;
        }
        return listeners.contains(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // 连接改变
            ThreadUtils.o(() -> {
                NetHelper.NetType t = NetHelper.b().e();
                if (type == t) {
                    return;
                }
                type = t;
                // Unknown is treated as no network and calls onDisconnected. Any other type calls
                // onConnected with that type.
                if (t == NetHelper.NetType.Unknown) {
                    for (OnNetworkStatusChangedListener listener : listeners) {
                        listener.onDisconnected();
                    }
                } else {
                    for (OnNetworkStatusChangedListener listener : listeners) {
                        listener.onConnected(t);
                    }
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public void registerListener(Context context, OnNetworkStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        ThreadUtils.n(() -> {
            int length = listeners.size();
            listeners.add(listener);
            // Comparing the size before and after the add shows whether this is the first
            // listener. A duplicate add leaves the size unchanged and registers nothing.
            if (length == 0 && listeners.size() == 1) {
                NetHelper.b().e();
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The shared instance is registered whichever object this method is called
                        // on. From API 33 the flag overload with RECEIVER_EXPORTED is used.
                        context.registerReceiver(getInstance(), intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        context.registerReceiver(getInstance(), intentFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void unregisterListener(Context context, OnNetworkStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        ThreadUtils.n(() -> {
            int length = listeners.size();
            listeners.remove(listener);
            // The receiver is unregistered only when this removal took the set from one entry to
            // zero. Removing an absent listener changes nothing, and exceptions from
            // unregisterReceiver are printed and swallowed.
            if (length == 1 && listeners.size() == 0) {
                try {
                    context.unregisterReceiver(getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

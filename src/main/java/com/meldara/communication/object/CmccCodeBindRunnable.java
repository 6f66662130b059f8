/*
 * Binds a redemption code to a device identifier on the server as a background task, then reports
 * the outcome on the UI thread. run opens a ZhdServerComm client, calls bind and turns the result
 * into a pair of a success flag and a RtkTypeStrings message id. It closes the client in every
 * case before notifying the listener. The client field is set only while run is executing.
 */
package com.meldara.communication.object;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meldara.tools.utils.ThreadUtils;

import unnamed.ZhdServerComm;
import unnamed.RtkTypeStrings;

public class CmccCodeBindRunnable implements Runnable {
    public Context context;
    public String host;
    public int port;
    public String redemptionCode;
    public String identifier;
    public ICmccCodeBindListener listener;
    public ZhdServerComm client;

    public CmccCodeBindRunnable(@NonNull final Context context, final String redemptionCode, final String identifier, final ICmccCodeBindListener listener) {
        // Uses the default server host and port of ZhdServerComm.
        this(context, ZhdServerComm.DEFAULT_HOST, ZhdServerComm.DEFAULT_PORT, redemptionCode, identifier, listener);
    }

    public CmccCodeBindRunnable(@NonNull final Context context, final String host, final int port, final String redemptionCode, final String identifier, final ICmccCodeBindListener listener) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.redemptionCode = redemptionCode;
        this.identifier = identifier;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null or empty host, or port 0, makes run use the no-argument client instead of the
        // stored address.
        if (host == null || host.isEmpty() || port == 0) {
            client = new ZhdServerComm();
        } else {
            client = new ZhdServerComm(host, port);
        }

        // This default is kept if open or bind throws, so the listener then receives (false, -1).
        Pair<Boolean, Integer> result = new Pair<>(Boolean.FALSE, -1);
        try {
            if (client.open()) {
                Pair<Boolean, Integer> bindResult = client.bind(redemptionCode, identifier);
                int response;
                // The second value of the pair is unboxed here. If it is null, the
                // NullPointerException is caught below and the default result is kept.
                int error = bindResult.second;
                if (bindResult.first) {
                    // On success, the second value becomes a message id rather than the server's
                    // code. For example, a result of (false, -2) maps to the id for an
                    // already-used redemption code.
                    response = RtkTypeStrings.zhd_server_bind_success;
                } else if (error == -1) {
                    response = RtkTypeStrings.zhd_server_bind_error_redemption_code_not_exist;
                } else if (error == -2) {
                    response = RtkTypeStrings.zhd_server_bind_error_redemption_code_already_used;
                } else if (error == -3) {
                    response = RtkTypeStrings.zhd_server_bind_error_device_is_bound_to_another_redemption_code;
                } else if (error == -4) {
                    response = RtkTypeStrings.zhd_server_bind_error_cmcc_identifiers_not_enough;
                } else {
                    // Any error outside -1 to -4, such as -5, is reported as -1 with no message
                    // id.
                    response = -1;
                }
                result = new Pair<>(bindResult.first, response);
            } else {//连接失败
                result = new Pair<>(Boolean.FALSE, RtkTypeStrings.zhd_server_connect_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                // The client is closed whether the bind succeeded, failed or threw, and the field
                // is cleared so that no closed connection stays referenced.
                client.close();
                client = null;
            }
        }

        if (listener != null) {
            // The result is copied into a final local so that the anonymous Runnable can capture
            // it.
            final Pair<Boolean, Integer> finalResult = result;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(finalResult);
                }
            });
        }
    }

    /**
     * Receives the success flag and the message id, or -1; it is always called on the UI thread.
     */
    public interface ICmccCodeBindListener {
        void onResult(Pair<Boolean, Integer> result);
    }
}

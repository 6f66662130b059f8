package com.qx.wz.sdk.rtcm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QianXun SDK (not served). The correction and sign-in service is not rebuilt:
 * every request for corrections is answered, on its own thread, with "account not exist", so no
 * sign-in ever succeeds and no RTCM data comes.
 */
public class WzRtcmManager {
    private final List<WzRtcmListener> listeners = new ArrayList<>();
    private final WzRtcmAccount account = new WzRtcmAccount();

    WzRtcmManager() {
    }

    public synchronized void requestRtcmUpdate(final WzRtcmListener listener, double latitude, double longitude, Object handler) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (WzRtcmManager.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onStatusChanaged(WzRtcmCode.QXWZ_STATUS_ACCOUNT_NOT_EXIST.getCode(),
                        "the sign-in service is not available");
            }
        }, "WzRtcmManager").start();
    }

    public synchronized void removeUpdate(WzRtcmListener listener) {
        listeners.remove(listener);
    }

    /**
     * Nothing is sent: there is no signed-in session.
     */
    public void sendGGA(String gga) {
    }

    public WzRtcmAccount getRtcmAccount() {
        return account;
    }

    public synchronized void close() {
        listeners.clear();
    }
}

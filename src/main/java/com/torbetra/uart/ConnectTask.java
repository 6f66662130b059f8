/*
 * Starts GPS location delivery for a LocationHelp and reports whether it worked. The background
 * step only waits two seconds and returns true. The UI step makes sure a provider exists,
 * registers the location, GPS status and NMEA listeners on the LocationManager, and tells the
 * GPS-connected and connect-status listeners the outcome. On failure the updates are removed, the
 * GPS-connected listeners are told false, and the status listeners get Disconnected; on success
 * they get true and Connected.
 */
package com.torbetra.uart;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

class ConnectTask extends SimpleTask {
    final LocationHelp locationHelp;

    ConnectTask(LocationHelp help) {
        locationHelp = help;
    }

    @Override
    public Object onBGThread(Object... objects) {
        L.e("LocationHelp ConnectTask---0");
        try {
            // The 2000 ms pause delays the registration done in onUIThread; an interrupt only ends
            // the pause early.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        L.e("LocationHelp ConnectTask---1");
        return true;
    }

    /**
     * Exceptions are ignored here without logging.
     */
    @Override
    public void onException(Exception e, Object... objects) {
    }

    @Override
    public void onUIThread(Object o, Object... objects) {
        // The passed value is overwritten at once, so the outcome depends only on the registration
        // calls below.
        boolean result = (boolean) o;
        result = false;
        // initLocation is asked for a provider when none exists. If provider is still null
        // afterwards, result stays false and the failure path runs.
        if (locationHelp.provider == null) {
            L.e("LocationHelp ConnectTask--provider == null");
            locationHelp.initLocation();
        }

        if (locationHelp.provider != null) {
            // A minimum time of zero and a minimum distance of zero ask for every update.
            locationHelp.locationManager.requestLocationUpdates(locationHelp.provider, 0L, 0.0F, locationHelp.locationListener);
            L.e("LocationHelp ConnectTask---2");
            result = locationHelp.locationManager.addGpsStatusListener(locationHelp.statusListener);
            L.e("LocationHelp ConnectTask---3");
            // The NMEA listener is added only after the status listener was accepted. If either
            // call returns false, the location updates just requested are removed again.
            if (result) {
                result = locationHelp.locationManager.addNmeaListener(locationHelp.nmeaListener);
            }

            L.e("LocationHelp ConnectTask----4:" + result);
            if (!result) {
                locationHelp.locationManager.removeUpdates(locationHelp.locationListener);
            }
        }
        L.e("LocationHelp ConnectTask----5:" + result);

        if (!result) {
            for (OnGpsConnectedListener onGpsListener : locationHelp.mListeners) {
                try {
                    onGpsListener.OnGpsConnected(false);
                } catch (Exception e) {
                    L.e("LocationHelp ConnectTask OnGpsConnected error");
                }
            }
            // GPS-connected listeners are one-shot: on both paths they are cleared after being
            // told the result.
            locationHelp.clearOnGpsConnectedListener();

            // Connect-status listeners are kept; they all get Disconnected only if the stored
            // status was not already Disconnected before the walk.
            boolean notifyDisconnected = locationHelp.mBtConnectStatus != BtConnectStatus.Disconnected;
            for (OnConnectStatusListener onConnectStatusListener : locationHelp.mConnectStatusListeners) {
                try {
                    if (notifyDisconnected) {
                        onConnectStatusListener.OnConnectStatus(BtConnectStatus.Disconnected);
                        L.e("LocationHelp ConnectTask==ConnectStatusListener==Disconnected");
                        locationHelp.setBtConnectStatus(BtConnectStatus.Disconnected);
                    }
                } catch (Exception e) {
                    L.e("LocationHelp ConnectTask OnGpsConnected error");
                }
            }
        } else {
            if (locationHelp.mListeners != null) {
                // Walked from the end with null entries skipped. Exceptions are swallowed so one
                // listener cannot stop the rest.
                for (int i = locationHelp.mListeners.size() - 1; i >= 0; i--) {
                    try {
                        OnGpsConnectedListener onGpsConnectedListener = locationHelp.mListeners.get(i);
                        if (onGpsConnectedListener != null) {
                            onGpsConnectedListener.OnGpsConnected(true);
                            L.e("LocationHelp ConnectTask OnGpsConnected(true)");
                        }
                    } catch (Exception e) {
                    }
                }

                locationHelp.clearOnGpsConnectedListener();
            }

            if (locationHelp.mConnectStatusListeners != null) {
                for (int i = locationHelp.mConnectStatusListeners.size() - 1; i >= 0; i--) {
                    try {
                        OnConnectStatusListener listener = locationHelp.mConnectStatusListeners.get(i);
                        if (listener != null) {
                            listener.OnConnectStatus(BtConnectStatus.Connected);
                            // The stored status is set to Connected after each listener call, with
                            // no check of the earlier status as the failure path makes.
                            locationHelp.setBtConnectStatus(BtConnectStatus.Connected);
                            L.e("LocationHelp ConnectTask listener.OnConnectStatus( BtConnectStatus.Connected)");
                        }
                    } catch (Exception e) {
                    }

                }
            }


        }
    }
}

/*
 * Drives the handshake that reads device parameters after a link opens, and checks the result of a
 * mainframe set request. While cmdRespond is false, each reply triggers the next read in a chain.
 * A mainframe reply reads the caster, a caster reply reads the location, and a location reply
 * reads the station number. The station-number reply marks the device as answering, clears
 * mNeedReadParam, requests data and reports GPS status. When mCheckSet is set, a mainframe reply
 * is compared with the requested work mode and data link, and the outcome is posted to the handler
 * as a set-station message.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.ReadCommandCallback;
import com.torbetra.util.L;
import com.torbetra.util.U;

import java.util.Date;

class CommandResponseCallback implements ReadCommandCallback {
    final GeneralBluetooth bluetooth;
    
    CommandResponseCallback(GeneralBluetooth generalBluetooth) {
        bluetooth = generalBluetooth;
    }

    @Override
    public void onStationNumber(String stationNumber) {
        L.i("GeneralBluetoot onUhfBaseId:" + stationNumber);
        // Only the first station-number reply finishes the handshake; later ones are just logged,
        // because cmdRespond stays true until the close task resets it.
        if (!bluetooth.cmdRespond) {
            bluetooth.cmdRespond = true;
            bluetooth.mNeedReadParam = false;
            bluetooth.requestData();
            if (bluetooth.mGpsConnectedListener != null) {
                L.i("GeneralBluetooth onStationNumber gpsConnected : " + bluetooth.gpsConnected + "==" + U.getTime(new Date()));
                bluetooth.mGpsConnectedListener.OnGpsConnected(bluetooth.gpsConnected);
            }
        }
    }

    @Override
    public void onCaster(String hostname, int port, String username, String password, String mountpoint, int serverType) {
        // The password is masked in the log while the other caster fields are written out.
        L.i("GeneralBluetooth onCaster:onCaster==>Hostname:" + hostname + ";== Port:" + port + ";== Username:" + username + ";== Password:" + "****" + ";== Mountpoint:" + mountpoint
                + ";== ServerType:" + serverType);
        // Once the handshake is done, caster and location replies start no further reads.
        if (bluetooth.cmdRespond)
            return;
        
        if (null != bluetooth.mCommand) {
            bluetooth.sendCommand(bluetooth.mCommand.readLoction());
        }
    }

    @Override
    public void onLocation(double B, double longitude, double H, double UH, double Antenna,
            int Cutoff, int GGAHz) {
        L.i("GeneralBluetooth onLocation:onLocation==>>B:" + B + "== L:" + longitude + "== H:"
                + H + "== UH:" + UH + "== Antenna:" + Antenna + "== Cutoff:" + Cutoff + "== GGAHz:" + GGAHz);
        if (bluetooth.cmdRespond)
            return;
        
        if (null != bluetooth.mCommand) {
            bluetooth.sendCommand(bluetooth.mCommand.readStationNumber());
        }
    }

    @Override
    public void onMainframe(int workModeV, int dataLinkV) {
        if (bluetooth.mCommand == null)
            return;
        
        // After the handshake, a mainframe reply only notifies the mainframe listener. Before the
        // handshake, or when no listener is set, the reply starts or ends the read chain.
        if ((!bluetooth.mNeedReadParam) && bluetooth.onReadMainframeListener != null) {
            bluetooth.onReadMainframeListener.OnReadMainframe(true);
        } else {
            L.i("GeneralBluetooth onMainframe:onMainframe==>>WorkMode:"
                    + workModeV
                    + "==DataLink:" + dataLinkV);
            if (!bluetooth.mCheckSet) {
                // A command structure that does not support connecting is reported as GPS not
                // connected, and the Bluetooth link is dropped.
                if (bluetooth.getCommandStructure().isSupportConnect()) {
                    bluetooth.sendCommand(bluetooth.mCommand.readCaster());
                } else {
                    bluetooth.gpsConnected = false;
                    if (bluetooth.mGpsConnectedListener != null) {
                        L.i("GeneralBluetooth onMainframe gpsConnected : " + bluetooth.gpsConnected + "==" + U.getTime(new Date()));
                        bluetooth.mGpsConnectedListener.OnGpsConnected(bluetooth.gpsConnected);
                    }
                    
                    bluetooth.disconnectBT();
                }
            }
        }
        // A recorded timeout stops the set check, so a late reply raises neither success nor
        // failure.
        if (bluetooth.mIsSetTimeout)
            return;
        
        if (bluetooth.mCheckSet) {
            boolean isChanged = false;
            if (workModeV != bluetooth.mWorkMode || dataLinkV != bluetooth.mDataLink) {
                isChanged = true;
            } else {
                isChanged = false;
            }
            if (!isChanged) {
                bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
                bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
                // Example: the status listeners request mode 1 and link 4 after status 200. A
                // matching reply then posts OnSetStation_TAG after 2000 ms instead of an immediate
                // success message.
                if (bluetooth.mDataLink == 4) {

                    if (bluetooth.mHandler != null)
                        bluetooth.mHandler.sendEmptyMessageDelayed(GeneralBluetooth.OnSetStation_TAG,
                                2000);
                    return;
                }

                if (bluetooth.mHandler != null)
                    bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Suc_TAG);
                return;
            }

            // the device reports other settings than requested: set them again
            if (bluetooth.mCommand != null) {
                // A mismatch resends the same set command and a failed send posts the failure
                // message. If mCommand is null, the earlier isSuccess value decides the outcome.
                byte[] cmd = bluetooth.mCommand.setMainframe(bluetooth.mWorkMode, bluetooth.mDataLink);
                bluetooth.isSuccess = false;
                bluetooth.isSuccess = bluetooth.sendCommand(cmd);
            }
            if (bluetooth.isSuccess)
                return;
            
            if (bluetooth.mHandler != null)
                bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
        }
    }
}

/*
 * Receives a list of MountPoint entries through a single onResult call.
 */
package com.meldara.communication.ntrip.client.vrs;

import java.util.List;

public interface IMountPointCallback {
    void onResult(List<MountPoint> list);
}

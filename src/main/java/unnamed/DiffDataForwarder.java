package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.meldara.communication.CommManager;

/**
 * Hands the differential data that a diff link receives on to other apps, as the app shares its
 * NMEA: one broadcast per packet that an output switch is on for, with the packet's bytes.
 */
public final class DiffDataForwarder {
    public static final String ACTION_HPC = "com.meldara.gis.broadcast.diff.hpc";
    public static final String ACTION_RTK = "com.meldara.gis.broadcast.diff.rtk";
    public static final String ACTION_RAW = "com.meldara.gis.broadcast.diff.raw";

    private static final DiffDataForwarder instance = new DiffDataForwarder();

    private DiffDataForwarder() {
    }

    public static DiffDataForwarder getInstance() {
        return instance;
    }

    /**
     * Nothing is sent for empty data or before CommManager has its context.
     */
    public void forward(byte[] data, boolean hpc, boolean rtk, boolean raw) {
        if (data == null || data.length == 0 || CommManager.appContext == null) {
            return;
        }
        if (hpc) {
            send(ACTION_HPC, data);
        }
        if (rtk) {
            send(ACTION_RTK, data);
        }
        if (raw) {
            send(ACTION_RAW, data);
        }
    }

    private static void send(String action, byte[] data) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        intent.putExtras(bundle);
        CommManager.appContext.sendBroadcast(intent);
    }
}

package unnamed;

/**
 * Forwarding point for the correction data a diff link receives (HpcDiffTransmission and
 * HpcRadioDiffTransmission call it with their three forwarding switches). The code names no
 * destination for forwarded data: no receiver, action, port or listener takes it anywhere in the
 * program, so the data is handed to no one here.
 */
public final class DiffDataForwarder {
    private static final DiffDataForwarder instance = new DiffDataForwarder();

    private DiffDataForwarder() {
    }

    public static DiffDataForwarder getInstance() {
        return instance;
    }

    public void forward(byte[] data, boolean hpc, boolean rtk, boolean broadcast) {
    }
}

package unnamed;

import com.meldara.communication.listener.ICoordConvertListener;

/**
 * The receiver link's coordinate conversion (BLH to local XYH through the screen's listener), with the
 * differential forwarding switches and the MTXY service account of the connected receiver.
 */
public final class ReceiverCoordConverter {
    private static volatile ICoordConvertListener listener;
    private static volatile ReceiverCoordConverter instance = new ReceiverCoordConverter();

    private volatile boolean forwardHpc;
    private volatile boolean forwardRtk;
    private volatile boolean forwardCmcc;
    private String user = "";
    private String password = "";
    private String key = "";

    private ReceiverCoordConverter() {
    }

    public static ReceiverCoordConverter getInstance() {
        return instance;
    }

    public static void setListener(ICoordConvertListener convertListener) {
        listener = convertListener;
    }

    /** Forgets the listener, the switches and the account (a new connection starts clean). */
    public static void reset() {
        listener = null;
        instance = new ReceiverCoordConverter();
    }

    /** Whether a converter is set, so positions are to be converted. */
    public boolean isEnabled() {
        return listener != null;
    }

    public boolean isReady() {
        return listener != null;
    }

    /** Latitude, longitude, height to local x, y, h; null without a converter. */
    public double[] convert(double lat, double lng, double alt) {
        ICoordConvertListener current = listener;
        return current == null ? null : current.blhToXYH(lat, lng, alt);
    }

    /** Which differential streams are forwarded to the receiver: HPC, RTK, CMCC. */
    public void setOutputFlags(boolean hpc, boolean rtk, boolean cmcc) {
        forwardHpc = hpc;
        forwardRtk = rtk;
        forwardCmcc = cmcc;
    }

    public void setForwardingFlags(boolean hpc, boolean rtk, boolean cmcc) {
        setOutputFlags(hpc, rtk, cmcc);
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getKey() {
        return key;
    }
}

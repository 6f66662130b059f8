package unnamed;

/**
 * The receiver's output settings ($$HG), cached in ReceiverSettings: the raw data interval in seconds
 * (mask A on the S10, the S15 family, JW7137A and Qbox 20; mask B on the others), the position rate and
 * whether differential output is on. ProtocolZhdGps sets them as rawRate (mask A), rawInterval (mask B),
 * gpsRate and outFmt.
 */
public class RtkSettings {
    private float maskA = 1;
    private float maskB = 1;
    private int minSatellites = 1;
    private boolean differentialEnabled;

    public float getMaskA() {
        return maskA;
    }

    public void setMaskA(float maskA) {
        this.maskA = maskA;
    }

    public float getMaskB() {
        return maskB;
    }

    public void setMaskB(float maskB) {
        this.maskB = maskB;
    }

    public int getMinSatellites() {
        return minSatellites;
    }

    public void setMinSatellites(int minSatellites) {
        this.minSatellites = minSatellites;
    }

    public boolean isDifferentialEnabled() {
        return differentialEnabled;
    }

    public void setDifferentialEnabled(boolean differentialEnabled) {
        this.differentialEnabled = differentialEnabled;
    }

    public void setRawRate(float rawRate) {
        this.maskA = rawRate;
    }

    public void setRawInterval(float rawInterval) {
        this.maskB = rawInterval;
    }

    public void setGpsRate(int gpsRate) {
        this.minSatellites = gpsRate;
    }

    public void setOutFmt(boolean outFmt) {
        this.differentialEnabled = outFmt;
    }}

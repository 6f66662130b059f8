/*
 * A plain mutable holder of nine public int fields. toString lists every field by name, and clone
 * copies each field into a new instance. A field added later has to be added by hand to both
 * methods.
 */
package com.meldara.comm.data;

public class TrimbleGsof48 {
    public int prn;
    public int svSysten;
    public int svFlagS1;
    public int svFlagS2;
    public int azimuth;
    public int elevation;
    public int noiseL1;
    public int noiseL2;
    public int noiseL5;

    @Override
    public String toString() {
        return "TrimbleGsof48{" +
                "prn=" + prn +
                ", svSysten=" + svSysten +
                ", svFlagS1=" + svFlagS1 +
                ", svFlagS2=" + svFlagS2 +
                ", azimuth=" + azimuth +
                ", elevation=" + elevation +
                ", noiseL1=" + noiseL1 +
                ", noiseL2=" + noiseL2 +
                ", noiseL5=" + noiseL5 +
                '}';
    }

    /**
     * Builds a new instance and assigns all nine ints one by one instead of calling super.clone(),
     * so no CloneNotSupportedException can arise. Because every field is a primitive, the copy
     * shares no state with the original.
     */
    @Override
    public TrimbleGsof48 clone() {
        TrimbleGsof48 trimbleGsof48 = new TrimbleGsof48();
        trimbleGsof48.prn = this.prn;
        trimbleGsof48.svSysten = this.svSysten;
        trimbleGsof48.svFlagS1 = this.svFlagS1;
        trimbleGsof48.svFlagS2 = this.svFlagS2;
        trimbleGsof48.azimuth = this.azimuth;
        trimbleGsof48.elevation = this.elevation;
        trimbleGsof48.noiseL1 = this.noiseL1;
        trimbleGsof48.noiseL2 = this.noiseL2;
        trimbleGsof48.noiseL5 = this.noiseL5;
        return trimbleGsof48;
    }
}

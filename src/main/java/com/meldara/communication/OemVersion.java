package com.meldara.communication;

/**
 * What a NovAtel-type OEM board reports about itself (VERSIONA, COMCONFIG, cut-off angle).
 */
public class OemVersion {
    /**
     * Interface modes as COMCONFIG names them, in EnumRefType order (index = EnumRefType index).
     */
    public static final String[] modelNames = {"RTCA", "RTCM", "RTCMV3", "CMR", "NOVATEL", "SCMRX", "NOVATELX"};

    public String model = "";
    public String hardwareVersion = "";
    public String serialNumber = "";
    public String firmwareVersion = "";
    public String buildInfo = "";
    public String featureCode = "";
    public String modelCode = "";
    public double cutoff;
    public int baudRate;
    public EnumRefType inputRefType = EnumRefType.CMR;
    public EnumRefType outputRefType = EnumRefType.CMR;

    /**
     * OEM6 boards (hardware "OEM6..."), which take the unlockoutall/assignall commands and report
     * their firmware as OEMnnnnnn.
     */
    public boolean isLegacy() {
        return hardwareVersion != null && hardwareVersion.startsWith("OEM6");
    }

    /**
     * Whether the model string carries the GLONASS option ('G').
     */
    public boolean getFlags() {
        return model != null && model.indexOf('G') != -1;
    }
}

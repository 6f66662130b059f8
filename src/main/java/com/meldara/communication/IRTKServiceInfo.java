/*
 * Carries a device's model and a set of capability flags, all public and mutable. The constructor
 * and reset() agree on defaults: model Unknown, flagQ and flagR true, every other flag false, so
 * reset() returns an instance to its freshly constructed state. DeviceVersion maps numeric model
 * codes to constants through a shared map that each constant fills as it is created.
 */
package com.meldara.communication;

import java.util.HashMap;

public class IRTKServiceInfo{

    public DeviceVersion deviceVersion;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagO;
    public boolean flagP;
    public boolean flagQ;
    public boolean flagR;
    /** Whether the stored UPM/DPM messages are shown; no reply bit in the files sets them, so they stay off. */
    public boolean upmEnabled;
    public boolean dpmEnabled;

    public IRTKServiceInfo(){
        deviceVersion = DeviceVersion.Unknown;
        flagQ = true;
        flagR = true;

    }

    public final void reset(){
        deviceVersion = DeviceVersion.Unknown;
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = false;
        flagG = false;
        flagH = false;
        flagI = false;
        flagJ = false;
        flagK = false;
        flagL = false;
        flagM = false;
        flagN = false;
        flagO = false;
        flagP = false;
        flagQ = true;
        flagR = true;
        upmEnabled = false;
        dpmEnabled = false;
    }

    /**
     * Codes are not contiguous: 2, 3, 9, 16 to 19 and 30 have no constant, and fromCode falls back
     * to Unknown for them.
     */
    public static enum DeviceVersion
    {
        Unknown(0),
        V8(1),
        V30(4),
        A8(5),
        F61(6),
        F66(7),
        H32(8),
        Standard(10),
        Classic(11),
        Deluxe(12),
        Compass(13),
        A10(14),
        V60(15),
        iRTK2(20),
        V90(21),
        A12(22),
        F91(23),
        iRTK2_Ultimate(24),
        V90_Expert(25),
        A12_Deluxe(26),
        V90_Plus(27),
        F91_Expert(28),
        iRTK2_Base(29),
        V100(31),
        iRTK3(32),
        A20(33),
        QBOX8(34),
        QBOX5(35);

        public static HashMap<Integer, DeviceVersion> versionsByCode;
        public int code;

        // The map is created lazily because the constants register themselves before static initializers run.
        private DeviceVersion(int code) {
            this.code = code;
            // Registers this constant under its code; a duplicate code would replace the earlier
            // entry in the map.
            getVersionMap().put(code, this);
        }

        /**
         * For example fromCode(21) returns V90, while fromCode(30) finds no entry and returns
         * Unknown rather than null.
         */
        public static DeviceVersion fromCode(int code){
            DeviceVersion v = getVersionMap().get(code);
            return v != null ? v : Unknown;
        }

        /**
         * Synchronized so concurrent first calls cannot create two maps; after the first call the
         * same map is always returned.
         */
        public static synchronized HashMap<Integer,DeviceVersion> getVersionMap(){
            if (versionsByCode == null)
                versionsByCode = new HashMap<>();
            return versionsByCode;
        }
    }
}

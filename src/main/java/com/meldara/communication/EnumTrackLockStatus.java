package com.meldara.communication;

import java.util.HashMap;

enum EnumTrackLockStatus {
    UNKNOWN(-1),
    GOOD(0),
    BADHEALTH(1),
    OLDEPHEMERIS(2),
    ECCENTRICANOMALY(3), // param out of range
    TRUEANOMALY(4), // param out of range
    SATCOORDINATEERROR(5), // satellite range
    ELEVATIONERROR(6), // less than 5 degrees for logon
    MISCLOSURE(7), // without change 2 degrees in position
    NODIFFCORR(8), // no differential correction avaiable
    NOEPHEMERIS(9), // ephemeries storage insufficient
    INVALIDIODE(10), // invalid IODE
    LOCKEDOUT(11), // blacklisted
    LOWPOWER(12), // signal too low
    OBSL2(13), // L2 L-Lock status invalid

    /**
     * Codes 14 and 15 have no constant.
     */
    NOIONOCORR(16),
    NOTUSED(17),
    /**
     * 0x63 is 99, one below BAD_INTEGRITY's 100, so both keys stay distinct in codeMap.
     */
    NA(0x63),
    BAD_INTEGRITY(100);

    public static HashMap<Integer, EnumTrackLockStatus> codeMap;

    public int code;

    EnumTrackLockStatus(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    /**
     * Any code without a constant, such as 14 or 15, returns UNKNOWN rather than null.
     */
    public static EnumTrackLockStatus fromCode(int code) {
        EnumTrackLockStatus state = getCodeMap().get(code);
        return state == null ? UNKNOWN : state;
    }

    public static synchronized HashMap<Integer, EnumTrackLockStatus> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }
}

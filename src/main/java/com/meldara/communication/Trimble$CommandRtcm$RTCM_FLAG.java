package com.meldara.communication;

import java.util.HashMap;

/**
 * Combined constants carry the OR of their parts: 9 is RTK (1) with RTCM2_3 (8), and 10 is DGPS
 * (2) with RTCM2_3.
 */
public enum Trimble$CommandRtcm$RTCM_FLAG {

    RTK(1),
    DGPS(2),
    Type_9_Groups_of_3(4),
    RTCM2_3(8),
    RTCM_3(33),
    RTCM3_2(49),
    RTK_OR_RTCM2_3(9),
    DGPS_OR_RTCM2_3(10);

    Trimble$CommandRtcm$RTCM_FLAG(int i) {
        this.code = i;
        codeMap().put(i, this);
    }
    public static HashMap<Integer, Trimble$CommandRtcm$RTCM_FLAG> byCode;
    public int code;

    public static synchronized HashMap<Integer, Trimble$CommandRtcm$RTCM_FLAG> codeMap() {
        if (byCode == null) {
            byCode = new HashMap<Integer, Trimble$CommandRtcm$RTCM_FLAG>();
        }
        return byCode;
    }
}

package com.meldara.communication;

import java.util.HashMap;

enum EnumBestposPositionType {
    NONE (0),	// No solution
    FIXEDPOS (1),	// Position has been fixed by the FIX POSITION command or by position averaging

    FIXEDHEIGHT (2),	// Position has been fixed by the FIX HEIGHT/AUTO command or by height averaging

    DOPPLER_VELOCITY (8),	// Velocity computed using instantaneous Doppler

    SINGLE (16),	// Single point position

    PSRDIFF (17),	// Pseudorange differential solution

    WAAS (18),	// Solution calculated using corrections from an SBAS

    PROPAGATED (19),	// Propagated by a Kalman filter without new observations

    OMNISTAR (20),	// OmniSTAR VBS position (L1 sub-meter) *

    L1_FLOAT (32),	// Floating L1 ambiguity solution

    IONOFREE_FLOAT (33),	// Floating ionospheric-free ambiguity solution

    NARROW_FLOAT (34),

    L1_INT (48),

    WIDE_INT (49),

    NARROW_INT (50),

    RTK_DIRECT_INS (51),

    INS (52),

    INS_PSRSP (53),

    INS_PSRDIFF (54),

    INS_RTKFLOAT (55),

    INS_RTKFIXED (56),

    OMNISTAR_HP (64),

    OMNISTAR_XP (65),

    CDGPS (66),

    PPP_CONVERGING (68),

    PPP (69);

    public int code;

    /**
     * Keep this without an initializer. Static initializers run after the constants are built, so
     * one here would wipe the entries they added.
     */
    public static HashMap<Integer, EnumBestposPositionType> codeMap;

    /**
     * An enum constructor cannot read a non-constant static field directly, so registration goes
     * through the lazily creating getter.
     */
    EnumBestposPositionType(int code) {
        this.code = code;
        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumBestposPositionType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        return codeMap;
    }

    /**
     * Returns null for a code with no constant, for example 3.
     */
    public static EnumBestposPositionType fromCode(int code) {
        return getCodeMap().get(code);
    }
}

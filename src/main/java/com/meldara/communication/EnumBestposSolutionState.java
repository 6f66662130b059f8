package com.meldara.communication;

import java.util.HashMap;

enum EnumBestposSolutionState {
    SOL_COMPUTED (0),	// Solution computed

    INSUFFICIENT_OBS (1),	// Insufficient observations

    NO_CONVERGENCE (2),	// No convergence

    SINGULARITY (3),	// Singularity at parameters matrix

    COV_TRACE (4),	// Covariance trace exceeds maximum (trace > 1000 m)

    TEST_DIST (5),	// Test distance exceeded (maximum of 3 rejections if distance >10 km)

    COLD_START (6),	// Not yet converged from cold start

    V_H_LIMIT (7),	// Height or velocity limits exceeded (in accordance with COM2 CUTOFF time constraints)

    VARIANCE (8),	// Variance exceeds limits

    RESIDUALS (9),	// Residuals are too large

    DELTA_POS (10),	// Delta position is too large

    NEGATIVE_VAR (11),	// Negative variance

    INTEGRITY_WARNING (13),	// Large residuals make position unreliable

    PENDING (18),	// When System PDP Mode is Enabled, a minimum of 25 seconds of static data is required

    INVALID_FIX (19),	// The fixed position, entered using the FIX POSITION command, is not valid

    UNAUTHORIZED (20),	// Position type is unauthorized—for example, a positioning type was commanded

    UNKNOWN(21)
    ;
    public int code;

    /**
     * Keep this without an initializer. It would run after the constants register and wipe the
     * map.
     */
    public static HashMap<Integer, EnumBestposSolutionState> codeMap;

    /**
     * Registers through the getter because enum constructors cannot touch non-constant static
     * fields.
     */
    EnumBestposSolutionState(int code) {
        this.code = code;
        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumBestposSolutionState> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        return codeMap;
    }

    /**
     * A code with no constant, such as 12, maps to UNKNOWN instead of null.
     */
    public static EnumBestposSolutionState fromCode(int code) {
        var value = getCodeMap().get(code);
        return value == null ? UNKNOWN : value;
    }
}

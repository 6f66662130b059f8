/*
 * Groups command flags into four enums. Each constant's code is a distinct power of two, and each
 * constant registers itself in its enum's code-to-constant map. SupportCommand keeps one int per
 * group and starts each at that group's first code, which is 1.
 */
package com.meldara.communication;

import java.util.HashMap;

public class SupportCommand {

    /**
     * Each field is filled from the matching enum in the constructor: zero from SCL0, one from
     * SCL1, two from SCL2 and three from SCL3.
     */
    public int groupZeroCode;
    public int groupOneCode;
    public int groupTwoCode;
    public int groupThreeCode;

    public enum SCL0 {

        /**
         * The codes 1 through 128 each use their own bit, so codes in the same group can be OR-ed
         * together without overlapping.
         */
        FC_COMMAND(1),
        FD_COMMAND(2),
        FF_COMMAND(4),
        FJ_COMMAND(8),
        FM_COMMAND(16),
        FS_COMMAND(32),
        SB_COMMAND(64),
        SC_COMMAND(128);

        /**
         * The map is built lazily in getLookup because enum constants are created before the
         * enum's other static initializers run. An initializer here would still be null while the
         * constants register, and would then replace the map they had filled.
         */
        public static HashMap<Integer, SCL0> lookup;
        public int code;

        private SCL0(int code) {
            this.code = code;
            // Registers this constant under its code, so for example getLookup().get(8) returns
            // FJ_COMMAND.
            getLookup().put(code, this);
        }

        /**
         * The method is synchronized, so two threads entering at once cannot both create a map.
         */
        public synchronized static HashMap<Integer, SCL0> getLookup() {
            if (lookup == null) {
                lookup = new HashMap<Integer, SCL0>();
            }
            return lookup;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Follows the same self-registering pattern as SCL0.
     */
    public enum SCL1 {

        SD_COMMAND(1),
        SF_COMMAND(2),
        SG_COMMAND(4),
        SI_COMMAND(8),
        SM_COMMAND(16),
        SR_COMMAND(32),
        SA_COMMAND(64),
        SV_COMMAND(128);

        public static HashMap<Integer, SCL1> lookup;
        public int code;

        private SCL1(int code) {
            this.code = code;
            getLookup().put(code, this);
        }

        public synchronized static HashMap<Integer, SCL1> getLookup() {
            if (lookup == null) {
                lookup = new HashMap<Integer, SCL1>();
            }
            return lookup;
        }

        public int getCode() {
            return code;
        }
    }

    public enum SCL2 {

        /**
         * Ss_COMMAND here and SS_COMMAND in SCL3 are separate constants in separate enums.
         */
        Ss_COMMAND(1),
        Wr_COMMAND(2),
        Wx_COMMAND(4),
        GC_COMMAND(8),
        GK_COMMAND(16),
        GQ_COMMAND(32),
        SZ_COMMAND(64),
        GS_COMMAND(128);

        public static HashMap<Integer, SCL2> lookup;
        public int code;

        private SCL2(int code) {
            this.code = code;
            getLookup().put(code, this);
        }

        public synchronized static HashMap<Integer, SCL2> getLookup() {
            if (lookup == null) {
                lookup = new HashMap<Integer, SCL2>();
            }
            return lookup;
        }

        public int getCode() {
            return code;
        }

    }

    /**
     * Only the two lowest bits, 1 and 2, are defined in this group.
     */
    public enum SCL3 {

        SS_COMMAND(1),
        GI_COMMAND(2);

        public static HashMap<Integer, SCL3> lookup;
        public int code;

        private SCL3(int code) {
            this.code = code;
            getLookup().put(code, this);
        }

        public synchronized static HashMap<Integer, SCL3> getLookup() {
            if (lookup == null) {
                lookup = new HashMap<Integer, SCL3>();
            }
            return lookup;
        }

        public int getCode() {
            return code;
        }
    }

    public SupportCommand() {
        this.groupZeroCode = SCL0.FC_COMMAND.getCode();
        this.groupOneCode = SCL1.SD_COMMAND.getCode();
        this.groupTwoCode = SCL2.Ss_COMMAND.getCode();
        this.groupThreeCode = SCL3.SS_COMMAND.getCode();
    }
}

/*
 * Holds a module's name, latitude, longitude, module type, radio power and error mark, and reset
 * restores the same values the field initializers give. Each nested enum registers its constants
 * in a lazily created code map during construction, and fromCode looks a code up there, returning
 * a fallback constant for any code not listed. The fallbacks differ: ModuleAllType and RadioPower
 * fall back to Unknown (255), while ErrorMark falls back to None (255), not to its Unknown
 * constant with code 1.
 */
package com.meldara.communication;

import java.util.HashMap;

public class V30Module {

    public String name = "";
    public double latitude = -1,  longitude = -1;
    public ModuleAllType moduleType = ModuleAllType.None;
    public RadioPower radioPower = RadioPower.Unknown;
    public ErrorMark errorMark = ErrorMark.None;

    public void reset() {
        name = "";
        latitude = -1;
        longitude = -1;
        moduleType = ModuleAllType.None;
        radioPower = RadioPower.Unknown;
        errorMark = ErrorMark.None;
    }

    public enum ModuleAllType {

        None(0),
        GPRS_GR64(1),
        GPRS_UC864_E(2),
        Radio_Shenzhen(3),
        Radio_Xian(4),
        Radio_ADL(5),
        GPRS_GC864(6),
        XDL_ADL(7),
        DDTR(8),
        Unknown(255);

        ModuleAllType(int code) {
            this.code = code;
            codeMap().put(code, this);
        }

        /**
         * Codes not listed, including negatives, give Unknown rather than null.
         */
        public static ModuleAllType fromCode(int code) {
            ModuleAllType type = codeMap().get(code);
            return (type == null) ? Unknown : type;
        }
        public static HashMap<Integer, ModuleAllType> byCode;
        public int code;

        /**
         * The map is created on first call so constructors can register constants during enum
         * initialization; byCode has no initializer, so those entries are kept.
         */
        public static synchronized HashMap<Integer, ModuleAllType> codeMap() {
            if (byCode == null) {
                byCode = new HashMap<Integer, ModuleAllType>();
            }
            return byCode;
        }
    }

    public enum RadioPower {

        Low(128),
        Middle(129),
        High(130),
        Unknown(255);

        RadioPower(int code) {
            this.code = code;
            codeMap().put(code, this);
        }

        public static RadioPower fromCode(int code) {
            RadioPower power = codeMap().get(code);
            return (power == null) ? Unknown : power;
        }
        public static HashMap<Integer, RadioPower> byCode;
        public int code;

        public static synchronized HashMap<Integer, RadioPower> codeMap() {
            if (byCode == null) {
                byCode = new HashMap<Integer, RadioPower>();
            }
            return byCode;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ErrorMark {

        Normal(0),
        Unknown(1),
        Baudrate_abnormal(2),
        None(255);

        ErrorMark(int code) {
            this.code = code;
            codeMap().put(code, this);
        }

        /**
         * An unlisted code gives None (255); only code 1 maps to Unknown.
         */
        public static ErrorMark fromCode(int code) {
            ErrorMark mark = codeMap().get(code);
            return (mark == null) ? None : mark;
        }
        public static HashMap<Integer, ErrorMark> byCode;
        public int code;

        public static synchronized HashMap<Integer, ErrorMark> codeMap() {
            if (byCode == null) {
                byCode = new HashMap<Integer, ErrorMark>();
            }
            return byCode;
        }
    }
}

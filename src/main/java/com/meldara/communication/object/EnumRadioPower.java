/*
 * Radio power levels with codes High 0, Middle 1 and Low 2, looked up through a map that the
 * constructors fill.
 */
package com.meldara.communication.object;

public enum EnumRadioPower {
    Low(2),
    Middle(1),
    High(0);

    public static java.util.HashMap<Integer, EnumRadioPower> valueMap;
    public int code;

    EnumRadioPower(int code) {
        this.code = code;
        // Enum constants are built before later static initializers run, which is why the map is
        // created lazily; giving valueMap an initializer would wipe these entries.
        getValueMap().put(code, this);
    }

    public static EnumRadioPower fromCode(int value) {
        EnumRadioPower result = getValueMap().get(value);
        // Unmapped codes such as 3 return High.
        return result == null ? EnumRadioPower.High : result;
    }

    public static synchronized java.util.HashMap<Integer, EnumRadioPower> getValueMap() {
        if (valueMap == null) {
            valueMap = new java.util.HashMap<Integer, EnumRadioPower>();
        }
        return valueMap;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Station work modes coded 0 to 3, registered in a map by their constructors for reverse lookup.
 */
package com.meldara.communication.object;

public enum EnumWorkMode {
    BaseStation(0),
    RoverStation(1),
    StaticStation(2),
    RoverStaticStation(3);

    public static java.util.HashMap<Integer, EnumWorkMode> valueMap;
    public int code;

    EnumWorkMode(int code) {
        this.code = code;
        // Constants are constructed before later statics initialize, so the map is created lazily;
        // an initializer on valueMap would erase these entries.
        getValueMap().put(code, this);
    }

    public static EnumWorkMode fromCode(int value) {
        EnumWorkMode result = getValueMap().get(value);
        // Unmapped codes such as 4 return RoverStation, not BaseStation.
        return result == null ? EnumWorkMode.RoverStation : result;
    }

    public static synchronized java.util.HashMap<Integer, EnumWorkMode> getValueMap() {
        if (valueMap == null) {
            valueMap = new java.util.HashMap<Integer, EnumWorkMode>();
        }
        return valueMap;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Lists the map projection types with codes 0 to 14, given in declaration order. Constructors put
 * each constant into a map created on first use, and forValue resolves a stored code to its
 * projection.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

public enum ProjectionEnum implements Serializable {
    //投影方式
    Guas3(0), Guass6(1), Guass_Userdefine(2), Mecator(3), UTM(4), TM_South(5), Lambert_1CCP(6), Lambert_2CCP(7), Oblique_Stereo(8), Mecator_Oblique(9), Mecator_Hotine_Oblique(
            10), Double_Stereographic(11), CassiniSoldner(12), Web_Mecator(13), Hungarian(14);
    private static java.util.HashMap<Integer, ProjectionEnum> mappings;
    private int intValue;

    ProjectionEnum(int value) {
        intValue = value;
        // The constant is registered while it is being constructed, before the class's static
        // fields are initialized, hence the lazy getMappings.
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * For example, forValue(13) gives Web_Mecator, forValue(0) gives Guas3 and forValue(15) gives
     * null.
     */
    public static ProjectionEnum forValue(int value) {
        return getMappings().get(value);
    }

    private static synchronized java.util.HashMap<Integer, ProjectionEnum> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, ProjectionEnum>();
        }
        return mappings;
    }
}

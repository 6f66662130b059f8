/*
 * Lists the coordinate transformation methods with integer codes. Each constant adds itself to a
 * lazily created map while it is being constructed, and forValue looks codes up in that map.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

public enum ConvertEnum implements Serializable {
    //转换方式
    None(0),// 没有（还没设定好）
    Bursa(1),// Bursa
    Modensky(2),// Modensky
    Onetouch(3),// 单点偏差
    PolynomialRegression(4),// 多项式回归
    MolodenskiBadekas(5);// 莫洛金斯基-巴德卡思
    private static java.util.HashMap<Integer, ConvertEnum> mappings;
    private int intValue;

    /**
     * Enum constants are built before any other static field is initialized, so the map is reached
     * through getMappings instead of being created in its declaration.
     */
    ConvertEnum(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for a code that has no constant, such as 6.
     */
    public static ConvertEnum forValue(int value) {
        return getMappings().get(value);
    }

    private static synchronized java.util.HashMap<Integer, ConvertEnum> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, ConvertEnum>();
        }
        return mappings;
    }
}

/*
 * Lists the height correction interpolation methods with codes 0 to 4. Constructors register each
 * constant in a map that is created on first use, and forValue reads it.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

public enum HFixEnum implements Serializable {
    //校正内插方法
    None(0),//没有（还没设定好）
    Constant(1),// 常量
    Pane(2),// 双线性
    Curve(3),// 四邻域
    Zonal(4);// 分区
    private static java.util.HashMap<Integer, HFixEnum> mappings;
    private int intValue;

    HFixEnum(int value) {
        intValue = value;
        // Goes through getMappings because the static map is still null while the constants are
        // being constructed.
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * For example, forValue(2) gives Pane and forValue(9) gives null.
     */
    public static HFixEnum forValue(int value) {
        return getMappings().get(value);
    }

    private static synchronized java.util.HashMap<Integer, HFixEnum> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, HFixEnum>();
        }
        return mappings;
    }
}

/*
 * Lists the plane fitting methods with codes 0 to 5. Each constant registers itself in a map
 * created lazily by getMappings, and forValue resolves codes through that map.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

public enum PaneEnum implements Serializable {
    //平面拟合方法
    None(0),//不进行平面拟合
    Four(1),//四参数
    TGO(2),//地形要素拟合
    Grid(3),//格网推算
    FreeSurvey(4),//区域自由设站
    PolynomialFitting(5);// 多项式拟合
    private static java.util.HashMap<Integer, PaneEnum> mappings;
    private int intValue;

    PaneEnum(int value) {
        intValue = value;
        // Codes are unique, so each put adds a new entry and none replaces another.
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * For example, forValue(5) gives PolynomialFitting and forValue(6) gives null.
     */
    public static PaneEnum forValue(int value) {
        return getMappings().get(value);
    }

    private static synchronized java.util.HashMap<Integer, PaneEnum> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, PaneEnum>();
        }
        return mappings;
    }
}

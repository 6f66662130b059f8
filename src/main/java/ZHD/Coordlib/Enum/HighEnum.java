/*
 * Lists the height fitting methods, 0 meaning none, with integer codes. Each constructor records
 * its constant in a lazily built map so forValue can turn a stored code back into a constant.
 */
package ZHD.Coordlib.Enum;

import java.io.Serializable;

public enum HighEnum implements Serializable {
    //高程拟合方法
    None(0),//不进行高程拟合
    HFix(1),//高程校正
    TGO(2),//地形要素拟合
    Grid(3),//格网推算
    FreeSurvey(4);// 区域自由设站
    private static java.util.HashMap<Integer, HighEnum> mappings;
    private int intValue;

    HighEnum(int value) {
        intValue = value;
        // Registration happens during constant construction, so getMappings creates the map on the
        // first call.
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Any code outside 0 to 4 returns null.
     */
    public static HighEnum forValue(int value) {
        return getMappings().get(value);
    }

    private static synchronized java.util.HashMap<Integer, HighEnum> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, HighEnum>();
        }
        return mappings;
    }
}

/*
 * Pairs each output rate with a numeric code and the interval between outputs, and converts either
 * value back to a constant, falling back to ONE_SECOND when nothing matches.
 */
package com.meldara.communication;

/// <summary>
/// 实时惯导数据产生频率
/// </summary>
public enum EnumQhatFrequency {
    TEN_HERTZ(1, 0.1f),
    FIVE_HERTZ(2, 0.2f),
    TWO_HERTZ(3, 0.5f),
    ONE_SECOND(4, 1.0f),
    TWO_SECOND(5, 2.0f),
    FIVE_SECOND(6, 5.0f),
    TEN_SECOND(7, 10.0f);

    public int code;
    public float interval;

    EnumQhatFrequency(int code, float interval){
        this.code = code;
        this.interval = interval;
    }

    /**
     * Compares with a 0.01 tolerance because float values such as 0.1f are not exact; 0.2f matches
     * FIVE_HERTZ, while 0.3f matches nothing and returns ONE_SECOND.
     */
    public static EnumQhatFrequency fromInterval(float interval){
        EnumQhatFrequency []qhatFrequencies = EnumQhatFrequency.values();
        for (EnumQhatFrequency frequency : qhatFrequencies){
            if(Math.abs(frequency.interval - interval) < 0.01){
                return frequency;
            }
        }
        return  ONE_SECOND;
    }

    public static EnumQhatFrequency fromCode(int code){
        EnumQhatFrequency []qhatFrequencies = EnumQhatFrequency.values();
        for (EnumQhatFrequency frequency : qhatFrequencies){
            if(frequency.code == code){
                return frequency;
            }
        }
        return ONE_SECOND;
    }

    public int getCode() {
        return code;
    }

    public float getInterval() {
        return interval;
    }
}

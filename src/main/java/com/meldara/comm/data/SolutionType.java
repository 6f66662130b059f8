package com.meldara.comm.data;

/**
 * Values run from NONE 0 and SINGLE 1 up to ADD 11 in order, and PPP_SINGLE is given 12
 * explicitly. A constant inserted before ADD shifts every later value and makes ADD collide with
 * PPP_SINGLE at 12.
 */
public enum SolutionType
{
    NONE(0), // 未定位
    SINGLE, // 单点定位
    UNKNOWN , //  未定义
    WASS, // WASS
    RTD, // RTD
    PPP_FLOAT, // PPP(浮点)
    PPP_FIXED, // PPP(固定)
    RTK_FLOAT, // RTK(浮点)
    RTK_FIXED, // RTK(固定)
    Fix_POS, //定值位置
    TOOL_CAL,//  仪器标定
    ADD, // 附加解
    PPP_SINGLE(12); //单点伪距

    // region 成员变量

    private static int initialVal = -1;
    private int val;

    // endregion

    // region 初始值获取方法

    /**
     * 获取第一个枚举项的userData值
     *
     * @param _initialVal
     *            userData
     */
    private void firstItem(int _initialVal)
    {
        initialVal = _initialVal;
    }

    /**
     * 返回当前枚举项的userData值，为填写时： 第一项为0, 其后每项依次+1
     *
     * @return int
     */
    private int getDefaultItemVal()
    {
        return ++initialVal;
    }

    // endregion

    // region 构造函数

    SolutionType()
    {
        this.val = getDefaultItemVal();
    }

    /**
     * An explicit value restarts the counter, and later constants count on from it. The -1
     * initializer runs only after all constants exist.
     */
    SolutionType(int _val)
    {
        this.val = _val;

        firstItem(this.val);
    }

    // endregion

    // region 比较方法

    /**
     * 比较值大小
     *
     * @param t
     *            int 枚举值
     * @return int 结果值
     */
    public int compareTo(int t)
    {
        if (this.val > t)
        {
            return 1;
        }
        else if (this.val == t)
        {
            return 0;
        }
        else
        {
            return -1;
        }
    }

    /**
     * 比较值相等
     *
     * @param t
     *            int 比较值
     * @return boolean 比较结果
     */
    public boolean equals(int t)
    {
        return this.val == t;
    }

    /**
     * 比较值相等
     *
     * @param t
     *            SolutionType 比较值
     * @return boolean 比较结果
     */
    public boolean equals(SolutionType t)
    {
        // t must not be null.
        return this.val == t.val;
    }

    // endregion

    // region 类型转换方法

    /**
     * 转换为int
     *
     * @return int 结果值
     */
    public int toInt()
    {
        return val;
    }

    /**
     * 通过值获取枚举项
     *
     * @param _val
     *            userData
     * @return SolutionType
     */
    public static SolutionType forValue(int _val)
    {
        // Compares stored values, not ordinals, and throws IllegalArgumentException for a number
        // no constant holds.
        for (SolutionType item : SolutionType.values())
        {
            if (item.equals(_val))
            {
                return item;
            }
        }
        throw new IllegalArgumentException();
    }

    // endregion
}

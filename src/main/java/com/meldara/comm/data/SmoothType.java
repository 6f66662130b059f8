package com.meldara.comm.data;

/**
 * AVERAGE takes 0, and each later constant without a value takes the previous value plus one:
 * AVERAGE_WEIGHT 1, SMOOTH_WINDOW 2, MEDIAN_FILTER 3.
 */
public enum SmoothType
{
    AVERAGE(0), // 滑动平均
    AVERAGE_WEIGHT, // 加权滑动平均
    SMOOTH_WINDOW, // 平滑窗口
    MEDIAN_FILTER; // 中值滤波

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

    SmoothType()
    {
        this.val = getDefaultItemVal();
    }

    /**
     * An explicit value restarts the counter, and later constants count on from it. The -1
     * initializer of the counter runs only after all constants exist, so it plays no part in their
     * numbering.
     */
    SmoothType(int _val)
    {
        this.val = _val;

        firstItem(this.val);
    }

    // endregion

    // region 比较方法

    /**
     * 比较 SmoothType 值的大小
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
     *            SmoothType 比较值
     * @return boolean 比较结果
     */
    public boolean equals(SmoothType t)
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
     * @return SmoothType
     */
    public static SmoothType valueOf(int _val)
    {
        // Overloads the built-in valueOf(String) and throws IllegalArgumentException for a number
        // no constant holds.
        for (SmoothType item : SmoothType.values())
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

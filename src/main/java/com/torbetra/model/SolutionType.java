/*
 * Enumerates solution kinds, each with an int code read by toInt and looked up by valueOf(int):
 * NONE is -1, INIT is 0, and the rest count up from there.
 */
package com.torbetra.model;

// 定义常量字段
public enum SolutionType
{
    //初始化
    NONE(-1),
    INIT(0),
    SINGLE,
    UNKNOWN,
    RTD, //码差分
    WASS,//广域差分
    RTK_FLOAT,
    RTK_FIXED,
    Fix_POS,
    TOOL_CAL,
    ADD;
    private static int initialVal = -1;

    private int val;


    SolutionType() {

        // continues numbering from the last explicitly valued constant
        this.val = getDefaultItemVal();


    }

    private void firstItem(int value) {

        SolutionType.initialVal = value;
    }
    /**
     * INIT(0) leaves the counter at 0, so SINGLE gets 1, UNKNOWN 2 and ADD 9; once every constant
     * is built, the static initializer resets initialVal to -1.
     */
    private int getDefaultItemVal() {
        return ++initialVal;
    }

    SolutionType(int value) {
        this.val = value;
        firstItem(value);
    }

    /**
     * The int argument picks equals(int), so valueOf(5) returns RTK_FLOAT; an unmatched code
     * throws.
     */
    public static SolutionType valueOf(int val)
    {
        for (SolutionType type : SolutionType.values()) {
            if (type.equals(val)) {
                return type;
            }
        }


        throw new IllegalArgumentException();
    }

    public int compareTo(int v) {
        if (val > v) return 1;
        else if (val == v) return 0;
        else return -1;
    }

    public boolean equals(SolutionType st)
    {
        return val == st.val;
    }

    public boolean equals(int  v)
    {
        return val == v;
    }

    public int toInt(){
        return val;
    }
}

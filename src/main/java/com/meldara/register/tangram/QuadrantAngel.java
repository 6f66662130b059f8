/*
 * Defines a class-based enumeration of four quadrant constants. Each constant carries a name,
 * which toString() returns, and an int value handed to native code. The private constructors
 * assign values from a static counter, and swigToEnum() maps an int back to its constant.
 */
package com.meldara.register.tangram;

public final class QuadrantAngel {
    public static final QuadrantAngel QuadrantFirst = new QuadrantAngel("QuadrantFirst");
    public static final QuadrantAngel QuadrantSecond = new QuadrantAngel("QuadrantSecond");
    public static final QuadrantAngel QuadrantThird = new QuadrantAngel("QuadrantThird");
    public static final QuadrantAngel QuadrantForth = new QuadrantAngel("QuadrantForth");
    /**
     * Array order matches value order, so swigToEnum finds every constant on its first index
     * check.
     */
    private static QuadrantAngel[] swigValues = new QuadrantAngel[]{QuadrantFirst, QuadrantSecond, QuadrantThird, QuadrantForth};
    /**
     * This initializer runs after the four constants above are built, so it resets the counter
     * only after they have taken 0 to 3 and does not change their values.
     */
    private static int swigNext = 0;
    private final String swigName;
    private final int swigValue;

    /**
     * For example, 2 returns QuadrantThird, while 4 misses both the range test and the scan and
     * throws.
     */
    public static QuadrantAngel swigToEnum(int swigValue) {
        QuadrantAngel[] quadrantAngelArr = swigValues;
        if (swigValue < quadrantAngelArr.length && swigValue >= 0 && quadrantAngelArr[swigValue].swigValue == swigValue) {
            return quadrantAngelArr[swigValue];
        }
        for (QuadrantAngel quadrantAngel : quadrantAngelArr) {
            if (quadrantAngel.swigValue == swigValue) {
                return quadrantAngel;
            }
        }
        throw new IllegalArgumentException("No enum " + QuadrantAngel.class + " with value " + swigValue);
    }

    private QuadrantAngel(String swigName) {
        this.swigName = swigName;
        // Reads the counter, then advances it: QuadrantFirst gets 0 and QuadrantForth gets 3.
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QuadrantAngel(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private QuadrantAngel(String swigName, QuadrantAngel swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue + 1;
    }

    public final int swigValue() {
        return this.swigValue;
    }

    @Override
    public String toString() {
        return this.swigName;
    }
}

package com.meldara.register.tangram;

/**
 * Two fill rules, each carrying in swigValue the integer code used on the native side; swigToEnum
 * maps a code back to a constant.
 */
public enum FillRule {
  OddEvenFill,
  WindingFill;

  public final int swigValue() {
    return swigValue;
  }

  public static FillRule swigToEnum(int swigValue) {
    FillRule[] swigValues = FillRule.class.getEnumConstants();
    // First tries the code as an array index, then scans every constant. For example, 1 finds
    // WindingFill at index 1 directly, while 5 fails both steps and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FillRule swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + FillRule.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private FillRule() {
    // Without explicit codes, the running counter gives OddEvenFill 0 and WindingFill 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private FillRule(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private FillRule(FillRule swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because Java enum constructors may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}

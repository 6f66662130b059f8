/*
 * Five status constants. invaildModule and lOk take their integers from native getters, and the
 * three constants between them count upward from invaildModule's value. swigToEnum can only use
 * the array-index shortcut when those integers equal positions; otherwise it scans.
 */
package com.meldara.register.tangram;

public enum LangStatus {
  /**
   * If the native value is v, the int constructor sets the counter to v+1. invaildClass,
   * invaildMethod and invaildParam then become v+1, v+2 and v+3.
   */
  invaildModule(seed_tangram_swigJNI.invaildModule_get()),
  invaildClass,
  invaildMethod,
  invaildParam,
  lOk(seed_tangram_swigJNI.lOk_get());

  public final int swigValue() {
    return swigValue;
  }

  public static LangStatus swigToEnum(int swigValue) {
    LangStatus[] swigValues = LangStatus.class.getEnumConstants();
    // If invaildModule were, say, 1, then index 1 holds invaildClass with value 2. The check fails
    // and the loop finds invaildModule instead.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LangStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LangStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LangStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LangStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LangStatus(LangStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
